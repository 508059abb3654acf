/*
 * Shows a stored QR or barcode entity as a result screen with save, share, print, favourite and
 * edit actions, and leaves subclasses to supply the content text, label and default action. The
 * create function passes an entity id and an origin through the arguments, and onCreate reads them
 * back. onViewCreated wires the clicks, starts observing both the database entity and the
 * activity-shared template stream, and hooks back presses. Each database emission rebuilds
 * encodeData and currentTemplate, applies a template to the ivQREd view, and then regenerates
 * qrBitmap in refreshResultView. qrBitmap is the image that print, share and saveImageToGallery
 * all read, and a later capture from the edit view can replace it.
 */
package app.qr.base

import android.Manifest
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.addCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.binding.BaseCreateQrResultBinding
import app.listing.QRCodeViewModel
import app.util2.ClipboardHelper
import app.qr.QrEncodeMapper
import app.qr.QrScanResult
import app.qr.isNotGroupItem
import app.qrcode2.QrCodeBuilder
import app.qrcode2.hide
import app.qrcode2.isAtLeastApi29
import app.qrcode2.isBeforeApi24
import app.qrcode2.isBeforeApi29
import app.qrcode2.replaceNewlinesWithBr
import app.qrcode2.show
import app.scan.EditImageQRViewModel
import app.scan.QRDatabaseViewModel
import app.util.DialogHelper
import app.util.FragmentNavigator
import app.util.QrActionHelper
import app.util.UiUtils
import app.util.printBitmap
import app.util.setOnClickAction
import app.util.shareBitmap
import app.util.showToast
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRCodeEntity
import com.obralix.qrcode2023.data.models.qr.QRCodeTemplate
import com.obralix.qrcode2023.data.models.qr.QREncode
import com.obralix.qrcode2023.ui.scan.GetDataScanActivity
import com.obralix.qrcode_theme.tracking.Tracker
import com.utility.DebugLog
import kotlinx.coroutines.launch
import listeners.Metadata
import timber.log.Timber
import java.io.File

/**
 * Subclasses must implement getContentText and may override setupClickListeners,
 * onResultRefreshed, onDefaultAction, onEditClick, saveImageToGallery and createQrBitmap; getLabel
 * stays empty unless a subclass overrides it.
 */
abstract class BaseCreateQRResultFragment : BaseBannerFragment(), Metadata {

