/*
 * Shows the settings screen: it inflates a view binding, fills the toggles and subtitles from
 * BaseApplication.preferences, and registers itself as the one listener for every row click and
 * toggle change. Toggle changes are logged through Tracker and written back to preferences. Row
 * clicks open activities, dialogs or fragments hosted by the activity. Choosing a different
 * language stores it and asks MainActivity to restart. onCreateView must run before anything else
 * touches mBinding, because it is assigned only there.
 */
package settings

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obralix.qrcode.R
import com.obralix.qrcode2023.BaseApplication
import com.obralix.qrcode2023.ui.custom.TohSetting
import com.obralix.qrcode2023.ui.main.MainActivity
import com.obralix.qrcode2023.ui.settings.remove_ads.RemoveAdsActivity
import com.obralix.qrcode2023.ui.testing.TestingActivity
import com.obralix.qrcode_theme.tracking.Tracker
import base.QRThemeActivity
import base.BaseFragment
import com.afollestad.materialdialogs.MaterialDialog as BaseDialog
import app.faq.HelpFragment
import feedback.FeedbackFragment
import app.themepicker.ThemeFragment
import app.binding.SettingsBinding
import app.util.DialogHelper
import app.util.QrActionHelper as SearchEngineUtils
import app.util.UiUtils
import app.util2.AppLinksHelper
import app.http.LanguageHelper
import adapter.LanguageAdapter
import config.AppConfig
import com.afollestad.materialdialogs.customview.customView

/**
 * Implements both listener interfaces so each row can point back at this fragment, and the
 * callbacks tell rows apart by view id.
 */
class SettingsFragment : BaseFragment(), View.OnClickListener, TohSetting.CheckedChangeListener {

    /**
     * Reading this before onCreateView has assigned it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: SettingsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = SettingsBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The settings are filled before the listeners are attached, and the toggle callback
        // ignores calls whose isTrigger is false, so filling the screen is not recorded as a user
        // change.
        mBinding.applySettings()
        mBinding.initListener()
        setupTestingEntry()
    }

    private fun SettingsBinding.applySettings() {
        // The fill is posted to the version label, so it runs on the main thread once the view is
        // attached, not inside onViewCreated itself.
        tvVersion.post {
            val isLoadWeb = BaseApplication.preferences.isOpenWeb()

            tvVersion.text = getString(R.string.lbl_version) + " " + UiUtils.getVersionName(requireActivity())

            tsSound.setChecked(BaseApplication.preferences.isSound())
            tsVibrate.setChecked(BaseApplication.preferences.isVibrate())
            tsOpenWeb.setChecked(isLoadWeb)
            tsWebInApp.setChecked(BaseApplication.preferences.isOpenWebInApp())
            tsScanningEffect.setChecked(BaseApplication.preferences.isScanningEffect())

            tsLanguage.setSubTitle(LanguageHelper.getCurrentLanguageName(requireContext()))
            val currentSearch = BaseApplication.preferences.getSearchEngine()
            tsSearchEngine.setSubTitle(SearchEngineUtils.getSearchEngineName(currentSearch, requireContext()))

            val settings: List<String> = resources.getStringArray(R.array.design_array).toList()

            // The stored design-edit type is used directly as an index into design_array, so it
            // must stay within the array's bounds. For example, a stored 1 shows the array's
            // second label.
            tsDesignEdit.setSubTitle(settings[BaseApplication.preferences.getDesignEditType()])

            tsDesignEdit.setOnClickListener {
                // The callback only refreshes the subtitle from the chosen label string. It does
                // not write preferences here.
                DialogHelper.showEditChoiceDialog(requireActivity(), settings) { content ->
                    tsDesignEdit.setSubTitle(content)
                }
            }
        }
    }

    private fun SettingsBinding.initListener() {
        tsRemoveAds.setOnClickListener(this@SettingsFragment)
        tsThemes.setOnClickListener(this@SettingsFragment)
        tsLanguage.setOnClickListener(this@SettingsFragment)
        tsSearchEngine.setOnClickListener(this@SettingsFragment)
        tsSound.setCheckedChangeListener(this@SettingsFragment)
        tsVibrate.setCheckedChangeListener(this@SettingsFragment)
        tsOpenWeb.setCheckedChangeListener(this@SettingsFragment)
        tsWebInApp.setCheckedChangeListener(this@SettingsFragment)
        tsScanningEffect.setCheckedChangeListener(this@SettingsFragment)
        tsFeedback.setOnClickListener(this@SettingsFragment)
        tsFaqs.setOnClickListener(this@SettingsFragment)
        tsExplain.setOnClickListener(this@SettingsFragment)
        tsRate.setOnClickListener(this@SettingsFragment)
        tsShare.setOnClickListener(this@SettingsFragment)
        tsMoreApp.setOnClickListener(this@SettingsFragment)
    }

    private fun showLanguageDialog() {
        // The layout is inflated with no parent, because the dialog hosts it as a custom view.
        val view: View = requireActivity().layoutInflater.inflate(R.layout.dialog_setting_select_language, null)
        val dialog = BaseDialog(requireActivity()).customView(
            view = view,
            noVerticalPadding = true,
            horizontalPadding = false
        )
        // A transparent window background lets the corner radius set on the next line show instead
        // of a square frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.cornerRadius(res = R.dimen.spacing_small)

        val languageList = LanguageHelper.getLanguages(requireContext())

        // This gives -1 when no language is flagged as selected. The value is also the baseline
        // that the confirm handler compares against.
        val selectedIndex = languageList.indexOfFirst { it.isSelected }

        (dialog.findViewById<View>(R.id.recyclerView) as RecyclerView).apply {
            layoutManager = LinearLayoutManager(dialog.context, LinearLayoutManager.VERTICAL, false)
            val listDisplay = languageList.map { it.languageDisplay }
            // The adapter gets only the display names plus the starting index, and it tracks the
            // user's choice itself.
            val languageAdapter = LanguageAdapter(listDisplay, selectedIndex)
            adapter = languageAdapter

            dialog.findViewById<AppCompatTextView>(R.id.tv_cancel).setOnClickListener {
                dialog.dismiss()
            }
            dialog.findViewById<AppCompatTextView>(R.id.tv_confirm).setOnClickListener {
                dialog.dismiss()
                // The adapter's index points into the same order as languageList, because
                // listDisplay was mapped from it one-to-one.
                val newIndex = languageAdapter.getSelectedIndex()
                // Only apply and restart when another language was picked
                if (newIndex != selectedIndex) {
                    // The language code comes from the full list at the chosen index, not from the
                    // display string.
                    LanguageHelper.setLanguage(requireContext(), languageList[newIndex].languageCode)
                    (requireActivity() as MainActivity).restartForChange("language")
                }
            }
        }
        dialog.show()
    }

    private fun setupTestingEntry() {
        // The row group is visible only when AppConfig.testingEnabled is true. The click listener
        // below is attached in both cases.
        mBinding.llFunction.isVisible = AppConfig.testingEnabled
        mBinding.tsTesting.setOnClickListener {
            startActivity(Intent(requireActivity(), TestingActivity::class.java))
        }
    }

    /**
     * Every toggle registered in initListener arrives here, and the view id decides which
     * preference is updated.
     */
    override fun onCheckedChanged(responsible: View, isChecked: Boolean, isTrigger: Boolean) {
        mBinding.apply {
            // Changes not flagged as triggered are neither tracked nor saved
            if (!isTrigger) return
            when (responsible?.id) {
                R.id.ts_sound -> {
                    if (isTrigger) {
                        // Each toggle logs a pair of on/off event names under the "setting_screen"
                        // category before the value is saved.
                        Tracker.log("setting_screen", if (isChecked) "sound_on" else "sound_off")
                    }
                    // Only changes with isTrigger true get this far, so only those are saved.
                    BaseApplication.preferences.setSound(isChecked)
                }

                R.id.ts_vibrate -> {
                    if (isTrigger) {
                        Tracker.log("setting_screen", if (isChecked) "vibrate_on" else "vibrate_off")
                    }
                    BaseApplication.preferences.setVibrate(isChecked)
                }

                R.id.ts_open_web -> {
                    if (isTrigger) {
                        Tracker.log("setting_screen", if (isChecked) "open_web_on" else "open_web_off")
                    }
                    BaseApplication.preferences.setOpenWeb(isChecked)
                }

                R.id.ts_web_in_app -> {
                    if (isTrigger) {
                        Tracker.log("setting_screen", if (isChecked) "web_in_app_on" else "web_in_app_off")
                    }
                    BaseApplication.preferences.setOpenWebInApp(isChecked)
                }

                R.id.ts_scanning_effect -> {
                    if (isTrigger) {
                        Tracker.log("setting_screen", if (isChecked) "scan_effect_on" else "scan_effect_off")
                    }
                    BaseApplication.preferences.setScanningEffect(isChecked)
                }
            }
        }
    }

