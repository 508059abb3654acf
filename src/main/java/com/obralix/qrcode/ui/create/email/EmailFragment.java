/*
 * Drives the email QR form: recipient, subject and body fields, a character counter, and save, add
 * and back buttons. onCreateView binds the views, creates and attaches a CreatePresenter, then
 * prefills the fields from qrEmail. The prefill happens only when setQRCodeEntity ran before the
 * view was built. Save hands the field text to the presenter, which answers through showInputError
 * with a key or through onQRCodeCreated. The add button opens the Google account picker, and its
 * result puts the chosen account name into the recipient field.
 */
package com.obralix.qrcode.ui.create.email;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.android.gms.common.AccountPicker;
import com.obralix.qrcode.R;
import com.obralix.qrcode.data.models.qr.QRCodeEntity;
import com.obralix.qrcode.data.models.qr.QREmail;
import com.obralix.qrcode.data.models.qr.QREncode;
import com.obralix.qrcode.ui.create.BaseCreateFragment;
import com.obralix.qrcode.ui.create.CreateCallback;
import com.obralix.qrcode.ui.create.CreatePresenter;
import com.obralix.qrcode.ui.edit.EditCreatedQRActivity;
import com.obralix.qrcode.ui.main.MainActivity;
import com.obralix.qrcode.util.AppUtils;
import com.utility.UtilsLib;

import java.util.ArrayList;
import java.util.List;

public class EmailFragment extends BaseCreateFragment implements CreateCallback, ItemClickListener {

    @BindView(R.id.et_to_email)
    AutoCompleteTextView etToEmail;
    @BindView(R.id.et_subject_email)
    AutoCompleteTextView etSubjectEmail;
    @BindView(R.id.et_input_message_email)
    AutoCompleteTextView etInputMessageEmail;
    @BindView(R.id.iv_save_qr_code)
    ImageView ivSaveQREmail;
    @BindView(R.id.iv_add_email)
    ImageView ivAddEmail;
    @BindView(R.id.view_back_create)
    ViewGroup viewBackCreateEmail;
    @BindView(R.id.tv_number_text_email)
    TextView tvNumberTextEmail;


