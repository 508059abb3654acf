/*
 * Screen listing the user's created QR codes. onCreate binds the views, builds the adapter over
 * createdCodes, then attaches a presenter and asks it to load. Results return through
 * showCreatedQRCodes, which refills the same list the adapter reads. The activity is both the
 * presenter's view and the adapter's callback: it forwards deletes to the presenter and shares
 * codes as text. An empty result shows the empty view and a banner in frContainerAds. The banner
 * sits in a static AdHolder field that onDestroy detaches and clears.
 */
package com.obralix.qrcode.ui.history.create;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.swipe.util.Attributes;
import com.google.android.gms.ads.AdListener;
import com.obralix.qrcode.Flags;
import com.obralix.qrcode.R;
import com.obralix.qrcode.ui.base.BaseActivity;
import com.obralix.qrcode.util.AdHelper;
import com.obralix.qrcode.util.AdHolder;
import com.obralix.qrcode.util.AppUtils;
import com.obralix.qrcode.data.models.CreatedQRCode;
import com.utility.UtilsLib;

import java.util.ArrayList;
import java.util.List;

public class CreatedQRHistoryActivity extends BaseActivity implements CreatedQRView {

    private Context context;

    @BindView(R.id.rv_created_qr_code)
    RecyclerView rvCreatedQRCode;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmptyView;
    @BindView(R.id.fr_container_ads)
    FrameLayout frContainerAds;

    private HistoryCreatePresenter presenter;
    private CreatedAdapter adapter;
    /**
     * Passed to the adapter once and never replaced, only cleared and refilled, so the adapter
     * always reads the current data.
     */
    private List<CreatedQRCode> createdCodes = new ArrayList<>();
    private boolean isLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_history);
        ButterKnife.bind(this);
        // Set before setupRecyclerView because the adapter and showAds use it.
        context = getContext();
        setupRecyclerView();
        presenter = new HistoryCreatePresenter();
        presenter.attachView(this);
        // Loading comes after setupRecyclerView because showCreatedQRCodes dereferences the
        // adapter.
        presenter.loadCreatedQRCodes();
    }

    public void setupRecyclerView() {
        adapter = new CreatedAdapter(context, createdCodes, this);
        rvCreatedQRCode.setLayoutManager(new LinearLayoutManager(getContext()));
        rvCreatedQRCode.setAdapter(adapter);
        rvCreatedQRCode.setItemAnimator(new DefaultItemAnimator());
        // Single mode lets only one row be swiped open at a time.
        adapter.setMode(Attributes.Mode.Single);
    }

    /**
     * The banner is stored statically in AdHolder, so it is created once per screen and reattached
     * on later calls. Nothing happens unless ads are enabled and a network is connected.
     */
    public void showAds() {
        if (Flags.adsEnabled && UtilsLib.isNetworkConnect(context)) {
            // An existing banner is made visible and reattached to this screen's container.
            if (AdHolder.publisherBannerAd != null) {
                AdHolder.publisherBannerAd.setVisibility(View.VISIBLE);
                AdHelper.attachPublisherBannerAd(frContainerAds, AdHolder.publisherBannerAd);
            } else {
                AdHolder.publisherBannerAd =
                        AdHelper.createEmptyScreenAd(context, new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                // A banner that finishes loading becomes visible only if the list
                                // is empty at that moment.
                                if (AdHolder.publisherBannerAd != null
                                        && !AppUtils.isNotEmpty(createdCodes)) {
                                    AdHolder.publisherBannerAd.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onAdFailedToLoad(int i) {
                                super.onAdFailedToLoad(i);
                                // A banner that fails to load is hidden.
                                if (AdHolder.publisherBannerAd != null) {
                                    AdHolder.publisherBannerAd.setVisibility(View.GONE);
                                }
                            }
                        });
                // The new banner is attached immediately; the listener above later decides its
                // visibility.
                AdHelper.attachPublisherBannerAd(frContainerAds, AdHolder.publisherBannerAd);
            }
        }
    }

    private void showClearDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.lbl_delete_qr_code);
        builder.setMessage(R.string.lbl_clear_qr_code);
        // Deletion of all entries is delegated to the presenter after confirmation.
        builder.setPositiveButton(R.string.lbl_delete, (dialog, which) -> clearAll(dialog, which));
        builder.setNegativeButton(R.string.lbl_cancel, CreatedQRHistoryActivity::onCancelClick);
        builder.show();
    }

    private static void onCancelClick(DialogInterface dialog, int which) {
    }

    private void clearAll(DialogInterface dialog, int which) {
        // Guarded because the dialog can outlive the presenter field's setup.
        if (presenter != null) {
            presenter.deleteAll();
        }
    }

    @Override
    public void showCreatedQRCodes(List<CreatedQRCode> items) {
        // A null result is ignored and the shown list stays as it was; an empty list clears it.
        if (items == null) {
            return;
        }
        createdCodes.clear();
        createdCodes.addAll(items);
        adapter.notifyDataSetChanged();
        if (createdCodes.isEmpty()) {
            rlEmptyView.setVisibility(View.VISIBLE);
            // The banner is requested only when there is nothing to list.
            showAds();
        } else {
            rlEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void deleteCreatedQRCode(CreatedQRCode entity) {
        presenter.deleteCreatedQRCode(entity);
        if (adapter != null) {
            // Closes any open swipe row after the presenter is asked to delete the entry.
            adapter.closeAllItems();
        }
    }

    @Override
    public void shareCreatedQRCode(CreatedQRCode entity) {
        AppUtils.shareText(getContext(), AppUtils.buildShareText(entity));
    }

    @OnClick(R.id.btn_back)
    void onBack() {
        onBackPressed();
    }

    @OnClick(R.id.btn_delete_created_qr)
    void onDelete() {
        showClearDialog();
    }

    @Override
    protected void onDestroy() {
        // The view is detached before anything else is torn down.
        presenter.detachView();
        if (AdHolder.publisherBannerAd != null) {
            frContainerAds.removeView(AdHolder.publisherBannerAd);
            // Clearing the static field makes the next screen build a new banner instead of
            // reusing this one.
            AdHolder.publisherBannerAd = null;
        }
        super.onDestroy();
    }
}
