/*
 * Connects the settings layout to SettingsFragment. The constructor finds each required view by id
 * in source, assigns the ones the fragment keeps as fields, and installs a debouncing click
 * listener that calls the matching fragment method. Every view given a listener is also held here
 * so unbind can detach it. unbind clears the fragment's fields and all listeners and may run only
 * once per instance.
 */
package com.obralix.qrcode.ui.settings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obralix.qrcode.R;

public class SettingsFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first in unbind, which is how a second unbind is
     * detected.
     */
    private SettingsFragment target;

    /**
     * Held only so unbind can remove their listeners; four of them, such as registerProductView,
     * have no matching field in the fragment.
     */
    private View reportProblemView;
    private View rateAppView;
    private View shareAppView;
    private View getProVersionView;
    private View moreAppView;
    private View registerProductView;
    private View permissionView;
    private View containerView;
    private View settingLanguagesView;


    public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from source, and the description string
        // names the field and method in that error; castView fails the same way when the view is
        // not a ViewGroup.
        view = Utils.findRequiredView(source, R.id.view_report_problem_settings, "field 'viewFeedBack' and method 'onFeedBack'");
        target.viewFeedBack = Utils.castView(view, R.id.view_report_problem_settings, "field 'viewFeedBack'", ViewGroup.class);
        reportProblemView = view;
        // The debouncing wrapper ignores a repeated click that arrives before the previous one has
        // been dispatched, so a quick double tap runs onFeedBack once; every row below uses the
        // same wrapper.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFeedBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.view_rate_app_settings, "field 'viewRateApp' and method 'onRateApp'");
        target.viewRateApp = Utils.castView(view, R.id.view_rate_app_settings, "field 'viewRateApp'", ViewGroup.class);
        rateAppView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRateApp();
            }
        });
        view = Utils.findRequiredView(source, R.id.view_share_app_settings, "field 'viewShareApp' and method 'onShareApp'");
        target.viewShareApp = Utils.castView(view, R.id.view_share_app_settings, "field 'viewShareApp'", ViewGroup.class);
        shareAppView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShareApp();
            }
        });
        view = Utils.findRequiredView(source, R.id.view_get_pro_version_settings, "field 'viewGetProVersion' and method 'onGetProVersion'");
        target.viewGetProVersion = Utils.castView(view, R.id.view_get_pro_version_settings, "field 'viewGetProVersion'", ViewGroup.class);
        getProVersionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGetProVersion();
            }
        });
        view = Utils.findRequiredView(source, R.id.view_more_app_settings, "field 'viewMoreApp' and method 'onMoreApp'");
        target.viewMoreApp = Utils.castView(view, R.id.view_more_app_settings, "field 'viewMoreApp'", ViewGroup.class);
        moreAppView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMoreApp();
            }
        });
        // These two views get no listener, so they are assigned through a type-checked lookup and
        // are not kept in a field here.
        target.tvVersionSettings = Utils.findRequiredViewAsType(source, R.id.tv_version_settings, "field 'tvVersionSettings'", TextView.class);
        target.ivBgRegisterProductIcon = Utils.findRequiredViewAsType(source, R.id.iv_bg_register_product_icon, "field 'ivBgRegisterProductIcon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.view_register_product_settings, "method 'onRegisterProduct'");
        registerProductView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRegisterProduct();
            }
        });
        view = Utils.findRequiredView(source, R.id.view_permission_app_settings, "method 'onShowDialogPermission'");
        permissionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShowDialogPermission();
            }
        });
        // The fragment's handler is empty, but setting a listener makes the container clickable,
        // so taps on it stop there.
        view = Utils.findRequiredView(source, R.id.ll_container_settings, "method 'templeClick'");
        containerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.templeClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.lnl_setting_languages, "method 'onClickSettingLanguages'");
        settingLanguagesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSettingLanguages();
            }
        });
    }

    @Override
    public void unbind() {
        SettingsFragment target = this.target;
        // Reading and clearing target first means a second call fails here before touching any
        // view field that is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields stops it from keeping the destroyed view hierarchy
        // reachable.
        target.viewFeedBack = null;
        target.viewRateApp = null;
        target.viewShareApp = null;
        target.viewGetProVersion = null;
        target.viewMoreApp = null;
        target.tvVersionSettings = null;
        target.ivBgRegisterProductIcon = null;

        // Each listener captures target, so it is removed before the view reference is dropped.
        reportProblemView.setOnClickListener(null);
        reportProblemView = null;
        rateAppView.setOnClickListener(null);
        rateAppView = null;
        shareAppView.setOnClickListener(null);
        shareAppView = null;
        getProVersionView.setOnClickListener(null);
        getProVersionView = null;
        moreAppView.setOnClickListener(null);
        moreAppView = null;
        registerProductView.setOnClickListener(null);
        registerProductView = null;
        permissionView.setOnClickListener(null);
        permissionView = null;
        containerView.setOnClickListener(null);
        containerView = null;
        settingLanguagesView.setOnClickListener(null);
        settingLanguagesView = null;
    }
}
