/*
 * Derives one key from a setting and uses it both to sign text and to encrypt and decrypt it. Each
 * call reads the setting anew, so no key is cached and a changed setting applies to the next call.
 */
package com.jaldefen.toolkit.utility;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signatures (HMAC-SHA256, URL-safe Base64) and encryption of stored secrets (AES, random IV),
 * with the key of the setting JALDEFEN_CRYPTO_KEY (system property or environment variable).
 */
public class CryptoUtil {

	public static final String KEY_SETTING = "JALDEFEN_CRYPTO_KEY";

	private static byte[] key() throws Exception {
		String key = System.getProperty(KEY_SETTING, System.getenv(KEY_SETTING));
		if (key == null || key.isEmpty())
			throw new IllegalStateException("The setting " + KEY_SETTING + " is not set");
		// Hashing gives 32 bytes whatever the setting's length; HMAC uses all of them, AES only
		// the first 16, so the cipher is AES-128.
		return MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
	}

	public static String signature(String text) {
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(key(), "HmacSHA256"));
			// The 32 HMAC bytes encode to 43 characters, since padding is dropped.
			return Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static Cipher cipher(int mode, byte[] iv) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(Arrays.copyOf(key(), 16), "AES"), new IvParameterSpec(iv));
		return cipher;
	}

	/**
	 * @return Base64 of the IV followed by the cipher text
	 */
	public String encrypt(String plainText) throws Exception {
		byte[] iv = new byte[16];
		// A fresh random IV on each call makes equal texts encrypt differently; for example 5
		// bytes of text pad to 16, giving 32 bytes with the IV and 44 Base64 characters.
		new SecureRandom().nextBytes(iv);
		byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, iv).doFinal(plainText.getBytes(StandardCharsets.UTF_8));
		byte[] result = Arrays.copyOf(iv, iv.length + encrypted.length);
		System.arraycopy(encrypted, 0, result, iv.length, encrypted.length);
		return Base64.getEncoder().encodeToString(result);
	}

	public String decrypt(String encryptedText) throws Exception {
		byte[] data = Base64.getDecoder().decode(encryptedText);
		// The first 16 bytes are the IV written by encrypt, the rest is the cipher text.
		byte[] plain = cipher(Cipher.DECRYPT_MODE, Arrays.copyOf(data, 16)).doFinal(data, 16, data.length - 16);
		return new String(plain, StandardCharsets.UTF_8);
	}
}
