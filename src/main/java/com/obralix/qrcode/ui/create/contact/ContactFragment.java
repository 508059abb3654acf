/*
 * Collects a contact's name, address, phone and e-mail for a contact QR code and passes the
 * trimmed values to a CreatePresenter attached with this fragment as its view. setEntity may
 * supply a contact to prefill through fillFields, and the same qrContact later decides whether
 * onQrEncoded updates the edited entity or saves a new code. The import area leads through
 * handlePermission to the system contact picker. onActivityResult reads the picked row, copies it
 * into the fields and looks up the postal address, and possibly the e-mail, by contact id.
 * showFieldError marks one field by an error key, and clearErrors resets all five.
 */
package com.obralix.qrcode.ui.create.contact;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obralix.qrcode.R;
import com.obralix.qrcode.data.models.qr.QRCodeEntity;
import com.obralix.qrcode.data.models.qr.QRContact;
import com.obralix.qrcode.data.models.qr.QREncode;
import com.obralix.qrcode.ui.create.BaseCreateFragment;
import com.obralix.qrcode.ui.create.CreateCallback;
import com.obralix.qrcode.ui.create.CreatePresenter;
import com.obralix.qrcode.ui.edit.EditCreatedQRActivity;
import com.obralix.qrcode.ui.main.MainActivity;
import com.obralix.qrcode.util.AppUtils;
import com.utility.DebugLog;
import com.utility.UtilsLib;

public class ContactFragment extends BaseCreateFragment implements CreateCallback {

    @BindView(R.id.fr_import_from_contact)
    ViewGroup frImportContact;
    @BindView(R.id.iv_save_qr_code)
    ImageView ivSaveQRCodeContact;
    @BindView(R.id.et_first_name_contact)
    AutoCompleteTextView etFirstNameContact;
    @BindView(R.id.et_last_name_contact)
    AutoCompleteTextView etLastNameContact;
    @BindView(R.id.et_address_contact)
    AutoCompleteTextView etAddressContact;
    @BindView(R.id.et_phone_contact)
    AutoCompleteTextView etPhoneContact;
    @BindView(R.id.et_email_contact)
    AutoCompleteTextView etEmailContact;