    companion object {
        /**
         * Instantiates the given subclass through its no-argument constructor, so every subclass
         * needs one. The id is stored under ENTITY_ID and the origin under showFrom, the same keys
         * onCreate reads.
         */
        fun <T : BaseCreateQRResultFragment> create(fragmentClass: Class<out T>, entityId: Long, openFrom: String): T {
            val fragment: T = fragmentClass.newInstance()
            val bundle = Bundle()
            bundle.putLong("ENTITY_ID", entityId)
            bundle.putString("showFrom", openFrom)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Scoped to the host activity, so this instance and its templateEvents are shared with other
     * fragments of that activity, unlike the fragment-scoped resultViewModel below.
     */
    private val editViewModel: EditImageQRViewModel by activityViewModels { EditImageQRViewModel.provideFactory() }

    private val resultViewModel: QRCodeViewModel by viewModels { QRCodeViewModel.FACTORY }

    /**
     * Set in onCreateView and cleared in onDestroyView, so callbacks that can arrive without a
     * view go through safe calls on it. Subclasses can only read it.
     */
    protected var binding: BaseCreateQrResultBinding? = null
        private set
    /**
     * The last rendered result image. refreshResultView and the capture in bindBeldaNor overwrite
     * it, and saveImageToGallery may replace it with QrScanResult.bitmap.
     */
    private var qrBitmap: Bitmap? = null

    /**
     * Read from the showFrom argument; it stays uninitialized when the fragment has no arguments.
     */
    private lateinit var openFrom: String

    /**
     * Assigned only by the database observer, so anything that reads it before the first emission
     * hits an uninitialized lateinit.
     */
    protected lateinit var qrCodeEntity: QRCodeEntity
    protected var currentTemplate: QRCodeTemplate? = null
    /**
     * Mapped from qrCodeEntity on each emission. refreshResultView skips rendering and
     * createQrBitmap returns null while it is null.
     */
    protected var encodeData: QREncode? = null

    /**
     * Text shown under the image; refreshResultView turns its newlines into br tags and renders
     * the result as HTML.
     */
    abstract fun getContentText(): CharSequence

    // Base Metadata
    override fun getBannerContainer(): FrameLayout? = binding?.frBottomBanner
    /**
     * Default label, shown in tvIconFunction by refreshResultView.
     */
    override fun getLabel(): String = ""

    /**
     * Formats the creation time of encodeData, or returns an empty string before the first entity
     * has been mapped.
     */
    fun getCreatedDateText(): String {
            return if (encodeData != null) {
                QrActionHelper.formatDateTime(requireContext(), encodeData!!.created)
            } else {
                ""
            }
        }

    /**
     * -1 means no entity: observeEntity then shows an error toast instead of observing.
     */
    private var entityId: Long = -1L
    /**
     * Set by toggleFavorite; the next database emission sees it, clears it and returns before any
     * template or view refresh.
     */
    private var needsReload = false

    // Result Launchers
    lateinit var requestPermissionLauncher: ActivityResultLauncher<String>
    /**
     * Both launchers are assigned in setupClickListeners. Whatever result the settings screen
     * returns, openSettingsLauncher re-requests the storage permission.
     */
    lateinit var openSettingsLauncher: ActivityResultLauncher<Intent>

    private lateinit var viewModel: QRDatabaseViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // Bundle.getLong returns 0 for a missing key, not -1, so arguments without ENTITY_ID
            // still lead to observing id 0.
            entityId = it.getLong("ENTITY_ID")
            openFrom = it.getString("showFrom", "")
        }

        Tracker.log("create_result_screen", "ui_create_result")
        initViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = BaseCreateQrResultBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * Clears the static QrScanResult.bitmap together with the binding, so a later
     * saveImageToGallery only picks it up if it is set again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        QrScanResult.bitmap = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
        observeEntity()
        setupBackPressed()
    }

