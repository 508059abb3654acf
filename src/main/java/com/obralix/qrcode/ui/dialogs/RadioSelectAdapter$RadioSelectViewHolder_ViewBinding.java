/*
 * Binds a RadioSelectAdapter.RadioSelectViewHolder's tvText and cbSelect fields to views found in
 * the given source view, and clears both fields again on unbind.
 */
package com.obralix.qrcode.ui.dialogs;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obralix.qrcode.R;

public class RadioSelectAdapter$RadioSelectViewHolder_ViewBinding implements Unbinder {
    private RadioSelectAdapter.RadioSelectViewHolder target;

    public RadioSelectAdapter$RadioSelectViewHolder_ViewBinding(RadioSelectAdapter.RadioSelectViewHolder target,
            View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type; the
        // quoted field name is used in that error message.
        target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
        target.cbSelect = Utils.findRequiredViewAsType(source, R.id.radio_button, "field 'cbSelect'",
                RadioButton.class);
    }

    @Override
    public void unbind() {
        RadioSelectAdapter.RadioSelectViewHolder target = this.target;
        // A second unbind throws because the first one already set this.target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvText = null;
        target.cbSelect = null;
    }
}
