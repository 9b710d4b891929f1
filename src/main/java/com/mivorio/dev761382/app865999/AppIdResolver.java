/*
 * Reads the run of digits that ends the app's package name and returns it as the app's numeric id.
 */
package com.mivorio.dev761382.app865999;

import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AppIdResolver {
	/** The number that ends the package name, e.g. 865999 for "...app865999", or -1 without one. */
	public static int resolve(Context context) {
		// The $ anchor keeps only digits at the very end, so a name ending in a letter gives -1; a
		// run too long for an int makes parseInt throw NumberFormatException.
		Matcher matcher = Pattern.compile("(\\d+)$").matcher(context.getPackageName());
		return matcher.find() ? Integer.parseInt(matcher.group(1)) : -1;
	}
}
