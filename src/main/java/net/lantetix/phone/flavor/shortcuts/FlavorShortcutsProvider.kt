/*
 * Builds the launcher shortcut entries. Each entry pairs an icon and a title resource with a deep
 * link, made by joining a scheme string and a host string. Both strings are read through a
 * string-resource service injected by Koin.
 */
package net.lantetix.phone.flavor.shortcuts

import net.lantetix.module.common.interfaces.IEtStringRes
import net.lantetix.phone.R
import net.lantetix.phone.widget.shortcuts.Shortcuts
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * product內容差異化的工具
 */
object FlavorShortcutsProvider : KoinComponent {

    /**
     * Koin resolves this on the first read of value, so Koin must be started before list is first
     * read.
     */
    private val stringResLazy: Lazy<IEtStringRes> = inject()

    /**
     * 桌面捷徑列表
     */
    val list: MutableList<Shortcuts.Info>
        get() {
            val scheme = stringResLazy.value.toString(R.string.et_scheme_lantetix) + "://"
            return mutableListOf(
                Shortcuts.Info(
                    icon = R.drawable.shortcut_icon_news,
                    title = R.string.app_shortcuts_news,
                    deepLink = scheme + stringResLazy.value.toString(R.string.deeplink_et_host_news)
                ),
                Shortcuts.Info(
                    icon = R.drawable.shortcut_icon_video,
                    title = R.string.app_shortcuts_video,
                    deepLink = scheme + stringResLazy.value.toString(R.string.deeplink_et_host_video)
                ),
                Shortcuts.Info(
                    icon = R.drawable.shortcut_icon_account,
                    title = R.string.app_shortcuts_member_center,
                    deepLink = scheme + stringResLazy.value.toString(R.string.deeplink_et_host_member)
                )
            )
        }
}
