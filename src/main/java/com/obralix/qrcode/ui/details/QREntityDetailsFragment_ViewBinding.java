/*
 * Assigns the fragment's container field from the view with the fragment_container id and clears
 * the field on unbind. findRequiredViewAsType fails when that view is missing or is not a
 * FrameLayout.
 */
package com.obralix.qrcode.ui.details;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obralix.qrcode.R;

public class QREntityDetailsFragment_ViewBinding implements Unbinder {
    private QREntityDetailsFragment target;

    public QREntityDetailsFragment_ViewBinding(QREntityDetailsFragment target, View source) {
        this.target = target;

        target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        QREntityDetailsFragment target = this.target;
        // Unbind works once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fragmentContainer = null;
    }
}
