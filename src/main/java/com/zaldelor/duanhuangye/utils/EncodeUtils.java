package com.zaldelor.duanhuangye.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** URL-encodes text (the Base64 output of RsaUtils) for a form field. */
public class EncodeUtils {

    public static String encode(String text) {
        try {
            // Base64 '+' and '/' become %2B and %2F. UTF-8 is always supported, so the catch is
            // never reached.
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
