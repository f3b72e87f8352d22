/*
 * Collects the info replies from dictionary services into the ManagerService's map and counts each
 * reply. When the count reaches the number of services asked, it clears the request flag and
 * rebroadcasts all collected bundles in one intent.
 */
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

	public void onReceive(Context context, Intent intent) {
		String name = intent.getAction();
		if (!name.equals("com.paragon.evrivo.action.RECEIVE_ALL_INFO")) {
			return;
		}
		// A reply carrying an error adds no bundles but still counts, so a failing dictionary does
		// not hold back the final broadcast.
		String error = intent.getStringExtra("error");
		if (error == null) {
			String[] names = intent.getStringArrayExtra("names");
			if (names != null) {
				for (String key : names) {
					if (key == null) {
						continue;
					}
					Bundle value = intent.getBundleExtra(key);
					// A repeated name overwrites the bundle stored earlier under it.
					manager.infoBundles.put(key, value);
				}
			}
		}

		manager.receivedCount += 1;

		// once every dictionary has answered, pass the collected info on
		if (manager.receivedCount >= manager.expectedCount) {
			manager.requested = false;
			Intent servicesIntent = new Intent(
					"com.paragon.evrivo.action.RECEIVE_SERVICES");
			// The names array lets receivers find each bundle, because each one is put into the
			// intent as an extra under its own name.
			String[] keyNames = (String[]) manager.infoBundles.keySet()
					.toArray(new String[manager.infoBundles.keySet().size()]);
			servicesIntent.putExtra("names", keyNames);
			
			Iterator keys = manager.infoBundles.keySet().iterator();
			while (keys.hasNext()) {
				String key = (String) keys.next();
				Bundle value = (Bundle) manager.infoBundles.get(key);
				servicesIntent.putExtra(key, value);
			}

			manager.sendBroadcast(servicesIntent);
		}
	}
}
