package net.lantetix.phone.utils

import android.annotation.SuppressLint
import android.content.Context

/**
 * This is an util to handle news advertising.
 */
object EtNewsAdUtils {

    /**
     * The encrypted advertising identifier of the device.
     */
    var encryptAdId = ""

    /**
     * The encrypted cookie identifier of the device.
     */
    var encryptDeviceId = ""

    fun canSendUserTag(): Boolean {
        // Either identifier alone is enough to send a user tag.
        return encryptAdId.isNotBlank() || encryptDeviceId.isNotBlank()
    }

    /**
     * Returns the encrypted advertising identifier of the device if the [advertisementId] is valid,
     * otherwise the encrypted advertising identifier stored before.
     *
     * @param advertisementId The advertising identifier of the device.
     *
     * @return An [String] representing the advertising identifier encrypted by MD5, or an empty
     *          [String] if it could not be encrypted or was never got from the device.
     */
    fun encryptAdvertisementId(advertisementId: String): String {
        // Empty IDs and IDs made only of '0' and '-' characters are skipped, and the previous
        // encryptAdId is kept. The ID is lowercased first, so case variants hash alike.
        if (advertisementId.isNotEmpty() && !"[0-]*".toRegex().matches(advertisementId)) {
            encryptAdId = CryptoUtil.encrypt(
                CryptoUtil.ENCRYPT.MD5, advertisementId.lowercase()
            )?.takeIf { it.isNotBlank() } ?: ""
        }
        return encryptAdId
    }

    /**
     * Returns the encrypted cookie identifier of the device generated from
     * [net.lantetix.phone.utils.EtDeviceUtils.getIdentifier].
     *
     * @param context [Context] of the application.
     *
     * @return An [String] representing the cookie identifier encrypted by MD5, which gets from
     *          [net.lantetix.phone.utils.EtDeviceUtils.getIdentifier].
     */
    @SuppressLint("HardwareIds")
    fun encryptDeviceId(context: Context): String {
        // Always overwritten, unlike encryptAdId. An encryption failure sets it to an empty
        // string.
        encryptDeviceId = CryptoUtil.encrypt(
            CryptoUtil.ENCRYPT.MD5, EtDeviceUtils.getIdentifier(context).lowercase()
        )?.takeIf { it.isNotBlank() } ?: ""
        return encryptDeviceId
    }
}
