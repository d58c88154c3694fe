/*
 * Wraps hashing, AES and RSA helpers around the standard Java crypto API. encrypt and decrypt
 * dispatch on an enum: digests go through digestHex, while the AES modes turn text into UTF-8
 * bytes and call encryptAES or decryptAES, which rebuild the key from genKey on every call.
 * Ciphertext travels as Base64 text through DecodeUtil. The two AES variants differ only in the
 * IV, so AES_BASE64 output must be read with BASE64_AES, and AES_IV_BASE64 output with
 * BASE64_AES_IV. Failures are logged and come back as null, or for digests as the unchanged input,
 * rather than as exceptions.
 */
package net.lantetix.phone.utils;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.text.Charsets;

import net.lantetix.module.utils.utils.EtLog;
import net.lantetix.phone.utils.crypto.RSACryptoUtil;
import net.lantetix.phone.utils.decode.DecodeUtil;

/*
	使用說明：
	CryptoUtil.encrypt(ENCRYPT.AES_BASE64,"et");
	CryptoUtil.decrypt(DECRYPT.BASE64_AES,"WXV8SKTuMv5nhMGNa0F9/w==");
 *
 */

public class CryptoUtil {

	//鑰匙、偏移量相關常用key值
	public static final byte[] ivBytes = "IV_PLACEHOLDER16".getBytes(Charsets.UTF_8);
	/**
	 * IV for the modes without their own IV. It is a 16-byte array left at Java's default
	 * contents, and the same array feeds encryption and decryption so results round-trip.
	 */
	public static final byte[] zeroIv = new byte[16];

	/**
	 *  AES256/CBC/PKCS7Padding
	 *
	 *  - 加密模式：
	 *      - 這裡使用 iv 與 不用 iv 兩種版本都支援了
	 */
	public static enum ENCRYPT{
		/**
		 * AES_BASE64 pairs with DECRYPT.BASE64_AES and AES_IV_BASE64 with DECRYPT.BASE64_AES_IV.
		 * MD5 and SHA256 are one-way hex digests.
		 */
		AES_BASE64, 	//加密 - 使用AES
		AES_IV_BASE64, 	//加密 - 使用AES + IV,偏移量的加密參數
		MD5,
		SHA256
	}

	/**
	 *  AES256/CBC/PKCS7Padding
	 *
	 *  - 解密模式：
	 *      - 這裡使用 iv 與 不用 iv 兩種版本都支援了
	 */
	public static enum DECRYPT{
		/**
		 * BASE64_RSA passes the decoded bytes to RSACryptoUtil and reads the result as UTF-8.
		 */
		BASE64_AES, 	//解密 - 使用AES
		BASE64_AES_IV, 	//解密 - 使用AES + IV,偏移量的解密參數
		BASE64_RSA
	}

    /**
     * Returns the message unchanged when the algorithm is unknown or UTF-8 conversion fails.
     * Otherwise it returns lowercase hex: 32 characters for MD5 and 64 for SHA-256.
     */
    public static String digestHex(String algorithm, String message) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        if (messageDigest != null) {
            byte[] digestUtf8Bytes = toUtf8Bytes(message);
            if (digestUtf8Bytes == null) {
                return message;
            }
            messageDigest.update(digestUtf8Bytes);

            byte[] resultByte = messageDigest.digest();

            StringBuilder builder = new StringBuilder();

            for (byte item : resultByte) {
                // Masking gives 0..255, and values up to 0x0F get a leading zero so each byte
                // writes exactly two characters. For example, bytes 0x0A and 0xFF give "0aff".
                if ((0xFF & item) <= 0x0F) {
                    builder.append(0);
                }
                builder.append(Integer.toHexString(0xFF & item));
            }

            return builder.toString();
        }

