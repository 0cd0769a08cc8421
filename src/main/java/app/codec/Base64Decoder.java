package app.codec;

import android.util.Base64;

/**
 * Decodes a Base64 string and returns the part after the separator; returns the input unchanged on failure.
 */
public class Base64Decoder {
    public static String decode(String value) {
        try {
            return new String(Base64.decode(value, Base64.DEFAULT)).split("bd\u010B")[1];
        } catch (Exception e) {
            return value;
        }
    }
}
