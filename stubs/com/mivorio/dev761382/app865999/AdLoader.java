/*
 * Stand-in for the ad service's loader. It shows no ad: the slot's layout is left as it is, so
 * the screens run without the ad service.
 */
package com.mivorio.dev761382.app865999;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdLoader {
	public static void load(Activity activity, LinearLayout adLayout, AdConfig.Slot slot) {
	}
}
