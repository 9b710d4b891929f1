/*
 * A ViewPager with one package-visible field for other classes in the package to read and write;
 * both constructors only pass their arguments on, and the two-argument one is the one used when
 * inflating a layout.
 */
package com.mivorio.dev761382.app865999;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/** The viewer's pager. */
public class PhotoViewPager extends ViewPager {
	/** A view held for the current page; the viewer clears it when another page is selected. */
	View currentPageView;

	public PhotoViewPager(Context context) {
		super(context);
	}

	public PhotoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
