/*
 * Lets the user type free text and encode it as a QR code through a CreatePresenter, to which the
 * fragment attaches itself as the view. If onEntityLoaded delivers a QR_TEXT entity before the
 * view is built, its text prefills the field, and the encode result then goes to updateQRCode
 * instead of AppUtils.openCreatedQR. A counter under the field is refreshed on each edit, and the
 * back control picks its navigation by the hosting activity.
 */
package com.obralix.qrcode.ui.create.text;

import android.content.Context;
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

import com.obralix.qrcode.R;
import com.obralix.qrcode.util.AppUtils;
import com.obralix.qrcode.data.models.qr.QRCodeEntity;
import com.obralix.qrcode.data.models.qr.QREncode;
import com.obralix.qrcode.data.models.qr.QRText;
import com.obralix.qrcode.ui.create.BaseCreateFragment;
import com.obralix.qrcode.ui.create.CreateCallback;
import com.obralix.qrcode.ui.create.CreatePresenter;
import com.obralix.qrcode.ui.edit.EditCreatedQRActivity;
import com.obralix.qrcode.ui.main.MainActivity;
import com.utility.UtilsLib;

public class TextFragment extends BaseCreateFragment implements CreateCallback {

    @BindView(R.id.et_input_text)
    AutoCompleteTextView etInputText;
    @BindView(R.id.iv_save_qr_code)
    ImageView ivSaveQRText;
    @BindView(R.id.view_back_create)
    ViewGroup viewBackCreate;
    @BindView(R.id.tv_number_text)
    TextView tvNumberText;

    private CreatePresenter presenter;
    private Context context;

    /**
     * Set only by onEntityLoaded for QR_TEXT entities that carry a QRText; null makes
     * onEncodeCreated open the result instead of updating.
     */
    private QRText qrText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.subview_create_text, container, false);
        ButterKnife.bind(this, root);

        context = getContext();
        presenter = new CreatePresenter(context);
        presenter.attachView(this);
        // Runs after ButterKnife.bind because it writes into etInputText, and it only sees qrText
        // if onEntityLoaded was called before this view was created.
        loadText();

        return root;
    }

    public void loadText() {
        if (qrText != null && qrText.getText() != null) {
            etInputText.setText(qrText.getText());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        etInputText.requestFocus();
        UtilsLib.showKeyboard(context, etInputText);
    }

    /**
     * Called on every text change; for example, 15 typed characters display 185.
     */
    @OnTextChanged(R.id.et_input_text)
    void changeNumberText() {
        // Remaining characters out of 200
        int numberText = 200 - etInputText.getText().length();
        // Appending "" turns the int into a String, since TextView.setText(int) would treat the
        // number as a string resource ID.
        tvNumberText.setText(numberText + "");
    }

    @OnClick(R.id.iv_save_qr_code)
    void createQREncodeText() {
        String textInput = etInputText.getText().toString();
        presenter.encodeText(textInput);
    }

    @OnClick(R.id.view_back_create)
    void backTextCreate() {
        // In EditCreatedQRActivity the base class goBack handles the step, in MainActivity the
        // create fragment's child back stack is popped, and in any other host the click does
        // nothing.
        if (getContext() instanceof EditCreatedQRActivity) {
            goBack();
        } else if (getContext() instanceof MainActivity) {
            ((MainActivity) getContext()).getCreateFragment().getChildFragmentManager().popBackStack();
        }
    }

    @Override
    public void onEntityLoaded(QRCodeEntity entity) {
        super.onEntityLoaded(entity);
        if (entity != null) {
            // Entities of other types, or without a QRText, leave qrText as it was.
            if (entity.getType().equals("QR_TEXT") &&
                    entity.getQrText() != null)
                qrText = entity.getQrText();
        }
    }

    @Override
    public void clearErrors() {
        etInputText.setError(null);
        super.clearErrors();
    }

    @Override
    public void showError(String errorType) {
        // Only the "TEXT" error type is handled; any other value is ignored.
        switch (errorType) {
            case "TEXT":
                etInputText.requestFocus();
                UtilsLib.showKeyboard(context, etInputText);
                etInputText.setError(getString(R.string.error_input_text));
                break;
        }
    }

    @Override
    public void onEncodeCreated(QREncode qrCodeEncode) {
        // Both branches are followed by goBack, so the fragment leaves after every encode result.
        if (qrText != null)
            updateQRCode(qrCodeEncode);
        else
            AppUtils.openCreatedQR(context, qrCodeEncode);
        goBack();
    }

}
