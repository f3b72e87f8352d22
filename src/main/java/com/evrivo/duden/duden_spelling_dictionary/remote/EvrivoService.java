/*
 * Background service that answers dictionary requests sent as intent actions. onCreate starts a
 * handler thread and loads the dictionary. onStart turns each recognised action into a message
 * with a type code and the request extras, then posts it to a handler on that thread. If loading
 * failed, each request retries it, and a second failure posts an error message carrying the
 * matching reply action. onDestroy quits the thread's looper.
 */
package com.evrivo.duden.duden_spelling_dictionary.remote;

import android.app.Service;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.view.WindowManager;

import com.evrivo.duden.duden_spelling_dictionary.Bundle;
import com.evrivo.duden.duden_spelling_dictionary.ClientState;
import com.evrivo.duden.duden_spelling_dictionary.Dictionary;
import com.evrivo.duden.duden_spelling_dictionary.PhoneticRenderer;
import com.evrivo.duden.duden_spelling_dictionary.Start;
import com.evrivo.duden.duden_spelling_dictionary.StartThread;
import com.evrivo.duden.duden_spelling_dictionary.Translation;
import com.evrivo.engine.sldTranslatorListener;
import com.evrivo.lvl.EvrivoLicenseChecker;

public class EvrivoService extends Service {

	private ServiceHandler handler;
	public Dictionary dictionary;
	Bundle startBundle;
	Translation translation;
	private sldTranslatorListener[] listeners;

	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onCreate() {
		super.onCreate();
		// Because the handler uses this thread's looper, posted requests run one at a time, in
		// order, off the main thread.
		HandlerThread thread = new HandlerThread("evrivo thread");
		thread.start();
		this.handler = new ServiceHandler(this,
				thread.getLooper());
		initDictionary();
	}

	public void onDestroy() {
		super.onDestroy();
		this.handler.getLooper().quit();
	}

	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// A sticky restart hands in no intent; without an action there is nothing to answer.
		if (intent == null || intent.getAction() == null)
			return;
		// A null startBundle means the last load failed, so loading is tried again; the request is
		// answered with an error only when that retry also fails.
		if ((this.startBundle == null) && (!initDictionary())) {
			String action = intent.getAction();
			String replyAction = getBroadcastAction(action);
			if (replyAction != null) {
				// The reply action travels as the message object; an action with no reply mapping
				// gets no message at all.
				Message.obtain(this.handler, 3, 3, 0, replyAction).sendToTarget();
			}
			return;
		}
		// Actions must be the package prefix plus a ServiceAction name; GET_INFO and GET_ALL_INFO
		// share one message type and carry only the language extra, and any other action is
		// ignored.
		String action = intent.getAction();
		if ((action.equals("com.evrivo.duden.duden_spelling_dictionary."
				+ ServiceAction.GET_INFO))
				|| (action.equals("com.evrivo.duden.duden_spelling_dictionary."
						+ ServiceAction.GET_ALL_INFO))) {
			String language = intent.getStringExtra("language");
			Message msg = new Message();
			msg.what = 1;
			msg.obj = language;
			msg.getData().putString("action", action);
			this.handler.sendMessage(msg);
		} else if (action
				.equals("com.evrivo.duden.duden_spelling_dictionary."
						+ ServiceAction.GET_ARTICLE)) {
			this.handler.sendMessage(createMessage(intent, 2, action));
		} else if (action
				.equals("com.evrivo.duden.duden_spelling_dictionary."
						+ ServiceAction.GET_ARTICLE_NAME)) {
			this.handler.sendMessage(createMessage(intent, 4, action));
		} else if (action.equals("com.evrivo.duden.duden_spelling_dictionary."
				+ ServiceAction.FIND_ARTICLES)) {
			this.handler.sendMessage(createMessage(intent, 5, action));
		}
	}

	/**
	 * Copies the request extras into the message data under the keys the handler reads: articleId
	 * is stored as wordId and contentType as type, and missing int extras become -1.
	 */
	private static Message createMessage(Intent intent, int type, String action) {
		String word = intent.getStringExtra("word");
		String contentType = intent.getStringExtra("contentType");
		int articleId = intent.getIntExtra("articleId", -1);
		int dictId = intent.getIntExtra("dictId", -1);
		String dir = intent.getStringExtra("dir");

		Message msg = new Message();
		msg.what = type;
		android.os.Bundle data = msg.getData();
		data.putString("word", word);
		data.putString("type", contentType);
		data.putInt("wordId", articleId);
		data.putInt("dictId", dictId);
		data.putString("dir", dir);
		data.putString("action", action);
		return msg;
	}

	/**
	 * Builds a new translation and new listeners on every call, with the license check setting
	 * demo mode; client config, display width and the phonetic renderer are set up only when the
	 * client state is not yet configured. Returns false when the loader yields no bundle.
	 */
	private boolean initDictionary() {
		boolean result = true;

		this.translation = new ServiceTranslation(this, this);

		boolean demo = false;
		if (Start.usesLicenseCheck(this)) {
			EvrivoLicenseChecker checker = EvrivoLicenseChecker
					.getInstance(getBaseContext());
			demo = checker.check();
		}

		this.listeners = Start.createListeners(this, this.translation, demo);

		if (!ClientState.isConfigured()) {
			ClientState.setConfig(Start.getClientConfig(this));
			int width = ((WindowManager) getSystemService(WINDOW_SERVICE))
					.getDefaultDisplay().getWidth();

			ClientState.setDisplayWidth(width);
			PhoneticRenderer.init(this);
		}
		StartThread startThread = new StartThread(this, this.listeners);
		startThread.load();
		this.startBundle = startThread.getBundle();

		if (this.startBundle == null) {
			result = false;
		}
		return result;
	}

	/**
	 * Matches on the action's suffix, so any prefix works; for example, an action ending in
	 * GET_ARTICLE_NAME maps to RECEIVE_ARTICLE_NAME, and an unknown or null action gives null.
	 */
	static String getBroadcastAction(String action) {
		String result = null;
		if (action == null) {
			return result;
		}
		if (action.endsWith("GET_INFO")) {
			result = "com.paragon.evrivo.action.RECEIVE_INFO";
		} else if (action.endsWith("GET_ALL_INFO")) {
			result = "com.paragon.evrivo.action.RECEIVE_ALL_INFO";
		} else if (action.endsWith("GET_ARTICLE")) {
			result = "com.paragon.evrivo.action.RECEIVE_ARTICLE";
		} else if (action.endsWith("GET_ARTICLE_NAME")) {
			result = "com.paragon.evrivo.action.RECEIVE_ARTICLE_NAME";
		} else if (action.endsWith("FIND_ARTICLES")) {
			result = "com.paragon.evrivo.action.RECEIVE_FIND_ARTICLES";
		}

		return result;
	}

}
