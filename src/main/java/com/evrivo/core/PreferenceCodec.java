package com.evrivo.core;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Turns bytes into a string that a preference can hold, and back.
 */
public final class PreferenceCodec
{
    private PreferenceCodec()
    {
    }

    public static String encode(byte[] data)
    {
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text)
    {
        return text == null ? null : Base64.decode(text, Base64.NO_WRAP);
    }

    /**
     * Decodes text that encode made from a UTF-8 string.
     */
    public static String decodeString(String text)
    {
        byte[] data = decode(text);
        try
        {
            return data == null ? null : new String(data, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
