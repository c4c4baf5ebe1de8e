package com.ixbetro.shell.utils;

import com.ixbetro.shell.Config;
import com.ixbetro.shell.IxbetroCom;
import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.ToCallGame;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Voice files: uploaded to the setting VoiceUploadUrl, fetched back for playing.
 */
public class UploadUtil {

	/** The last recording uploaded, for ToShell_RecorderResend. */
	public static volatile String lastFileName = "";
	public static volatile long lastDuration = 0;

	/** The app's voice folder, ending in "/". */
	public static String voicePath() {
		File dir = new File(IxbetroHelper.getActivity().getFilesDir(), "voice");
		dir.mkdirs();
		return dir.getPath() + "/";
	}

	/**
	 * Posts the file; the game gets ToGame_RecorderData {"url":..,"time":seconds} with the address
	 * the server answered, or ToGame_RecorderSendToServer when the upload failed.
	 */
	public static void uploadRecorderFile2Server(String fileName, long duration) {
		lastFileName = fileName;
		lastDuration = duration;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(Config.getInstance().getString("VoiceUploadUrl", "")
					+ "?time=" + duration).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/octet-stream");
			try (OutputStream out = conn.getOutputStream(); InputStream in = new FileInputStream(fileName)) {
				copy(in, out);
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try (InputStream in = conn.getInputStream()) {
				copy(in, body);
			}
			JSONObject data = new JSONObject();
			data.put("url", new JSONObject(body.toString("UTF-8")).getString("url"));
			data.put("time", duration);
			IxbetroCom.callGameFunction(ToCallGame.RecorderData, data.toString());
		} catch (IOException | JSONException e) {
			Log.e("UploadUtil", "uploadRecorderFile2Server " + fileName, e);
			IxbetroCom.callGameFunction(ToCallGame.RecorderSend2Server, "");
		}
	}

	/** Saves the voice at url to file; false when it can't be fetched. */
	public static boolean downloadRecorderFile(String url, File file) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
				copy(in, out);
			}
			return true;
		} catch (IOException e) {
			Log.e("UploadUtil", "downloadRecorderFile " + url, e);
			file.delete();
			return false;
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
	}
}
