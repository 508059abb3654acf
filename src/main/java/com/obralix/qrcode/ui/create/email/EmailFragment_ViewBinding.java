/*
 * Connects EmailFragment's fields to views in the inflated layout and routes the views' events to
 * its methods. The message field's text changes call changeTextMessage, and the save, add and back
 * clicks call createQRCode, addEmail and backEmailCreate. The views that carry listeners are kept
 * in fields so unbind can detach those listeners and null every reference.
 */
package com.obralix.qrcode.ui.create.email;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obralix.qrcode.R;

public class EmailFragment_ViewBinding implements Unbinder {
  private EmailFragment target;

  /**
   * These references exist only so unbind can remove the watcher and click listeners from the same
   * view objects.
   */
  private View messageView;
  private TextWatcher messageWatcher;
  private View saveButton;
  private View addButton;
  private View backButton;

  public EmailFragment_ViewBinding(final EmailFragment target, View source) {
    this.target = target;

    target.etToEmail = Utils.findRequiredViewAsType(source, R.id.et_to_email, "field 'etToEmail'", AutoCompleteTextView.class);
    target.etSubjectEmail = Utils.findRequiredViewAsType(source, R.id.et_subject_email, "field 'etSubjectEmail'", AutoCompleteTextView.class);
    View view;
    // findRequiredView fails if the layout lacks this id; the message names both the field and the
    // method that depend on it.
    view = Utils.findRequiredView(source, R.id.et_input_message_email, "field 'etInputMessageEmail' and method 'changeTextMessage'");
    target.etInputMessageEmail = Utils.castView(view, R.id.et_input_message_email, "field 'etInputMessageEmail'", AutoCompleteTextView.class);
    messageView = view;
    // Only onTextChanged forwards, so the counter updates on every edit; the other two callbacks
    // are empty.
    messageWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.changeTextMessage();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(messageWatcher);
    view = Utils.findRequiredView(source, R.id.iv_save_qr_code, "field 'ivSaveQREmail' and method 'createQRCode'");
    target.ivSaveQREmail = Utils.castView(view, R.id.iv_save_qr_code, "field 'ivSaveQREmail'", ImageView.class);
    saveButton = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not submit
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createQRCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_email, "field 'ivAddEmail' and method 'addEmail'");
    target.ivAddEmail = Utils.castView(view, R.id.iv_add_email, "field 'ivAddEmail'", ImageView.class);
    addButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addEmail();
      }
    });
    // The back area is cast to ViewGroup, so a layout element of another type fails here.
    view = Utils.findRequiredView(source, R.id.view_back_create, "field 'viewBackCreateEmail' and method 'backEmailCreate'");
    target.viewBackCreateEmail = Utils.castView(view, R.id.view_back_create, "field 'viewBackCreateEmail'", ViewGroup.class);
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backEmailCreate();
      }
    });
    target.tvNumberTextEmail = Utils.findRequiredViewAsType(source, R.id.tv_number_text_email, "field 'tvNumberTextEmail'", TextView.class);
  }

  @Override
  public void unbind() {
    EmailFragment target = this.target;
    // target is nulled before the views are cleared, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etToEmail = null;
    target.etSubjectEmail = null;
    target.etInputMessageEmail = null;
    target.ivSaveQREmail = null;
    target.ivAddEmail = null;
    target.viewBackCreateEmail = null;
    target.tvNumberTextEmail = null;

    ((TextView) messageView).removeTextChangedListener(messageWatcher);
    messageWatcher = null;
    messageView = null;
    saveButton.setOnClickListener(null);
    saveButton = null;
    addButton.setOnClickListener(null);
    addButton = null;
    backButton.setOnClickListener(null);
    backButton = null;
  }
}
