package com.evrotia.goscreenlock.theme.venus.getjar;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with a 128-bit key hashed from a key text of any length; Base64 text out. The same input
 * and key always give the same text, so callers may use it as a lookup key.
 */
public final class CryptoUtil {

	public static String encrypt(String data, String key) {
		try {
			// A null data or key throws IllegalStateException here instead of returning.
			byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes("UTF-8"));
			// NO_WRAP keeps the text on one line. 10 bytes pad to one 16-byte block, which gives
			// 24 Base64 characters.
			return Base64.encodeToString(out, Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Gives "" for a text that was not encrypted with this key. */
	public static String decrypt(String data, String key) {
		try {
			byte[] in = Base64.decode(data, Base64.NO_WRAP);
			return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(in), "UTF-8");
		} catch (Exception e) {
			// Bad Base64, a wrong key or a null argument all end here.
			return "";
		}
	}

	public static String crypt(String data, String key) {
		return encrypt(data, key);
	}

	static Cipher cipher(int mode, String key) throws Exception {
		// Only the first 16 of the 32 hash bytes form the key. A 5-character key still gives a
		// 16-byte AES-128 key.
		byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(hash, 0, 16, "AES"));
		return cipher;
	}
}
