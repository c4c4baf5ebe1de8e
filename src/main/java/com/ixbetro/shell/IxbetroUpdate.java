/*
 * Drives the app's self-update through UpdateServiceChecker and reports each stage to the Lua game
 * through IxbetroCom. checkUpdateServices connects to the service and reads its state. States 1
 * and 3 start the game; any other state attaches the progress and completion listeners and shows
 * the download dialog at the current progress. beginUpdate starts a download into the apkFile path
 * and attaches the same listeners. A finished download is recorded as a startup step and opened
 * with the package installer, while failures show a toast, notify the game and record an error
 * step.
 */
package com.ixbetro.shell;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.ixbetro.components.stat.StepStat;
import com.ixbetro.components.update.UpdateServiceChecker;
import com.ixbetro.shell.listener.ToCallGame;

import java.io.File;

public class IxbetroUpdate {
	/**
	 * One shared instance, so every registerListener call gives the service the same progress
	 * listener.
	 */
	private static DownloadListener downloadListener = new DownloadListener();
	
	private static boolean checkSDCard() {  
		String flag = Environment.getExternalStorageState();  
		if (Environment.MEDIA_MOUNTED.equals(flag)) {  
			return true;  
		}  
		return false;  
	}  
	
	/** Where the update APK is saved and installed from. */
	private static File apkFile() {
		String filename = "rxxt_install.apk";  
		File sdcard = Environment.getExternalStorageDirectory();
		// Falls back to the app's private files directory when external storage is not mounted.
		// beginUpdate and installApk both call this, so they get the same path as long as the
		// storage state does not change.
		if(!checkSDCard()) {
			sdcard = IxbetroHelper.getActivity().getFilesDir();
		}
		return new File(sdcard, filename);
	}

	public static void installApk() {
		File apkfile = apkFile();

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkfile),
				"application/vnd.android.package-archive");
		IxbetroHelper.getActivity().startActivity(intent);
	}
	
	public static void beginUpdate(final String url, final String backupUrl) {
		String requestServiceName = IxbetroHelper.getActivity().getClass().getName();
		String realFileName = apkFile().getPath();
		try{
				UpdateServiceChecker.getInstance().beginDownload(url, backupUrl, "update", requestServiceName , realFileName,  new UpdateServiceChecker.Listener() {

					@Override
					public void onReply() {
						// Opens the game's download dialog at progress 0 once the service answers
						// the download request.
						IxbetroCom.callGameFunction(ToCallGame.ShowDownloadDlg.getValue(), "0");
					}
				});
				registerListener();
		} catch(Exception e) {
			// Any exception from starting the download or attaching the listeners is reported as a
			// download error.
			Log.i("IxbetroUpdate", "beginUpdate() :+" + url, e);
			onDownloadError();
		}
	}
	
	private static void registerListener() {
		UpdateServiceChecker.getInstance().checkDownloadProgress(downloadListener, new UpdateServiceChecker.Listener() {
			@Override
			public void onReply() {
				IxbetroHelper._statStepOfStartUp(StepStat.StepType.APKDownloadSuccess);
				installApk();
			}
		});
		
		UpdateServiceChecker.getInstance().checkServiceState(new UpdateServiceChecker.Listener() {
			@Override
			public void onReply() {
				// Service state 3 is handled as a failed download here, while onReadyUpdateChecker
				// treats the same state as ready to start the game.
				if(UpdateServiceChecker.getInstance().getServiceState() == 3) {
					onDownloadError();
				}
			}
		});
	}
	
	private static void onDownloadError() {
		Toast.makeText(IxbetroHelper.getActivity(), "下载更新出错, 请手动重试!", Toast.LENGTH_SHORT).show();
		IxbetroCom.callGameFunction(ToCallGame.DownloadError.getValue(), "");
		IxbetroHelper._statStepOfStartUp(StepStat.StepType.APKDownloadError);
	}
	
	public static void checkUpdateServices(){
		Log.e("IxbetroCom", "checkUpdateServices");
		UpdateServiceChecker.getInstance().connect(GameApplication.getContext(), new UpdateServiceChecker.Listener() {
			
			@Override
			public void onReply() {				
				UpdateServiceChecker.getInstance().checkServiceState(new UpdateServiceChecker.Listener() {
					public void onReply() {
						UpdateServiceChecker.getInstance().checkServiceState(null);
						onReadyUpdateChecker();
					}
				});
				
			}
		});				
	}
	
	private static void onReadyUpdateChecker() {
		if(UpdateServiceChecker.getInstance().getServiceState() == 3 || UpdateServiceChecker.getInstance().getServiceState() == 1) {
			Log.e("IxbetroCom", "onReadyUpdateChecker: type = ToCallGame.StartUp");
			IxbetroCom.callGameFunction(ToCallGame.StartUp.getValue(), "");
		} else {
			registerListener();
			IxbetroCom.callGameFunction(ToCallGame.ShowDownloadDlg.getValue(), String.valueOf(UpdateServiceChecker.getInstance().getDownloadProgress()));
		}
	}
	
	static class DownloadListener implements UpdateServiceChecker.Listener{

		@Override
		public void onReply() {
			// Each progress reply is forwarded to the game as an UpdateProgress message carrying
			// the current progress value.
			IxbetroCom.callGameFunction(ToCallGame.UpdateProgress.getValue(), String.valueOf(UpdateServiceChecker.getInstance().getDownloadProgress()));
		}
		
	}
}
