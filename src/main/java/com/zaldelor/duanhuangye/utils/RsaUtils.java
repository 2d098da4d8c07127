package com.zaldelor.duanhuangye.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/** RSA encryption with a public key given as X.509 Base64 text. */
public class RsaUtils {

    /** Encrypts plain (UTF-8) with RSA/ECB/PKCS1Padding; Base64 result without line breaks. */
    public static String encrypt(String plain, String base64PublicKey) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // PKCS#1 padding caps the plain text at the key size minus 11 bytes (117 for a
            // 1024-bit key). The padding is random, so the same input gives a different result
            // each time.
            return Base64.encodeToString(cipher.doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, such as a bad key or input that is too long, becomes unchecked.
            throw new IllegalStateException(e);
        }
    }
}
