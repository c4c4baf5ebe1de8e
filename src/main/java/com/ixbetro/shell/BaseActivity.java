/*
 * Runs a Cocos2d-x game activity and wires shell services around the engine. onCreating installs
 * SDK delegates, shell listeners, recorder callbacks and a screen observer. onCreate hides the
 * system bars, starts a chained logo fade and sets up the proximity sensor. The logo chain shows
 * logo 2, then logo 3, and keeps pulsing logo 3 until closeLogoView raises a shared flag; it then
 * fades out, removes the logo and notifies the game. onResume and onPause pair the sensor
 * registration and choose the engine's normal or underscored lifecycle calls based on whether the
 * logo path ran, and onDestroy tears down what onCreating registered.
 */
package com.ixbetro.shell;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixbetro.components.stat.InstalledStat;
import com.ixbetro.components.stat.StepStat;
import com.ixbetro.shell.delegate.CommonDelegate;
import com.ixbetro.shell.delegate.LoginDelegate;
import com.ixbetro.shell.delegate.PayDelegate;
import com.ixbetro.shell.listener.ToCallGame;
import com.ixbetro.shell.listener.ToCallShell;
import com.ixbetro.shell.listener.ToCallShellListenerRegister;
import com.ixbetro.shell.listener.impl.GetConfigListener;
import com.ixbetro.shell.listener.impl.OpenWebViewListener;
import com.ixbetro.shell.services.AlarmReceiver;
import com.ixbetro.shell.services.AudioSensorEventListener;
import com.ixbetro.shell.services.ScreenObserverService;
import com.ixbetro.shell.utils.AlarmUtil;
import com.ixbetro.shell.utils.ImgUtil;
import com.ixbetro.shell.utils.Log;
import com.ixbetro.shell.utils.NotchScreenUtil;
import com.ixbetro.shell.utils.NotifyUtil;
import com.ixbetro.shell.utils.PermissionUtil;
import com.ixbetro.shell.utils.ThreadMgr;
import com.ixbetro.shell.utils.UploadUtil;
import com.ixbetro.util.StringUtil;
import com.gauss.RecorderListenerRegister;
import com.gauss.listener.IRecorderListener;
import com.mofang.api.MofangAPI;

