package com.evrivo.util.device;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

/**
 * An id of this device for the account server: the Android id, else a random one.
 */
public final class DeviceIdUtils
{
    private DeviceIdUtils()
    {
    }

    public static String getDeviceId(Context context)
    {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null && id.length() > 0 ? id : UUID.randomUUID().toString();
    }
}
