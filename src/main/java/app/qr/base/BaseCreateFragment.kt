/*
 * Provides the shared screen for creating a QR entry: a subclass's own form view is placed inside
 * a common layout with a back button, a title, a create button and an ad slot chosen by remote
 * config. When the arguments carry a fillEntityId other than -1, the stored entity is observed
 * once, its detail class is checked against its subType, and it is passed to fillFromEntity before
 * a field gets focus. Across pause and resume, focus is restored through the tag of the EditText
 * that had it. encodeQr hands an entity to qrViewModel, whose insertResult opens the created item
 * and whose directResult shows a duplicate message.
 */
package app.qr.base

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import com.blankj.utilcode.util.FragmentUtils
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.zxing.BarcodeFormat
import com.obralix.ads.models.AdsType
import com.obralix.ads.wrapper.NativeAdListener
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRCodeEntity
import com.obralix.qrcode2023.data.models.qr.QREncode
import com.obralix.qrcode2023.helper.FirebaseRemoteConfigHelper
import com.obralix.qrcode2023.ui.scan.GetDataScanActivity
import app.ads.AdManager
import app.binding.BaseCreateQrBinding
import app.contact.CreateAppFragment
import app.listing.QRCodeViewModel
import app.qr.QrCodeHelper
import app.qr.QrEntityFactory
import app.qrcode.QrModelFactory
import app.qrcode2.hide
import app.qrcode2.makeInvisible
import app.qrcode2.show
import app.scan.QRDatabaseViewModel
import app.util.FragmentNavigator
import app.util.QrActionHelper
import app.util.UiUtils
import app.util.setClickAction
import app.util.setOnClickAction
import app.util.showMessage
import app.util.showToast
import listeners.ResultCallback
import timber.log.Timber

abstract class BaseCreateFragment : BaseFragment(), ResultCallback {

    /**
     * Non-null only between onCreateView and onDestroyView; setupViews unwraps it with !!, so it
     * must run after onCreateView.
     */
    private var binding: BaseCreateQrBinding? = null
    protected val qrViewModel: QRDatabaseViewModel by viewModels()
    private val scanViewModel: QRCodeViewModel by viewModels { QRCodeViewModel.FACTORY }
    private var onBackCallback: OnBackPressedCallback? = null
    /**
     * The insertResult observer disables this callback just before replacing the screen.
     */
    val backCallback: OnBackPressedCallback? get() = onBackCallback
    protected lateinit var type: String
    /**
     * Set once and never reset, so later emissions from the entity LiveData, including those after
     * the view is recreated, do not refill the fields.
     */
    private var dataFilled = false
    /**
     * -1 means there is no entity to load, so onResume focuses a field at once instead of waiting
     * for the observer.
     */
    private var fillEntityId: Long = -1
    /**
     * Captured in onPause and matched in onResume or after filling to refocus the same field; if
     * no field matches, the first field is used.
     */
    private var lastFocusedTag: String? = null
    abstract fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View?
    abstract fun getTitle(): String
    abstract fun getEditTexts(): List<EditText>
    open val screenName: String
        get() = "createQR"
    abstract fun fillFromEntity(entity: QRCodeEntity)
    /**
     * Copy of the loaded entity; encodeQr reads its customDesign.
     */
    protected var qrCodeEntity: QRCodeEntity? = null

    /**
     * When true, setupViews applies the underline style to tvName.
     */
    open fun shouldShowAds(): Boolean {
        return false
    }

    /**
     * Runs when tvName is tapped.
     */
    open fun onExtraAction() {
        // Nội dung mặc định để trống, subclass có thể override
    }

    companion object {
        /**
         * Builds the fragment through its no-argument constructor and stores the "type" and
         * "fillEntityId" keys that onCreate reads back; pass -1 to open an empty form.
         */
        fun <T : BaseCreateFragment> newInstance(
            fragmentClass: Class<out T>,
            type: String,
            fillEntityId: Long
        ): T {
            val fragment = fragmentClass.newInstance()
            val args = Bundle().apply {
                putString("type", type)
                putLong("fillEntityId", fillEntityId)
            }
            fragment.arguments = args
            return fragment
        }
    }

    // ---------- LIFECYCLE ----------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, fillEntityId keeps -1. With arguments that lack the key, getLong
        // returns 0, so the screen would try to load entity 0.
        arguments?.let {
            type = it.getString("type") ?: ""
            fillEntityId = it.getLong("fillEntityId")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BaseCreateQrBinding.inflate(inflater, container, false)
        val root = binding!!.root
        // A null content view leaves only the shared layout.
        val contentView = createContentView(inflater, container)
        contentView?.let {
            binding!!.viewContainerCreate.addView(it)
        }
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        onBackCallback = null
    }

