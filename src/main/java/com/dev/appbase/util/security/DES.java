/*
 * Encrypts and decrypts with DES in ECB mode with PKCS5 padding. String data and keys are turned
 * into UTF-8 bytes, and ciphertext can be carried as Base64 text through the Base64 class. Every
 * overload funnels into encode(byte[], byte[]) or decode(byte[], byte[]), which build a fresh key
 * and Cipher on each call, so nothing is shared between calls. Those two methods print most
 * checked exceptions and return null, while InvalidKeyException and IllegalBlockSizeException
 * reach the caller.
 */
package com.dev.appbase.util.security;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES加解密，支持Base64形式的输入/输出
 */
@SuppressWarnings("unused")
public class DES {
	public static String encode2Base64(String src, String pwd) throws IllegalBlockSizeException, InvalidKeyException{
		return Base64.encode(encode(src, pwd));
	}

	public static String encode2Base64(String src, byte[] pwd) throws IllegalBlockSizeException, InvalidKeyException {
		return Base64.encode(encode(src, pwd));
	}

	public static String encode2Base64(byte[] src, String pwd) throws IllegalBlockSizeException, InvalidKeyException {
		return Base64.encode(encode(src, pwd));
	}

	public static String encode2Base64(byte[] src, byte[] pwd) throws IllegalBlockSizeException, InvalidKeyException {
		return Base64.encode(encode(src, pwd));
	}

	/**
	 * Every JVM is required to support UTF-8, so the catch branch is not expected to run and
	 * result is the core call's output.
	 */
	public static byte[] encode(String src, String pwd) throws IllegalBlockSizeException, InvalidKeyException {
		byte[] result = null;
		try {
			result = encode(src.getBytes("UTF-8"), pwd.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static byte[] encode(String src, byte[] pwd) throws IllegalBlockSizeException, InvalidKeyException {
		byte[] result = null;
		try {
			result = encode(src.getBytes("UTF-8"), pwd);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static byte[] encode(byte[] src, String pwd) throws IllegalBlockSizeException, InvalidKeyException {
		byte[] result = null;
		try {
			result = encode(src, pwd.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * PKCS5 padding adds 1 to 8 bytes, so a 5-byte input gives 8 bytes of ciphertext and an 8-byte
	 * input gives 16. ECB encrypts each 8-byte block on its own, so equal blocks under one key
	 * give equal ciphertext blocks.
	 */
	public static byte[] encode(byte[] src, byte[] pwd) throws InvalidKeyException, IllegalBlockSizeException {
		byte[] result = null;
		try {
			// DES uses the first 8 bytes of pwd as its key, and a key shorter than 8 bytes makes
			// init throw InvalidKeyException.
			SecretKeySpec key = new SecretKeySpec(pwd, "DES");
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			result = cipher.doFinal(src);
		} catch (NoSuchAlgorithmException | NoSuchPaddingException | BadPaddingException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Expects Base64 text as produced by encode2Base64 and reads the decrypted bytes as UTF-8.
	 */
	public static String decode2Str(String src, String pwd) throws InvalidKeyException, IllegalBlockSizeException {
		String result = null;
		try {
			result = getString(decode(Base64.decode(src), pwd.getBytes("UTF-8")));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String decode2Str(String src, byte[] pwd) throws InvalidKeyException, IllegalBlockSizeException {
		return getString(decode(Base64.decode(src), pwd));
	}

	public static String decode2Str(byte[] src, String pwd) throws InvalidKeyException, IllegalBlockSizeException {
		String result = null;
		try {
			result = getString(decode(src, pwd.getBytes("UTF-8")));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String decode2Str(byte[] src, byte[] pwd) throws IllegalBlockSizeException, InvalidKeyException {
		return getString(decode(src, pwd));
	}

	public static byte[] decode(String src, String pwd) throws InvalidKeyException, IllegalBlockSizeException {
		byte[] result = null;
		try {
			result = decode(Base64.decode(src), pwd.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static byte[] decode(String src, byte[] pwd) throws InvalidKeyException, IllegalBlockSizeException {
		return decode(Base64.decode(src), pwd);
	}

	public static byte[] decode(byte[] src, String pwd) throws InvalidKeyException, IllegalBlockSizeException {
		byte[] result = null;
		try {
			result = decode(src, pwd.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The length of src must be a multiple of 8, or doFinal throws IllegalBlockSizeException. A
	 * wrong key or damaged data usually fails the padding check instead, which is caught here and
	 * yields null.
	 */
	public static byte[] decode(byte[] src, byte[] pwd) throws InvalidKeyException, IllegalBlockSizeException {
		byte[] result = null;
		try {
			SecretKeySpec key = new SecretKeySpec(pwd, "DES");
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, key);
			result = cipher.doFinal(src);
		} catch (NoSuchAlgorithmException | NoSuchPaddingException | BadPaddingException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Keeps null as null, so a failed decryption reaches decode2Str callers as null rather than as
	 * an exception.
	 */
	private static String getString(byte[] data) {
		if (data != null) {
			try {
				return new String(data, 0, data.length, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
