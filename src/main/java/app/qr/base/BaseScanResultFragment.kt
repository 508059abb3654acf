/*
 * Shows one stored scan result by entity id: the id comes from the arguments, a view model
 * supplies the entity, and each update fills a shared layout with the code image, the subclass's
 * content view and text, the note and native ads. Subclasses supply the title, the content view
 * and the text pieces. The base class wires back handling, the image menu and the copy, favorite,
 * note and share bar. Call order matters: readArguments in onCreate sets the id before
 * onViewCreated registers launchers and starts observing, and qrCodeEntity exists only after the
 * first emission.
 */
package app.qr.base

import app.result.ProductResultFragment as ScanResultProductFragment
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.ColorInt
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.event.EventType
import app.event.QRCodeEvent
import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.zxing.BarcodeFormat
import com.obralix.ads.models.AdsType
import com.obralix.ads.wrapper.BannerAdListener
import com.obralix.ads.wrapper.NativeAdListener
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRBarCode
import com.obralix.qrcode2023.data.models.qr.QRCodeEntity
import com.obralix.qrcode2023.data.models.qr.QRCodeTemplate
import com.obralix.qrcode2023.ui.scan.GetDataScanActivity
import com.obralix.qrcode_theme.tracking.Tracker
import app.faq.HelpFragment
import app.qr.QrCodeHelper
import app.ads.AdManager
import app.qrcode.QrModelFactory
import app.scan.EditImageQRViewModel
import app.scan.MainViewModel
import app.scan.QRDatabaseViewModel as QrDatabaseViewModel
import kotlinx.coroutines.launch
import app.binding.BaseScanResultBinding
import app.util.DialogHelper
import app.util.FragmentNavigator
import app.util.PathHelper
import app.util.QrActionHelper
import app.util.QrMenus
import app.util.SaveResult
import app.util.UiUtils
import app.util.dpToPx
import app.util.setOnClickAction
import app.util.setOnSingleClick
import app.util.showMessage
import app.util.showToast
import app.util.saveTextFile as writeTextFile
import app.util2.ClipboardHelper
import app.qrcode2.QrCodeBuilder
import app.qrcode2.animateHeightTo
import app.qrcode2.isBeforeApi29 as beforeApi29
import app.qrcode2.expandToWrapContent
import app.qrcode2.hide
import app.qrcode2.replaceNewlinesWithBr
import app.qrcode2.setBoldPrefix
import app.qrcode2.hide as setGone
import app.qrcode2.show
import timber.log.Timber
import com.journeyapps.barcodescanner.BarcodeEncoder as BarcodeBitmapEncoder
import app.qr.base.BaseBannerActivity as QRThemeActivity
import app.listing.QRCodeViewModel
import app.elvirio.ScanResultState
import java.io.File

abstract class BaseScanResultFragment : BaseFragment() {

    /**
     * Evaluated on the concrete subclass, so it holds the subclass's simple name; it is used as
     * the clipboard tag and as the back stack name in openFullQrView.
     */
    private val screenName: String = this::class.java.simpleName

    private val fragmentViewModel: QrDatabaseViewModel by viewModels()
    /**
     * Source of the observed entity and of the delete, favorite and note writes.
     */
    private val dataViewModel: QRCodeViewModel by viewModels { QRCodeViewModel.FACTORY }
    /**
     * Scoped to the activity, so the returnSource value emitted in onDestroyView reaches other
     * screens of the same activity.
     */
    private val scanViewModel: MainViewModel by activityViewModels()
    private val templateViewModel: EditImageQRViewModel by viewModels { EditImageQRViewModel.provideFactory() }

    /**
     * Cached image: generateBitmap builds it only while this is null, so later fills reuse it;
     * onDestroy clears it.
     */
    protected var qrBitmap: Bitmap? = null

    /**
     * Stays 0 when the fragment has no arguments.
     */
    private var mEntityId = 0L

    /**
     * Non-null only between onCreateView and onDestroyView, which is why the helpers check it
     * before touching views.
     */
    var binding: BaseScanResultBinding? = null
        private set

