package net.lantetix.phone.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import net.lantetix.phone.common.etprovider.IEtPreference
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Class [EtDeviceUtils] contains some functions for device name accessing.
 */
object EtDeviceUtils : KoinComponent {

    /**
     * Get device name for identifying user's device.
     *
     * @return [String] represents user's device name.
     */
    val deviceName: String
        get() {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL

            // Avoids repeating the manufacturer when the model already starts with it. For
            // example, "Acme" and "X1" give "Acme X1", while "Acme" and "Acme X1" give "Acme X1".
            // The match is case-sensitive.
            return model?.takeIf { it.startsWith(manufacturer) } ?: "$manufacturer $model"
        }

    /**
     * Get identifier for statistics collecting.
     *
     * @param context Context to access resources.
     * @return [String] represents user's identifier.
     */
    @SuppressLint("HardwareIds")
    fun getIdentifier(context: Context): String {
        val preference = get<IEtPreference>().app()

        var identifier: String? = null
        val encryptCookieIdentifier = preference.encryptCookieIdentifier
        if (encryptCookieIdentifier.isNotBlank()) {
            identifier = CryptoUtil.decrypt(CryptoUtil.DECRYPT.BASE64_AES, encryptCookieIdentifier)
            // A stored value that cannot be decrypted is removed, and the ANDROID_ID fallback
            // below runs.
            if (identifier == null) {
                preference.editor.remove("en_cookie_identifier")
            }
        }
        // Falls back to ANDROID_ID when no stored identifier could be decrypted.
        if (identifier == null) {
            identifier = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            if (!identifier.isNullOrBlank()) {
                // Encryption failure stores an empty string, which the isNotBlank check above then
                // skips on the next call.
                preference.encryptCookieIdentifier = CryptoUtil.encrypt(CryptoUtil.ENCRYPT.AES_BASE64, identifier) ?: ""
            }
        }
        // ANDROID_ID may be null, so an empty string is returned in that case.
        return identifier ?: ""
    }
}
