/*
 * Binds the two text views of a details list row onto its view holder and clears them on unbind; a
 * second unbind throws because the stored holder is already null.
 */
package com.obralix.qrcode.ui.details.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obralix.qrcode.R;

public class QREntityDetailsAdapter$MyViewHolder_ViewBinding implements Unbinder {
	private QREntityDetailsAdapter.MyViewHolder target;

	public QREntityDetailsAdapter$MyViewHolder_ViewBinding(QREntityDetailsAdapter.MyViewHolder target, View source) {
		this.target = target;

		// A missing id or a wrong view type makes these lookups throw.
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
	}

	@Override
	public void unbind() {
		QREntityDetailsAdapter.MyViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvTitle = null;
		target.tvContent = null;
	}
}