    /**
     * Runs from onViewCreated, which is before the fragment starts, as registerForActivityResult
     * requires. An override that skips super leaves both launchers uninitialized, and the first
     * permission request would then throw.
     */
    protected open fun setupClickListeners() {
        binding?.apply {
            ivQREd.attachActivity(requireActivity())
            root.setOnClickListener { clearImageFocus() }

            toolbarLayout.ivBack.setOnClickAction(needAds = true) { handleBack() }
            toolbarLayout.ivPrinter.setOnClickAction { printImage() }

            bottomView.saveButton.setOnClickAction { saveImage() }
            bottomView.favoriteButton.setOnClickAction { toggleFavorite() }
            bottomView.shareButton.setOnClickAction { shareImage() }
            bottomView.defaultButton.setOnClickAction { onDefaultAction() }
            bottomView.editButton.setOnClickAction { onEditClick() }
            // A grant goes straight to saving. A refusal shows the denied dialog in both branches;
            // the rationale check only changes the log lines.
            requestPermissionLauncher =
                registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
                    if (isGranted) {
                        Timber.d("result of request permission : Granted!")
                        saveImageToGallery()
                    } else {
                        val shouldShowRationale = shouldShowRequestPermissionRationale(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                        if (!shouldShowRationale) {
                            Timber.d("result of request permission : Ignored!")
                            showStoragePermissionDenied()
                        } else {
                            Timber.d("result of request permission : Not granted!")
                            Timber.d("start request permission...")
                            showStoragePermissionDenied()
                        }
                    }
                }
            // Comes back from the app settings screen and asks for the permission again, so the
            // grant callback above can still finish the save.
            openSettingsLauncher =
                registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult? ->
                    // Kiểm tra lại sau khi quay về từ Settings
                    requestPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }

            // Text selection is turned off below API 24.
            if (isBeforeApi24) {
                tvContent.setTextIsSelectable(false)
            }

        }
    }

    /**
     * Bound to viewLifecycleOwner, so the callback is removed with the view and later back presses
     * fall through to other handlers.
     */
    private fun setupBackPressed() {
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner
        ) {
            handleBack()
        }
    }

    private fun initViewModel() {
        // Created with the default provider and scoped to this fragment.
        viewModel = ViewModelProvider(this).get(QRDatabaseViewModel::class.java)
    }

    private fun observeEntity() {

        // 1. Observe Template từ EditViewModel
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                editViewModel.templateEvents.collect {
                    Timber.d("Nhận template từ UI EditImageQR")
                    val data = it.data
                    data?.let { template ->
                        Timber.d("Data đã nhận :\n$template")
                        currentTemplate = template
                        binding?.ivQREd?.let { view ->
                            editViewModel.applyTemplate(template, view)

                            // Stores the template on ivQREd and captures the edited view into
                            // qrBitmap after the template has been applied.
                            bindBeldaNor(template)
                        }


                    }
                }
            }
        }


        // 2. Observe Entity từ Database
        if (entityId != -1L) {

            // Each emission runs in a fixed order. A missing entity leaves the screen. A detail
            // class that does not match the subtype shows an error. A pending favourite change is
            // consumed. Only then does one of three rendering cases run.
            resultViewModel.getEntityById(entityId).observe(viewLifecycleOwner) { entity ->
                Timber.d("Nhận event từ DataBase : $entityId")
                // A deleted or missing entity finishes the whole activity when it is a
                // GetDataScanActivity; otherwise the screen goes back through handleBack.
                if (entity == null) {
                    if (requireActivity() is GetDataScanActivity) {
                        requireActivity().finish()
                    } else handleBack()
                    return@observe
                }

                Timber.d("Entity ${entity.id} có sự thay đổi!!! ${entity.qrDetail}")
                // encodeData is mapped from this same copy, so the two always describe one
                // emission.
                this.qrCodeEntity = entity.copy()
                this.encodeData = QrEncodeMapper.toEncode(qrCodeEntity)

                // qrDetail is asserted non-null. Its runtime class is compared with the class
                // QrActionHelper maps subType to, and a mismatch stops rendering and shows the
                // error dialog.
                val qrDetailClass = qrCodeEntity.qrDetail!!.javaClass
                val expectedClass = QrActionHelper.getQrClassForType(qrCodeEntity.subType)
                if (qrDetailClass != expectedClass) {
                    showDataCastError()
                    return@observe
                }

                if (needsReload) {
                    needsReload = false
                    return@observe
                }
                // TRƯỜNG HỢP 1: Đã có Design ID (Custom theo yêu cầu)
                if (qrCodeEntity.customDesign != null && qrCodeEntity.customDesign!! > 0) {

                    val rawData = qrCodeEntity.rawDataText
                    // Falls back to an empty string when no template has been received yet.
                    val currentRawData = currentTemplate?.rawDataText ?: ""

                    editViewModel.checkTemplateChanged(
                        qrCodeEntity.rawDataText,
                        currentRawData
                    ) { shouldLoadNew ->
                        Timber.d("initObserver rawDataText = $rawData")
                        editViewModel.loadTemplate(rawData) { template ->

                            currentTemplate = template
                            Timber.d("initObserver mCurrentQRCodeTemplate = $currentTemplate")
                            val frame = currentTemplate
                            val g = binding?.ivQREd
                            // No template could be loaded: show the plain result image and hide
                            // the frame.
                            if (frame == null) {
                                g?.binding?.qrResultImage?.show()
                                binding?.ivQREd?.binding?.frameContent?.hide()
                            } else {

                                // The entity is attached and the template's raw data is aligned
                                // with the stored rawDataText before the template is applied.
                                frame.qrCodeEntity = qrCodeEntity
                                if (qrCodeEntity.rawDataText != frame.rawDataText) {
                                    frame.rawDataText = qrCodeEntity.rawDataText
                                }
                                g?.let {
                                    editViewModel.applyTemplate(frame, it)
                                    bindBeldaNor(frame)
                                    g.binding?.qrResultImage?.hide()
                                    g.binding?.frameContent?.show()

                                }

                            }
                            onResultRefreshed()
                            refreshResultView()
                        }
                    }
                    return@observe
                }
                // TRƯỜNG HỢP 2: Barcode 2D
                else if ("QR_BARCODE_2D_CODE" == qrCodeEntity.subType) {
                    binding?.ivQREd?.binding?.qrResultImage?.show()
                    binding?.ivQREd?.binding?.frameContent?.hide()
                }
                // TRƯỜNG HỢP 3: Tạo mới / Chưa có Design
                else {
                    // Case 3: a default template is built from the entity so the framed view has
                    // something to render.
                    currentTemplate = QrActionHelper.toQrCodeTemplate(qrCodeEntity)

                    binding?.ivQREd?.let { g ->
                        editViewModel.applyTemplate(currentTemplate!!, g)
                        bindBeldaNor(currentTemplate!!)
                        g.binding?.qrResultImage?.hide()
                        g.binding?.frameContent?.show()
                    }

                }

                // Cases 2 and 3 reach the shared refresh here; case 1 runs it from its callback.
                onResultRefreshed()
                refreshResultView()

            }
        } else {
            showToast(requireContext(), getString(R.string.txt_error_common))
        }
    }

    /**
     * Hook called after each rendered emission and before refreshResultView.
     */
    open fun onResultRefreshed() {}

    // --- ACTIONS ---

    private fun toggleFavorite() {
        // The callback's isFavorite is treated as the new state and drives both the toast and the
        // icon. The result is dropped if the view is gone.
        qrCodeEntity?.let { entity ->
            resultViewModel.updateFav(entity) { isFavorite ->

                // Check UI Alive
                if (binding == null) return@updateFav

                var msgRes = 0
                if (isFavorite) {
                    Tracker.log("create_result_screen", "unfavorite")
                    msgRes = R.string.msg_add_fav_success
                } else {
                    Tracker.log("create_result_screen", "favorite")
                    msgRes = R.string.msg_remove_fav_success
                }

                // Makes the next entity emission return early, so the favourite write does not
                // rebuild the template or re-render the image.
                needsReload = true
                showToast(requireActivity(), getString(msgRes))

                binding?.bottomView?.favoriteButton?.setImageResource(if (isFavorite) R.drawable.ic_result_favorite_selected else R.drawable.ic_result_favorite)
            }
        }
    }

    private fun printImage() {
        Tracker.log("create_result_screen", "op_print")
        // Prints only an already rendered image; otherwise the user gets a generic error toast.
        if (qrBitmap != null) {
            printBitmap(requireActivity(), qrBitmap!!)
        } else {
            showToast(requireContext(), getString(R.string.txt_error_common))
        }
    }

    private fun shareImage() {
        Tracker.log("create_result_screen", "share_png")
        // Needs both the bitmap and encodeData, whose type is passed on to shareBitmap.
        if (qrBitmap != null && encodeData != null) {
            shareBitmap(
                requireActivity(),
                qrBitmap!!,
                encodeData!!.type
            )
        } else {
            showToast(requireContext(), getString(R.string.txt_error_common))
        }
    }


    /**
     * Writes a PNG into the MediaStore along one of two paths. When neither QrScanResult.bitmap
     * nor qrBitmap is set, the edit view is captured first and the save runs inside that capture
     * callback. Otherwise qrBitmap is saved right away. Exceptions in the outer try are logged.
     */
    protected open fun saveImageToGallery() {

        try {
            // 1. Retrieve bitmap for saving
            // Note: If no bitmap is available, it is captured from the view
            val resultScope = QrScanResult.bitmap
            // A bitmap in QrScanResult takes priority over the rendered one.
            qrBitmap = resultScope ?: qrBitmap
            if (qrBitmap == null) {
                binding?.ivQREd?.captureEditBitmap { bitmap ->
                    val resolver = requireContext().contentResolver
                    // The display name is the current time in milliseconds followed by .png.
                    val name = "${System.currentTimeMillis()}.png"
                    Timber.d("file name : $name")
                    val values = ContentValues().apply {
                        put(MediaStore.MediaColumns.DISPLAY_NAME, name)
                        put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
                        put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis())
                    }

                    var file: File? = null
                    // On API 29 and up the row gets a relative path under Pictures/QRCode2023 and
                    // stays pending until it is written. Older versions create the real file in
                    // that public folder and point the DATA column at it, which is why
                    // checkStoragePermissionAndSave asks for the write permission there.
                    if (isAtLeastApi29) {
                        values.put(
                            MediaStore.MediaColumns.RELATIVE_PATH,
                            Environment.DIRECTORY_PICTURES + File.separator + "QRCode2023"
                        )
                        // Mark the entry as pending while it is being written
                        values.put(MediaStore.MediaColumns.IS_PENDING, 1)
                    } else {
                        val parent = File(
                            Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_PICTURES
                            ), "QRCode2023"
                        )
                        if (!parent.exists()) {
                            parent.mkdirs()
                        }
                        file = File(parent, name)
                        file.createNewFile()
                        values.put(MediaStore.MediaColumns.DATA, file.absolutePath)
                    }

                    val uri = resolver.insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values
                    )
                    // A non-null capture replaces qrBitmap. If the capture is null, qrBitmap is
                    // still null here and the save ends in the failure toast.
                    if (bitmap != null) {
                        qrBitmap = bitmap
                    }
                    if (uri != null && qrBitmap != null) {
                        // PNG is lossless, so the quality value of 100 has no effect on the
                        // output.
                        resolver.openOutputStream(uri).use { fos ->
                            qrBitmap!!.compress(Bitmap.CompressFormat.PNG, 100, fos)
                        }
                        showToast(requireContext(), getString(R.string.lbl_save_qr_success))

                        try {
                            // Publishing step: clear IS_PENDING so the image becomes visible, or
                            // on older versions have the media scanner index the new file.
                            // Failures here are only printed, after the success toast has already
                            // shown.
                            if (isAtLeastApi29) {
                                // Clear the pending flag once the write is done
                                values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                                resolver.update(uri, values, null, null)
                            } else if (file != null) {
                                QrActionHelper.scanMediaFile(requireContext(), file)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // Resetting the flag before navigating keeps a later save from going back
                        // as well.
                        if (backAfterSave) {
                            backAfterSave = false
                            handleBack()
                        }
                    } else {
                        showToast(
                            requireContext(), getString(R.string.msg_error_save_qrcode_failed)
                        )
                    }
                }
                return
            }

            // The same MediaStore steps as the capture path above, using the bitmap already at
            // hand.
            val resolver = requireContext().contentResolver
            val name = "${System.currentTimeMillis()}.png"
            Timber.d("file name : $name")
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, name)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
                put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis())
            }

            var file: File? = null
            if (isAtLeastApi29) {
                values.put(
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES + File.separator + "QRCode2023"
                )
                // Mark the entry as pending while it is being written
                values.put(MediaStore.MediaColumns.IS_PENDING, 1)
            } else {
                val parent = File(
                    Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES
                    ), "QRCode2023"
                )
                if (!parent.exists()) {
                    parent.mkdirs()
                }
                file = File(parent, name)
                file.createNewFile()
                values.put(MediaStore.MediaColumns.DATA, file.absolutePath)
            }

            val uri =
                resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            if (uri != null && qrBitmap != null) {
                resolver.openOutputStream(uri).use { fos ->
                    qrBitmap!!.compress(Bitmap.CompressFormat.PNG, 100, fos)
                }
                showToast(requireContext(), getString(R.string.lbl_save_qr_success))

                try {
                    if (isAtLeastApi29) {
                        values.put(MediaStore.Images.Media.IS_PENDING, 0)
                        resolver.update(uri, values, null, null)
                    } else if (file != null) {
                        QrActionHelper.scanMediaFile(requireContext(), file)
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }

                if (backAfterSave) {
                    backAfterSave = false
                    handleBack()
                }
            } else {
                showToast(requireContext(), getString(R.string.msg_error_save_qrcode_failed))
            }
        } catch (e: Exception) {
            DebugLog.loge(e)
        }
    }

    /**
     * Asks for confirmation first; only the positive button leads to the permission check and the
     * save. The host activity must be a QRThemeActivity or the cast throws.
     */
    private fun saveImage() {
        Tracker.log("create_result_screen", "save")
        DialogHelper.showConfirmDialog(requireActivity() as QRThemeActivity,
            R.string.lbl_save_image,
            R.string.lbl_discard_save_image,
            R.string.lbl_save,
            { _: DialogInterface?, _: Int ->
                checkStoragePermissionAndSave()
            })
    }

    /**
     * When true, a successful save also goes back; it is reset once used.
     */
    private var backAfterSave = false

    /**
     * The runtime write permission is checked only below API 29, where the save writes a real
     * file; newer versions save straight away.
     */
    private fun checkStoragePermissionAndSave() {
        if (isBeforeApi29 && ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            //Check permission
            requestPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        } else {
            // Lưu trực tiếp
            saveImageToGallery()
        }
    }

    /**
     * The positive button opens the app settings through openSettingsLauncher, and its result then
     * re-requests the permission.
     */
    private fun showStoragePermissionDenied() {
        AlertDialog.Builder(requireActivity())
            .setTitle(R.string.message_permission_denied)
            .setMessage(R.string.description_permission_storage)
            .setPositiveButton(R.string.txt_open_setting) { dialog, which ->
                openSettingsLauncher.launch(ClipboardHelper.createAppSettingsIntent(requireContext()))
            }
            .setNegativeButton(R.string.lbl_cancel, null).show()
    }

    /**
     * Hook for defaultButton; does nothing unless overridden.
     */
    open fun onDefaultAction() {}

    /**
     * The dialog cannot be cancelled, so the only way out is OK, which leaves the screen through
     * handleBack.
     */
    private fun showDataCastError() {
        AlertDialog.Builder(requireActivity()).setTitle(R.string.txt_error_common)
            .setMessage("error_data_casting").setCancelable(false)
            .setNegativeButton(
                R.string.lbl_ok
            ) { dialog: DialogInterface?, which: Int -> handleBack() }.show()
    }

    /**
     * Runs when the root is tapped and drops focus from the selectable content text.
     */
    private fun clearImageFocus() {
        // Lưu ý: Cần check binding != null trước khi dùng
        if (binding == null) return

        val v = binding?.tvContent
        if (v != null) {
            v.clearFocus()
        }
    }

    private fun showFavoriteSelected() {
        binding?.bottomView?.favoriteButton?.setImageResource(R.drawable.ic_result_favorite_selected)
    }

    private fun showFavoriteUnselected() {
        binding?.bottomView?.favoriteButton?.setImageResource(R.drawable.ic_result_favorite)
    }

    /**
     * Uses the entity's stored flag and runs from refreshResultView, so the icon follows each
     * rendered emission.
     */
    private fun updateFavoriteIcon() {
        qrCodeEntity?.let {
            if (it.isFavorite) {
                showFavoriteSelected()
            } else {
                showFavoriteUnselected()
            }
        }
    }

    /**
     * The icon comes from getPriority. The theme's tint_color is applied only when isNotGroupItem
     * returns true for this fragment.
     */
    private fun updateTintAndImage() {
        binding?.ivIcon?.setImageResource(getPriority())

        if (isNotGroupItem(this)) {
            val tintColor =
                UiUtils.resolveThemeData(R.attr.tint_color, requireContext())
            binding?.ivIcon?.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
        }
    }

    /**
     * Regenerates qrBitmap from encodeData, shows it in ivQREd and fills the content text. A null
     * bitmap counts as a failed creation and leaves the screen before the icons are updated. Print
     * and share get this bitmap or the capture from bindBeldaNor, whichever is written last.
     */
    private fun refreshResultView() {
        binding?.apply {
            tvIconFunction.text = getLabel()
            if (encodeData != null) {
                qrBitmap = createQrBitmap()

                if (qrBitmap != null) {
                    ivQREd.setImageBitmap(qrBitmap)
                } else {
                    showToast(requireContext(), getString(R.string.msg_created_failed))
                    handleBack()
                    return
                }

                getContentText().toString().replaceNewlinesWithBr().also {
                    tvContent.text =

                        Html.fromHtml(it)
                }
                // Makes links in the rendered content text clickable.
                QrActionHelper.linkifyTextView(tvContent, requireActivity())
            }
        }

        updateTintAndImage()
        updateFavoriteIcon()
    }

    /**
     * Hands the template to ivQREd, takes the edit type from the view's current frame setting,
     * then captures the edited view and stores its bitmapEdit as qrBitmap when the capture
     * returns.
     */
    private fun bindBeldaNor(template: QRCodeTemplate) {


        setTemplateToView(template)

        binding?.ivQREd?.let { g ->
            g.setEditType(g.mCurrentFrameSetting.frameType)
            g.captureEditBitmap { bitmap ->
                qrBitmap = g.bitmapEdit
            }
        }


    }

    private fun setTemplateToView(template: QRCodeTemplate) {

        val g = binding?.ivQREd
        g?.let {
            it.qrCodeTemplate = template
        }
    }

    /**
     * Passes the entity id, the template as a Serializable under DATA, and Create Result as the
     * origin. The current template is stamped with the entity first, or a new one is built from
     * the entity when none exists. The edit screen replaces the content of fr_full_fragment.
     */
    private fun openEditQr() {
        Tracker.log("create_result_screen", "edit_qr")
        val fragment: Fragment = QrActionHelper.createScreenFragment()

        // Gui args
        val bundle = Bundle()
        bundle.putLong("ENTITY_ID", qrCodeEntity.id)
        if (currentTemplate != null) {
            currentTemplate!!.qrCodeEntity = qrCodeEntity
            bundle.putSerializable("DATA", currentTemplate)
        } else {
            val template: QRCodeTemplate = QrActionHelper.toQrCodeTemplate(qrCodeEntity)
            bundle.putSerializable("DATA", template)
        }
        bundle.putString("showFrom", "Create Result")
        fragment.arguments = bundle
        FragmentNavigator.replaceFragment(
            fragment,
            true,
            "",
            requireActivity().supportFragmentManager,
            R.id.fr_full_fragment
        )
    }



    open fun onEditClick() {
        openEditQr()
    }

    /**
     * Finishes a GetDataScanActivity when at most one back-stack entry is left, so the last back
     * press closes the host. In every other case it returns false and the caller pops instead.
     */
    private fun finishIfScanActivity(): Boolean {
        if (requireActivity() is GetDataScanActivity) {
            if (requireActivity().supportFragmentManager.backStackEntryCount <= 1) {
                requireActivity().finish()
                return true
            }
        }
        return false
    }

    /**
     * Either the scan activity finishes or the back stack is popped through the base class.
     */
    private fun handleBack() {
        if (!finishIfScanActivity()) {
            popBackStack(false)
        }
    }

    /**
     * Product-search and 2D barcode types go through the barcode helpers with barcodeFormat,
     * trying createBarcodeBitmap first and BarcodeEncoder second. If anything throws, non-empty
     * content falls back to a plain QR code. Every other type becomes a QR code of its content.
     * Returns null when encodeData is missing or the content is null or empty.
     */
    protected open fun createQrBitmap(): Bitmap? {
        if (encodeData != null) {
            val barcodeType = encodeData!!.type
            var isBarcode = false
            when (barcodeType) {
                "QR_SEARCH_PRODUCT", "QR_BARCODE_2D_CODE" -> isBarcode = true
            }
            if (isBarcode) {
                try {
                    val content = encodeData!!.content
                    val barcodeEncoder = BarcodeEncoder()
                    var bitmap: Bitmap? = null
                    content?.let {
                        bitmap =
                            QrActionHelper.createBarcodeBitmap(content, encodeData!!.barcodeFormat!!)
                    }

                    // The encoder path runs only when createBarcodeBitmap returned null or the
                    // content was null; in the second case content!! throws into the catch, which
                    // then returns null.
                    return bitmap
                        ?: barcodeEncoder.createBitmap(
                            QrActionHelper.encodeBarcode(
                                barcodeEncoder,
                                content!!,
                                encodeData!!.barcodeFormat!!
                            )
                        )
                } catch (e: Exception) {
                    e.printStackTrace()

                    val content = encodeData!!.content
                    if (content != null && content.length > 0) {
                        return QrCodeBuilder.create().setContent(content).build()
                    }

                }
            } else {
                val content = encodeData!!.content
                if (content != null && content.length > 0) {
                    return QrCodeBuilder.create().setContent(content).build()
                }
            }
        }
        return null
    }
}
