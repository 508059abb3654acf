/*
 * Binds an EmailHolder's tvEmail to the row's tv_email_item view and clears it on unbind.
 */
package com.obralix.qrcode.ui.create.email;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obralix.qrcode.R;

public class EmailAdapter$EmailHolder_ViewBinding implements Unbinder {
  private EmailAdapter.EmailHolder target;

  public EmailAdapter$EmailHolder_ViewBinding(EmailAdapter.EmailHolder target, View source) {
    this.target = target;

    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email_item, "field 'tvEmail'", TextView.class);
  }

  @Override
  public void unbind() {
    EmailAdapter.EmailHolder target = this.target;
    // target is nulled before the field is cleared, so a second unbind call reaches this check and
    // throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmail = null;
  }
}