    /**
     * Kept from onCreateView and used later by the permission toast, the address lookup and the
     * picked-contact query.
     */
    private Context context;
    private CreatePresenter presenter;
    /**
     * Contact of the entity being edited; it stays null unless setEntity receives a QR_CONTACT
     * entity, and a null value makes onQrEncoded save a new code instead of updating.
     */
    private QRContact qrContact;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.subview_create_contact, container, false);
        context = getContext();
        ButterKnife.bind(this, rootView);
        presenter = new CreatePresenter(context);
        // Paired with detachView in onDestroyView so the presenter does not keep a view that has
        // been destroyed.
        presenter.attachView(this);
        // Runs after binding because it writes into the bound fields, and it does nothing when
        // qrContact is null. It fills the fields only if setEntity ran before the view was
        // created.
        fillFields();
        // The last-name field is hidden but still read in createQRCode, so a last name filled in
        // by fillFields is passed to the presenter even though the user cannot see it.
        etLastNameContact.setVisibility(View.GONE);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        presenter.detachView();
        super.onDestroyView();
    }

    public void fillFields() {
        if (qrContact != null) {
            // A null part is written as an empty string, so every field receives a value whenever
            // a contact is present.
            etFirstNameContact.setText(qrContact.getFirstName() == null ? "" : qrContact.getFirstName());
            etLastNameContact.setText(qrContact.getLastName() == null ? "" : qrContact.getLastName());
            etAddressContact.setText(qrContact.getAddress() == null ? "" : qrContact.getAddress());
            etEmailContact.setText(qrContact.getEmail() == null ? "" : qrContact.getEmail());
            etPhoneContact.setText(qrContact.getPhone() == null ? "" : qrContact.getPhone());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        etFirstNameContact.requestFocus();
    }

    @OnClick(R.id.iv_save_qr_code)
    void createQRCode() {
        // Each value is trimmed before validation, for example "  Ann " is sent as "Ann", and all
        // five values are passed, including the hidden last name.
        String firstName = etFirstNameContact.getText().toString().trim();
        String lastName = etLastNameContact.getText().toString().trim();
        String address = etAddressContact.getText().toString().trim();
        String phone = etPhoneContact.getText().toString().trim();
        String email = etEmailContact.getText().toString().trim();

        presenter.createContact(firstName, lastName, address, phone, email);
    }

    @OnClick(R.id.view_back_create)
    void backContactCreate() {
        // The back action depends on the host: inside EditCreatedQRActivity it calls goBack,
        // inside MainActivity it pops the back stack of the create screen's child fragment
        // manager, and under any other host it does nothing.
        if (getContext() instanceof EditCreatedQRActivity) {
            goBack();
        } else if (getContext() instanceof MainActivity) {
            ((MainActivity) getContext()).getCreateFragment().getChildFragmentManager().popBackStack();
        }
    }

    @SuppressLint("CheckResult")
    @OnClick(R.id.fr_import_from_contact)
    void openContactFromSystem() {
        new com.c.a.b(getActivity())
                .b(new String[]{Manifest.permission.READ_CONTACTS})
                .subscribe(this::handlePermission, ContactFragment::logError);
    }

    /**
     * Receives the Boolean emitted after the permission request: true opens the contact picker,
     * false only shows the denied-permission toast.
     */
    private void handlePermission(Boolean aBoolean) throws Exception {
        if (aBoolean) {
            launchContactPicker();
        } else {
            UtilsLib.showToast(context, R.string.lbl_alert_read_contact_permission_denied);
        }
    }

    /**
     * Logs the throwable's cause rather than the throwable itself.
     */
    private static void logError(Throwable throwable) throws Exception {
        DebugLog.loge(throwable.getCause());
    }

    @SuppressLint("IntentReset")
    private void launchContactPicker() {
        // Request code 110 must match the check in onActivityResult, or the picked contact is
        // ignored. setType replaces the data URI given here, so the picker is chosen by the phone
        // item type and the returned row carries phone columns.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        startActivityForResult(intent, 110);
    }

    @Override
    public void setEntity(QRCodeEntity entity) {
        super.setEntity(entity);
        // A contact is adopted only for an entity whose type is exactly "QR_CONTACT" and that
        // carries a contact. Otherwise qrContact keeps its previous value.
        if (entity != null && entity.getType().equals("QR_CONTACT") && entity.getQrContact() != null) {
            qrContact = entity.getQrContact();
        }
    }

    @Override
    public void showFieldError(String fieldError) {
        // Keys are matched exactly. An unknown key changes nothing, and only the ADDRESS case also
        // opens the keyboard.
        switch (fieldError) {
            case "FIRST_NAME":
                etFirstNameContact.requestFocus();
                etFirstNameContact.setError(getString(R.string.error_input_first_name));
                break;
            case "LAST_NAME":
                etLastNameContact.requestFocus();
                etLastNameContact.setError(getString(R.string.error_input_last_name));
                break;
            case "ADDRESS":
                etAddressContact.requestFocus();
                UtilsLib.showKeyboard(context, etAddressContact);
                etAddressContact.setError(getString(R.string.error_input_address));
                break;
            case "PHONE":
                etPhoneContact.requestFocus();
                etPhoneContact.setError(getString(R.string.error_input_phone));
                break;
            case "EMAIL":
                etEmailContact.requestFocus();
                etEmailContact.setError(getString(R.string.error_validate_email));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result that is not RESULT_OK, such as a cancelled picker, leaves the fields untouched
        // but still reaches super.
        if (resultCode == Activity.RESULT_OK) {
            // Old error marks are cleared before new values are written, so an error from an
            // earlier attempt does not stay on a field that is now filled.
            clearErrors();
            if (requestCode == 110) {
                Uri contactData = data.getData();

                String[] projection = new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.Contacts.DISPLAY_NAME_PRIMARY, ContactsContract
                        .Contacts.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};

                Cursor c = context.getContentResolver().query(contactData, projection, null, null, null);
                if (c != null) {
                    // Only the first row of the result is read.
                    c.moveToFirst();
                    int hasPhoneIndex = c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    int nameIndex = c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME_PRIMARY);
                    int indexRawName = c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                    int indexEmail = c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    // The contact id links this phone row to the contact's other data and drives
                    // the address and e-mail lookups.
                    String idContact = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                    String first_name = c.getString(nameIndex);
                    String address = findAddressByContactId(idContact);
                    String phone = c.getString(hasPhoneIndex);
                    String email = c.getString(indexEmail);

                    etFirstNameContact.setText(first_name);

                    etAddressContact.setText(address);

                    etPhoneContact.setText(phone);

                    // Fall back to the contact's e-mail entries when the picked value is not an e-mail
                    if (email != null && UtilsLib.validateEmail(email)
                            || !UtilsLib.validateEmail(email = findEmailByContactId(idContact))) {
                    }
                    // The e-mail field is written only when the final value validates. Otherwise
                    // it keeps whatever text it already had.
                    if (UtilsLib.validateEmail(email)) {
                        etEmailContact.setText(email);
                    }
                    DebugLog.loge("email: " + email);

                    // Moves the cursor to the end of the picked name so typing continues after it.
                    etFirstNameContact.setSelection(first_name.length());
                    c.close();
                }
            }
        }
        // Runs for every request and result code, after any fields have been filled.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Queries the e-mail rows whose contact id equals id and returns the DATA value of the first
     * row. For a contact with no e-mail rows, or whose first row has a null value, it returns "".
     */
    private String findEmailByContactId(String id) {
        DebugLog.loge("contactId: " + id);
        String email = "";
        String emailContactId = ContactsContract.CommonDataKinds.Email.CONTACT_ID;

        String[] projection = new String[]{ContactsContract.Contacts._ID, ContactsContract.CommonDataKinds.Email.DATA, ContactsContract.CommonDataKinds.Email.ADDRESS, ContactsContract
                .CommonDataKinds.Email.DISPLAY_NAME, ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.LABEL};

        Cursor cursor = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Email
                .CONTENT_URI, projection, emailContactId + "=?", new String[]{id}, null);
        int indexEmail = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA);
        if (cursor.moveToFirst()) {
            if ((email = cursor.getString(indexEmail)) != null) {
                DebugLog.loge("email: " + email);
                cursor.close();
                return email;
            }
        }
        cursor.close();
        return "";
    }

    /**
     * Returns the first formatted postal address stored for the contact id, or "" when there is none.
     */
    private String findAddressByContactId(String id) {
        String address = "";
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS},
                ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID + "=?", new String[]{id}, null);
        if (cursor != null) {
            // Only the first row is used, so a contact with several postal addresses contributes
            // just the one the provider returns first.
            if (cursor.moveToFirst() && cursor.getString(0) != null) {
                address = cursor.getString(0);
            }
            cursor.close();
        }
        return address;
    }

    @Override
    public void onQrEncoded(QREncode encode) {
        // A non-null qrContact means an existing entity is being edited, so its entry is updated
        // instead of a second code being saved.
        if(qrContact != null) {
            updateEntity(encode);
        }
        else {
            AppUtils.saveQrCode(context, encode);
        }
        // Both branches return to the previous screen afterwards.
        goBack();
    }

    @Override
    public void clearErrors() {
        etFirstNameContact.setError(null);
        etLastNameContact.setError(null);
        etAddressContact.setError(null);
        etPhoneContact.setError(null);
        etEmailContact.setError(null);

        // The fragment's own five fields are cleared before the base class clears its share.
        super.clearErrors();
    }
}
