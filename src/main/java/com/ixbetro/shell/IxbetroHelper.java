package com.ixbetro.shell;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.gauss.player.SpeexPlayer;
import com.gauss.recorder.SpeexRecorder;
import com.ixbetro.components.stat.StepStat;
import com.ixbetro.components.update.UpdateServiceChecker;
import com.ixbetro.shell.listener.ToCallGame;
import com.ixbetro.shell.utils.Log;
import com.mofang.api.MofangAPI;

import java.util.Map;

/**
 * Static access to the running activity and the state shared by the listeners: versions, the
 * voice recorder and player, and the start-up statistics.
 */
public class IxbetroHelper {

	private static BaseActivity activity;

	/** Text of the edit box button, set by the SDK login call. */
	public static String buttonText = null;
	/** The newer app version a server announced; null until a version check finds one. */
	public static String newVersion = null;
	/** The resource version being downloaded or in use, sent with update steps. */
	public static String resVersion = "";
	/** Whether game steps are reported; set from the selected server's isOpenStat. */
	public static boolean isGameStat = false;
	/** Set by changeAccount and cleared by the next login. */
	public static boolean isChangeAccount = false;

	public static SpeexRecorder recorderInstance = null;
	public static SpeexPlayer speexPlayer = null;

	public static void init(BaseActivity baseActivity) {
		activity = baseActivity;
	}

	public static BaseActivity getActivity() {
		return activity;
	}

	public static Handler getHandler() {
		return activity.getHandler();
	}

	public static void sendToMainThread(Runnable runnable) {
		getHandler().post(runnable);
	}

	public static String getVersion() {
		try {
			return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("IxbetroHelper", "getVersion", e);
			return "";
		}
	}

	/**
	 * Asks before leaving. With the default exit view the activity's exit view runs and the game
	 * finishes; otherwise the activity's own exit view takes over at once.
	 */
	public static void showExitDialog() {
		sendToMainThread(new Runnable() {
			@Override
			public void run() {
				if (!activity.isShowDefaultExitView()) {
					activity.showExitView();
					return;
				}
				new AlertDialog.Builder(activity).setTitle("提示").setMessage("確定要退出遊戲嗎？")
						.setPositiveButton("確定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								activity.showExitView();
								activity.finish();
							}
						}).setNegativeButton("取消", null).show();
			}
		});
	}

	/** A message the player can only acknowledge; closing it ends the game. */
	public static void showExitDialog(final String title, final String msg) {
		sendToMainThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(activity).setTitle(title).setMessage(msg).setCancelable(false)
						.setPositiveButton("確定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								activity.finish();
							}
						}).show();
			}
		});
	}

	public static void showForbidDialog() {
		showExitDialog("提示", "您的設備解析度過低，無法運行遊戲！");
	}

	/** Start-up funnel steps are reported once per device. */
	public static void statStepOfStartUp(StepStat.StepType type) {
		SharedPreferences steps = activity.getSharedPreferences("ixbetro_steps", Context.MODE_PRIVATE);
		if (steps.getBoolean(type.name(), false)) {
			return;
		}
		steps.edit().putBoolean(type.name(), true).apply();
		_statStepOfStartUp(type);
	}

	/** Update and download steps are reported every time, with the versions involved. */
	public static void _statStepOfStartUp(StepStat.StepType type) {
		Config config = Config.getInstance();
		StepStat.save(config.Service_Url, config.uuid, config.Game_Key, config.QD_Key, getVersion(), newVersion, resVersion, type);
	}

	/** Stops the update checker's callbacks to the game. */
	public static void closeService() {
		UpdateServiceChecker.getInstance().checkServiceState(null);
		UpdateServiceChecker.getInstance().checkDownloadProgress(null, null);
	}

	/** Forgets the signed-in account and tells the game, which then asks for a new login. */
	public static void changeAccount() {
		activity.reset();
		Map<String, String> params = MofangAPI.getLoginDelegate().loginParams();
		if (params != null) {
			params.clear();
		}
		isChangeAccount = true;
		IxbetroCom.callGameFunction(ToCallGame.ChangeAccount, "");
	}
}