import java.util.concurrent.atomic.AtomicInteger;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class BaseActivity extends Cocos2dxActivity {

	protected String uId = "";
	/**
	 * Kept as a decimal string because getServerId parses it with Integer.valueOf, so a
	 * non-numeric value throws NumberFormatException; reset puts it back to "0".
	 */
	protected String serverId = "0";
	protected String identityId = "";
	protected boolean isOpenWeb = false;
	/**
	 * The one overlay showView keeps in the engine's frame layout; showing another view removes
	 * this one, while hideView only sets it GONE and forgets it.
	 */
	private View mCurrentView = null;
	private LinearLayout mLogoView = null;
	private ImageView imgLogo = null;
	private Handler mHandler = new Handler();

	/**
	 * Raised by closeLogoView and read by the logo animation callbacks; the final fade-out is only
	 * entered once this is true.
	 */
	private Boolean _closeLogoSignal = false;
	private ScreenObserverService observer = new ScreenObserverService(this);

	/**
	 * Set true only in _showLogoView, so when isShowDefaultLogo is false onResume and onPause use
	 * the engine's underscored lifecycle methods instead of the normal ones.
	 */
	private boolean isCocos2dx = false;

	/**
	 * A subclass can clear this before onCreate runs to skip the built-in logo sequence.
	 */
	protected boolean isShowDefaultLogo = true;
	protected boolean isShowDefaultExitView = true;

	public AudioManager audioManager = null;

	/**
	 * Created in onCreate, registered in onResume and unregistered in onPause.
	 */
	SensorManager _sensorManager = null;
	public Sensor mProximity = null;
	AudioSensorEventListener audioListener = null;

	@Override
	public void finish() {
		// Cancels the same alarm action that onCreate cancels and asks the game to reset its local
		// notification data, then pauses 100 ms on the calling thread before finishing.
		AlarmUtil.cancelAllAlarm(IxbetroHelper.getActivity(), AlarmReceiver.class, "com.ixbetro.shell.services.alarmaction");
		// 初始化本地推播狀態
		IxbetroCom.callGameFunction(ToCallGame.GetLocalNotificationData.getValue(), "");

		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		super.finish();
		this.onDestroy();
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		Log.e("BaseActivity", "======================Cocos2dxGLSurfaceView");
		// On API 28 and below, the surface gets a top margin equal to the cutout height reported
		// for the detected brand code (1 to 3), or zero for any other code; a known brand with no
		// notch leaves the layout params untouched.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
			Log.e("BaseActivity", "======================Build.VERSION.SDK_INT < Build.VERSION_CODES.P");
			// 让屏幕适配安全区
			switch (NotchScreenUtil.getDeviceBrand()) {
			case 1:
				if (NotchScreenUtil.hasNotchInScreenAtOppo(BaseActivity.this)) {
					setViewMarginTop(glSurfaceView, NotchScreenUtil.getNotchSizeAtOppo());
				}
				break;
			case 2:
				if (NotchScreenUtil.hasNotchInScreenAtHuawei(BaseActivity.this)) {
					setViewMarginTop(glSurfaceView, NotchScreenUtil.getNotchSizeAtHuawei(BaseActivity.this));
				}
				break;
			case 3:
				if (NotchScreenUtil.hasNotchInScreenAtVivo(BaseActivity.this)) {
					setViewMarginTop(glSurfaceView, NotchScreenUtil.getNotchSizeAtVivo(BaseActivity.this));
				}
				break;
			default:
				setViewMarginTop(glSurfaceView, 0);
				break;
			}
		}
		// From API 28 the window never lays out into the cutout; on API 28 itself both this and
		// the margin above apply.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			// 不使用刘海区域
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
			getWindow().setAttributes(lp);
		}
		// Requests RGB565 colour with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;

	}

	@SuppressLint("NewApi")
	public void hideNavigationBar() {
		// Flags are built by API level: from 16, hide and lay out under the navigation and status
		// bars; from 19, add sticky immersive so the bars hide again after a swipe; below 19, fall
		// back to low-profile. It is reapplied on create, resume and focus gain because the system
		// can clear these flags.
		int uiOptions = 0;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
			uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		else {
			uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
		}
		getWindow().getDecorView().setSystemUiVisibility(uiOptions);
	}

	/**
	 * set view's top margin
	 * 
	 * @param view
	 * @param topMargin
	 */
	private void setViewMarginTop(View view, int topMargin) {
		// The view's existing layout params are replaced with match-parent FrameLayout params, so
		// earlier params are lost and only the top margin is set.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		params.setMargins(0, topMargin, 0, 0);
		view.setLayoutParams(params);
	}

	public Handler getHandler() {
		return mHandler;
	}

	public ScreenObserverService getScreenObserverService() {
		return observer;
	}

	public void showView(View view) {
		// At most one overlay stays in the frame layout: the previous current view is removed
		// first. Passing the current view again removes and re-adds it.
		if (mCurrentView != null) {
			framelayout.removeView(mCurrentView);
		}
		view.setVisibility(View.VISIBLE);
		framelayout.addView(view);
		mCurrentView = view;
	}

	public void hideView(View view) {
		// Only hides the view and leaves it attached. The current-view slot is cleared only when
		// it holds this view, so a later showView will not remove it from the layout.
		if (view != null) {
			if (mCurrentView == view) {
				mCurrentView = null;
			}
			view.setVisibility(View.GONE);
		}
	}

	public View getLogoView() {
		return mLogoView;
	}

	private boolean checkPixels() {
		DisplayMetrics metrics = getResources().getDisplayMetrics();

		int height = metrics.heightPixels;// 高

		// True when the display is at least 700 px tall (720 passes, 480 fails); on failure the
		// logo chain shows the forbid dialog instead of closing.
		if (height >= 700)
			return true;

		return false;
	}

	@Override
	public void onCreate(Bundle bundle) {
		// The system bars are hidden before the engine's onCreate. Pending alarms and
		// notifications are cleared on every create.
		this.hideNavigationBar();
		super.onCreate(bundle);
		ToCallShellListenerRegister.registerToCallShell(ToCallShell.OpenWebView, new OpenWebViewListener(this));
		showLogoView();
		AlarmUtil.cancelAllAlarm(this, AlarmReceiver.class, "com.ixbetro.shell.services.alarmaction");
		NotifyUtil.clearAllNotification(this);

		// 声音服务
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// 获取传感器管理对象
		_sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		// 获取接近传感器
		mProximity = _sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
		// mProximity can be null on a device without a proximity sensor; the listener is only
		// registered in onResume.
		audioListener = new AudioSensorEventListener(this);
	}

	@Override
	protected void onCreating(Bundle bundle) {
		// Installs the login, pay and common delegates, then registers every shell listener and
		// the recorder callbacks before initialising the helper and the screen observer.
		MofangAPI.setCommonDelegate(new CommonDelegate());
		MofangAPI.setLoginDelegate(new LoginDelegate());
		MofangAPI.setPayDelegate(new PayDelegate());

		ToCallShellListenerRegister.registerAll();

		registerRecorderListener();

		IxbetroHelper.init(this);

		// Both screen callbacks only log.
		observer.registerScreenListener(new ScreenObserverService.ScreenStatusListener() {

			@Override
			public void on() {
				Log.d("ScreenStatusListener", "俺解屏了！！！！");

			}

			@Override
			public void off() {
				Log.d("ScreenStatusListener", "俺锁屏了！！！！");

			}
		});

		// The gameName string is looked up by name, and getIdentifier returns 0 when it is absent,
		// leaving the listener's name unchanged. The cast requires the GetConfig listener to be a
		// GetConfigListener, or it throws ClassCastException.
		int resId = getResources().getIdentifier("gameName", "string", getPackageName());
		GetConfigListener listener = (GetConfigListener) ToCallShellListenerRegister
				.getCallShell(ToCallShell.GetConfig);
		if (0 != resId) {
			listener.putGameName(getString(resId));
		}
	}

	public void statData() {
		// Does nothing without write-external-storage permission. Otherwise it runs preloading and
		// the update check, then saves an install record when none matches this UUID, game key,
		// channel key and version.
		if (!PermissionUtil.checkPermission(IxbetroHelper.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			return;
		}
		PreLoad.exe();
		IxbetroUpdate.checkUpdateServices();
		String curVersion = IxbetroHelper.getVersion();
		boolean isSave = InstalledStat.isSaved(this, Config.getInstance().uuid, Config.getInstance().Game_Key, Config.getInstance().QD_Key, curVersion);
		if (!isSave) {
			String oldVersion = InstalledStat.getOldVersion(this);
			// 1: 新安装, 3: 更新
			int statType = 1;
			if (!StringUtil.isEmpty(oldVersion)) {
				statType = 3;
			}
			InstalledStat.save(Config.getInstance().Service_Url, this, Config.getInstance().uuid, Config.getInstance().Game_Key, Config.getInstance().QD_Key, curVersion, statType, oldVersion);
		}

		// The startup step is reported on every call, whether or not an install record was saved.
		IxbetroHelper.statStepOfStartUp(StepStat.StepType.StartUpGame);
	}

	@Override
	protected void onResume() {
		this.hideNavigationBar();
		NotifyUtil.clearAllNotification(this);

		// 注册系统听筒事件
		_sensorManager.registerListener(audioListener, mProximity, SensorManager.SENSOR_DELAY_NORMAL);

		if (isCocos2dx == false) {
			super._onResume();
		} else {
			super.onResume();
		}
	}

	@Override
	protected void onPause() {
		// Before the engine pauses, any playing voice clip is stopped and an active recording is
		// stopped and sent to the game. Both static helper fields are then nulled, so later code
		// sees no active player or recorder.
		if (IxbetroHelper.speexPlayer != null) {
			IxbetroHelper.speexPlayer.stop();
			IxbetroHelper.speexPlayer = null;
		}
		if (IxbetroHelper.recorderInstance != null) {
			IxbetroHelper.recorderInstance.setRecording(false, true);
			IxbetroCom.callGameFunction(ToCallGame.RecorderSend2Server, "");
			IxbetroHelper.recorderInstance = null;

		}

		// 解绑系统听筒事件
		_sensorManager.unregisterListener(audioListener);

		if (isCocos2dx == false) {
			super._onPause();
		} else {
			// On the logo path the thread sleeps 300 ms before the engine's normal pause.
			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			super.onPause();
		}
	}

	private void _closeLogoView() {
		// Returns unless closeLogoView was called. Otherwise it posts to the helper's handler to
		// hide and empty the logo view, drop imgLogo and tell the game the logo has closed; after
		// this the logo step methods cannot run again because imgLogo is null.
		if (_closeLogoSignal == false)
			return;

		IxbetroHelper.getHandler().post(new Runnable() {
			@Override
			public void run() {
				Log.d("IxbetroCom", "_closeLogoView");
				mLogoView.setVisibility(View.GONE);
				mLogoView.clearAnimation();
				IxbetroHelper.getActivity().hideView(mLogoView);
				mLogoView.removeAllViews();
				imgLogo = null;
				Log.d("IxbetroCom", "hideLogoView");
				IxbetroCom.callGameFunction(ToCallGame.LogoClosed.getValue(), "");
			}
		});
	}

	public void closeLogoView() {
		// Only raises the flag. The chain notices it at the end of logo 3's fade-in or at the next
		// pulse repeat, so the logo closes up to about a second later.
		_closeLogoSignal = true;
	}

	private void showLogoView() {
		if (isShowDefaultLogo) {
			_showLogoView();
		}
	}

	/**
	 * Shows a reflected copy of logo 1, fades it in and then out over 1000 ms each, and hands off
	 * to _showLogo2 when the fade-out ends.
	 */
	protected void _showLogo1() {
		Log.i("BaseActivity", "_showLogo1");
		int logoId = getContext().getResources().getIdentifier("ixbetro_logo1", "drawable", this.getPackageName());
		imgLogo.setImageResource(logoId);
		Bitmap originImg = ImgUtil.drawableToBitmap(imgLogo.getDrawable());
		imgLogo.setImageBitmap(ImgUtil.createReflectionImageWithOrigin(originImg));
		showView(mLogoView);

		AlphaAnimation outAnimation = new AlphaAnimation(1, 0);
		outAnimation.setStartTime(500);
		outAnimation.setDuration(1000);
		outAnimation.setFillEnabled(true);// 使其可以控制
		outAnimation.setFillAfter(true);// 不回到起始位置
		outAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				Log.i("BaseActivity", "1 out start");
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				Log.i("BaseActivity", "1 out end");
				_showLogo2();
			}
		});

		AlphaAnimation inAnimation = new AlphaAnimation(0, 1);
		inAnimation.setStartTime(500);
		inAnimation.setDuration(1000);
		inAnimation.setFillEnabled(true);// 使其可以控制
		inAnimation.setFillAfter(true);// 不回到起始位置
		inAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				Log.i("BaseActivity", "1 in start");
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				Log.i("BaseActivity", "1 in end");
				// The fade-out is started only from the fade-in's end callback, which keeps a
				// strict in-then-out order.
				mLogoView.startAnimation(outAnimation);
			}
		});

		mLogoView.startAnimation(inAnimation);
	}

	/**
	 * Shows logo 2 through showView, fades it in and out over 1000 ms each, and moves on to
	 * _showLogo3 from the fade-out's end callback.
	 */
	private void _showLogo2() {
		Log.i("BaseActivity", "_showLogo2");
		int logoId = getContext().getResources().getIdentifier("ixbetro_logo2", "drawable", this.getPackageName());
		imgLogo.setImageResource(logoId);
		showView(mLogoView);

		AlphaAnimation outAnimation = new AlphaAnimation(1, 0);
		outAnimation.setStartTime(500);
		outAnimation.setDuration(1000);
		outAnimation.setFillEnabled(true);// 使其可以控制
		outAnimation.setFillAfter(true);// 不回到起始位置
		outAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				Log.i("BaseActivity", "2 out start");
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				Log.i("BaseActivity", "2 out end");
				_showLogo3();
			}
		});

		AlphaAnimation inAnimation = new AlphaAnimation(0, 1);
		inAnimation.setDuration(1000);
		inAnimation.setFillEnabled(true);// 使其可以控制
		inAnimation.setFillAfter(true);// 不回到起始位置
		inAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				Log.i("BaseActivity", "2 in start");
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				Log.i("BaseActivity", "2 in end");
				mLogoView.startAnimation(outAnimation);
			}
		});

		mLogoView.startAnimation(inAnimation);
	}

	/**
	 * Swaps in logo 3 and fades it in without calling showView, relying on the logo view still
	 * being attached from the previous step.
	 */
	private void _showLogo3() {
		Log.i("BaseActivity", "_showLogo3");
		int logoId = getContext().getResources().getIdentifier("ixbetro_logo3", "drawable", this.getPackageName());
		imgLogo.setImageResource(logoId);

		AlphaAnimation inAnimation = new AlphaAnimation(0, 1);
		inAnimation.setDuration(1000);
		inAnimation.setFillEnabled(true);// 使其可以控制
		inAnimation.setFillAfter(true);// 不回到起始位置
		inAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				Log.i("BaseActivity", "3 in start");
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				Log.i("BaseActivity", "3 in end");
				// A screen shorter than 700 px gets the forbid dialog and the chain stops there.
				// Otherwise the logo fades out at once if closeLogoView was already called, or
				// begins pulsing until it is.
				if (checkPixels()) {
					if (_closeLogoSignal) {
						_showLogo3End(1);
					} else {
						_showLogo3InFade();
					}
				} else {
					IxbetroHelper.showForbidDialog();
				}
			}
		});

		mLogoView.startAnimation(inAnimation);
	}

	private void _showLogo3InFade() {
		// Pulses alpha between 1 and 0.5 in reverse mode, 1000 ms per leg, for up to 10000
		// repeats, checking the close flag at each repeat.
		final AlphaAnimation inAnimation = new AlphaAnimation(1, 0.5f);
		final AtomicInteger iRepeat = new AtomicInteger(0);
		inAnimation.setDuration(1000);
		inAnimation.setRepeatMode(Animation.REVERSE);
		inAnimation.setRepeatCount(10000);
		inAnimation.setFillEnabled(true);// 使其可以控制
		inAnimation.setFillAfter(true);// 不回到起始位置
		inAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				Log.i("BaseActivity", "3 in fade start");
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				iRepeat.addAndGet(1);
				Log.i("BaseActivity", "3 in fade repeat repeatIndex=" + iRepeat.get());
				if (_closeLogoSignal) {
					inAnimation.cancel();
					Log.i("BaseActivity", "3 in fade cancel repeatIndex=" + iRepeat.get());
					// The first leg goes from 1 to 0.5, so odd repeat counts stop at 0.5 and even
					// ones at 1; for example, repeat 3 fades out from 0.5 and repeat 4 from 1,
					// with no jump in alpha.
					if (iRepeat.get() % 2 == 0) {
						_showLogo3End(1);
					} else {
						_showLogo3End(0.5f);
					}
				}
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				Log.i("BaseActivity", "3 in fade end");

			}
		});

		mLogoView.startAnimation(inAnimation);
	}

	/**
	 * Fades from the given alpha to 0 over 1000 ms and then calls _closeLogoView, whose flag check
	 * passes because each caller runs only after the flag is set.
	 */
	private void _showLogo3End(float from) {
		Log.i("BaseActivity", "_showLogo3End");

		AlphaAnimation outAnimation = new AlphaAnimation(from, 0);
		outAnimation.setDuration(1000);
		outAnimation.setFillEnabled(true);// 使其可以控制
		outAnimation.setFillAfter(true);// 不回到起始位置
		outAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				Log.i("BaseActivity", "3 ed start");
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				Log.i("BaseActivity", "3 ed end");
				_closeLogoView();
			}
		});

		mLogoView.startAnimation(outAnimation);
	}

	/**
	 * The sequence starts at logo 2. Layout and id are looked up by name, so the
	 * ixbetro_logo_view layout and the imgLogo id must exist in the package.
	 */
	protected void _showLogoView() {
		// Marks the logo path as taken, which switches onResume and onPause to the engine's normal
		// lifecycle calls.
		isCocos2dx = true;

		int logoLayoutId = getContext().getResources().getIdentifier("ixbetro_logo_view", "layout", this.getPackageName());
		int imgLogoId = getContext().getResources().getIdentifier("imgLogo", "id", this.getPackageName());
		// Inflated with a null parent, so the root's layout params are not applied until showView
		// adds the view to the frame layout.
		mLogoView = (LinearLayout) getLayoutInflater().inflate(logoLayoutId, null);

		imgLogo = mLogoView.findViewById(imgLogoId);

		_showLogo2();
	}

	@Override
	protected void onDestroy() {
		// Undoes what onCreating set up: the screen listener, shell listeners, helper services,
		// recorder listeners and managed threads.
		super.onDestroy();
		getScreenObserverService().unregisterScreenListener();
		ToCallShellListenerRegister.clearListener();
		IxbetroHelper.closeService();
		unregisterRecorderListener();
		ThreadMgr.onDestroy();
	}

	@Override
	public boolean onKeyDown(final int keyCode, KeyEvent event) {
		Log.e("Cocos2dxGLSurfaceView", "pKeyCode:" + keyCode);
		// Back and menu are consumed here and forwarded to the engine renderer on the GL thread,
		// so the game decides what they do; other keys get default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
			runOnGLThread(new Runnable() {
				@Override
				public void run() {
					getGLSurfaceView().getCocos2dxRenderer().handleKeyDown(keyCode);
				}
			});
			Log.e("Cocos2dxGLSurfaceView", "pKeyCode:" + keyCode);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	public int getServerId() {
		return Integer.valueOf(serverId);
	}

	public String getIdentityId() {
		return identityId;
	}

	public void setOpenWeb(boolean isOpenWeb) {
		this.isOpenWeb = isOpenWeb;
	}

	public void showExitView() {

	}

	public boolean isShowDefaultExitView() {
		return isShowDefaultExitView;
	}

	public void reset() {
		uId = "";
		identityId = "";
		serverId = "0";
	}

	@Override
	protected String getEditBoxButtonText() {
		return IxbetroHelper.buttonText;
	}

	protected void registerRecorderListener() {
		// recorderStop uploads the file on a new thread, passing the extra value when it is a Long
		// and 10L otherwise.
		RecorderListenerRegister.registerListener("recorderStop", new IRecorderListener() {
			@Override
			public void recorder(String event, final String fileName, final Object other) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						if (other instanceof Long) {
							UploadUtil.uploadRecorderFile2Server(fileName, (Long) other);
						} else {
							UploadUtil.uploadRecorderFile2Server(fileName, 10L);
						}
					}
				}).start();
			}
		});
		RecorderListenerRegister.registerListener("recorderCancel", new IRecorderListener() {
			@Override
			public void recorder(String event, String fileName, Object other) {
				// A cancel with an empty file name still tells the game to send, and a
				// permissionError extra shows a toast asking the user to enable recording
				// permission.
				if (StringUtil.isEmpty(fileName)) {
					IxbetroCom.callGameFunction(ToCallGame.RecorderSend2Server, "");
				}

				if ("permissionError".equals(other)) {
					MofangAPI.getCommonDelegate().showToast("請開啟錄音權限", Toast.LENGTH_SHORT);
				}
			}
		});
		RecorderListenerRegister.registerListener("playStop", new IRecorderListener() {
			@Override
			public void recorder(String event, String fileName, Object other) {
				IxbetroCom.callGameFunction(ToCallGame.RecorderPlayEnd, "");
			}
		});
		RecorderListenerRegister.registerListener("playStart", new IRecorderListener() {
			@Override
			public void recorder(String event, String fileName, Object other) {
				IxbetroCom.callGameFunction(ToCallGame.RecorderPlayStart, "");
			}
		});
		RecorderListenerRegister.registerListener("playError", new IRecorderListener() {
			@Override
			public void recorder(String event, String fileName, Object other) {
				// playError reports play-end as well as play-error, so the game's end handling
				// also runs on errors.
				IxbetroCom.callGameFunction(ToCallGame.RecorderPlayEnd, "");
				IxbetroCom.callGameFunction(ToCallGame.RecorderPlayError, "");
			}
		});
	}

	protected void unregisterRecorderListener() {
		RecorderListenerRegister.unregisterListenerAll();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// PermissionUtil sees each permission result before the engine's handler does.
		PermissionUtil.checkPermissionsResult(this, requestCode, permissions, grantResults);
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Reapplies the immersive flags whenever the window regains focus, for example after a
		// dialog closes.
		if (hasFocus) {
			this.hideNavigationBar();
		}
	}

}
