package ri

import net.lantetix.module.common.interfaces.IEtBasePreference
import kotlin.reflect.KProperty

/**
 * Boolean preference delegate: reads the editor on every get, writes on every set, as the
 * String/Int/Long delegates in EtPreference do.
 */
class LaunchSyncCoroutine<REF>(
    private val editor: IEtBasePreference.IEditor,
    private val key: String,
    private val defaultValue: Boolean
) {
    operator fun getValue(thisRef: REF, property: KProperty<*>): Boolean = editor.readBoolean(key, defaultValue)
    operator fun setValue(thisRef: REF, property: KProperty<*>, value: Boolean) = editor.writeBoolean(key, value)
}
