/*
 * Lets the user browse themes of one type in a four-column grid, preview them and save one.
 * onCreateView inflates the layout and registers the back handling. onViewCreated then fills the
 * adapter with the stored theme's type, selects that theme, and wires the buttons. A tap in the
 * grid reaches onThemeClick, which updates the preview and enables saving only when the selection
 * differs from the stored theme. Saving goes through ThemeManager and asks MainActivity to
 * restart. Back or the back arrow with an unsaved selection opens a confirm dialog instead of
 * leaving. The style dialog swaps the list to another type while keeping the selected index.
 */
package app.themepicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.recyclerview.widget.SimpleItemAnimator
import app.binding.FragmentThemesBinding
import app.qr.base.BaseBannerActivity
import app.qr.base.BaseBannerFragment
import app.qrcode2.disable
import app.qrcode2.enable
import app.theme.ThemeManager
import app.themepicker.ThemeAdapter.OnThemeClickListener
import app.util.DialogHelper
import app.util.setOnClickAction
import com.obralix.qrcode.R
import com.obralix.qrcode2023.ui.main.MainActivity
import com.obralix.qrcode2023.ui.settings.themes.CustomGridLayoutManager
import com.obralix.qrcode_theme.ThemeDetail
import timber.log.Timber

class ThemeFragment : BaseBannerFragment(), OnThemeClickListener {

    companion object {
        /**
         * The fragment goes into the activity's extra-fragment container, tagged with the class's
         * simple name.
         */
        fun attachTo(activity: BaseBannerActivity) {
            activity.apply {
                addFragment(ThemeFragment(), R.id.fr_extra_fragment, ThemeFragment::class.java.simpleName)
            }
        }
    }

    private lateinit var mBinding: FragmentThemesBinding
    private lateinit var mAdapter: ThemeAdapter

    /**
     * Read once on first access, so it stays the baseline that every later selection is compared
     * against.
     */
    private val currentTheme by lazy { ThemeManager.getSelectedTheme() }

    /**
     * Any value other than "light" or "dark" falls through to the semi-dark list.
     */
    private fun getThemesByType(themeType: String): List<ThemeDetail> {
        return when (themeType) {
            "light" -> {
                ThemeManager.getLightThemes()
            }
            "dark" -> {
                ThemeManager.getDarkThemes()
            }
            else -> {
                ThemeManager.getSemiDarkThemes()
            }
        }
    }

    private fun getThemeTypeLabel(themeType: String) = when (themeType) {
        "light" -> {
            getString(R.string.lbl_light)
        }
        "dark" -> {
            getString(R.string.lbl_dark)
        }
        else -> {
            getString(R.string.lbl_semi_dark)
        }
    }

    private fun updateSaveButton(enable: Boolean) {
        if (enable) {
            mBinding.ivSave.enable()
        } else {
            mBinding.ivSave.disable()
        }
    }

    private fun setupListeners() {
        mBinding.ivBack.setOnClickAction(false) {
            // A true result means the confirm dialog is now open and will handle leaving; false
            // means nothing changed, so the fragment pops right away.
            if (!maybeConfirmThemeChange()) {
                popBackStack(false)
            }
        }
        mBinding.ivSave.setOnClickAction(false) {
            applySelectedTheme()
            mAdapter.confirmSelection()
        }
        // Starts disabled; only onThemeClick turns it on, when the selection differs from
        // currentTheme.
        mBinding.ivSave.isEnabled = false
        mBinding.llThemeStyle.setOnClickListener {
            // The list is replaced with -1, so the selected index carries over. For example, index
            // 2 in the light list becomes index 2 in the dark list. onThemeClick is then called by
            // hand to refresh the preview and the save button for that theme.
            DialogHelper.showThemeDialog(requireActivity(), mAdapter.getSelectedTheme().theme_type) { themeType ->
                mAdapter.updateThemes(getThemesByType(themeType), -1)
                onThemeClick(mAdapter.getSelectedTheme())
                updateThemeLabel(themeType)
            }
        }
    }

    private fun setupRecyclerView() {
        updateThemeLabel(currentTheme.theme_type)
        mBinding.ivPreview.applyTheme(currentTheme)

        mAdapter = ThemeAdapter()
        val layoutManager = CustomGridLayoutManager(requireContext(), 4)
        (mBinding.rvThemes.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        mBinding.rvThemes.layoutManager = layoutManager
        mBinding.rvThemes.adapter = mAdapter
        val themes = getThemesByType(currentTheme.theme_type)
        // indexOf relies on ThemeDetail equality. If currentTheme is not found, it passes -1 and
        // both positions keep their initial -1.
        mAdapter.updateThemes(themes, themes.indexOf(currentTheme))
        mAdapter.setOnThemeClickListener(this)
        updateSaveButton(false)
    }

    private fun applySelectedTheme() {
        val fromTheme = currentTheme
        val newTheme = mAdapter.getSelectedTheme()
        // Stores the new theme first; the restart afterwards rebuilds the UI with it.
        ThemeManager.setSelectedTheme(newTheme)
        (requireActivity() as MainActivity).restartForChange("theme")
    }

    private fun maybeConfirmThemeChange(): Boolean {
        // Uses equality against the stored theme, not the adapter's confirmedPosition.
        if (mAdapter.getSelectedTheme() != currentTheme) {
            DialogHelper.showConfirmDialog(requireActivity(), R.string.lbl_themes,
                R.string.msg_do_you_want_change_theme, R.string.lbl_change,
                { _, _ ->
                    applySelectedTheme()
                    mAdapter.confirmSelection()
                }, { _, _ ->
                    popBackStack(false)
                })
            // The positive button applies the selection; the negative button leaves without
            // applying it.
            return true
        }
        return false
    }

    private fun updateThemeLabel(themeType: String) {
        mBinding.tvThemesStyle.text = getThemeTypeLabel(themeType)
    }

    override fun onThemeClick(themeDetail: ThemeDetail) {
        Timber.d("Theme detail: ${themeDetail.theme_id}")
        // The adapter has already moved selectedPosition before posting this call, so this
        // compares the newly tapped theme.
        val enable = mAdapter.getSelectedTheme() != currentTheme
        mBinding.ivPreview.applyTheme(themeDetail)
        updateSaveButton(enable)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentThemesBinding.inflate(inflater, container, false)
        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, true) {
            if (!maybeConfirmThemeChange()) {
                popBackStack(false)
            }
        }
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        setupListeners()
    }

}
