/*
 * Collects a network name, a password and an encryption choice, and asks a CreatePresenter to
 * encode them as a Wi-Fi QR code. The choice lives in networkEncryption, which starts as the
 * second label's text and is set by the three option labels. Each label highlights itself and dims
 * the other two. A QR_WIFI entity received by onEntityLoaded before the view is built prefills all
 * three inputs and sends the encode result to updateQRCode instead of AppUtils.openCreatedQR.
 */
package com.obralix.qrcode.ui.create.wifi;

import android.content.Context;
import android.graphics.Color;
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

import com.obralix.qrcode.R;
import com.obralix.qrcode.util.AppUtils;
import com.obralix.qrcode.data.models.qr.QRCodeEntity;
import com.obralix.qrcode.data.models.qr.QREncode;
import com.obralix.qrcode.data.models.qr.QRWifi;
import com.obralix.qrcode.ui.create.BaseCreateFragment;
import com.obralix.qrcode.ui.create.CreateCallback;
import com.obralix.qrcode.ui.create.CreatePresenter;
import com.obralix.qrcode.ui.edit.EditCreatedQRActivity;
import com.obralix.qrcode.ui.main.MainActivity;
import com.utility.UtilsLib;

public class WiFiFragment extends BaseCreateFragment implements CreateCallback {

    @BindView(R.id.iv_save_qr_code)
    ImageView ivQREncodeWifi;
    @BindView(R.id.tv_wifi_first)
    TextView tvWifiFirst;
    @BindView(R.id.tv_wifi_second)
    TextView tvWifiSecond;
    @BindView(R.id.tv_wifi_third)
    TextView tvWifiThird;
    @BindView(R.id.et_ssid_wifi)
    AutoCompleteTextView etSSIDWifi;
    @BindView(R.id.et_password_wifi)
    AutoCompleteTextView etPasswordWifi;

    private CreatePresenter presenter;
    /**
     * Value passed to encodeWifi: the wpa_wpa2 or wep string resource, an empty string for the
     * third option, or the second label's text before any choice is made.
     */
    private String networkEncryption = "";
    private Context context;

    /**
     * Null unless a QR_WIFI entity carrying a QRWifi was loaded; it decides between updating and
     * opening in onEncodeCreated.
     */
    private QRWifi qrWifi;

    @Override
    public void onDestroyView() {
        // Pairs with attachView in onCreateView, where each new view creates a new presenter.
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.subview_create_wifi, container, false);
        context = getContext();
        ButterKnife.bind(this, root);
        presenter = new CreatePresenter(context);
        presenter.attachView(this);
        // readSelectedEncryption runs first so that loadWifi can overwrite the default with the
        // stored encryption.
        readSelectedEncryption();
        loadWifi();