    override fun onResume() {
        super.onResume()
        // Example: if the field tagged "url" had focus at pause, that field is refocused here; in
        // the fill case, the observer does this after fillFromEntity.
        if (fillEntityId == -1L) {
            Timber.d("Trường hợp này không có data fill vào EditText. Let show Keyboard!")
            (getEditTexts().find { it.tag == lastFocusedTag } ?: getEditTexts().firstOrNull())?.let { showKeyboardFor(it) }
        } else {
            Timber.d("Chờ thông tin data fill vào EditText rồi mới thao tác show Keyboard!")
        }
    }

    override fun onPause() {
        super.onPause()
        (getEditTexts().find { it.hasFocus() && it.tag is String } ?: getEditTexts().firstOrNull())?.let {
            lastFocusedTag = it.tag as String?
        }
        clearFocusAndHideKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViews needs the binding from onCreateView; the observers and the back callback are
        // tied to viewLifecycleOwner, so they are removed when the view is destroyed.
        setupViews()
        observeViewModels()
        registerBackCallback()
    }

    // ---------- SETUP ----------
    @SuppressLint("SetTextI18n")
    protected open fun setupViews() {
        val binding = this.binding!!
        binding.ivBack.setOnClickAction(true) { handleBack() }
        binding.btnCreateQr.setClickAction {
            runWithInterstitial {
                subscribe { showToast(requireContext(), "Create QRCode") }
            }
        }
        binding.tvName.setClickAction {
            onExtraAction()
        }

        // If getPriority, getLabel or getTitle throws, the error is only printed and the ad setup
        // below still runs.
        try {
            binding.ivIcon.setImageResource(getPriority())
            if (QrCodeHelper.isNotSettingItem(this)) {
                val color = UiUtils.resolveThemeData(R.attr.tint_color, binding.ivIcon.context)
                binding.ivIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            }
            binding.tvName.text = getLabel()
            // Produces the lbl_create text, a space, then the subclass title.
            binding.tvTitleScreen.text = "${getString(R.string.lbl_create)} ${getTitle()}"
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (shouldShowAds()) binding.tvName.applyUnderlineStyle()
        // Quảng cáo native hoặc banner
        val remoteConfig = FirebaseRemoteConfigHelper.getInstance()
        // 0 shows a native ad, 1 shows a banner, and any other value leaves the ad slots
        // untouched.
        if (remoteConfig.getCreateQrcodeAdType() == 0L) {
            // native ad
            showNativeAd(binding.smallTemplate.root)
        } else if (remoteConfig.getCreateQrcodeAdType() == 1L) {
            // Banner ad
            showBannerAd(binding.layoutCreateAds)
        }
    }

    private fun registerBackCallback() {
        // The callback is registered enabled and sends system back presses through handleBack.
        onBackCallback = requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, true) { handleBack() }
    }

    fun getBinding(): BaseCreateQrBinding? {
        return binding
    }

    // ---------- ADS ----------
    private fun showBannerAd(bannerAdGroup: ViewGroup) {
        AdManager.getInstance().showBanner(bannerAdGroup, AdsType.BANNER_CREATE)
    }

    private fun showNativeAd(nativeAdView: NativeAdView) {
        // Ẩn nativeAdLayout ngay lúc config UI trước khi vào flow
        nativeAdView.makeInvisible()
        AdManager.getInstance()
            .showNative(nativeAdView, AdsType.NATIVE_CREATE, viewLifecycleOwner, object : NativeAdListener {
                override fun onNativeAdLoaded(mNativeAd: NativeAd) {
                    Timber.d("AdDebugLog : onAdLoadedTOH")
                    QrCodeHelper.getInstance().populateAdView(mNativeAd, nativeAdView)
                    nativeAdView.setNativeAd(mNativeAd)
                    nativeAdView.show()
                }

                override fun onAdFailed() {
                    Timber.d("AdDebugLog : onAdFailedTOH")
                    nativeAdView.hide()
                }

                override fun onAdDismissed() {
                    Timber.d("AdDebugLog : onAdClickedTOH")
                    nativeAdView.hide()
                }
            })
    }

