/*
 * Shows the user's favorite QR codes in a swipeable RecyclerView, or shows an empty view with a
 * banner ad when there are none. onCreateView creates a FavoritesPresenter, attaches this fragment
 * as its view, binds the views and builds the adapter around the entities list. The presenter
 * sends data back through showFavorites and onSortChanged. Item actions arrive through
 * FavoriteActions and go on to the presenter, while details open in a child fragment inside
 * fr_qr_details_favorite. onDestroyView detaches the presenter and destroys any banner ad.
 */
package com.obralix.qrcode.ui.favorites;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.DefaultItemAnimator;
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
import com.obralix.qrcode.ui.favorites.adapter.FavoritesAdapter;
import com.obralix.qrcode.util.AdHelper;
import com.obralix.qrcode.util.AdHolder;
import com.obralix.qrcode.util.AppUtils;
import com.obralix.qrcode.util.FragmentHelper;
import com.utility.UtilsLib;

import java.util.ArrayList;
import java.util.List;

public class FavoritesFragment extends BaseFragment implements FavoriteActions, FavoritesView {

    @BindView(R.id.rv_list_favorite)
    RecyclerView rvFavorites;
    @BindView(R.id.fr_qr_details_favorite)
    FrameLayout frQRDetails;

    @BindView(R.id.iv_sort_list_favorite)
    ImageView ivSortFavorites;
    @BindView(R.id.iv_ads_favorites)
    ImageView ivAdsGift;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmptyView;
    @BindView(R.id.fr_container_ads)
    FrameLayout frContainerAds;

    private FavoritesAdapter adapter;
    private FavoritesPresenter presenter;
    /**
     * Passed to the adapter when it is built. showFavorites clears and refills this same list
     * instead of reassigning it, and the ad-loaded callback checks it to see whether the list is
     * empty.
     */
    private List<QRCodeEntity> entities = new ArrayList<>();
    /**
     * Captured in onCreate. loadAds, the sort reads and the sort toggle use it after that point.
     */
    private Context context;
    /**
     * Kept across loadAds calls so a later call re-attaches the existing banner instead of
     * creating another. It is destroyed and nulled in onDestroyView.
     */
    private PublisherAdView adView;

