package com.ixbetro.shell.services;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.AudioManager;

import com.ixbetro.shell.BaseActivity;
import com.ixbetro.shell.IxbetroCom;
import com.ixbetro.shell.listener.ToCallGame;

/**
 * Switches audio between earpiece and speaker from the proximity sensor and tells the game.
 */
public class AudioSensorEventListener implements SensorEventListener {

	private final BaseActivity activity;

	public AudioSensorEventListener(BaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * Near when the value is below the proximity sensor's maximum range.
	 */
	@Override
	@SuppressWarnings("deprecation")
	public void onSensorChanged(SensorEvent event) {
		float value = event.values[0];
		boolean near = value < activity.mProximity.getMaximumRange();
		AudioManager audioManager = activity.audioManager;
		if (near) {
			audioManager.setSpeakerphoneOn(false);
			audioManager.setMode(AudioManager.MODE_IN_CALL);
			IxbetroCom.callGameFunction(ToCallGame.AudioInCall, "");
		} else {
			audioManager.setSpeakerphoneOn(true);
			audioManager.setMode(AudioManager.MODE_NORMAL);
			IxbetroCom.callGameFunction(ToCallGame.AudioNormal, "");
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
