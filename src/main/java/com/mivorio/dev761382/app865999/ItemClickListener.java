/*
 * Callback that receives the adapter position of a tapped item.
 */
package com.mivorio.dev761382.app865999;

public interface ItemClickListener {
	void onItemClick(int position);
}
