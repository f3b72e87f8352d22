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
	HashMap infoBundles;

	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onCreate() {
		super.onCreate();

		this.requested = false;
		this.receiver = new ManagerInfoReceiver(this);
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("com.paragon.evrivo.action.RECEIVE_ALL_INFO");
		localIntentFilter.addCategory("com.evrivo.duden.duden_spelling_dictionary");
		super.registerReceiver(this.receiver, localIntentFilter);
	}

	public void onDestroy() {
		super.onDestroy();

		if (this.receiver != null) {
			super.unregisterReceiver(this.receiver);
		}
	}

	public void onStart(Intent intent, int i) {
		super.onStart(intent, i);
		if (this.requested)
			return;

		this.requested = true;

		PackageManager packageManager = getPackageManager();
		Intent localIntent = new Intent("com.paragon.all_evrivo.action.MAIN");
		List localList = packageManager.queryIntentActivities(localIntent, 0x0);
		ArrayList localArrayList = new ArrayList();

		Iterator localIterator = localList.iterator();
		ResolveInfo localResolveInfo;

		while (localIterator.hasNext()) {
			localResolveInfo = (ResolveInfo) localIterator.next();
			localArrayList.add(localResolveInfo.activityInfo.packageName);
		}
		this.expectedCount = localArrayList.size();
		this.receivedCount = 0;

		this.infoBundles = new HashMap();

		// ask every installed dictionary for its info; replies arrive in ManagerInfoReceiver
		localIterator = localArrayList.iterator();
		while (localIterator.hasNext()) {
			String packageName = (String) localIterator.next();
			startService(new Intent(packageName + ".GET_ALL_INFO").setPackage(packageName));
		}
	}
}
