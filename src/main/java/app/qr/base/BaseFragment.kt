package app.qr.base

/**
 * Base of the app's full screens: banner handling and back navigation come from BaseBannerFragment.
 */
abstract class BaseFragment : BaseBannerFragment() {

    /**
     * Runs [action] where an interstitial may be shown first; no interstitial is loaded here, so
     * the action runs at once.
     */
    open fun runWithInterstitial(action: () -> Unit) {
        action()
    }

    open fun isInSearchMode(): Boolean = false
}