    /**
     * Both launchers are assigned in registerLaunchers from onViewCreated; using them before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var requestPermissionLauncherWriteExternal: ActivityResultLauncher<String>
    lateinit var openSettingsLauncher: ActivityResultLauncher<Intent>

    private lateinit var openFrom: String

    /**
     * Set only by the entity observer, as a copy of the emitted entity; hasEntity reports whether
     * that has happened yet.
     */
    protected lateinit var qrCodeEntity: QRCodeEntity

    /**
     * Set to the entity's id once a delete succeeds; otherwise it keeps -1.
     */
    private var deletedEntityId = -1L

    /**
     * Holds the favorite and note values plus change flags and a loaded status; the observer gates
     * first-time work on isLoaded and calls clear after each fill.
     */
    private var resultState = ScanResultState()

    /**
     * With this default, fillContentLong renders an empty text.
     */
    protected open fun getContentText(): String = ""

    /**
     * When false, fillContentLong returns at once and tvContentLong keeps its layout text.
     */
    open fun shouldShowContent() = true

    /**
     * Hook run first of the three extra-field fills on the first load; the base version only reads
     * the getter and changes no view.
     */
    protected open fun fillExtraFieldOne() {
        getExtraFieldOne()
        getExtraFieldOne().length
    }

    protected open fun fillExtraFieldTwo() {
        getExtraFieldTwo().length
    }

    protected open fun fillExtraFieldThree() {
        getExtraFieldThree().length
    }

    abstract fun getTitleText(): String

    // View added to the content container
    abstract fun createContentView(): View

    /**
     * Builds the image only when none is cached and then shows it. Example: format QR_CODE with
     * subType "QR_BARCODE_2D_CODE" goes to createBarcodeBitmap, which finds QR_CODE and falls back
     * to createQrBitmap; any other format uses the barcode encoder.
     */
    open fun generateBitmap() {
        if (qrBitmap == null) {
            // The else branch ends in return, so the assignment only takes effect for the QR
            // branch, and the bitmap that createBarcodeBitmap stored itself is kept.
            qrBitmap = if ("QR_BARCODE_2D_CODE" != qrCodeEntity.subType && BarcodeFormat.QR_CODE == qrCodeEntity.barcodeFormat) {
                createQrBitmap()
            } else {
                createBarcodeBitmap()
                binding?.ivQRCode?.setImageBitmap(qrBitmap)
                return
            }
        }
        binding?.ivQRCode?.setImageBitmap(qrBitmap)
    }

    /**
     * Text written by saveTextFile; subclasses can override it to save something other than the
     * raw data.
     */
    protected open fun getRawDataText2() = qrCodeEntity.rawDataText

    protected open fun getExtraFieldOne() = ""
    protected open fun getExtraFieldTwo() = ""
    protected open fun getExtraFieldThree() = ""

    /**
     * Passed to the result menu to decide whether the save-text action is offered.
     */
    open fun showSaveAction() = true

    /**
     * Shares the displayed text of tvContentLong, meaning the rendered HTML as plain text, not the
     * raw data.
     */
    open fun shareContent() {
        val text = binding?.tvContentLong?.text?.toString() ?: "null"
        QrActionHelper.shareText(requireContext(), text)
    }

    /**
     * Opens the edit screen in fr_full_fragment with a back stack entry. A loaded template first
     * gets the current entity attached; without one, the entity is converted into a template.
     */
    private fun showFullFragment(template: QRCodeTemplate?) {
        val fragment = QrActionHelper.createScreenFragment()
        val bundle = Bundle()
        bundle.putLong("ENTITY_ID", qrCodeEntity.id)
        if (template != null) {
            template.qrCodeEntity = qrCodeEntity
            bundle.putSerializable("DATA", template)
        } else {
            bundle.putSerializable("DATA", QrActionHelper.toQrCodeTemplate(qrCodeEntity))
        }
        bundle.putString("showFrom", "Scan Result")
        fragment.arguments = bundle
        FragmentNavigator.replaceFragment(fragment, true, "", requireActivity().supportFragmentManager, R.id.fr_full_fragment)
    }

    /**
     * The event type depends on the host activity, so a different receiver handles the request
     * inside the scan activity than elsewhere.
     */
    open fun createNewQr() {
        if (requireActivity() is GetDataScanActivity) {
            QRCodeEvent.post(EventType.CREATE_QR_CODE, qrCodeEntity)
        } else {
            QRCodeEvent.post(EventType.CREATE_QR_CODE_MAIN, qrCodeEntity)
        }
    }

