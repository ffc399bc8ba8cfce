/*
 * Computes SHA-1 digests of UTF-8 strings or raw bytes and returns either the 20-byte digest or
 * its 40-character lowercase hex form. A missing algorithm is printed and yields null, which toHex
 * passes on as null.
 */
package com.dev.appbase.util.security;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA1摘要工具类
 */
@SuppressWarnings("unused")
public class SHA1 {
	public static String encode2Hex(String src) {
		return toHex(encode(src));
	}

	public static String encode2Hex(byte[] src) {
		return toHex(encode(src));
	}

	public static byte[] encode(String src) {
		byte[] result = null;
		try {
			result = encode(src.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static byte[] encode(byte[] data) {
		byte[] result = null;
		try {
			MessageDigest resultMD = MessageDigest.getInstance("SHA1");// SHA1
			resultMD.update(data);
			result = resultMD.digest();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return result;
	}

	private static String toHex(byte[] data) {
		String result = null;
		if (data != null) {
			int len = data.length;
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < len; i++) {
				int ih = (data[i] >> 4) & 0x0F;
				int il = data[i] & 0x0F;
				// Each hex digit is computed arithmetically: for byte 0x3c, ih is 3, giving '3',
				// and il is 12, giving 12 - 10 + 'a' = 'c'.
				char ch = ih > 9 ? (char) (ih - 10 + 'a') : (char) (ih + '0');
				char cl = il > 9 ? (char) (il - 10 + 'a') : (char) (il + '0');
				sb.append(ch).append(cl);
			}
			result = sb.toString();
		}
		return result;
	}
}
