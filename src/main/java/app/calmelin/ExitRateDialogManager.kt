/*
 * Decides what happens when the user presses back in MainActivity: a rating prompt, an exit
 * confirmation dialog carrying a native ad, or finishing the activity. init must run first because
 * it binds three SharedPreferences files. The rate and exit gates read flags from those files, and
 * the button handlers write flags back, so later back presses take a different branch. The manager
 * keeps a reference to at most one rate dialog and one exit dialog, and clears each reference when
 * that dialog closes. Each dismissal of the exit dialog, whatever closed it, posts a FlagHolder
 * with enabled set to false on the default EventBus.
 */
package app.calmelin

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import app.ads.AdManager
import app.event.FlagHolder
import app.qr.QrCodeHelper
import app.qrcode2.hide
import app.qrcode2.makeInvisible
import app.qrcode2.show
import app.util.UiUtils
import app.util2.AppLinksHelper

import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.obralix.ads.models.AdsType
import com.obralix.ads.wrapper.BottomBannerAdsWrapper
import com.obralix.ads.wrapper.NativeAdListener
import com.obralix.qrcode.R
import com.obralix.qrcode2023.ui.main.MainActivity

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

class ExitRateDialogManager {
    private var adWrapper: BottomBannerAdsWrapper? = null
    private var exitDialog: AlertDialog? = null
    private var exitNativeAdView: NativeAdView? = null
    private var exitTemplateView: TemplateView? = null
    private var exitThankYouView: View? = null
    /**
     * The three preference fields are lateinit, so calling onBackPressed before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var oldExitAppPref: SharedPreferences
    private lateinit var oldRateAppPref: SharedPreferences
    private lateinit var sharedPreferences: SharedPreferences
    private var rateDialog: AlertDialog? = null

    /**
     * Reads exitThankYouView at each access. Ad callbacks that arrive after releaseExitDialog
     * therefore see null and skip the view.
     */
    private val thankYouView: View?
        get() = this.exitThankYouView

    /**
     * Opens the preference files in mode 0 (private) and returns the same instance, so the call
     * can be chained onto construction.
     */
    fun init(context: Context, listener: RateListener?): ExitRateDialogManager {
        this.sharedPreferences = context.getSharedPreferences("dialog_rate_app", 0)
        this.oldExitAppPref = context.getSharedPreferences("EXIT_APP_PREF", 0)
        this.oldRateAppPref = context.getSharedPreferences("PRE_SHARING_CLICKED_MORE_APP", 0)
        return this
    }

    /**
     * Tries the rate prompt first. The exit dialog gets a chance only when the rate prompt is not
     * shown, and the activity finishes only when neither gate reports that it displayed a dialog.
     */
    fun onBackPressed(activity: MainActivity) {
        if (!showRateDialogIfNeeded(activity) && !showExitDialog(activity)) {
            activity.finish()
        }
    }

    /**
     * Dismisses the dialog only if it is still showing, then drops the reference so the next show
     * starts fresh. With no dialog held, it does nothing.
     */
    private fun dismissRateDialog() {
        if (this.rateDialog != null) {
            if (this.rateDialog!!.isShowing) {
                this.rateDialog!!.dismiss()
            }
            this.rateDialog = null
        }
    }

    private fun onRateDislikeClicked(activity: MainActivity, view: View) {
        // Writing false makes shouldShowRateDialog return false from now on, so later back presses
        // skip the prompt and go straight to the exit dialog.
        this.sharedPreferences.edit().putBoolean("should_show_rate_dialog", false).apply()
        dismissRateDialog()
        AppLinksHelper.feedbackDialog(activity).show()
    }

    private fun onRateClicked(activity: MainActivity, view: View) {
        // Applies the same persisted opt-out as the dislike path, then calls
        // AppLinksHelper.rateApp.
        this.sharedPreferences.edit().putBoolean("should_show_rate_dialog", false).apply()
        dismissRateDialog()
        AppLinksHelper.rateApp(activity)
    }

