/*
 * Lets the user enter a URL and encode it as a QR code through a CreatePresenter that the fragment
 * attaches itself to. If onEntityLoaded receives a QR_URL entity before the view is built, that
 * entity prefills the field. The encode result then goes to updateQRCode; without such an entity
 * it is opened with AppUtils.openCreatedQR. Either way the fragment then calls goBack.
 */
package com.obralix.qrcode.ui.create.website;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obralix.qrcode.R;
import com.obralix.qrcode.util.AppUtils;
import com.obralix.qrcode.data.models.qr.QRCodeEntity;
import com.obralix.qrcode.data.models.qr.QREncode;
import com.obralix.qrcode.data.models.qr.QRUrl;
import com.obralix.qrcode.ui.create.BaseCreateFragment;
import com.obralix.qrcode.ui.create.CreateCallback;
import com.obralix.qrcode.ui.create.CreatePresenter;
import com.obralix.qrcode.ui.edit.EditCreatedQRActivity;
import com.obralix.qrcode.ui.main.MainActivity;
import com.utility.DebugLog;
import com.utility.UtilsLib;

public class WebSiteFragment extends BaseCreateFragment implements CreateCallback {

    @BindView(R.id.et_input_url)
    AutoCompleteTextView etInputUrl;
    @BindView(R.id.iv_save_qr_code)
    ImageView ivSaveQrUrl;
    @BindView(R.id.view_back_create)
    ViewGroup viewBackCreate;

    private CreatePresenter presenter;
    private Context context;

    /**
     * Null unless onEntityLoaded received a QR_URL entity carrying a QRUrl.
     */
    private QRUrl qrUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.subview_create_website, container, false);
        context = getContext();
        ButterKnife.bind(this, root);
        presenter = new CreatePresenter(context);
        presenter.attachView(this);
        // loadUrl needs the bound etInputUrl, so it must follow ButterKnife.bind.
        loadUrl();

        return root;
    }

    public void loadUrl() {
        if (qrUrl != null) {
            DebugLog.loge("qrUrl.uri: " + qrUrl.getUri());
            // A null URI becomes an empty field, and the cursor is then placed after the last
            // character, for example at position 19 for a 19-character URL.
            etInputUrl.setText(qrUrl.getUri() == null ? "" : qrUrl.getUri());
            etInputUrl.setSelection(etInputUrl.getText().length());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        etInputUrl.requestFocus();
    }

    @OnClick(R.id.iv_save_qr_code)
    void createQREncodeWeb() {
        String url = etInputUrl.getText().toString();
        presenter.encodeUrl(url);
    }

    @OnClick(R.id.view_back_create)
    void backWebsiteCreate() {
        // goBack runs inside EditCreatedQRActivity, and the create fragment's child back stack is
        // popped inside MainActivity; any other host ignores the click.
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
            // Entities of other types leave qrUrl as it was.
            if (entity.getType().equals("QR_URL") &&
                    entity.getQrUrl() != null)
                qrUrl = entity.getQrUrl();
        }
    }

    @Override
    public void clearErrors() {
        // The null check lets this run while etInputUrl is unbound.
        if (etInputUrl != null)
            etInputUrl.setError(null);
        super.clearErrors();
    }

    @Override
    public void showError(String errorType) {
        // Only "URL" is handled; other error types are ignored.
        switch (errorType) {
            case "URL":
                etInputUrl.requestFocus();
                UtilsLib.showKeyboard(context, etInputUrl);
                etInputUrl.setError(getString(R.string.error_input_url));
                break;
        }
    }

    @Override
    public void onEncodeCreated(QREncode qrCodeEncode) {
        if (qrUrl != null)
            updateQRCode(qrCodeEncode);
        else
            AppUtils.openCreatedQR(context, qrCodeEncode);
        goBack();
    }
}
