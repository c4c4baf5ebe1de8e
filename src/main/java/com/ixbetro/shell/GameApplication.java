/*
 * Publishes a static application context for code such as Config, and installs MultiDex as the
 * base context attaches.
 */
package com.ixbetro.shell;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.ixbetro.shell.utils.Log;

public class GameApplication extends Application {

	private static Application _instance = null;

	public static Context getContext() {
		return _instance;
	}

	/**
	 * This constructor stores the given application as the static context and onCreate stores this
	 * instance, so whichever runs last wins.
	 */
	public GameApplication(Application application) {
		super();
		_instance = application;
		Log.e("GameApplication", "fuck all your family!!!!-1");
	}

	public GameApplication() {
		super();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		_instance = this;
		Log.e("GameApplication", "fuck all your family!!!!-2");
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(this);// 解决65535方法数限制问题
	}

}
