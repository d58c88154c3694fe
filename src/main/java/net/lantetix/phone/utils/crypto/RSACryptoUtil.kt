package net.lantetix.phone.utils.crypto

import java.security.Key
import java.security.KeyFactory
import java.security.PrivateKey
import java.security.PublicKey
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec

import javax.crypto.Cipher

import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.utils.decode.DecodeUtil

/**
 * Utilities for RSA encryption and decryption, with default RSA/ECB/PKCS1Padding format.
 */
object RSACryptoUtil {

    private val logTag = RSACryptoUtil::class.java.simpleName

    /**
     * Decrypts with the built-in public key. Returns null if the key cannot be read or decryption
     * fails.
     */
    fun decrypt(cipherBytes: ByteArray): ByteArray? {
        val key = readPublicKey("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAqVJ9aKlwjXKorb10alK1j+2" +
            "RaqoZ12EdOwGN9H6dDlejEXO0xoYQPhryR9BnAmGCf0osRJSQq9mjRIi+b5rIn/YbTwNi7p" +
            "CF9g/r9s6gZhkJZqyooqJqizgYN2oLBW3vSFp4iKZTziHMXoFD+RXAgcHkcpH4ooQozFU2n" +
            "9xZS2X9iLuBWFNpOMkd3wvzGXUbJm1aqwXamOfYkva6cpbAXy67mToDjKgkHRuFCRkQbzBt" +
            "qfKLrfOXUifA2KtXwgiQW31BK5pwmwnVpGOCdQCRwmWWnIcZURazHlH1ccpL8Q0Z24XJK8J" +
            "coNCs5l9TQBNVN22Lwh2JNkqSViSAhrNp3wIDAQAB") ?: return null
        return decrypt(cipherBytes, key)
    }

    /**
     * Encrypts with the same built-in public key. Returns null on any key or cipher failure.
     */
    fun encrypt(dataBytes: ByteArray): ByteArray? {
        val key = readPublicKey("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAqVJ9aKlwjXKorb10alK1j+2" +
            "RaqoZ12EdOwGN9H6dDlejEXO0xoYQPhryR9BnAmGCf0osRJSQq9mjRIi+b5rIn/YbTwNi7p" +
            "CF9g/r9s6gZhkJZqyooqJqizgYN2oLBW3vSFp4iKZTziHMXoFD+RXAgcHkcpH4ooQozFU2n" +
            "9xZS2X9iLuBWFNpOMkd3wvzGXUbJm1aqwXamOfYkva6cpbAXy67mToDjKgkHRuFCRkQbzBt" +
            "qfKLrfOXUifA2KtXwgiQW31BK5pwmwnVpGOCdQCRwmWWnIcZURazHlH1ccpL8Q0Z24XJK8J" +
            "coNCs5l9TQBNVN22Lwh2JNkqSViSAhrNp3wIDAQAB") ?: return null
        return encrypt(dataBytes, key)
    }

    /**
     * Decrypts the given `cipherBytes` encrypted by RSA and respect the given `key`,
     * default format is RSA/ECB/PKCS1Padding.
     *
     * @param cipherBytes Encrypted raw data, NOTE: raw data encrypted by RSA, NO FROM BASE64.
     * @param key         RSA key.
     * @return Decrypt raw data.
     */
    fun decrypt(cipherBytes: ByteArray, key: Key): ByteArray? {
        // Any failure is logged and returned as null rather than thrown. This covers an unknown
        // algorithm, an unsuitable key, bad padding or a wrong input length.
        try {
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.DECRYPT_MODE, key)

            // Input must be one whole RSA block, as long as the key modulus. A 2048-bit key, for
            // example, needs exactly 256 bytes.
            return cipher.doFinal(cipherBytes)

        } catch (e: Exception) {
            EtLog.e(logTag, "[decrypt] $e")
        }

        return null
    }

    /**
     * Encrypts the given `dataBytes` and respect the given `key`, default format
     * is RSA/ECB/PKCS1Padding.
     *
     * @param dataBytes Raw data to be encrypted.
     * @param key       RSA key.
     * @return Encrypted raw data, encrypted by RSA.
     */
    fun encrypt(dataBytes: ByteArray, key: Key): ByteArray? {
        try {
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, key)

            // PKCS#1 v1.5 padding takes 11 bytes, so one call accepts at most the modulus length
            // minus 11. A 2048-bit key takes up to 245 bytes; longer input fails and yields null.
            return cipher.doFinal(dataBytes)

        } catch (e: Exception) {
            EtLog.e(logTag, "[encrypt] $e")
        }

        return null
    }

    /**
     * Reads a [PrivateKey] from the given `key`.
     *
     * @param key The base64 string representation of a private key.
     * @return The [PrivateKey] instance.
     */
    fun readPrivateKey(key: String): PrivateKey? {
        // The decoded bytes must be a PKCS#8 encoding; any other form makes generatePrivate throw
        // and the result null.
        val base64Text = DecodeUtil.decodeFromBase64String(key) ?: return null

        try {
            val factory = KeyFactory.getInstance("RSA")
            return factory.generatePrivate(PKCS8EncodedKeySpec(base64Text))

        } catch (e: Exception) {
            EtLog.e(logTag, "[readPrivateKey] $e")
        }

        return null
    }

    /**
     * Reads a [PublicKey] from the given `key`.
     *
     * @param key The base64 string representation of a public key.
     * @return The [PublicKey] instance.
     */
    fun readPublicKey(key: String): PublicKey? {
        // The decoded bytes must be an X.509 SubjectPublicKeyInfo encoding; anything else yields
        // null.
        val base64Text = DecodeUtil.decodeFromBase64String(key) ?: return null

        try {
            val factory = KeyFactory.getInstance("RSA")
            return factory.generatePublic(X509EncodedKeySpec(base64Text))

        } catch (e: Exception) {
            EtLog.e(logTag, "[readPublicKey] $e")
        }

        return null
    }
}