        return root;
    }

    public void loadWifi() {
        if (qrWifi != null) {
            String name = qrWifi.getSsid();
            // For example, "\"Home\"" becomes Home, and a name that is a single quote character
            // becomes empty, because the first strip leaves "" and the end check then fails.
            if (name == null)
                name = "";
            else {
                // Strip surrounding quotes from the SSID
                if (name.startsWith("\""))
                    name = name.substring(1);
                if (name.endsWith("\""))
                    name = name.substring(0, name.length() - 1);
            }
            etSSIDWifi.setText(name);
            etPasswordWifi.setText(qrWifi.getPassword() == null ? "" : qrWifi.getPassword());
            networkEncryption = qrWifi.getNetworkEncryption();
            // wpa_wpa2 selects the first option and wep the second; any other stored value selects
            // the third, which also resets networkEncryption to "".
            if (networkEncryption.equals(getString(R.string.wpa_wpa2))) {
                chooseFirstWifi();
            } else if (networkEncryption.equals(getString(R.string.wep))) {
                chooseSecondWifi();
            } else chooseThirdWifi();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        etSSIDWifi.requestFocus();
    }

    private void readSelectedEncryption() {
        // Reads the label text, so the default depends on what the layout shows for the second
        // option.
        networkEncryption = tvWifiSecond.getText().toString();
    }

    @OnClick(R.id.iv_save_qr_code)
    void createQREncodeWifi() {
        String ssidWifi = etSSIDWifi.getText().toString();
        String passwordWifi = etPasswordWifi.getText().toString();
        presenter.encodeWifi(ssidWifi, passwordWifi, networkEncryption);
    }

    @OnClick(R.id.view_back_create)
    void backWifiCreate() {
        if (getContext() instanceof EditCreatedQRActivity) {
            goBack();
        } else if (getContext() instanceof MainActivity) {
            ((MainActivity) getContext()).getCreateFragment().getChildFragmentManager().popBackStack();
        }
    }

    /**
     * The three choose methods keep exactly one label highlighted. The chosen label gets white
     * text and a background, which is a border drawable at either end and a fill colour in the
     * middle; the other two become transparent with blue text.
     */
    @OnClick(R.id.tv_wifi_first)
    void chooseFirstWifi() {
        tvWifiFirst.setBackgroundResource(R.drawable.style_border_text_left);
        tvWifiSecond.setBackgroundResource(R.color.transparent);
        tvWifiThird.setBackgroundResource(R.color.transparent);
        tvWifiFirst.setTextColor(Color.WHITE);
        tvWifiSecond.setTextColor(Color.BLUE);
        tvWifiThird.setTextColor(Color.BLUE);
        networkEncryption = getString(R.string.wpa_wpa2);
    }

    @OnClick(R.id.tv_wifi_second)
    void chooseSecondWifi() {
        tvWifiSecond.setBackgroundResource(R.color.blue_back_menu);
        tvWifiThird.setBackgroundResource(R.color.transparent);
        tvWifiFirst.setBackgroundResource(R.color.transparent);
        tvWifiFirst.setTextColor(Color.BLUE);
        tvWifiSecond.setTextColor(Color.WHITE);
        tvWifiThird.setTextColor(Color.BLUE);
        networkEncryption = getString(R.string.wep);
    }

    @OnClick(R.id.tv_wifi_third)
    void chooseThirdWifi() {
        tvWifiThird.setBackgroundResource(R.drawable.style_border_text_right);
        tvWifiFirst.setBackgroundResource(R.color.transparent);
        tvWifiSecond.setBackgroundResource(R.color.transparent);
        tvWifiFirst.setTextColor(Color.BLUE);
        tvWifiSecond.setTextColor(Color.BLUE);
        tvWifiThird.setTextColor(Color.WHITE);
        // The third option stores an empty encryption string rather than a label.
        networkEncryption = "";
    }

    @Override
    public void onEntityLoaded(QRCodeEntity entity) {
        super.onEntityLoaded(entity);
        if (entity != null) {
            // Entities of other types leave qrWifi unchanged.
            if (entity.getType().equals("QR_WIFI") &&
                    entity.getQrWifi() != null)
                qrWifi = entity.getQrWifi();
        }
    }

    @Override
    public void clearErrors() {
        etSSIDWifi.setError(null);
        etPasswordWifi.setError(null);
        super.clearErrors();
    }

    @Override
    public void showError(String errorType) {
        // ID_WIFI also raises the keyboard, while PASSWORD_WIFI only focuses and flags the field;
        // other error types are ignored.
        switch (errorType) {
            case "ID_WIFI":
                etSSIDWifi.requestFocus();
                UtilsLib.showKeyboard(context, etSSIDWifi);
                etSSIDWifi.setError(getString(R.string.error_input_id));
                break;
            case "PASSWORD_WIFI":
                etPasswordWifi.requestFocus();
                etPasswordWifi.setError(getString(R.string.error_input_password));
                break;
        }
    }

    @Override
    public void onEncodeCreated(QREncode qrCodeEncode) {
        if (qrWifi != null)
            updateQRCode(qrCodeEncode);
        else
            AppUtils.openCreatedQR(context, qrCodeEncode);
        goBack();
    }
}
