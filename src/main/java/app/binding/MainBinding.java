/*
 * Binds the activity_main screen, a RelativeLayout root holding a bottom app bar with navigation
 * view, two floating scan buttons, a CoordinatorLayout, four FrameLayout containers, an included
 * splash layout and a ViewPager2. Either inflate overload inflates the layout and calls bind. bind
 * resolves eleven children by id in a fixed order, wrapping the splash include in its own
 * SplashBinding. It returns a binding holding them all, or throws NullPointerException naming the
 * first id that is absent. getRoot returns the RelativeLayout as the screen's content view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.qrcode.R;
import com.obralix.qrcode_theme.view.QRBottomBar;
import com.obralix.qrcode_theme.view.QRBottomNavigationView;
import com.obralix.qrcode_theme.view.QRFloatingView;

public final class MainBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final QRBottomBar bottomAppBar;

    @NonNull
    public final QRBottomNavigationView bottomNavigationView;

    /**
     * btnScan and btnScanEmpty have the same type, so the constructor's parameter order is what
     * keeps the btn_scan view here and the btn_scan_empty view in the next field.
     */
    @NonNull
    public final QRFloatingView btnScan;

    @NonNull
    public final QRFloatingView btnScanEmpty;

    @NonNull
    public final CoordinatorLayout clMain;

    /**
     * The four FrameLayout fields share one type. Each is filled from a distinct id in bind, and
     * the constructor order fr_bottom_banner, fr_extra_fragment, fr_full_fragment,
     * fr_main_content_fragment must match.
     */
    @NonNull
    public final FrameLayout frBottomBanner;

    @NonNull
    public final FrameLayout frExtraFragment;

    @NonNull
    public final FrameLayout frFullFragment;

    @NonNull
    public final FrameLayout frMainContentFragment;

    /**
     * Nested binding for the included splash layout. Its child views are reached through this
     * object rather than through fields of this class.
     */
    @NonNull
    public final SplashBinding layoutSplash;

    @NonNull
    public final ViewPager2 viewPager;

    private MainBinding(@NonNull RelativeLayout rootView, @NonNull QRBottomBar bottomAppBar,
            @NonNull QRBottomNavigationView bottomNavigationView, @NonNull QRFloatingView btnScan,
            @NonNull QRFloatingView btnScanEmpty, @NonNull CoordinatorLayout clMain,
            @NonNull FrameLayout frBottomBanner, @NonNull FrameLayout frExtraFragment,
            @NonNull FrameLayout frFullFragment, @NonNull FrameLayout frMainContentFragment,
            @NonNull SplashBinding layoutSplash, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.bottomAppBar = bottomAppBar;
        this.bottomNavigationView = bottomNavigationView;
        this.btnScan = btnScan;
        this.btnScanEmpty = btnScanEmpty;
        this.clMain = clMain;
        this.frBottomBanner = frBottomBanner;
        this.frExtraFragment = frExtraFragment;
        this.frFullFragment = frFullFragment;
        this.frMainContentFragment = frMainContentFragment;
        this.layoutSplash = layoutSplash;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for a detached inflate with no parent, so the root is neither attached nor given
     * container layout params.
     */
    @NonNull
    public static MainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflated detached, with attachment done by addView only when asked. A null parent
        // with attachToParent true throws NullPointerException there, before bind runs.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id set for the error below.
        int id;
        // Eleven lookups run in a fixed order from bottomAppBar to viewPager. id is updated before
        // each one, so a break reports exactly the first absent view. For example, with clMain
        // missing, the message names cl_main and the frame containers are never searched.
        missingId: {
            id = R.id.bottomAppBar;
            QRBottomBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomAppBar == null) {
                break missingId;
            }

            id = R.id.bottomNavigationView;
            QRBottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigationView == null) {
                break missingId;
            }

            id = R.id.btn_scan;
            QRFloatingView btnScan = ViewBindings.findChildViewById(rootView, id);
            if (btnScan == null) {
                break missingId;
            }

            id = R.id.btn_scan_empty;
            QRFloatingView btnScanEmpty = ViewBindings.findChildViewById(rootView, id);
            if (btnScanEmpty == null) {
                break missingId;
            }

            id = R.id.cl_main;
            CoordinatorLayout clMain = ViewBindings.findChildViewById(rootView, id);
            if (clMain == null) {
                break missingId;
            }

            id = R.id.fr_bottom_banner;
            FrameLayout frBottomBanner = ViewBindings.findChildViewById(rootView, id);
            if (frBottomBanner == null) {
                break missingId;
            }

            id = R.id.fr_extra_fragment;
            FrameLayout frExtraFragment = ViewBindings.findChildViewById(rootView, id);
            if (frExtraFragment == null) {
                break missingId;
            }

            id = R.id.fr_full_fragment;
            FrameLayout frFullFragment = ViewBindings.findChildViewById(rootView, id);
            if (frFullFragment == null) {
                break missingId;
            }

            id = R.id.fr_main_content_fragment;
            FrameLayout frMainContentFragment = ViewBindings.findChildViewById(rootView, id);
            if (frMainContentFragment == null) {
                break missingId;
            }

            id = R.id.layout_splash;
            // The splash include is found as a plain View by its include id. The next line turns
            // it into a SplashBinding.
            View layoutSplash = ViewBindings.findChildViewById(rootView, id);
            if (layoutSplash == null) {
                break missingId;
            }
            // The nested bind runs before viewPager is looked up. A missing viewPager is reported
            // only after the splash layout has been found and bound.
            SplashBinding binding_layoutSplash = SplashBinding.bind(layoutSplash);

            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout only after all eleven lookups succeed, so a root
            // of another type throws ClassCastException here.
            return new MainBinding((RelativeLayout) rootView, bottomAppBar, bottomNavigationView,
                    btnScan, btnScanEmpty, clMain, frBottomBanner, frExtraFragment, frFullFragment,
                    frMainContentFragment, binding_layoutSplash, viewPager);
        }
        // id still holds the last assigned id, which is the one whose lookup returned null.
        // getResourceName renders it as a package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
