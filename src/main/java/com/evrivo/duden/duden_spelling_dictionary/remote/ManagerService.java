/*
 * Gathers info from every installed dictionary app. onStart finds the activities that handle the
 * shared main action, starts each package's GET_ALL_INFO service, and resets the counters that
 * ManagerInfoReceiver uses to tell when all replies are in. The requested flag blocks a new round
 * until the receiver finishes the current one.
 */
package com.evrivo.duden.duden_spelling_dictionary.remote;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ManagerService extends Service {
	private BroadcastReceiver receiver;
	boolean requested;
	int expectedCount;
	int receivedCount;
	/**
	 * Maps each dictionary name to its info bundle; a new map replaces it at the start of each
	 * round.
	 */
	HashMap infoBundles;

	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onCreate() {
		super.onCreate();

		this.requested = false;
		this.receiver = new ManagerInfoReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.paragon.evrivo.action.RECEIVE_ALL_INFO");
		filter.addCategory("com.evrivo.duden.duden_spelling_dictionary");
		super.registerReceiver(this.receiver, filter);
	}

	public void onDestroy() {
		super.onDestroy();

		if (this.receiver != null) {
			super.unregisterReceiver(this.receiver);
		}
	}

	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		if (this.requested)
			return;

		this.requested = true;

		PackageManager packageManager = getPackageManager();
		Intent mainIntent = new Intent("com.paragon.all_evrivo.action.MAIN");
		List activities = packageManager.queryIntentActivities(mainIntent, 0x0);
		ArrayList packageNames = new ArrayList();

		Iterator iterator = activities.iterator();
		ResolveInfo resolveInfo;

		while (iterator.hasNext()) {
			resolveInfo = (ResolveInfo) iterator.next();
			packageNames.add(resolveInfo.activityInfo.packageName);
		}
		// expectedCount counts activities, not packages, so a package with two matching activities
		// is started twice and two replies are expected from it.
		this.expectedCount = packageNames.size();
		this.receivedCount = 0;

		this.infoBundles = new HashMap();

		// ask every installed dictionary for its info; replies arrive in ManagerInfoReceiver
		iterator = packageNames.iterator();
		while (iterator.hasNext()) {
			String packageName = (String) iterator.next();
			// The action is the package name plus .GET_ALL_INFO, which matches how EvrivoService
			// builds its action names, and the intent is limited to that package.
			startService(new Intent(packageName + ".GET_ALL_INFO").setPackage(packageName));
		}
	}
}
