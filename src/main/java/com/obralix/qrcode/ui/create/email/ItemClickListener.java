/*
 * Callback for a tapped list row, given the clicked view and its position.
 */
package com.obralix.qrcode.ui.create.email;

import android.view.View;

public interface ItemClickListener {
	void onItemClick(View view, int position);

}
