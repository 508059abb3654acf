/*
 * Shows the saved QR code entities as a swipeable list through HistoryAdapter, with a
 * HistoryPresenter that loads, deletes, sorts and favorites entries and calls back into this
 * fragment as the HistoryView. Actions from the adapter arrive through the HistoryActionListener
 * methods and are passed on to the presenter. The presenter answers through showEntities, which
 * refills the list shared with the adapter and switches between the list and the empty view.
 * Toolbar icons toggle a selection mode kept in step between fragment and adapter, and offer
 * delete-selected, clear-all and sort. An empty list also starts a banner ad load, and the gift
 * icon shows the shared interstitial when one is loaded.
 */
package com.obralix.qrcode.ui.history.scan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.swipe.util.Attributes;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.obralix.qrcode.Flags;
import com.obralix.qrcode.R;
import com.obralix.qrcode.data.local.prefs.AppStorage;
import com.obralix.qrcode.data.models.qr.QRCodeEntity;
import com.obralix.qrcode.ui.base.BaseFragment;
import com.obralix.qrcode.ui.details.QREntityDetailsFragment;
import com.obralix.qrcode.util.AdHelper;
import com.obralix.qrcode.util.AdHolder;
import com.obralix.qrcode.util.AppUtils;
import com.obralix.qrcode.util.FragmentHelper;
import com.utility.DebugLog;
import com.utility.UtilsLib;

import java.util.ArrayList;
import java.util.List;

public class HistoryFragment extends BaseFragment implements HistoryActionListener, HistoryView {

    @BindView(R.id.rv_list_history)
    RecyclerView rvListHistory;

    @BindView(R.id.fr_container_ads)
    FrameLayout frContainerAds;

    @BindView(R.id.fr_qr_details_history)
    FrameLayout frQRDetails;

    @BindView(R.id.view_group_history)
    ViewGroup viewGroupHistory;

    @BindView(R.id.rl_empty)
    RelativeLayout rlEmptyView;

    @BindView(R.id.iv_delete_all)
    ImageView ivDeleteAll;

    @BindView(R.id.iv_delete_item_selected)
    ImageView ivDeleteItemSelected;

    @BindView(R.id.iv_select_to_delete)
    AppCompatImageView ivSelectToDelete;

    @BindView(R.id.iv_sort_list_history)
    ImageView ivSortListHistory;

    @BindView(R.id.iv_ads_history)
    ImageView ivAdsGift;

    private Context context;
    private HistoryPresenter presenter;
    private HistoryAdapter adapter;
    private PublisherAdView adView;
    /**
     * The adapter holds this same list object, so showEntities refills it in place. Assigning a
     * new list here would leave the adapter showing the old one.
     */
    private List<QRCodeEntity> entities = new ArrayList<>();