    /**
     * Handles the later button. It leaves the rate flag untouched, so the prompt can return on a
     * later third back press. The exit dialog opens before the rate dialog is dismissed; when the
     * exit dialog is disabled, the activity finishes instead.
     */
    private fun onExitLaterClicked(activity: MainActivity, view: View) {
        if (!shouldShowExitDialog()) {
            activity.finish()
        } else {
            showExitDialog(activity)
        }
        dismissRateDialog()
    }

    /**
     * resolveAttribute is asked to follow references, so an attribute that points at a color
     * resource yields the final color value in data.
     */
    fun resolveThemeColor(attrRes: Int, context: Context): Int {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(attrRes, typedValue, true)
        return typedValue.data
    }

    /**
     * Returns false without touching anything when shouldShowExitDialog is false. Otherwise it
     * inflates the exit layout and keeps its ad containers and thank-you view in fields for the ad
     * callbacks. It then starts loading one ad variant, colors the panel and texts from theme
     * attributes, and shows the dialog.
     */
    @SuppressLint("MissingInflatedId")
    private fun showExitDialog(activity: MainActivity): Boolean {
        var shown: Boolean
        if (shouldShowExitDialog()) {
            val inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_exit_app, null)
            val materialAlertDialogBuilder = MaterialAlertDialogBuilder(activity)
            this.exitNativeAdView = inflate.findViewById<View>(R.id.fr_ads_container_exit) as NativeAdView?
            this.exitTemplateView =
                inflate.findViewById<View>(R.id.fr_ads_container_exit_small) as TemplateView?
            this.exitThankYouView = inflate.findViewById(R.id.iv_thank_you)
            // The thank-you image is visible from the start. The ad callbacks hide it once an ad
            // loads and show it again on failure or dismissal.
            this.exitThankYouView?.show()
            val displayMetrics = inflate.resources.displayMetrics
            // Screens at least 720dp tall get the full native ad, smaller ones the compact template.
            if (displayMetrics.heightPixels / displayMetrics.density >= 720.0f) {
                val nativeAdView = this.exitNativeAdView
                if (nativeAdView != null) {
                    nativeAdView.show()
                    showExitNativeAd(activity, this.exitNativeAdView!!)
                }
            } else {
                val templateView = this.exitTemplateView
                if (templateView != null) {
                    templateView.show()
                    showExitTemplateAd(activity, this.exitTemplateView!!)
                }
            }
            (inflate.findViewById<View>(R.id.cb_never_show_again) as CheckBox).setOnCheckedChangeListener { buttonView, isChecked ->
                this.onNeverShowAgainChanged(
                    buttonView,
                    isChecked
                )
            }
            // Colors are resolved from theme attributes at show time, so the panel follows the
            // activity's current theme.
            val linearLayout = inflate.findViewById<View>(R.id.layout_dialog_exit) as LinearLayout
            val appCompatTextView =
                inflate.findViewById<View>(R.id.tv_confirm) as AppCompatTextView
            val appCompatTextView2 = inflate.findViewById<View>(R.id.tv_cancel) as AppCompatTextView
            linearLayout.setBackgroundColor(resolveThemeColor(R.attr.background_content_color, activity))
            appCompatTextView.setTextColor(resolveThemeColor(R.attr.tint_color, activity))
            appCompatTextView2.setTextColor(resolveThemeColor(R.attr.text_inactive_color, activity))
            // Confirm closes the dialog and finishes the activity, while cancel only closes it.
            // Both go through releaseExitDialog, whose dismiss call triggers the listener set
            // below.
            appCompatTextView.setOnClickListener { 
                this.onExitConfirmed(activity, it)
            }
            appCompatTextView2.setOnClickListener { 
                this.onExitCancelled(it!!)
            }
            materialAlertDialogBuilder.setView(inflate)
            this.exitDialog = materialAlertDialogBuilder.create()
            // Fires on every dismissal path, including cancelling the dialog and
            // releaseExitDialog, and posts the exit flag event each time.
            this.exitDialog!!.setOnDismissListener { 
                this.onExitDialogDismissed(it!!)
            }
            this.exitDialog!!.show()
            shown = true
        } else {
            shown = false
        }
        return shown
    }

    /**
     * Drops the ad wrapper reference and closes both dialogs. Closing a showing exit dialog also
     * posts the exit flag event through its dismiss listener.
     */
    fun dismissAll() {
        this.adWrapper = null
        dismissRateDialog()
        releaseExitDialog()
    }

    private fun notifyAppExit() {
        // Posts a new FlagHolder with enabled set to false to the default EventBus, once per call.
        EventBus.getDefault().post(FlagHolder().apply { enabled = false })
    }

    /**
     * EXIT_APP_SEL in the older EXIT_APP_PREF file overrides everything: when it is true, the exit
     * dialog is never shown. Otherwise should_show_exit_dialog decides, and it defaults to true
     * when absent.
     */
    private fun shouldShowExitDialog(): Boolean {
        val exitSelected = this.oldExitAppPref.getBoolean("EXIT_APP_SEL", false)
        return if (exitSelected) {
            false
        } else {
            this.sharedPreferences.getBoolean("should_show_exit_dialog", true)
        }
    }

    private fun onExitCancelled(view: View) {
        releaseExitDialog()
    }

    private fun onExitConfirmed(activity: MainActivity, view: View) {
        releaseExitDialog()
        activity.finish()
    }

    /**
     * Checking the box stores false and unchecking it stores true, so the choice can be undone
     * while the dialog is open. The stored value is read on the next back press.
     */
    private fun onNeverShowAgainChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        this.sharedPreferences.edit().putBoolean("should_show_exit_dialog", !isChecked).apply()
    }

    /**
     * Returns false when PRE_SHARING_COUNT_RECORD in the older preference file equals exactly 6.
     * Any other count, including larger ones, falls through to should_show_rate_dialog, which
     * defaults to true.
     */
    private fun shouldShowRateDialog(): Boolean {
        val countReached = this.oldRateAppPref.getInt("PRE_SHARING_COUNT_RECORD", 0) == 6
        return if (countReached) {
            false
        } else {
            this.sharedPreferences.getBoolean("should_show_rate_dialog", true)
        }
    }

    /**
     * The back-press counter is incremented and saved on every call that passes
     * shouldShowRateDialog, even when no dialog appears. For example, counts 1 and 2 return false,
     * so onBackPressed moves on to the exit dialog; count 3 shows the prompt and returns true.
     */
    private fun showRateDialogIfNeeded(activity: MainActivity): Boolean {
        val result: Boolean
        var shouldShowDialog: Boolean
        if (shouldShowRateDialog()) {
            // The dialog is not cancelable, so back presses and outside touches cannot close it;
            // only its three buttons lead to dismissRateDialog.
            val builder = AlertDialog.Builder(activity).setCancelable(false)
            val inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_rate_app, null)
            val appCompatButton = inflate.findViewById<View>(R.id.btn_dislike) as AppCompatButton
            val appCompatButton2 = inflate.findViewById<View>(R.id.btn_later) as AppCompatButton
            val appCompatButton3 = inflate.findViewById<View>(R.id.btn_rate) as AppCompatButton
            appCompatButton.setOnClickListener { 
                this.onRateDislikeClicked(activity, it)
            }
            appCompatButton2.setOnClickListener { 
                this.onExitLaterClicked(activity, it!!)
            }
            appCompatButton3.setOnClickListener { 
                this.onRateClicked(activity, it)
            }
            val backPressCount = this.sharedPreferences.getInt("count_back_press", 0) + 1
            this.sharedPreferences.edit().putInt("count_back_press", backPressCount).apply()
            // The rate dialog only appears on every third back press.
            val shouldShowDialog2 = backPressCount % 3 == 0
            if (shouldShowDialog2) {
                this.rateDialog = builder.setView(inflate).show()
            }
            shouldShowDialog = shouldShowDialog2
        } else {
            shouldShowDialog = false
        }
        result = shouldShowDialog
        return result
    }

    /**
     * Keeps the full native container hidden until an ad arrives. On load it fills the view
     * through QrCodeHelper, hides the thank-you image and reveals the ad. A failure or dismissal
     * shows the thank-you image again and hides the container.
     */
    private fun showExitNativeAd(activity: MainActivity, nativeAdView: NativeAdView) {
        nativeAdView.hide()
        Timber.d("AdDebugLog : Load and Show native Ads")
        AdManager.getInstance().loadNativeAd(nativeAdView, AdsType.NATIVE_EXIT_DIALOG, activity, object : NativeAdListener {
            override fun onNativeAdLoaded(nativeAd: NativeAd) {
                QrCodeHelper.getInstance().populateMediaAdView(nativeAd, nativeAdView)
                Timber.d("AdDebugLog : onAdLoadedTOH")
                val thankYouView = this@ExitRateDialogManager.thankYouView
                thankYouView?.makeInvisible()
                nativeAdView.setNativeAd(nativeAd)
                nativeAdView.show()
            }

            override fun onAdDismissed() {
                Timber.d("AdDebugLog : onAdClickedTOH")
                val thankYouView = this@ExitRateDialogManager.thankYouView
                thankYouView?.show()
                nativeAdView.hide()
            }

            override fun onAdFailed() {
                Timber.d("AdDebugLog : onAdFailedTOH")
                val thankYouView = this@ExitRateDialogManager.thankYouView
                thankYouView?.show()
                nativeAdView.hide()
            }
        })
    }

    /**
     * Styles the compact template with a transparent background (color 0), the bg_button drawable
     * for the call to action, and the theme's content text color for both text lines. It then
     * swaps the thank-you image in and out the same way as the full native path.
     */
    private fun showExitTemplateAd(activity: MainActivity, templateView: TemplateView) {
        val resolveThemeColor = UiUtils.resolveThemeData(R.attr.text_content_color, activity)
        templateView.setStyles(
            NativeTemplateStyle.Builder().withMainBackgroundColor(ColorDrawable(0))
                .withCallToActionBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.bg_button))
                .withPrimaryTextTypefaceColor(resolveThemeColor)
                .withSecondaryTextTypefaceColor(resolveThemeColor).build()
        )
        templateView.makeInvisible()
        Timber.d("AdDebugLog : Load and Show native Ads")
        AdManager.getInstance().loadNativeAd(templateView, AdsType.NATIVE_EXIT_DIALOG, activity, object : NativeAdListener {
            override fun onNativeAdLoaded(nativeAd: NativeAd) {
                Timber.d("AdDebugLog : onAdLoadedTOH")
                val thankYouView = this@ExitRateDialogManager.thankYouView
                thankYouView?.hide()
                templateView.setNativeAd(nativeAd)
                templateView.show()
            }

            override fun onAdDismissed() {
                Timber.d("AdDebugLog : onAdClickedTOH")
                val thankYouView = this@ExitRateDialogManager.thankYouView
                thankYouView?.show()
                templateView.hide()
            }

            override fun onAdFailed() {
                Timber.d("AdDebugLog : onAdFailedTOH")
                val thankYouView = this@ExitRateDialogManager.thankYouView
                thankYouView?.show()
                templateView.hide()
            }
        })
    }

    /**
     * Dismisses the exit dialog if it is still showing, which runs onExitDialogDismissed. It then
     * clears the stored exit views, so a late ad callback finds thankYouView null.
     */
    private fun releaseExitDialog() {
        if (this.exitDialog != null) {
            if (this.exitDialog!!.isShowing) {
                this.exitDialog!!.dismiss()
            }
            this.exitDialog = null
        }
        this.exitNativeAdView = null
        this.exitThankYouView = null
    }

    private fun onExitDialogDismissed(dialogInterface: DialogInterface?) {
        notifyAppExit()
    }

    interface RateListener

    companion object
}
