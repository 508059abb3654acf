/*
 * Binds FavoritesFragment's annotated fields to views in the inflated layout and wires three click
 * listeners to sortFavoriteQRCode, showAdsGift and templeClick. The constructor does every lookup
 * eagerly and fails at once if a required view is missing or has the wrong type. unbind reverses
 * this, nulling the fields and removing the listeners so the fragment no longer holds the views.
 * unbind may be called only once.
 */
package com.obralix.qrcode.ui.favorites;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obralix.qrcode.R;

public class FavoritesFragment_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind. That null state is how a second unbind is detected.
     */
    private FavoritesFragment target;

    /**
     * Views that have click listeners are kept here so unbind can remove those listeners.
     */
    private View view2131296469;

    private View view2131296444;

    private View view2131296680;

    public FavoritesFragment_ViewBinding(final FavoritesFragment target, View source) {
        this.target = target;

        View view;
        target.rvFavorites = Utils.findRequiredViewAsType(source, R.id.rv_list_favorite, "field 'rvFavorites'", RecyclerView.class);
        target.frQRDetails = Utils.findRequiredViewAsType(source, R.id.fr_qr_details_favorite, "field 'frQRDetails'", FrameLayout.class);
        // findRequiredView and castView are separate steps because the raw view is also needed to
        // attach the click listener, not only to fill the field.
        view = Utils.findRequiredView(source, R.id.iv_sort_list_favorite, "field 'ivSortFavorites' and method 'sortFavoriteQRCode'");
        target.ivSortFavorites = Utils.castView(view, R.id.iv_sort_list_favorite, "field 'ivSortFavorites'", ImageView.class);
        view2131296469 = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks before they reach the
        // fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sortFavoriteQRCode();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_ads_favorites, "field 'ivAdsGift' and method 'showAdsGift'");
        target.ivAdsGift = Utils.castView(view, R.id.iv_ads_favorites, "field 'ivAdsGift'", ImageView.class);
        view2131296444 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showAdsGift();
            }
        });
        target.rlEmptyView = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmptyView'", RelativeLayout.class);
        target.frContainerAds = Utils.findRequiredViewAsType(source, R.id.fr_container_ads, "field 'frContainerAds'", FrameLayout.class);
        // Only a listener is bound here. The fragment has no field for this view.
        view = Utils.findRequiredView(source, R.id.view_group_favorite, "method 'templeClick'");
        view2131296680 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.templeClick();
            }
        });
    }

    @Override
    public void unbind() {
        FavoritesFragment target = this.target;
        // A second unbind throws instead of failing later on the already-nulled listener views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvFavorites = null;
        target.frQRDetails = null;
        target.ivSortFavorites = null;
        target.ivAdsGift = null;
        target.rlEmptyView = null;
        target.frContainerAds = null;

        // Clearing the listeners breaks the link from each view back to the fragment through the
        // anonymous listener objects.
        view2131296469.setOnClickListener(null);
        view2131296469 = null;
        view2131296444.setOnClickListener(null);
        view2131296444 = null;
        view2131296680.setOnClickListener(null);
        view2131296680 = null;
    }
}
