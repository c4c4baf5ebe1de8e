package com.ixbetro.shell.utils;

import android.util.Base64;

import com.ixbetro.shell.Config;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption with the public key from the "RsaPublicKey" setting (Base64 X.509).
 */
public class RsaUtil {

	private static final String TAG = "RsaUtil";

	public RsaUtil() {
	}

	/**
	 * Encrypts the UTF-8 bytes of data in blocks of (key bytes - 11) with RSA/ECB/PKCS1Padding and
	 * returns the joined output as Base64 without line breaks. Returns "" on any failure.
	 */
	public String encryptByPublicKey(String data) {
		try {
			String keyText = Config.getInstance().getString("RsaPublicKey", "");
			byte[] keyBytes = Base64.decode(keyText, Base64.DEFAULT);
			RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA")
					.generatePublic(new X509EncodedKeySpec(keyBytes));
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);

			int blockSize = key.getModulus().bitLength() / 8 - 11;
			byte[] input = data.getBytes(StandardCharsets.UTF_8);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for (int offset = 0; offset < input.length; offset += blockSize) {
				int len = Math.min(blockSize, input.length - offset);
				out.write(cipher.doFinal(input, offset, len));
			}
			return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
		} catch (Exception e) {
			Log.e(TAG, "encryptByPublicKey failed", e);
			return "";
		}
	}
}
