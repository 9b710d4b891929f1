/*
 * Starts the given intent from the given activity, adding no flags and making no checks.
 */
package com.mivorio.dev761382.app865999;

import android.app.Activity;
import android.content.Intent;

public final class ActivityLauncher {
	public static void launch(Activity activity, Intent intent) {
		activity.startActivity(intent);
	}
}