        return message;
    }
	/*
		加解密用Key 產生
	*/
	@Nullable
	public static SecretKeySpec genKey() {

		// Builds a new key from the UTF-8 bytes of the embedded key text on every call. It returns
		// null if conversion or SecretKeySpec construction fails, and a null key then makes
		// Cipher.init throw inside the AES methods.
		byte[] encodeUtf8Bytes = toUtf8Bytes("REPLACE_WITH_32_BYTE_AES_KEY_000");
		if (encodeUtf8Bytes == null) {
			return null;
		}
		SecretKeySpec key = null;
		try {
			key = new SecretKeySpec(encodeUtf8Bytes, "AES");
		} catch (IllegalArgumentException e) {
			EtLog.e("CryptoUtil", e, "[genKey]");
		}
		return key;
	}

	/**
	 * 解密方法
	 * @param type    解密類型<br>
	 *                {@link DECRYPT#BASE64_AES}<br>
	 *                {@link DECRYPT#BASE64_AES_IV}<br>
	 *                {@link DECRYPT#BASE64_RSA}
	 * @param tEncryString  需要解密的字串
	 */
	@Nullable
	public static String decrypt(DECRYPT type, String tEncryString){
		// Null or empty input returns null before any Base64 decoding.
		if(TextUtils.isEmpty(tEncryString)) return null;
		byte[] enc = DecodeUtil.INSTANCE.decodeFromBase64String(tEncryString);
		byte[] clearbyt = null;
        String strResultData = null;

		switch (type) {

			// Each mode must use the same IV array that its matching encrypt mode used.
			case BASE64_AES: return decryptAES(enc, zeroIv);
			case BASE64_AES_IV: return decryptAES(enc, ivBytes);
			// A null result from RSACryptoUtil is passed through as null.
			case BASE64_RSA:
				clearbyt = RSACryptoUtil.INSTANCE.decrypt(enc);
                if (clearbyt != null) {
                    try {
                        strResultData = new String(clearbyt, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                return strResultData;
			default: break;
		}
		return null;
	}

	@Nullable
	public static byte[] toUtf8Bytes(String
			                                  message) {
		byte[] ret = null;
		try {
			// UTF-8 support is required on every Java platform, so the catch is not expected to
			// run. A null message throws NullPointerException, which this method does not catch.
			ret = message.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			EtLog.e("CryptoUtil", e, "[toByteArray]");
		}
		return ret;
	}

	/**
	   加密字串
	   AES 加密   embrace = ENCRYPT.AES_BASE64
	               tOriStr =  要加密的字串
	   return:     回傳加密後的 BASE64字串

	   AES_IV 加密   embrace = ENCRYPT.AES_IV_BASE64
	               tOriStr =  要加密的字串

	   MD5     將字串進行MD5加密後 轉成16 進位 ex 2a11e57... 共32個字 回傳字串

	   SHA256  將字串進行SHA-256雜湊後 轉成16 進位 回傳字串

	 * @param embrace 加密類型<br>
	 *                 {@link ENCRYPT#AES_BASE64}   	<br>
	 *                 {@link ENCRYPT#AES_IV_BASE64}<br>
	 *                 {@link ENCRYPT#MD5} 			<br>
	 *                 {@link ENCRYPT#SHA256} 		<br>
	 */

	@Nullable
	public static String encrypt(ENCRYPT embrace, String tOriStr){
		// Null or empty input returns null for all four modes, including the digests.
		if(TextUtils.isEmpty(tOriStr)) return null;
		switch (embrace) {

			case MD5:		return digestHex("MD5", tOriStr);
			case SHA256:	return digestHex("SHA-256", tOriStr);
			case AES_BASE64: {
				byte[] utf8Bytes = toUtf8Bytes(tOriStr);
				// If encryption fails, null is handed to the Base64 encoder.
				byte[] enc = encryptAES(utf8Bytes, zeroIv);
				return DecodeUtil.INSTANCE.encodeToBase64String(enc);
			}
			case AES_IV_BASE64: {
				byte[] utf8Bytes = toUtf8Bytes(tOriStr);
				byte[] enc = encryptAES(utf8Bytes, ivBytes);
				return DecodeUtil.INSTANCE.encodeToBase64String(enc);
			}
            default:
                return null;
		}

	}

	/**
	 *  解密 - AES
	 *
	 *  - AES256/CBC/PKCS7Padding
	 *
	 * @param enc 要解密的 byte 陣列
	 * @param iv   被加密時，所使用的 iv
	 */
	@Nullable
	public static String decryptAES(byte[] enc, byte[] iv){
        byte[] dec = null;
		try {
			// Any failure is logged and yields null, for example bad padding from a wrong key or
			// IV, an IV that is not 16 bytes, or a null key.
			SecretKeySpec key = genKey();
			IvParameterSpec ivSpec = new IvParameterSpec(iv);
			Cipher c = Cipher.getInstance("AES/CBC/PKCS7Padding");
			c.init(Cipher.DECRYPT_MODE, key, ivSpec);

			dec = c.doFinal(enc);
		} catch (Exception e){
			EtLog.e("CryptoUtil", e, "[decryptAES]");
		}
        String strDecData = null;
        if (dec != null) {
            try {
                strDecData = new String(dec, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

		return strDecData;
	}

	/**
	 *  加密 - AES
	 *
	 *  - AES256/CBC/PKCS7Padding
	 *
	 * @param ori	原始要加密的 byte陣列
	 * @param iv   被加密時，所使用的 iv
	 * @return 加密後的 byte 陣列
	 */
	@Nullable
	public static byte[] encryptAES(byte[] ori, byte[] iv){
        byte[] enc = null;
		try {
			SecretKeySpec key = genKey();
			IvParameterSpec ivSpec = new IvParameterSpec(iv);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);
            // Failures are caught the same way as in decryptAES and leave enc null.
            enc = cipher.doFinal(ori);
		} catch (Exception e) {
			EtLog.e("CryptoUtil", e, "encryptAES");
		}
        return enc;

	}
}
