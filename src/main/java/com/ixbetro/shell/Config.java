/*
 * Reads channel and game settings once through BasicConfig getters, defaulting to empty strings or
 * zero, and adds a device UUID, all held in one lazily built process-wide instance.
 */
package com.ixbetro.shell;

import android.content.Context;

import com.ixbetro.util.BasicConfig;
import com.ixbetro.util.DeviceUUID;

public class Config extends BasicConfig {

	// 配置档
	public final String LoginSettingUrl = getString("LoginSettingUrl", "");// 固定网址
	/** 備用網址 **/
	public final String BackupLoginSettingUrl = getString("BackupLoginSettingUrl", "");

	/** 測試網址 **/
	public final String testerLoginSettingUrl = getString("testerLoginSettingUrl", "");

	// 渠道服
	public final String Service_Url = getString("Service_Url", "");// 渠道服

	/**
	 * Read from the AuthUrl key.
	 */
	public final String BridgeUrl = getString("AuthUrl", ""); // 渠道Bridge Url
	public final String TrackPayOrderUrl = getString("TrackPayOrderUrl", ""); // 渠道支付追蹤Url

	public final String QD_Key = getString("QD_Key", "");// 渠道KEY
	public final String Game_Key = getString("Game_Key", "");// 游戏KEY
	public final int QD_Code1 = getInt("QD_Code1", 0);// 渠道code1
	public final int QD_Code2 = getInt("QD_Code2", 0);// 渠道code2
	public final String PayRefIds = getString("PayRefIds", ""); // 支付回填栏位

	public final String uuid; // UUID

	private Config(Context mCon) {
		super(mCon);
		uuid = DeviceUUID.obtain(mCon).getDeviceUUID();
	}

	private static Config _metaData;

	public static Config getInstance() {
		// The first call builds the instance from GameApplication's static context, which must
		// already be non-null.
		if (_metaData == null) {
			Context mCon = GameApplication.getContext();
			_metaData = new Config(mCon);
		}
		return _metaData;
	}
}