    /**
     * Fragment-side copy of the adapter's selection mode. selectToDelete flips both copies, and
     * showEntities turns both off when the list becomes empty.
     */
    private boolean selectionMode = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        ButterKnife.bind(this, view);
        // context must be set before initView, which reads the grouping preference with it.
        context = getContext();
        presenter = new HistoryPresenter(getContext());
        // attachView must run before initView, because initView calls presenter.loadEntities right
        // away. initView creates the adapter before that call, so a reply through showEntities
        // finds the adapter already set.
        presenter.attachView(this);
        initView(view);
        return view;
    }

    @OnClick(2131296411)
    public void templeClick() {

    }

    @Override
    public void onResume() {
        // Closes any swipe left open when the fragment comes back to the foreground. adapter is
        // still null only if initView has not run.
        if (adapter != null) adapter.closeAllItems();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        presenter.detachView();
        super.onDestroyView();
    }

    /**
     * Rebinds rows from the current entities list without asking the presenter for fresh data.
     */
    public void reloadData() {
        DebugLog.loge("reloadData");
        if (adapter != null) {
            adapter.closeAllItems();
            adapter.notifyDataSetChanged();
        }
    }

    public void setAdGiftVisible(boolean isVisible) {
        if (ivAdsGift != null) {
            if (isVisible) {
                ivAdsGift.setVisibility(View.VISIBLE);
            } else ivAdsGift.setVisibility(View.GONE);
        }
    }

    /**
     * Runs only when Flags.adsEnabled is set and UtilsLib reports a network connection. The ad
     * view is built once, with a listener, and attached to frContainerAds. Later calls reuse that
     * view, make it visible and attach it again.
     */
    public void loadAds() {
        if (Flags.adsEnabled && UtilsLib.isNetworkConnect(context)) {
            if (adView == null) {
                adView = AdHelper.createEmptyScreenAd(context, new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // The loaded banner is shown only if the history is still empty at that
                        // moment, since entries may have arrived while it loaded.
                        if (adView != null && AppUtils.isEmpty(entities)) {
                            adView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        if (adView != null) {
                            adView.setVisibility(View.GONE);
                        }
                    }
                });
                AdHelper.attachPublisherBannerAd(frContainerAds, adView);
            } else {
                adView.setVisibility(View.VISIBLE);
                AdHelper.attachPublisherBannerAd(frContainerAds, adView);
            }
        }
    }

    @Override
    protected void initView(View view) {
        // The adapter starts with date grouping off, and the stored preference is applied right
        // after it is attached to the RecyclerView.
        adapter = new HistoryAdapter(getContext(), entities, false, this);
        rvListHistory.setLayoutManager(new LinearLayoutManager(getContext()));
        rvListHistory.setAdapter(adapter);
        adapter.setGroupByDate(AppStorage.isGroupByDate(context));
        // Single mode lets only one row's swipe stay open at a time.
        adapter.setMode(Attributes.Mode.Single);
        presenter.loadEntities();
        // The gift icon's visibility is decided once, when the view is built, from whether the
        // shared interstitial has finished loading.
        if (AdHolder.interstitialAd != null && AdHolder.interstitialAd.isLoaded()) {
            setAdGiftVisible(true);
        } else setAdGiftVisible(false);
    }

    @Override
    public void showEntities(List<QRCodeEntity> list) {
        // A null list is treated like an empty one.
        entities.clear();
        if (list != null)
            entities.addAll(list);
        adapter.notifyDataSetChanged();
        // For an empty result, the list and every delete and select control are hidden and the
        // select icon is reset. Selection mode is left in both adapter and fragment, and the
        // empty-screen banner is loaded.
        if (entities.isEmpty()) {
            rvListHistory.setVisibility(View.GONE);
            ivDeleteAll.setVisibility(View.GONE);
            ivDeleteItemSelected.setVisibility(View.GONE);
            ivSelectToDelete.setVisibility(View.GONE);
            ivSelectToDelete.setImageResource(R.drawable.ic_check_list_white);
            rlEmptyView.setVisibility(View.VISIBLE);
            adapter.closeAllItems();
            adapter.setSelectionMode(false);
            selectionMode = false;
            loadAds();
        } else {
            rvListHistory.setVisibility(View.VISIBLE);
            rlEmptyView.setVisibility(View.GONE);
            // In selection mode only the select toggle is shown again here, and
            // ivDeleteItemSelected keeps the visibility that selectToDelete gave it.
            if (selectionMode) {
                ivSelectToDelete.setVisibility(View.VISIBLE);
            } else {
                ivDeleteAll.setVisibility(View.VISIBLE);
                ivSelectToDelete.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void deleteEntity(QRCodeEntity entity) {
        presenter.deleteEntity(entity);
    }

    @Override
    public void setFavorite(Long id, boolean isFavorite) {
        presenter.setFavorite(id, isFavorite);
    }

    @Override
    public void onSortChanged(boolean isGroupByDate) {
        // The icon uses the value passed in, while the adapter rereads AppStorage. The stored
        // preference must therefore already hold the new choice when this is called, or the icon
        // and the grouping disagree.
        updateSortIcon(isGroupByDate);
        adapter.setGroupByDate(AppStorage.isGroupByDate(context));
    }

    @Override
    public void showDetails(QRCodeEntity entity) {
        // Adds a QREntityDetailsFragment through the child fragment manager into
        // fr_qr_details_history, tagged FR_DETAILS_HISTORY, and then closes any open swipe.
        FragmentHelper.addFragment(QREntityDetailsFragment.newInstance(entity),
                true, "FR_DETAILS_HISTORY",
                getChildFragmentManager(), R.id.fr_qr_details_history);
        if (adapter != null) adapter.closeAllItems();
    }

    @OnClick(R.id.iv_delete_item_selected)
    public void deleteItemSelected() {
        // When nothing is ticked, a toast is shown instead of the confirmation dialog.
        if (AppUtils.isEmpty(adapter.getSelectedEntities())) {
            UtilsLib.showToast(getContext(), getString(R.string.lbl_delete_empty_item));
            return;
        }
        showDeleteSelectedDialog();
    }

    @OnClick(R.id.iv_delete_all)
    public void deleteAll() {
        showClearAllDialog();
    }

    @OnClick(R.id.iv_select_to_delete)
    public void selectToDelete() {
        // Entering selection mode swaps the select icon for a close icon and replaces delete-all
        // with delete-selected; leaving reverses both. The adapter is updated last, and leaving
        // also empties its selected ids.
        if (selectionMode) {
            selectionMode = false;
            ivSelectToDelete.setImageResource(R.drawable.ic_check_list_white);
            ivDeleteItemSelected.setVisibility(View.GONE);
            ivDeleteAll.setVisibility(View.VISIBLE);
        } else {
            selectionMode = true;
            ivSelectToDelete.setImageResource(R.drawable.ic_close_white);
            ivDeleteItemSelected.setVisibility(View.VISIBLE);
            ivDeleteAll.setVisibility(View.GONE);
        }
        adapter.setSelectionMode(selectionMode);
    }

    @OnClick(R.id.iv_sort_list_history)
    public void sortListQRCode() {
        // Requests the opposite of the stored grouping; for example, stored date grouping (true)
        // asks the presenter for type grouping (false).
        presenter.sortEntities(!AppStorage.isGroupByDate(context));
    }

    @OnClick(R.id.iv_ads_history)
    public void showAdsGift() {
        if (AdHolder.interstitialAd != null && AdHolder.interstitialAd.isLoaded()) {
            AdHolder.interstitialAd.show();
        }
    }

    @Override
    public void onAdsUnavailable() {
    }

    public void updateSortIcon(boolean sortByType) {
        // ico_filter is shown when the flag is true and ico_time otherwise; onSortChanged passes
        // its isGroupByDate value here.
        if (sortByType) {
            ivSortListHistory.setImageResource(R.drawable.ico_filter);
        } else
            ivSortListHistory.setImageResource(R.drawable.ico_time);
    }

    private void showDeleteSelectedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.lbl_delete_qr_code);
        builder.setMessage(R.string.lbl_delete_selected_code);
        builder.setPositiveButton(R.string.lbl_delete, (dialog, which) -> onDeleteSelectedConfirmed(dialog, which));
        builder.setNegativeButton(R.string.lbl_cancel, (dialog, which) -> onDeleteSelectedCancelled(dialog, which));
        builder.show();
    }

    private void onDeleteSelectedConfirmed(DialogInterface dialog, int which) {
        if (presenter != null) {
            // The selected entities must be collected here, before setSelectionMode(false) below
            // empties the ids that getSelectedEntities reads.
            presenter.deleteEntities(adapter.getSelectedEntities());
            // Leaving selection mode empties the adapter's selected ids; the current mode is then restored.
            adapter.setSelectionMode(false);
            adapter.setSelectionMode(selectionMode);
            adapter.notifyDataSetChanged();
        }
    }

    private static void onDeleteSelectedCancelled(DialogInterface dialog, int which) {
    }

    private void showClearAllDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.lbl_delete_qr_code);
        builder.setMessage(R.string.lbl_clear_qr_code);
        builder.setPositiveButton(R.string.lbl_delete, (dialog, which) -> onClearAllConfirmed(dialog, which));
        builder.setNegativeButton(R.string.lbl_cancel, (dialog, which) -> onClearAllCancelled(dialog, which));
        builder.show();
    }

    private void onClearAllConfirmed(DialogInterface dialog, int which) {
        if (presenter != null) {
            presenter.deleteAll();
            // Only the adapter's selected ids are dropped here. The fragment's toolbar state is
            // reset by showEntities if the presenter then reports an empty list.
            adapter.setSelectionMode(false);
        }
    }

    private static void onClearAllCancelled(DialogInterface dialog, int which) {
    }
}
