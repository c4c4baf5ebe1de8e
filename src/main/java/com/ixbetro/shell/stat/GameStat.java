/*
 * Posts a "game" report with the shared fields taken from Config plus the step number, and does
 * not read the reply.
 */
package com.ixbetro.shell.stat;

import android.content.Context;

import com.ixbetro.components.stat.StepStat;
import com.ixbetro.shell.Config;
import com.ixbetro.shell.IxbetroHelper;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Reports a game step (a ToShell_PlayerStep number that is not a start-up step).
 */
public class GameStat {

	public static void save(Context context, String serviceUrl, int step) {
		Config config = Config.getInstance();
		List<BasicNameValuePair> params = StepStat.params("game", config.uuid, config.Game_Key, config.QD_Key, IxbetroHelper.getVersion());
		// The step is sent exactly as given; nothing here checks it against the StepType numbers.
		params.add(new BasicNameValuePair("step", String.valueOf(step)));
		StepStat.post(serviceUrl, params, null);
	}
}