    /**
     * Copies the displayed text, passing it as both the clip label and the clip content.
     */
    open fun copyContent() {
        val textContent = binding?.tvContentLong?.text?.toString() ?: "null"
        ClipboardHelper.copyToClipboard(requireContext(), textContent, textContent, screenName)
    }

    /**
     * In the scan activity with at most one back stack entry this is the only screen, so the whole
     * activity is finished instead of popping. Returns true only in that case.
     */
    private fun tryFinishScanActivity(): Boolean {
        if (requireActivity() is GetDataScanActivity) {
            val backStackCount = requireActivity().supportFragmentManager.backStackEntryCount
            if (backStackCount <= 1) {
                requireActivity().finish()
                return true
            }
        }
        return false
    }

    /**
     * Shared exit for back, the back arrow, a successful delete and the error dialog.
     */
    private fun closeScreen() {
        if (!tryFinishScanActivity()) {
            popBackStack(false)
        }
    }

    /**
     * Asks for confirmation. After the view model reports the delete, the id is recorded, a toast
     * is shown and the screen closes.
     */
    open fun confirmDelete() {
        DialogHelper.showDeleteDialog(
            requireActivity(), R.string.txt_delete_qr_code,
            R.string.txt_delete_this_qrcode, R.string.lbl_delete,
            { _, _ ->
                dataViewModel.deleteItem(qrCodeEntity) {
                    deletedEntityId = qrCodeEntity.id
                    requireActivity().showToast(getString(R.string.msg_delete_success))
                    closeScreen()
                }
            }
        )
    }

    /**
     * The change flag is set before the write. The message follows the favorite state returned by
     * the callback, while the icon is refreshed only when the observer runs setFavoriteIcon.
     */
    open fun toggleFavorite() {
        val entity = qrCodeEntity
        resultState.setFavoriteChanged(true)
        dataViewModel.updateFav(entity) { isFavorite ->
            val msgId = if (isFavorite) R.string.msg_add_fav_success else R.string.msg_remove_fav_success
            requireActivity().showToast(getString(msgId))
        }
    }

    /**
     * The dialog title depends on whether a note exists. The first callback saves the entered
     * note; the second clears it by writing an empty string. Both update the local copy first, so
     * later fills read the new value.
     */
    open fun editNote() {
        DialogHelper.showNoteDialog(
            requireActivity(),
            qrCodeEntity.note,
            if (qrCodeEntity.note.isNotEmpty()) R.string.lbl_edit_note else R.string.lbl_add_note,
            { note ->
                qrCodeEntity.note = note
                resultState.setNoteChanged(true)
                dataViewModel.updateNote(qrCodeEntity, note) {
                    requireActivity().showToast(getString(R.string.msg_add_note_success))
                }
            },
            {
                Tracker.log("scan_result_screen", "ac_delete_note")
                qrCodeEntity.note = ""
                resultState.setNoteChanged(true)
                dataViewModel.updateNote(qrCodeEntity, "") {
                    requireActivity().showToast(getString(R.string.msg_delete_note_success))
                }
            }
        )
    }

    /**
     * Requires the host activity to be a QRThemeActivity; any other host makes the cast throw
     * ClassCastException.
     */
    open fun showFaq() {
        val act = requireActivity() as QRThemeActivity
        HelpFragment.show(act, "ScanResultFragment")
    }

    /**
     * Clears focus first so any text selection is dropped before the popup menu opens; menu
     * actions not listed are ignored.
     */
    protected open fun onImageClicked(imageView: View) {
        clearViewFocus()
        QrMenus.getInstance().showResultMenu(imageView, requireContext(), showSaveAction()) { action ->
            when (action) {
                QrMenus.ResultMenuAction.SAVE_TXT -> {
                    Tracker.log("scan_result_screen", "op_save_text")
                    requestStorageAndSave()
                }
                QrMenus.ResultMenuAction.CREATE_NEW_QR -> {
                    Tracker.log("scan_result_screen", "op_create_new")
                    createNewQr()
                }
                QrMenus.ResultMenuAction.VIEW_QR -> {
                    Tracker.log("scan_result_screen", "op_view_image")
                    openFullQrView()
                }
                QrMenus.ResultMenuAction.FAQ -> {
                    Tracker.log("scan_result_screen", "op_faq")
                    showFaq()
                }
                QrMenus.ResultMenuAction.DELETE -> {
                    Tracker.log("scan_result_screen", "op_delete")
                    confirmDelete()
                }
                QrMenus.ResultMenuAction.EDIT_QR -> {
                    Tracker.log("scan_result_screen", "op_edit")
                    editQr()
                }
                else -> {}
            }
        }
    }