    private Context context;
    /**
     * Non-null only when an existing QR_EMAIL entity was supplied; it decides between updating and
     * saving in onQRCodeCreated.
     */
    private QREmail qrEmail;
    private CreatePresenter presenter;
    /**
     * Holds at most one name, because every picker result clears it before adding.
     */
    private List<String> selectedAccounts = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.subview_create_email, container, false);
        context = getContext();
        ButterKnife.bind(this, view);
        // A new presenter is built for each view creation and attached with this fragment as its
        // callback.
        presenter = new CreatePresenter(context);
        presenter.attachView(this);

        // Must run after ButterKnife.bind, because it writes into the bound views.
        fillFields();

        return view;
    }

    public void fillFields(){
        if(qrEmail != null){
            // Null parts of the stored email become empty text rather than being passed to
            // setText.
            etToEmail.setText(qrEmail.getTos() == null ? "" : qrEmail.getTos());
            etSubjectEmail.setText(qrEmail.getSubject() == null ? "" : qrEmail.getSubject());
            etInputMessageEmail.setText(qrEmail.getBody() == null ? "" : qrEmail.getBody());

            // Posting defers the selection until the view has processed the new text, leaving the
            // cursor after the last recipient character.
            etToEmail.post(this::moveCursorToEnd);

        }

    }

    private void moveCursorToEnd() {
        etToEmail.setSelection(etToEmail.getText().length());
    }

    @OnTextChanged(R.id.et_input_message_email)
    void changeTextMessage() {
        // Recounted on every text change; for example, a 12-character body shows 988, and more
        // than 1000 characters shows a negative number.
        int length = etInputMessageEmail.getText().length();
        // remaining characters of the 1000 allowed
        int checkLimitTextLength = 1000 - length;

        tvNumberTextEmail.setText(String.valueOf(checkLimitTextLength));
    }

    @OnClick(R.id.iv_save_qr_code)
    void createQRCode() {
        // Only the recipient is trimmed; subject and body go to the presenter exactly as typed.
        String tos = etToEmail.getText().toString().trim();
        String subject = etSubjectEmail.getText().toString();
        String body = etInputMessageEmail.getText().toString();
        presenter.createEmail(tos, subject, body);
    }

    @OnClick(R.id.view_back_create)
    void backEmailCreate() {
        // Back behaviour depends on the host activity: the edit activity finishes creation,
        // MainActivity pops its create fragment's child back stack, and any other host does
        // nothing.
        if (getContext() instanceof EditCreatedQRActivity) {
            finishCreate();
        } else if (getContext() instanceof MainActivity)
            ((MainActivity) getContext()).getCreateFragment().getChildFragmentManager().popBackStack();
    }

    @OnClick(R.id.iv_add_email)
    void addEmail() {

        // Limits the picker to accounts of type "com.google" with no preselected account; the
        // false flag means the chooser is not forced to appear.
        Intent intent = AccountPicker.newChooseAccountIntent(null, null, new String[] {"com.google"},
                false, null, null, null, null);
        // Request code 900 must match the check in onActivityResult, or the picked account is
        // ignored.
        startActivityForResult(intent, 900);


    }

    @Override
    public void setQRCodeEntity(QRCodeEntity action) {
        super.setQRCodeEntity(action);

        // qrEmail is set only for a non-null entity of type "QR_EMAIL" whose email part is
        // present; otherwise any earlier value is kept.
        if (action != null && action.getType().equals("QR_EMAIL")){
            if(action.getQrEmail() != null){
                qrEmail = action.getQrEmail();
            }
        }

    }
    @Override
    public void resetInput() {
        // Field errors are cleared here before the base class performs its own reset.
        etToEmail.setError(null);
        etSubjectEmail.setError(null);
        etInputMessageEmail.setError(null);
        super.resetInput();
    }

    @Override
    public void showInputError(String key) {
        // Keys come from the presenter's validation, and a key not listed here changes nothing.
        switch (key) {
            case "EMAIL":
                etToEmail.requestFocus();
                UtilsLib.showKeyboard(context, etToEmail);

                // A blank recipient gets the "missing email" message; non-blank text that failed
                // validation gets the format message.
                if (etToEmail.getText().toString().trim().isEmpty()) {
                    etToEmail.setError(getString(R.string.error_input_email));
                } else {
                    etToEmail.setError(getString(R.string.error_validate_email));
                }
                break;

            case "SUBJECT":
                etSubjectEmail.requestFocus();
                etSubjectEmail.setError(getString(R.string.error_input_subject));
                break;

            case "INPUT_MASSAGE":
                etInputMessageEmail.requestFocus();
                etInputMessageEmail.setError(getString(R.string.error_input_message));

                break;
        }
    }

    @Override
    public void onQRCodeCreated(QREncode qrEncode) {
        // When editing, the existing code is updated; for a new code, the code is saved. In both
        // cases creation then finishes.
        if (qrEmail != null) {
            updateQRCode(qrEncode);
        } else {
            AppUtils.saveQRCode(context, qrEncode);
        }
        finishCreate();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 900) {
            // Old field errors are cleared as soon as a successful pick returns, even if no data
            // came back.
            resetInput();
            if (data != null) {
                String emailName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                etToEmail.setText(emailName);
                // The selection uses the name's own length, which equals the field length just
                // after setText.
                etToEmail.post(() -> this.moveCursorToEndOf(emailName));
                selectedAccounts.clear();
                selectedAccounts.add(emailName);
            }
        }
        // super is called for every result, including results with other request codes.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void moveCursorToEndOf(String emailName) {
        etToEmail.setSelection(emailName.length());
    }

    @Override
    public void onItemClick(View view, int position) {
        view.getId();
    }
}
