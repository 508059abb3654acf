/*
 * Connects ContactFragment's annotated fields and click handlers to the views of its inflated
 * layout, and undoes that in unbind. The constructor looks up each required id, casts it into the
 * fragment's field and attaches debouncing listeners that call createQRCode, openContactFromSystem
 * and backContactCreate. The three clickable views are also kept here so unbind can remove their
 * listeners.
 */
package com.obralix.qrcode.ui.create.contact;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obralix.qrcode.R;

public class ContactFragment_ViewBinding implements Unbinder {
  private ContactFragment target;

  private View viewSaveQrCode;

  private View viewImportFromContact;

  private View viewBackCreate;

  /**
   * A view missing from source fails at this lookup instead of leaving a field null. The message
   * text names the field and method expected for that id.
   */
  public ContactFragment_ViewBinding(final ContactFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_save_qr_code, "field 'ivSaveQRCodeContact' and method 'createQRCode'");
    target.ivSaveQRCodeContact = Utils.castView(view, R.id.iv_save_qr_code, "field 'ivSaveQRCodeContact'", ImageView.class);
    viewSaveQrCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createQRCode();
      }
    });
    target.etFirstNameContact = Utils.findRequiredViewAsType(source, R.id.et_first_name_contact, "field 'etFirstNameContact'", AutoCompleteTextView.class);
    target.etLastNameContact = Utils.findRequiredViewAsType(source, R.id.et_last_name_contact, "field 'etLastNameContact'", AutoCompleteTextView.class);
    target.etAddressContact = Utils.findRequiredViewAsType(source, R.id.et_address_contact, "field 'etAddressContact'", AutoCompleteTextView.class);
    target.etPhoneContact = Utils.findRequiredViewAsType(source, R.id.et_phone_contact, "field 'etPhoneContact'", AutoCompleteTextView.class);
    target.etEmailContact = Utils.findRequiredViewAsType(source, R.id.et_email_contact, "field 'etEmailContact'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.fr_import_from_contact, "field 'frImportContact' and method 'openContactFromSystem'");
    target.frImportContact = Utils.castView(view, R.id.fr_import_from_contact, "field 'frImportContact'", ViewGroup.class);
    viewImportFromContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openContactFromSystem();
      }
    });
    // The back view has no field on the fragment and is kept here only so its listener can be
    // removed later.
    view = Utils.findRequiredView(source, R.id.view_back_create, "method 'backContactCreate'");
    viewBackCreate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backContactCreate();
      }
    });
  }

  @Override
  public void unbind() {
    ContactFragment target = this.target;
    // unbind works once per binding. A second call finds target already null and throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSaveQRCodeContact = null;
    target.etFirstNameContact = null;
    target.etLastNameContact = null;
    target.etAddressContact = null;
    target.etPhoneContact = null;
    target.etEmailContact = null;
    target.frImportContact = null;

    viewSaveQrCode.setOnClickListener(null);
    viewSaveQrCode = null;
    viewImportFromContact.setOnClickListener(null);
    viewImportFromContact = null;
    viewBackCreate.setOnClickListener(null);
    viewBackCreate = null;
  }
}
