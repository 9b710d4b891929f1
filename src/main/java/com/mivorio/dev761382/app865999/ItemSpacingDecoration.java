/*
 * Converts a dp spacing to pixels once, at construction, and applies it as the same inset around
 * every RecyclerView item.
 */
package com.mivorio.dev761382.app865999;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/** Gives every item the same spacing, in dp, on each side. */
public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
	private final int spacing;

	public ItemSpacingDecoration(Context context, float dp) {
		// The cast truncates: 4 dp at density 1.5 gives 6 px, while 3 dp at density 1.5 gives 4.5
		// px and becomes 4.
		spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// Each of two neighbouring items adds its own inset, so the gap between them is twice the
		// spacing while the gap at the edge is the spacing once.
		outRect.set(spacing, spacing, spacing, spacing);
	}
}
