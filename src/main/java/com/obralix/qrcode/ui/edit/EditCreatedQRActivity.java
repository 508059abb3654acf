/*
 * Opens an edit screen for one saved QR code. The id from the launching intent goes to the
 * presenter, which looks the record up and calls showEntity with the decoded entity. The entity's
 * type picks one of the create fragments, which is placed in the container, given the entity to
 * prefill, and given this activity as its encode callback. When the fragment produces a new
 * encoding, the presenter stores it under the same id, and the activity finishes and returns that
 * id as its result.
 */
package com.obralix.qrcode.ui.edit;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obralix.qrcode.R;
import com.obralix.qrcode.data.models.qr.QRCodeEntity;
import com.obralix.qrcode.data.models.qr.QREncode;
import com.obralix.qrcode.ui.base.BaseActivity;
import com.obralix.qrcode.ui.base.BaseFragment;
import com.obralix.qrcode.ui.create.contact.ContactFragment;
import com.obralix.qrcode.ui.create.email.EmailFragment;
import com.obralix.qrcode.ui.create.event.EventFragment;
import com.obralix.qrcode.ui.create.location.LocationFragment;
import com.obralix.qrcode.ui.create.message.MessageFragment;
import com.obralix.qrcode.ui.create.phone.PhoneFragment;
import com.obralix.qrcode.ui.create.text.TextFragment;
import com.obralix.qrcode.ui.create.website.WebSiteFragment;
import com.obralix.qrcode.ui.create.wifi.WiFiFragment;
import com.obralix.qrcode.util.FragmentHelper;
import com.utility.DebugLog;
import com.utility.UtilsLib;

public class EditCreatedQRActivity extends BaseActivity implements EditCreatedQRView {
    /**
     * Set by showCreateFragment to the fragment matching the entity type; it stays null if no type
     * has matched so far.
     */
    public BaseFragment currentFragment;
    @BindView(R.id.fr_container_edit)
    FrameLayout frContainer;
    private EditCreatedQRPresenter presenter;
    /**
     * Stays null unless the intent carries the id; it is both the id used when saving and the id
     * returned in the result.
     */
    private Long entityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_qr_code);

        ButterKnife.bind(this);

        presenter = new EditCreatedQRPresenter();
        presenter.attachView(this);

        // Must come after attachView, because loadEntity calls showEntity straight back on this
        // view, and that call is skipped when no view is attached.
        loadEntityFromIntent();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    private void loadEntityFromIntent() {
        DebugLog.loge(getIntent().getExtras());
        // Bundle.getLong gives 0 for a missing key, so the key is checked first; without it
        // nothing is loaded and the container stays empty.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("CREATED_QR_CODE_ID")) {
            entityId = getIntent().getExtras().getLong("CREATED_QR_CODE_ID");
            presenter.loadEntity(entityId);
        }
    }

    @Override
    public void showEntity(QRCodeEntity entity) {
        showCreateFragment(entity);
    }

    /**
     * The checks are separate ifs, not else-ifs, so each one is tested, and a matching branch
     * shows its fragment under its own tag in fr_container_edit.
     */
    private void showCreateFragment(QRCodeEntity entity) {
        final String type = entity.getType();
        // The QR_EMAIL and QR_TELEPHONE checks need exact case; the other type checks ignore case.
        if (type.equals("QR_EMAIL")) {
            currentFragment = new EmailFragment();
            FragmentHelper.showFragment(currentFragment, false,
                    "FR_EMAIL", getSupportFragmentManager(), R.id.fr_container_edit);
        }
        if (type.equals("QR_TELEPHONE")) {
            currentFragment = new PhoneFragment();
            FragmentHelper.showFragment(currentFragment, false,
                    "FR_PHONE", getSupportFragmentManager(), R.id.fr_container_edit);
        }
        if (type.equalsIgnoreCase("QR_MESSAGE")) {
            currentFragment = new MessageFragment();
            FragmentHelper.showFragment(currentFragment, false,
                    "FR_MESSAGE", getSupportFragmentManager(), R.id.fr_container_edit);
        }
        if (type.equalsIgnoreCase("QR_LOCATION")) {
            currentFragment = new LocationFragment();
            FragmentHelper.showFragment(currentFragment, false,
                    "FR_LOCATION", getSupportFragmentManager(), R.id.fr_container_edit);
        }
        if (type.equalsIgnoreCase("QR_EVENT")) {
            currentFragment = new EventFragment();
            FragmentHelper.showFragment(currentFragment, false,
                    "FR_EVENT", getSupportFragmentManager(), R.id.fr_container_edit);
        }
        if (type.equalsIgnoreCase("QR_CONTACT")) {
            currentFragment = new ContactFragment();
            FragmentHelper.showFragment(currentFragment, false,
                    "FR_CONTACT", getSupportFragmentManager(), R.id.fr_container_edit);
        }
        if (type.equalsIgnoreCase("QR_TEXT")) {
            currentFragment = new TextFragment();
            FragmentHelper.showFragment(currentFragment, false,
                    "FR_TEXT", getSupportFragmentManager(), R.id.fr_container_edit);
        }
        if (type.equalsIgnoreCase("QR_WIFI")) {
            currentFragment = new WiFiFragment();
            FragmentHelper.showFragment(currentFragment, false,
                    "FR_WIFI", getSupportFragmentManager(), R.id.fr_container_edit);
        }
        if (type.equalsIgnoreCase("QR_URL")) {
            currentFragment = new WebSiteFragment();
            FragmentHelper.showFragment(currentFragment, false,
                    "FR_WEBSITE", getSupportFragmentManager(), R.id.fr_container_edit);
        }
        // The callback and entity are set after the fragment is handed to FragmentHelper, so the
        // fragment gets its data through these setters, not through constructor arguments.
        if (currentFragment != null) {
            currentFragment.setEncodeCallback(this);
            currentFragment.setEntity(entity);
        }
    }


    /**
     * The fragment calls this with its new encoding; the result intent carries the same id the
     * activity was opened with.
     */
    @Override
    public void onEncodeCreated(QREncode encode) {
        presenter.saveEncode(encode, entityId);
        Intent data = new Intent();
        data.putExtra("CREATED_QR_CODE_ID", entityId);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The keyboard is hidden on stop and again on destroy, so it does not stay open after the
        // edit screen goes away.
        UtilsLib.showOrHideKeyboard(this, false);
    }

    @Override
    protected void onDestroy() {
        UtilsLib.showOrHideKeyboard(this, false);
        // Detaching before super.onDestroy means a later presenter callback finds no view and does
        // nothing.
        presenter.detachView();

        super.onDestroy();
    }


}