    override fun onClick(v: View) {
        // This click throttle guards every branch below, so a tap that UiUtils rejects does
        // nothing at all.
        if (!UiUtils.isClickAllowed()) return
        when (v.id) {
            // This branch opens the activity without logging a Tracker event, unlike the theme,
            // language and search-engine rows.
            R.id.ts_remove_ads -> {
                startActivity(Intent(requireActivity(), RemoveAdsActivity::class.java))
            }

            R.id.ts_themes -> {
                Tracker.log("setting_screen", "theme")
                // The host activity must be a QRThemeActivity, otherwise this cast throws
                // ClassCastException. The same holds for the explain, FAQ and feedback rows.
                ThemeFragment.attachTo(requireActivity() as QRThemeActivity)
            }

            R.id.ts_language -> {
                Tracker.log("setting_screen", "language")
                showLanguageDialog()
            }

            R.id.ts_search_engine -> {
                Tracker.log("setting_screen", "search_engine")
                // The callback receives the chosen engine, and the subtitle is rebuilt from it
                // with the same lookup that applySettings uses.
                DialogHelper.showSearchEngineDialog(requireActivity()) {
                    mBinding.tsSearchEngine.setSubTitle(SearchEngineUtils.getSearchEngineName(it, requireContext()))
                }
            }

            R.id.ts_explain -> {
                DialogHelper.showExplainDialog((requireActivity() as QRThemeActivity))
            }

            R.id.ts_faqs -> {
                // The string "SettingsFragment" is passed along to identify where the help screen
                // was opened from.
                HelpFragment.show((requireActivity() as QRThemeActivity), "SettingsFragment")
            }

            R.id.ts_feedback -> FeedbackFragment.show((requireActivity() as QRThemeActivity))

            R.id.ts_share -> {
                // Sharing, rating and more-apps each hand off to AppLinksHelper with the
                // fragment's context and log nothing here.
                AppLinksHelper.shareApp(requireContext())
            }

            R.id.ts_rate -> {
                AppLinksHelper.rateApp(requireContext())
            }

            R.id.ts_more_app -> {
                AppLinksHelper.openMoreApps(requireContext())
            }
        }
    }

    companion object
}
