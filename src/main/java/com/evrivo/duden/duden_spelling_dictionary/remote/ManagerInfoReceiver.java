package com.evrivo.duden.duden_spelling_dictionary.remote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Iterator;

final class ManagerInfoReceiver extends BroadcastReceiver {

	final ManagerService manager;

	ManagerInfoReceiver(ManagerService service) {
		this.manager = service;
	}

	public void onReceive(Context paramContext, Intent paramIntent) {
		String name = paramIntent.getAction();
		if (!name.equals("com.paragon.evrivo.action.RECEIVE_ALL_INFO")) {
			return;
		}
		String error = paramIntent.getStringExtra("error");
		if (error == null) {
			String[] names = paramIntent.getStringArrayExtra("names");
			if (names != null) {
				for (String key : names) {
					if (key == null) {
						continue;
					}
					Bundle value = paramIntent.getBundleExtra(key);
					manager.infoBundles.put(key, value);
				}
			}
		}

		manager.receivedCount += 1;

		// once every dictionary has answered, pass the collected info on
		if (manager.receivedCount >= manager.expectedCount) {
			manager.requested = false;
			Intent localIntent = new Intent(
					"com.paragon.evrivo.action.RECEIVE_SERVICES");
			String[] keyNames = (String[]) manager.infoBundles.keySet()
					.toArray(new String[manager.infoBundles.keySet().size()]);
			localIntent.putExtra("names", keyNames);
			
			Iterator localIterator = manager.infoBundles.keySet().iterator();
			while (localIterator.hasNext()) {
				String key = (String) localIterator.next();
				Bundle value = (Bundle) manager.infoBundles.get(key);
				localIntent.putExtra(key, value);
			}

			manager.sendBroadcast(localIntent);
		}
	}
}