    /**
     * The file name is the subtype, an underscore and the current milliseconds, e.g. subType "URL"
     * at time 12345 gives "URL_12345.txt". On success the resolved path is shown, or a fixed
     * folder under the documents directory when it cannot be resolved.
     */
    open fun saveTextFile() {
        val time = System.currentTimeMillis()
        val pathName = qrCodeEntity.subType + "_" + time + ".txt"
        when (val result = writeTextFile(requireContext(), pathName, getRawDataText2())) {
            is SaveResult.Success -> {
                val path = PathHelper.getPath(requireContext(), result.uri)
                if (path != null) {
                    requireActivity().showMessage(path)
                } else {
                    requireActivity().showMessage(Environment.DIRECTORY_DOCUMENTS + File.separator + "QRCode2023")
                }
            }
            is SaveResult.Error -> requireActivity().showToast(getString(R.string.lbl_save_txt_error))
        }
    }

    /**
     * Only below Android 10 (Q) is WRITE_EXTERNAL_STORAGE checked. On Q and later, or when it is
     * already granted, the file is saved directly; otherwise the launcher callback saves it once
     * permission is granted.
     */
    private fun requestStorageAndSave() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissionLauncherWriteExternal.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        } else {
            saveTextFile()
        }
    }

    open fun getDefaultIconRes(): Int {
        return R.drawable.ic_barcode
    }

    /**
     * A tap on the root clears focus, which ends any selection in the content text.
     */
    protected open fun setupViews() {
        binding?.root?.setOnClickListener { clearViewFocus() }
        binding?.tvTitleScreen?.text = getTitleText()
        setupClickListeners()
    }

    /**
     * The back callback is tied to viewLifecycleOwner, so it is removed with the view. The
     * favorite and note event names are chosen from the state before the action runs.
     */
    private fun setupClickListeners() {
        val b = binding ?: return

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            closeScreen()
        }

        b.ivBack.setOnClickAction(true) { closeScreen() }
        b.ivQRCode.setOnSingleClick {
            onImageClicked(b.ivQRCode)
        }

        val bottom = b.extraTool1
        bottom.llViewCopy.setOnSingleClick {
            Tracker.log("scan_result_screen", "ac_copy")
            copyContent()
        }
        bottom.llViewFavorite.setOnSingleClick {
            if (qrCodeEntity.isFavorite) {
                Tracker.log("scan_result_screen", "ac_unfavorite")
            } else {
                Tracker.log("scan_result_screen", "ac_favorite")
            }
            toggleFavorite()
        }
        bottom.llViewAddNote.setOnSingleClick {
            if (qrCodeEntity.note.isNotEmpty()) {
                Tracker.log("scan_result_screen", "ac_edit_note")
            } else {
                Tracker.log("scan_result_screen", "ac_add_note")
            }
            editNote()
        }
        bottom.llViewShare.setOnSingleClick {
            Tracker.log("scan_result_screen", "ac_share")
            shareContent()
        }

        // Text selection in the content is turned off on versions before API 29.
        if (beforeApi29) {
            b.tvContentLong.setTextIsSelectable(false)
        }
    }

    /**
     * On grant the file is saved. Both denial branches show the same dialog and differ only in
     * their log lines.
     */
    private fun registerLaunchers() {
        requestPermissionLauncherWriteExternal = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            if (isGranted) {
                Timber.d("result of request permission : Granted!")
                saveTextFile()
            } else if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Timber.d("result of request permission : Ignored!")
                showPermissionDeniedDialog()
            } else {
                Timber.d("result of request permission : Not granted!")
                Timber.d("start request permission...")
                showPermissionDeniedDialog()
            }
        }

        // Back from the app settings screen: ask for the permission again
        openSettingsLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { requestPermissionLauncherWriteExternal.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE) }
    }

    /**
     * The settings button goes through openSettingsLauncher, so returning from settings triggers
     * the request above.
     */
    private fun showPermissionDeniedDialog() {
        AlertDialog.Builder(requireActivity())
            .setTitle(R.string.message_permission_denied)
            .setMessage(R.string.description_permission_storage)
            .setPositiveButton(R.string.txt_open_setting) { _, _ ->
                openSettingsLauncher.launch(ClipboardHelper.createAppSettingsIntent(requireContext()))
            }
            .setNegativeButton(R.string.lbl_cancel, null)
            .show()
    }

    private fun clearViewFocus() {
        binding?.tvContentLong?.clearFocus()
    }

    /**
     * Both progress helpers do nothing once the view is gone.
     */
    protected fun hideProgress() {
        if (binding != null) {
            binding!!.progressBar.setGone()
        }
    }

    protected fun showProgress() {
        if (binding != null) {
            binding!!.progressBar.show()
        }
    }

    /**
     * Runs on every entity emission unless a subclass blocks it. The image, the extra fields and
     * the long content are filled only while resultState is not loaded; the note, the ads and the
     * layout fit are redone on each call.
     */
    fun fillDataToView() {
        if (isLoadingBlocked()) return
        if (binding == null) return
        if (!resultState.isLoaded()) {
            generateBitmap()
            fillExtraFieldOne()
            fillExtraFieldTwo()
            fillExtraFieldThree()
            fillContentLong()
        }
        fillNote()
        loadNativeAds()
        Timber.d("resizeLayoutFitCompassMode from fillDataToView")
        resizeLayoutFitCompassMode()
    }

    /**
     * Newlines become <br> before parsing so line breaks survive HTML rendering. API 24 (N) and
     * later use legacy mode, older versions use the deprecated overload, and links are added after
     * the text is set.
     */
    protected open fun fillContentLong() {
        if (!shouldShowContent()) return

        val html = getContentText().replaceNewlinesWithBr()
        val b = binding ?: return

        b.tvContentLong.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(html)
        }

        QrActionHelper.linkifyTextView(b.tvContentLong, requireActivity())
    }

    /**
     * Uses a one-shot global layout listener that removes itself, so each call measures once after
     * the next layout. isTooSmall means the scroll view is no taller than content plus detail;
     * e.g. 1200 px against 700 + 600 = 1300 px is too small.
     */
    private fun resizeLayoutFitCompassMode() {
        val b = binding ?: return

        b.svContent.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                b.svContent.viewTreeObserver.removeOnGlobalLayoutListener(this)

                val parentH = b.svContent.height
                val fixedH = b.llContent.height + b.llQRDetail.height
                val isTooSmall = parentH <= fixedH

                // Ẩn native medium theo priority
                if (b.mediumTemplate.root.visibility != View.GONE && b.smallTemplate.visibility != View.GONE) {
                    // When too small, the medium ad is dropped for the small one, and the method
                    // re-arms itself to measure again with the smaller ad. A template left
                    // INVISIBLE is not forced visible, so it keeps its space until an ad loads.
                    if (isTooSmall) {
                        Timber.d("Dùng Native Small")
                        b.mediumTemplate.root.hide()
                        if (b.smallTemplate.visibility != View.INVISIBLE) b.smallTemplate.show()
                        resizeLayoutFitCompassMode()
                        return
                    }
                    Timber.d("Dùng Native Medium")
                    if (b.mediumTemplate.root.visibility != View.INVISIBLE) b.mediumTemplate.root.show()
                    b.smallTemplate.hide()
                }

                // Nothing to change when the expand bar already matches: it is shown when too
                // small and hidden otherwise.
                if ((isTooSmall && b.layoutExpand.visibility == View.VISIBLE) ||
                    (!isTooSmall && b.layoutExpand.visibility == View.GONE)) return

                if (!isTooSmall) {
                    // Khi không thu: reset height về WRAP_CONTENT
                    if (b.nsDetail.layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                        b.nsDetail.updateLayoutParams<ViewGroup.LayoutParams> {
                            height = ViewGroup.LayoutParams.WRAP_CONTENT
                        }
                    }
                    b.layoutExpand.hide()
                } else {
                    // Khi đang thu: set height cứng
                    b.nsDetail.updateLayoutParams<ViewGroup.LayoutParams> {
                        height = calculateExpandHeight()
                    }

                    b.layoutExpand.show()
                    // A height other than WRAP_CONTENT means collapsed. Expanding grows to wrap
                    // content, flips the arrow and disables nested scrolling so the outer view
                    // scrolls. Collapsing animates back to the computed height and re-enables
                    // nested scrolling.
                    b.layoutExpand.setOnSingleClick {
                        if (b.nsDetail.layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                            b.tvExpandCollapse.setText(R.string.label_collapse)
                            b.nsDetail.expandToWrapContent()
                            b.ivExpandCollapse.rotation = 180f
                            b.nsDetail.isNestedScrollingEnabled = false
                        } else {
                            b.tvExpandCollapse.setText(R.string.label_expand)
                            b.nsDetail.animateHeightTo(calculateExpandHeight())
                            b.ivExpandCollapse.rotation = 0f
                            b.nsDetail.isNestedScrollingEnabled = true
                        }
                    }
                }
            }
        })
    }

    /**
     * Available detail height is the scroll view height minus the QR detail height, the expand bar
     * dimension and 16 dp. Example: 1200 - 600 - 120 - 32 (16 dp at density 2) = 448 px. Without a
     * binding it returns WRAP_CONTENT.
     */
    private fun calculateExpandHeight(): Int {
        val b = binding ?: return ViewGroup.LayoutParams.WRAP_CONTENT

        val btnH = resources.getDimensionPixelSize(R.dimen.scan_result_expand_height)
        val h = b.svContent.height - b.llQRDetail.height - btnH
        val padding = 16.dpToPx(b.svContent.context)
        return h - padding
    }

    /**
     * Does nothing while the progress bar is visible. The FROM_HISTORY_FAVORITE flag is added only
     * when the created fragment already carries arguments.
     */
    open fun openFullQrView() {
        clearViewFocus()
        if (isContentVisible()) return

        val fragment = QrModelFactory.createQrItem(qrCodeEntity, qrCodeEntity.subType, qrCodeEntity.id, "ScanResult") as Fragment
        val bundle = fragment.arguments
        bundle?.putBoolean("FROM_HISTORY_FAVORITE", true)
        FragmentNavigator.replaceFragment(fragment, true, screenName, requireActivity().supportFragmentManager, R.id.fr_full_fragment)
    }

    // True while the progress bar is shown
    private fun isContentVisible() = binding!!.progressBar.visibility == View.VISIBLE

    private fun fillContent() {
        val b = binding ?: return
        b.tvTime.text = formatCreatedDate()
    }

    /**
     * Formats the entity's created value through QrActionHelper; it needs qrCodeEntity to be set.
     */
    fun formatCreatedDate(): String {
        return QrActionHelper.formatTime(requireContext(), qrCodeEntity.created)
    }

    /**
     * An empty note hides the note view and passes an empty text. Otherwise the text is the
     * localized note label, a colon and the note, e.g. "Note: wifi". The bar label switches
     * between add and edit.
     */
    private fun fillNote() {
        val b = binding ?: return
        val note = qrCodeEntity.note
        var noteContent = ""

        if (note.isNotEmpty()) {
            b.tvContentNote.show()
            noteContent = getString(R.string.lbl_note) + ": " + note
        } else {
            b.tvContentNote.hide()
        }

        b.tvContentNote.setBoldPrefix(noteContent)
        b.extraTool1.tvAddNote.setText(if (note.isNotEmpty()) R.string.lbl_edit_note else R.string.lbl_add_note)
    }

    /**
     * The default icon is always set; the theme color tint is applied only when
     * QrCodeHelper.isNotEntityItem accepts this fragment.
     */
    private fun setupIconColor() {
        val b = binding ?: return
        b.ivIconQRType.setImageResource(getDefaultIconRes())
        if (QrCodeHelper.isNotEntityItem(this)) {
            @ColorInt val colorAttr = UiUtils.resolveThemeData(R.attr.icon_action_bar_color, requireContext())
            b.ivIconQRType.setColorFilter(colorAttr, PorterDuff.Mode.SRC_IN)
        }
    }

    private fun setFavoriteIcon(favorite: Boolean) {
        val b = binding ?: return
        if (favorite) {
            b.extraTool1.ivFavorites.setImageResource(R.drawable.ic_favorite_selected)
        } else {
            b.extraTool1.ivFavorites.setImageResource(R.drawable.ic_favorite)
        }
    }

    /**
     * Not cancelable, so the only way out is OK, which closes the screen.
     */
    private fun showErrorDialog() {
        AlertDialog.Builder(requireActivity())
            .setTitle(R.string.txt_error_common)
            .setMessage("error_data_not_valid")
            .setCancelable(false)
            .setNegativeButton(R.string.lbl_ok) { _, _ -> closeScreen() }
            .show()
    }

    /**
     * For non-QR formats, the barcode type comes from a QRBarCode detail or else from the entity
     * format. QrActionHelper is tried first, the ZXing encoder when it returns null, and a QR
     * image if either throws. For QR_CODE, a QR image is built only when none is cached.
     */
    open fun createBarcodeBitmap() {
        if (BarcodeFormat.QR_CODE != qrCodeEntity.barcodeFormat) {
            val encoder = BarcodeBitmapEncoder()
            val barCodeType = (qrCodeEntity.qrDetail as QRBarCode?)?.type ?: qrCodeEntity.barcodeFormat
            try {
                val text = qrCodeEntity.rawDataText
                qrBitmap = QrActionHelper.createBarcodeBitmap(text, barCodeType)
                if (qrBitmap == null) {
                    val matrix = QrActionHelper.encodeBarcode(encoder, qrCodeEntity.rawDataText, barCodeType)
                    qrBitmap = encoder.createBitmap(matrix)
                }
            } catch (e: Exception) {
                Timber.e("Error encode $barCodeType : ${e.message}")
                qrBitmap = createQrBitmap()
            }
        } else if (qrBitmap == null) {
            qrBitmap = createQrBitmap()
        }
    }

    /**
     * Returns null for empty raw text or when the builder throws; generateBitmap then shows a null
     * image.
     */
    protected open fun createQrBitmap(): Bitmap? {
        try {
            if (qrCodeEntity.rawDataText.isNotEmpty()) {
                return QrCodeBuilder.instance
                    .setContent(qrCodeEntity.rawDataText)
                    .build()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * The template is loaded from the raw text in the view model and the edit screen opens in its
     * callback.
     */
    private fun editQr() {
        templateViewModel.loadTemplate(qrCodeEntity.rawDataText) { template ->
            showFullFragment(template)
        }
    }

    /**
     * Ads
     */
    private fun loadNativeAds() {
        // Templates that are GONE are left out. Both views are captured now, so the listener fills
        // only the templates that were visible at this call. The small template gets the theme
        // text color and the button background.
        val b = binding ?: return
        val mediumAdView: NativeAdView? = if (b.mediumTemplate.root.isGone) null else b.mediumTemplate.root
        val smallTemplateView: TemplateView? =
            if (b.smallTemplate.isGone) null else b.smallTemplate
        if (smallTemplateView != null) {
            val textColor = UiUtils.resolveThemeData(R.attr.text_content_color, requireContext())
            val styles = NativeTemplateStyle.Builder()
                .withCallToActionBackgroundDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.bg_button
                    )
                )
                .withPrimaryTextTypefaceColor(textColor)
                .withSecondaryTextTypefaceColor(textColor)
                .build()
            b.smallTemplate.setStyles(styles)
        }

        AdManager.getInstance().showNative(b.layoutAds,
            AdsType.NATIVE_CONTENT,
            viewLifecycleOwner,
            object : NativeAdListener {
                // Dismissal and failure both hide the whole ad container.
                override fun onAdDismissed() {
                    Timber.d("AdDebugLog : onAdClickedTOH")
                    b.layoutAds.hide()
                }

                override fun onAdFailed() {
                    Timber.d("AdDebugLog : onAdFailedTOH")
                    b.layoutAds.hide()
                }

                override fun onNativeAdLoaded(mNativeAd: NativeAd) {
                    Timber.d("AdDebugLog : onAdLoadedTOH")
                    if (smallTemplateView != null) {
                        smallTemplateView.setNativeAd(mNativeAd)
                        smallTemplateView.show()
                    }
                    if (mediumAdView != null) {
                        QrCodeHelper.getInstance().populateAdView(mNativeAd, mediumAdView)
                        mediumAdView.show()
                    }
                }
            })
    }

    /**
     * LifeCycles
     ***/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the id before any view exists so observeEntity can query it.
        readArguments()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BaseScanResultBinding.inflate(inflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The subclass view goes into the container before observing starts, so the first fill can
        // reach it.
        binding?.let { it.frameContentExtra.addView(createContentView()) }
        registerLaunchers()
        observeEntity()
        setupViews()

        // Installs a banner listener with an empty load callback; onDestroyView clears it again.
        AdManager.getInstance().banner?.setListener(object : BannerAdListener() {
            override fun onAdLoaded() {}
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        Timber.d("TTTT: onDestroyView called")
        // Runs in the fragment's own lifecycleScope, not the view's, so the emit still proceeds
        // after the view is gone.
        lifecycleScope.launch {
            scanViewModel.returnSource.emit(openFrom)
        }
        AdManager.getInstance().banner?.setListener(null)
    }

    override fun onDestroy() {
        // Sends an empty result under this key to any listener the fragment manager holds, then
        // drops the cached image.
        setFragmentResult("onEventFromScanResult", Bundle())
        super.onDestroy()
        this.qrBitmap = null
    }

    private fun readArguments() {
        // Without arguments it returns early, leaving mEntityId at 0 and openFrom unassigned.
        val arguments = arguments ?: return
        mEntityId = arguments.getLong("ENTITY_ID")
        openFrom = arguments.getString("showFrom", "NoneScanFragment")
        Timber.d("TTTT, mEntityId = $mEntityId")
    }

    /**
     * A null entity closes the screen: the scan activity is finished outright, other hosts go
     * through closeScreen. Otherwise a copy is kept so local edits, such as the note, do not
     * change the emitted object.
     */
    private fun observeEntity() {
        dataViewModel.getEntityById(mEntityId).observe(viewLifecycleOwner) { entity ->
            Timber.d("Entity $mEntityId có sự thay đổi!!! ${entity?.qrDetail}")
            if (entity == null) {
                if (requireActivity() is GetDataScanActivity) {
                    requireActivity().finish()
                } else {
                    closeScreen()
                }
                return@observe
            }

            qrCodeEntity = entity.copy()
            resultState.setFavorite(qrCodeEntity.isFavorite)
            resultState.setNote(qrCodeEntity.note)
            setFavoriteIcon(qrCodeEntity.isFavorite)
            val type = qrCodeEntity.qrDetail!!::class.java
            // The detail's class must match the class registered for the subtype; on a mismatch an
            // error dialog is shown and nothing is filled.
            if (type != QrActionHelper.getQrClassForType(qrCodeEntity.subType)) {
                showErrorDialog()
                return@observe
            }
            // First-load setup runs once: the subclass hook, the type icon and the created time.
            if (!resultState.isLoaded()) {
                onFragmentReady()
                setupIconColor()
                fillContent()
            }

            fillDataToView()
            // Called after every fill, which resets what isLoaded reports for the next emission.
            resultState.clear()
        }
    }

    /**
     * Hook called once, before the first fill, after qrCodeEntity is set.
     */
    open fun onFragmentReady() {}

    /**
     * When a subclass returns true, fillDataToView skips all filling, including note, ads and
     * layout fit.
     */
    open fun isLoadingBlocked(): Boolean = false

    fun hasEntity() = ::qrCodeEntity.isInitialized

    companion object Factory {
        /**
         * Replaces any existing arguments with the two keys readArguments reads. Example:
         * create(fragment, 42) stores ENTITY_ID 42 and showFrom "NoneScanFragment".
         */
        fun <T : BaseScanResultFragment> create(
            fragment: T,
            id: Long,
            openFrom: String = "NoneScanFragment"
        ): T {
            if (fragment is ScanResultProductFragment) Timber.d("~> create ScanResultProduct")
            val bundle = Bundle()
            bundle.putLong("ENTITY_ID", id)
            bundle.putString("showFrom", openFrom)
            fragment.arguments = bundle
            return fragment
        }
    }
}
