package com.evrotia.goscreenlock.theme.venus.getjar.weather.search;

import android.content.Context;
import android.os.Handler;

import com.evrotia.goscreenlock.theme.venus.getjar.weather.common.WeatherServer;

import org.json.JSONException;

import java.io.IOException;

/**
 * GETs one path from the weather server on a background thread and hands the answer to handler as
 * message what with the JSONObject in obj, or with a null obj when the server could not answer.
 */
public final class ServerRequestTask implements Runnable {
	private final Context context;
	private final String path;
	private final Handler handler;
	private final int what;

	public ServerRequestTask(Context context, String path, Handler handler, int what) {
		// The application context, so the thread does not keep an activity alive.
		this.context = context.getApplicationContext();
		this.path = path;
		this.handler = handler;
		this.what = what;
	}

	public final void execute() {
		new Thread(this).start();
	}

	@Override
	public final void run() {
		// Stays null on any failure, which is how the handler tells a failure apart.
		Object answer = null;
		try {
			answer = WeatherServer.get(context, path);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Always sent, success or not. The handler runs it on its own looper's thread.
		handler.obtainMessage(what, answer).sendToTarget();
	}
}
