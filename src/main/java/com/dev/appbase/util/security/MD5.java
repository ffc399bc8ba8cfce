/*
 * Computes MD5 digests of files or UTF-8 strings and renders them as 32 lowercase hex characters
 * through the shared hexDigits table.
 */
package com.dev.appbase.util.security;

import org.xutils.common.util.IOUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MD5 {
	private static final char[] hexDigits = {
			'0', '1', '2', '3', '4', '5', '6', '7',
			'8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
	};

	private MD5() {
	}

	public static String toHexString(byte[] bytes) {
		if (bytes == null) {
			return "";
		}

		StringBuilder hexStringBuilder = new StringBuilder(bytes.length * 2);

		for (byte b : bytes) {
			// Shifting a negative byte sign-extends, so the mask keeps only the high nibble. For
			// example, byte -1 (0xff) gives index 15 twice, producing "ff".
			hexStringBuilder.append(hexDigits[(b >> 4) & 0x0f]);
			hexStringBuilder.append(hexDigits[b & 0x0f]);
		}

		return hexStringBuilder.toString();
	}

	/**
	 * Maps the whole file read-only instead of reading it in chunks. A missing or unreadable file
	 * surfaces as IOException, while a missing MD5 algorithm becomes a RuntimeException.
	 */
	public static String md5(File file) throws IOException {
		FileInputStream fis = null;
		FileChannel ch = null;
		byte[] encodeBytes;
		try {
			MessageDigest digest;
			try {
				digest = MessageDigest.getInstance("MD5");
				fis = new FileInputStream(file);
			} catch (NoSuchAlgorithmException ex) {
				throw new RuntimeException(ex);
			}
			ch = fis.getChannel();
			MappedByteBuffer byteBuffer = ch.map(FileChannel.MapMode.READ_ONLY, 0, file.length());
			digest.update(byteBuffer);
			encodeBytes = digest.digest();
		} finally {
			IOUtil.closeQuietly(fis);
			IOUtil.closeQuietly(ch);
		}
		return toHexString(encodeBytes);
	}

	/**
	 * Null input returns null, unlike toHexString, which maps null to an empty string.
	 */
	public static String md5(final String string) {
		if (string == null) {
			return null;
		}

		byte[] digest;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			digest = md.digest(string.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
		return toHexString(digest);
	}
}