    @Override
    public void onDestroyView() {
        // Detaching first unregisters the presenter from EventBus, so no event can reach
        // showFavorites after the bound views are gone.
        presenter.detach();
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_favorites, container, false);
        // The order matters. The presenter must be attached and the views bound before
        // setupRecyclerView, because that method reloads the favorites, and the reload calls
        // showFavorites on this fragment right away.
        presenter = new FavoritesPresenter(getContext());
        presenter.attach(this);
        ButterKnife.bind(this, mainView);
        setupRecyclerView();
        return mainView;
    }

    public void resetAdapter() {
        // Does nothing before setupRecyclerView has created the adapter. Otherwise it closes any
        // open swipe rows and redraws every row.
        if (adapter != null) {
            adapter.closeAllItems();
            adapter.notifyDataSetChanged();
        }
    }

    public void setAdsGiftVisible(boolean isVisible) {
        // Guards against calls made before the views are bound or after they are unbound.
        if (ivAdsGift != null) {
            if (isVisible) ivAdsGift.setVisibility(View.VISIBLE);
            else ivAdsGift.setVisibility(View.GONE);
        }
    }

    public void loadAds() {
        // Does nothing when ads are disabled or there is no network. In that case an existing
        // banner keeps whatever visibility it had.
        if (Flags.adsEnabled && UtilsLib.isNetworkConnect(context)) {
            // Reuse path: the banner is shown again and re-attached to the container.
            if (adView != null) {
                adView.setVisibility(View.VISIBLE);
                AdHelper.attachPublisherBannerAd(frContainerAds, adView);
            } else {
                // The new banner's visibility is settled only in these callbacks, once loading has
                // succeeded or failed.
                adView = AdHelper.createEmptyScreenAd(context, new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // The ad is only shown while the favorites list is empty
                        if (adView != null && AppUtils.isEmpty(entities)) {
                            adView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        // Hides the banner on failure so the empty view does not show a blank ad
                        // slot.
                        if (adView != null) {
                            adView.setVisibility(View.GONE);
                        }
                    }
                });
                AdHelper.attachPublisherBannerAd(frContainerAds, adView);
            }
        }
    }

    private void setupRecyclerView() {
        adapter = new FavoritesAdapter(getContext(), entities, this, false);

        rvFavorites.setLayoutManager(new LinearLayoutManager(getContext()));
        rvFavorites.setAdapter(adapter);
        rvFavorites.setItemAnimator(new DefaultItemAnimator());

        // The stored sort mode is applied before the reload below so the first list appears in the
        // right order.
        adapter.setSortByTime(AppStorage.isSortByTime(context));
        adapter.setMode(Attributes.Mode.Single);

        // Calls showFavorites at once through the presenter, which is why the adapter is set on
        // the RecyclerView first.
        presenter.reloadFavorites();
        frQRDetails.setVisibility(View.VISIBLE);

        // The gift icon shows only if the interstitial had already loaded when this ran. Nothing
        // in this class checks that again later.
        if (AdHolder.interstitialAd != null && AdHolder.interstitialAd.isLoaded()) {
            setAdsGiftVisible(true);
        } else {
            setAdsGiftVisible(false);
        }
    }

    /**
     * Clicks on view_group_favorite do nothing. Registering the listener still makes that view
     * clickable, so it takes those touches.
     */
    @OnClick(R.id.view_group_favorite)
    public void templeClick() {

    }

    @Override
    public void showFavorites(List<QRCodeEntity> data) {
        // Example: a null or empty data list leaves entities empty, so the empty view appears and
        // loadAds runs. A list of 3 shows the RecyclerView instead.
        entities.clear();
        if (data != null) {
            entities.addAll(data);
        }
        adapter.notifyDataSetChanged();
        if (entities.size() == 0) {
            adapter.closeAllItems();
            rvFavorites.setVisibility(View.GONE);
            rlEmptyView.setVisibility(View.VISIBLE);
            loadAds();
        } else {
            rvFavorites.setVisibility(View.VISIBLE);
            rlEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSortChanged(boolean isSortByTime) {
        updateSortIcon(isSortByTime);
        // The icon follows the argument, but the adapter rereads the stored flag. The presenter
        // passes that same stored value.
        adapter.setSortByTime(AppStorage.isSortByTime(context));
    }

    @Override
    public void saveEntity(QRCodeEntity entity) {
        presenter.saveEntity(entity);
    }

    @Override
    public void deleteEntity(QRCodeEntity entity) {
        presenter.deleteEntity(entity);
    }

    @Override
    public void setFavorite(Long id, boolean b) {
        // Guards against a call that arrives before onCreateView has created the presenter.
        if (presenter != null) {
            presenter.setFavorite(id, b);
        }
    }

    @Override
    public void showDetails(QRCodeEntity entity) {
        // Any exception while building or showing the details fragment is printed and dropped. The
        // list stays as it was and open swipe rows are not closed.
        try {
            Fragment fragment = QREntityDetailsFragment.newInstance(entity);
            String fragmentTag = "FR_DETAILS_FAVORITES";
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentHelper.showFragment(fragment, true, fragmentTag, fragmentManager, R.id.fr_qr_details_favorite);
            if (adapter != null)
                adapter.closeAllItems();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @OnClick(R.id.iv_sort_list_favorite)
    public void sortFavoriteQRCode() {
        // Toggles the stored flag through the presenter, which only writes storage. The icon and
        // adapter here change later, through onSortChanged, when the presenter gets a
        // SORT_TYPE_CHANGED or HISTORY_LIST_CHANGED event.
        boolean isSortByTime = !AppStorage.isSortByTime(context);
        presenter.setSortByTime(isSortByTime);
    }

    @OnClick(R.id.iv_ads_favorites)
    public void showAdsGift() {
        // A click does nothing unless the shared interstitial exists and has loaded.
        if (AdHolder.interstitialAd != null && AdHolder.interstitialAd.isLoaded()) {
            AdHolder.interstitialAd.show();
        }
    }

    private void updateSortIcon(boolean isSortByTime) {
        // Example: when sorting by time the icon is ico_filter, and otherwise it is ico_time.
        if (isSortByTime) {
            ivSortFavorites.setImageResource(R.drawable.ico_filter);
        } else {
            ivSortFavorites.setImageResource(R.drawable.ico_time);
        }
    }
}
