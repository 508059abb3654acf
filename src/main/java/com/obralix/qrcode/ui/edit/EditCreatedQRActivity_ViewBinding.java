/*
 * Looks up the edit container FrameLayout in the source view and assigns it to the activity's
 * frContainer, then sets that field to null on unbind; calling unbind a second time throws because
 * target has already been cleared.
 */
package com.obralix.qrcode.ui.edit;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obralix.qrcode.R;

public class EditCreatedQRActivity_ViewBinding implements Unbinder {
    private EditCreatedQRActivity target;

    public EditCreatedQRActivity_ViewBinding(EditCreatedQRActivity target, View source) {
        this.target = target;

        target.frContainer = Utils.findRequiredViewAsType(source, R.id.fr_container_edit, "field 'frContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        EditCreatedQRActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.frContainer = null;
    }
}