    private fun observeViewModels() {
        // Entity loading happens only in fill mode.
        if (fillEntityId != -1L) {
            val entityLiveData = scanViewModel.getEntityById(fillEntityId)
            entityLiveData.observe(viewLifecycleOwner) { entity ->
                if (dataFilled) return@observe
                if (entity != null) {
                    dataFilled = true
                    val expectedClass = QrActionHelper.getQrClassForType(entity.subType)
                    // The detail's runtime class must equal the class mapped from subType; on a
                    // mismatch, a non-cancelable dialog appears whose OK leaves the screen.
                    if (entity.qrDetail!!::class.java != expectedClass) {
                        showInvalidDataError()
                    } else {
                        // Keeps a copy so that encodeQr can carry the stored customDesign.
                        qrCodeEntity = entity.copy()
                        fillFromEntity(entity)
                        Timber.d("Giờ mới lấy được data fill EditText, focus và show bàn phím!")
                        (getEditTexts().find { it.tag == lastFocusedTag } ?: getEditTexts().firstOrNull())?.let { showKeyboardFor(it) }
                    }
                }
            }
        }
        qrViewModel.insertResult.observe(viewLifecycleOwner) { event ->
            if (event.isHandled()) return@observe
            event.setHandled(true)
            val entity = event.getContent()
            if (entity != null) {
                // Clear focus trước khi chuyển fragment
                clearFocusAndHideKeyboard()
                val fragment = QrModelFactory.createQrItem(entity, entity.subType, entity.id, this.screenName)
                // Turned off so that this screen's handleBack stops handling back presses once the
                // created item is shown.
                backCallback?.isEnabled = false
                FragmentNavigator.replaceFragment(fragment, true, tag, requireActivity().supportFragmentManager, R.id.fr_full_fragment)
            }
        }
        // This is bound to the view lifecycle and is removed when the view is destroyed. The
        // handled flag stops repeats.
        qrViewModel.directResult.observe(viewLifecycleOwner) { event ->
            if (event.isHandled()) return@observe
            event.setHandled(true)
            val entity = event.getContent()
            if (entity != null) {
                // The message depends on the format: QR_CODE gets the QR duplicate text, and any
                // other format gets the barcode text.
                val message = getString(if (entity.barcodeFormat == BarcodeFormat.QR_CODE) R.string.txt_duplicate_qrcode else R.string.txt_duplicate_barcode)
                showMessage(requireContext(), message)
            }
        }
    }

    private fun isCurrentScreenVisible(): Boolean {
        // True only when the top fragment is a BaseCreateFragment that is not a CreateAppFragment;
        // otherwise, showKeyboardFor does nothing.
        return FragmentUtils.getTop(requireActivity().supportFragmentManager) is BaseCreateFragment && FragmentUtils.getTop(requireActivity().supportFragmentManager) !is CreateAppFragment
    }

    // ---------- UI HELPERS ----------
    private fun showInvalidDataError() {
        AlertDialog.Builder(requireActivity())
            .setTitle(R.string.txt_error_common)
            .setMessage("error_data_not_valid")
            .setCancelable(false)
            .setNegativeButton(R.string.lbl_ok) { _, _ -> handleBack() }
            .show()
    }

    open fun showKeyboardFor(editText: EditText) {
        // Avoids focusing fields while another screen is on top.
        if (!isCurrentScreenVisible()) return
        // Check xem view còn attached hay không mới showSoftInput
        if (binding != null) {
            editText.requestFocus()
            val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
            // Moves the caret to the end, so prefilled text is appended to instead of typed over.
            editText.setSelection(editText.length())
        }
    }

    open fun clearFocusAndHideKeyboard() {
        (getEditTexts().find { it.hasFocus() && it.tag is String } ?: getEditTexts().firstOrNull())?.let {
            it.clearFocus()
            val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm!!.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    private fun finishIfLastScreen(): Boolean {
        // Inside GetDataScanActivity with a back stack count of 0 or 1, the activity finishes
        // instead of popping, and true tells handleBack to skip popBackStack.
        if (requireActivity() is GetDataScanActivity && requireActivity().supportFragmentManager.backStackEntryCount <= 1) {
            requireActivity().finish()
            return true
        }
        return false
    }

    protected fun handleBack() {
        if (!finishIfLastScreen()) {
            popBackStack(false)
        }
    }

    open fun encodeQr(qrEncode: QREncode) {
        // In fill mode, the stored custom design is copied onto the new encode. The outcome
        // returns asynchronously through insertResult or directResult, which were observed in
        // observeViewModels.
        qrCodeEntity?.let { qrEncode.customDesign = it.customDesign }
        qrViewModel.insertToDBAndDirectResult(QrEntityFactory.fromEncode(qrEncode))
    }
}
