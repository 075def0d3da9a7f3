/*
 * Supplies the IVS client with its configuration. The locale comes from app resources. The host,
 * URLs, API key, socket factory and security flag come from the BrandingConfig singleton, read
 * again on each call rather than cached. A small string store is kept in the private
 * "ivs-component" shared preferences, reached through getValue and putValue. getDeviceId builds on
 * that store, so one device ID is reused across launches.
 */
package com.jalnovex.dictionary.french.ivsauth;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnovex.dictionary.french.R;
import com.torvibex.component.ivs.IvsConfiguration;
import com.torvibex.component.ivs.model.Platform;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.util.device.DeviceIdUtils;

import org.apache.http.conn.scheme.SocketFactory;

public final class IvsSettings implements IvsConfiguration {
	private Context context;
	private static String deviceId;
	
	public IvsSettings(Context context) {
		this.context = context;
	}
	
	@Override
	public final String getLocale() {
		return this.context.getString(R.string.locale);
	}
	
	@Override
	public final String getValue(String paramString)
	{
		// Mode 0 is MODE_PRIVATE; the call returns null when the key has never been stored.
		SharedPreferences localSharedPreferences = this.context.getSharedPreferences("ivs-component", 0);
		return localSharedPreferences.getString(paramString, null);
	}
	
	@Override
	public final void putValue(String paramString1, String paramString2) {
		SharedPreferences localSharedPreferences = this.context.getSharedPreferences("ivs-component", 0);
		SharedPreferences.Editor localEditor = localSharedPreferences.edit();
		localEditor.putString(paramString1, paramString2);
		// commit() writes synchronously, so a getValue that follows already sees the new value.
		localEditor.commit();
	}
	
	@Override
	public final String getDeviceId() {
		// generated once, then kept in the component's preferences
		deviceId = getValue("deviceId");
		if (deviceId == null) {
			deviceId = DeviceIdUtils.getDeviceId(this.context);
			putValue("deviceId", deviceId);
		}
		
		return deviceId;
	}
	
	@Override
	public final String getPlatformId() {
		return String.valueOf(Platform.ANDROID.id);
	}
	
	@Override
	public final String getHost() {
		return BrandingConfig.getInstance().getIvsHost();
	}
	
	@Override
	public final String getBaseUrl() {
		return BrandingConfig.getInstance().getIvsBaseUrl();
	}
	
	@Override
	public final String getDeviceUrl() {
		// Appends the device path to the branded base URL, so a base of "/api" gives
		// "/api/device".
		return BrandingConfig.getInstance().getIvsBaseUrl() + "/device";
	}
	
	@Override
	public final String getPurchaseType() {
		return "iap";
	}
	
	@Override
	public final String getApiKey() {
		return BrandingConfig.getInstance().getIvsApiKey();
	}
	
	@Override
	public final SocketFactory getSocketFactory() {
		return BrandingConfig.getInstance().getSocketFactory();
	}
	
	@Override
	public final boolean isSecure() {
		return BrandingConfig.getInstance().isIvsSecure();
	}
}
