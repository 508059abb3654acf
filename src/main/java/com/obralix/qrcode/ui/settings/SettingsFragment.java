/*
 * Settings screen that binds its rows in onCreateView and unbinds them in onDestroyView. Each row
 * click goes to an AppIntents or DialogHelper call, except the language row, which goes to a
 * LanguageSettingsPresenter created and attached in onCreate. Flags decide whether the pro row is
 * hidden and which background the register-product icon uses.
 */
package com.obralix.qrcode.ui.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obralix.qrcode.Flags;
import com.obralix.qrcode.R;
import com.obralix.qrcode.ui.base.BaseFragment;
import com.obralix.qrcode.util.AppIntents;
import com.obralix.qrcode.util.AppUtils;
import com.obralix.qrcode.util.DialogHelper;

public class SettingsFragment extends BaseFragment implements SettingsView {
    @BindView(R.id.view_report_problem_settings)
    ViewGroup viewFeedBack;
    @BindView(R.id.view_rate_app_settings)
    ViewGroup viewRateApp;
    @BindView(R.id.view_share_app_settings)
    ViewGroup viewShareApp;
    @BindView(R.id.view_get_pro_version_settings)
    ViewGroup viewGetProVersion;
    @BindView(R.id.view_more_app_settings)
    ViewGroup viewMoreApp;
    @BindView(R.id.tv_version_settings)
    TextView tvVersionSettings;
    @BindView(R.id.iv_bg_register_product_icon)
    ImageView ivBgRegisterProductIcon;
    /**
     * Created once per fragment instance in onCreate, so it outlives view recreation; it gets the
     * activity so it can show dialogs and start MainActivity.
     */
    private LanguageSettingsPresenter languagePresenter;
    private Unbinder unbinder;

    public static SettingsFragment newInstance() {
        SettingsFragment fragment = new SettingsFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        languagePresenter = new LanguageSettingsPresenter(getActivity());
        languagePresenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        // Kept so onDestroyView can release the bound views; the BindView fields are null until
        // this call returns.
        unbinder = ButterKnife.bind(this, view);

        tvVersionSettings.setText(AppUtils.getAppVersion(getActivity()));
        // A pro build hides the upgrade row instead of removing it from the layout, so its binding
        // still finds it.
        if (Flags.proVersion) {
            viewGetProVersion.setVisibility(View.GONE);
        }
        if (Flags.liteFlavor) {
            ivBgRegisterProductIcon.setBackgroundResource(R.drawable.bg_round_gray);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset make a repeated onDestroyView a no-op instead of a second
        // unbind, which would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    // Consumes clicks on the container
    @OnClick(R.id.ll_container_settings)
    void templeClick() {
    }

    @OnClick(R.id.view_report_problem_settings)
    void onFeedBack() {
        AppIntents.reportProblem(getActivity());
    }

    @OnClick(R.id.view_register_product_settings)
    void onRegisterProduct() {
        AppIntents.openWebsite(getActivity());
    }

    @OnClick(R.id.view_rate_app_settings)
    void onRateApp() {
        AppIntents.openAppInStore(getActivity());
    }

    @OnClick(R.id.view_share_app_settings)
    void onShareApp() {
        AppIntents.shareApp(getActivity());
    }

    @OnClick(R.id.view_get_pro_version_settings)
    void onGetProVersion() {
        AppIntents.openProVersionInStore(getActivity());
    }

    @OnClick(R.id.view_more_app_settings)
    void onMoreApp() {
        AppIntents.openMoreApps(getActivity());
    }

    @OnClick(R.id.view_permission_app_settings)
    void onShowDialogPermission() {
        DialogHelper.showPermissionsDialog(getActivity(), false);
    }

    @OnClick(R.id.lnl_setting_languages)
    void onClickSettingLanguages() {
        // The presenter first detects a country asynchronously, so the dialog appears only once
        // that finishes.
        if (languagePresenter != null) {
            languagePresenter.showLanguageDialog();
        }
    }
}
