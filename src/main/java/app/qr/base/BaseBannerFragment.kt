/*
 * Base fragment that offers its own banner container to a host BaseBannerActivity and re-sends
 * theme changes to listeners found in its view. onAttach keeps the host, onViewCreated collects
 * theme listeners and observes the theme for the view's lifetime, and onResume shows the banner in
 * this fragment's container or the activity's. onDestroyView moves the banner to the last
 * non-Glide BaseBannerFragment's container, or to the activity's, and onDetach drops the host.
 */
package app.qr.base

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.bumptech.glide.manager.SupportRequestManagerFragment
import com.obralix.qrcode_theme.ThemeDetail
import app.http.LocaleHelper
import app.theme.ThemeManager
import app.theme.ThemeSelectListener
import timber.log.Timber

open class BaseBannerFragment : Fragment() {
    private var hostActivity: BaseBannerActivity? = null
    private val bannerViews: MutableMap<String, List<ThemeSelectListener>> = HashMap()
    private val themeObserver = Observer<ThemeDetail> {
        bannerViews.forEach { (key, views) ->
            Timber.d("Fragment: $key - size: ${views.size}")
            views.forEach { view ->
                view.onThemeSelected(it)
            }
        }
    }

    open fun getBannerContainer(): ViewGroup? {
        return null
    }

    override fun onAttach(context: Context) {
        super.onAttach(LocaleHelper.applyLocale(context))
        // Throws ClassCastException if the host is not a BaseBannerActivity.
        hostActivity = context as BaseBannerActivity?
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removed explicitly, although the view lifecycle owner would also end the observation.
        ThemeManager.getThemeLiveData().removeObserver(themeObserver)
        hostActivity?.let {
            // Glide's own retained fragments never hold a banner, skip them
            val list = it.supportFragmentManager.fragments.filter{ fragment -> fragment !is SupportRequestManagerFragment }
            val currentFragment = if (list.isNullOrEmpty()) null else list.last()
            val isAvailableBannerInFragment = currentFragment != null && currentFragment is BaseBannerFragment
            if (isAvailableBannerInFragment) {
                val bannerView = (currentFragment as BaseBannerFragment).getBannerContainer()
                if (bannerView != null) {
                    it.showBanner(bannerView)
                    // Returns early so the activity's container is used only when no fragment
                    // container exists.
                    return
                }
            }
            it.showBanner(it.getBannerContainer())
        }
    }

    override fun onDetach() {
        super.onDetach()
        hostActivity = null
    }

    override fun onResume() {
        super.onResume()
        // Uses this fragment's container if it has one, otherwise the activity's.
        getBannerContainer()?.let {
            hostActivity?.showBanner(it)
        } ?: run {
            hostActivity?.let{ activity ->
                activity.showBanner(activity.getBannerContainer())
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val themeSelectListeners = ThemeManager.findListeners(view)
        // One key per fragment instance, so a recreated view replaces the old listener list.
        bannerViews[apiKey] = themeSelectListeners
        ThemeManager.getThemeLiveData().observe(viewLifecycleOwner, themeObserver)
    }

    /**
     * True pops the parent fragment manager, false pops the activity's manager.
     */
    open fun popBackStack(useParentFragmentManager: Boolean) {
        if (useParentFragmentManager) {
            parentFragmentManager.popBackStack()
        } else {
            requireActivity().supportFragmentManager.popBackStack()
        }
    }

    private val apiKey: String
        get() = javaClass.simpleName + "_" + hashCode()

}
