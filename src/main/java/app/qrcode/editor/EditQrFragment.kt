package app.qrcode.editor

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.createViewModelLazy
import app.elvirio.ColorItem
import app.elvirio.FrameSetting
import app.elvirio.LogoSetting
import app.elvirio.TextPositionSetting
import app.qr.QrScanResult
import app.qr.base.BaseFragment
import app.qrcode2.hide
import app.qrcode2.show
import app.scan.EditImageQRViewModel
import app.scan.EditImageQRViewModel.Companion.ToolType
import app.util.ShareUtils
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRCodeTemplate
import com.obralix.qrcode2023.ui.custom.ColorPickerView
import com.obralix.qrcode2023.ui.custom.FrameSettingView
import com.obralix.qrcode2023.ui.custom.LogoPickerView
import com.obralix.qrcode2023.ui.custom.QREditImageView
import com.obralix.qrcode2023.ui.custom.TextPositionPickerView
import com.obralix.qrcode2023.ui.scan.GetDataScanActivity
import com.obralix.qrcode_theme.tracking.Tracker
import timber.log.Timber

/**
 * Base screen for editing a QR template. Subclasses supply the layout, and this class binds the
 * shared controls to QREditImageView and the shared ViewModel.
 */
abstract class EditQrFragment : BaseFragment() {

    //----------------------------------------------------------------------------------------------
    // View references (nullable — set in bindViews)
    //----------------------------------------------------------------------------------------------

    protected var qrEditImage: QREditImageView? = null
        private set

    private var toolbarLayout: ViewGroup? = null

    private var saveButton: View? = null
    private var backButton: View? = null
    private var frameTextInput: EditText? = null

    private var textPositionPicker: TextPositionPickerView? = null
    private var logoPicker: LogoPickerView? = null
    private var frameSettingPicker: FrameSettingView? = null
    private var foregroundPicker: ColorPickerView? = null
    private var backgroundPicker: ColorPickerView? = null
    private var framePicker: ColorPickerView? = null
    private var textColorPicker: ColorPickerView? = null

    private var titlePosition: TextView? = null
    private var titleColor: TextView? = null
    private var titleFrameText: TextView? = null

    private var beldaNor: QRCodeTemplate? = null

    //----------------------------------------------------------------------------------------------
    // These two are non-nullable because:
    //   - viewModelDelegate: delegate is lazy, safe to read after initialization
    //   - viewRoot: assigned in onCreateView before any access
    //----------------------------------------------------------------------------------------------

    private val viewModelDelegate = createViewModelLazy(
        viewModelClass = EditImageQRViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { EditImageQRViewModel.provideFactory() },
    )
    /**
     * The ViewModel is scoped to the activity's store, so other fragments in the same activity
     * share this instance.
     */
    protected val viewModel by viewModelDelegate

    private lateinit var viewRoot: View
    private lateinit var photoPickerLauncher: ActivityResultLauncher<PickVisualMediaRequest>

    abstract fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View

    //----------------------------------------------------------------------------------------------
    // Lifecycle methods
    //----------------------------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clears any scan result held in QrScanResult before this edit session starts.
        QrScanResult.bitmap = null

        // Template to edit, passed in the fragment arguments
        arguments?.let { args ->
            beldaNor = if (Build.VERSION.SDK_INT >= 33) {
                // The typed getSerializable overload exists only from API 33. Older versions need
                // the untyped call plus a cast.
                args.getSerializable("DATA", QRCodeTemplate::class.java)
            } else {
                args.getSerializable("DATA") as QRCodeTemplate
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewRoot = createContentView(inflater, container, savedInstanceState)
        return viewRoot.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindViews()
        // registerForActivityResult must run before the fragment reaches STARTED. It also has to
        // run before launchPhotoPicker, whose lateinit launcher throws if it is unset.
        registerPhotoPicker()
        // The text watcher must be attached before bindQrData runs, so that its setText on the
        // restored caption also goes through applyText into the current frame. The view also gets
        // the activity and template here before applyTemplate uses it.
        setupListeners() // Tracking listener before setup data
        // The template is applied only when both the template argument and the QR view exist.
        // Otherwise the pickers are never filled.
        beldaNor?.let { template ->
            qrEditImage?.let { qrImage ->
                viewModel.applyTemplate(template, qrImage)
                bindQrData()
            }
        }
        registerBackCallback()
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard when the screen loses the foreground, so it does not stay up over the
        // next screen.
        hideKeyboard()
    }

    //----------------------------------------------------------------------------------------------
    // Setup methods
    //----------------------------------------------------------------------------------------------

    /**
     * Finds QREditImageView, the toolbar buttons, the titles and all pickers in [viewRoot].
     */
    private fun bindViews() {
        qrEditImage = viewRoot.findViewById<QREditImageView>(R.id.ivEditQR)

        toolbarLayout = viewRoot.findViewById<ViewGroup>(R.id.toolbar_layout)
        saveButton = toolbarLayout?.findViewById(R.id.ivSave)
        backButton = toolbarLayout?.findViewById(R.id.ivBack)

        frameTextInput = viewRoot.findViewById<EditText>(R.id.edtFrameText)

        titlePosition = viewRoot.findViewById<TextView>(R.id.tvTitlePosition)
        titleColor = viewRoot.findViewById<TextView>(R.id.tvTitleColor)
        titleFrameText = viewRoot.findViewById<TextView>(R.id.tvTitleFrameText)

        textPositionPicker = viewRoot.findViewById<TextPositionPickerView>(R.id.recyclerViewTextSettingPosition)
        logoPicker = viewRoot.findViewById<LogoPickerView>(R.id.recyclerViewLogo)
        frameSettingPicker = viewRoot.findViewById<FrameSettingView>(R.id.recyclerViewFrameSetting)
        foregroundPicker = viewRoot.findViewById<ColorPickerView>(R.id.recyclerViewColorForeground)
        backgroundPicker = viewRoot.findViewById<ColorPickerView>(R.id.recyclerViewColorBackground)
        framePicker = viewRoot.findViewById<ColorPickerView>(R.id.recyclerViewFrameColor)
        textColorPicker = viewRoot.findViewById<ColorPickerView>(R.id.recyclerViewTextColor)
    }

    private fun registerBackCallback() {
        requireActivity().onBackPressedDispatcher
            .addCallback(viewLifecycleOwner) { confirmBack() }
    }

    private fun registerPhotoPicker() {
        //Hiển thị bộ chọn ảnh của thiết bị để chọn ảnh logo
        photoPickerLauncher = registerForActivityResult(
            ActivityResultContracts.PickVisualMedia(),
        ) { uri -> onLogoPicked(uri) }
    }

    /**
     * Wires toolbar buttons and all input controls to the screen's user actions.
     * */
    open fun setupListeners() {
        qrEditImage?.let {
            it.attachActivity(requireActivity())
            it.qrCodeTemplate = beldaNor
        }
        // Save button -> save QR code
        ShareUtils.setOnClickAction(saveButton) {
            Tracker.log("edit_qr_screen", "save_edit_qr")
            saveQrCode()
        }
        // Back button -> dismiss screen
        ShareUtils.setOnClickAction(backButton) { confirmBack() }
        // Foreground / background color picker
        bindColorPicker(ToolType.FOREGROUND, foregroundPicker)
        bindColorPicker(ToolType.BACKGROUND, backgroundPicker)
        // Logo picker
        bindLogoListener()
        // Text position picker
        bindTextPositionListener()
        // Frame border color picker
        bindColorPicker(ToolType.FRAME_COLOR, framePicker)
        // Text color picker
        bindColorPicker(ToolType.TEXT_COLOR, textColorPicker)
        // Frame style picker
        bindFrameListener()
        // Frame text input -> live preview
        frameTextInput?.addTextChangedListener(object : TextWatcher {
            // Empty bodies are required by TextWatcher; only afterTextChanged is used.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Replace text in QR preview as user types
                applyText(s.toString())
            }
        })
    }

    /**
     * Pushes all ViewModel data into Views after [EditImageQRViewModel.applyTemplate] completes:
     * sets edit type, the colors of all color pickers, pre-fills the text field, and populates all picker adapters.
     */
    private fun bindQrData() {
        Timber.d("Nhận data BeldaNor từ CreateQRResult!")
        // Puts the view into the edit mode of the frame type restored from the template.
        qrEditImage?.let { it.setEditType(it.mCurrentFrameSetting.frameType) }

        val currentText = qrEditImage?.mCurrentText
        // TextUtils.isEmpty treats null and "" alike, so only a non-empty saved caption is written
        // into the field.
        if (!TextUtils.isEmpty(currentText)) {
            frameTextInput?.setText(currentText)
        }

        foregroundPicker?.let { picker ->
            picker.setColors(viewModel.getColors(ToolType.FOREGROUND), qrEditImage!!.mCurrentForegroundColor)
        }
        backgroundPicker?.let { picker ->
            picker.setColors(viewModel.getColors(ToolType.BACKGROUND), qrEditImage!!.mCurrentBackgroundColor)
        }
        framePicker?.let { picker ->
            picker.setColors(viewModel.getColors(ToolType.FRAME_COLOR), qrEditImage!!.mCurrentFrameColor)
        }
        textColorPicker?.let { picker ->
            picker.setColors(viewModel.getColors(ToolType.TEXT_COLOR), qrEditImage!!.mCurrentTextColor)
        }

        // Populate picker adapters
        logoPicker?.setListLogo(viewModel.logos)
        frameSettingPicker?.setListFrameSetting(viewModel.frameSettings)
        textPositionPicker?.setListPosition(viewModel.textPositions)

        // Passes false so the text color restored from the template is kept rather than replaced
        // by the frame's default text color.
        applyFrameSetting(qrEditImage!!.mCurrentFrameSetting, false)
    }

    /**
     * Leaves the screen: finishes the scan activity when this is its only screen, else pops back.
     * */
    private fun confirmBack() {
        // Inside GetDataScanActivity, the last screen finishes the activity instead of popping.
        if (finishIfSingleScanScreen()) return
        popBackStack(false)
    }

    /** Finishes [GetDataScanActivity] when at most one entry is in its back stack. */
    private fun finishIfSingleScanScreen(): Boolean {
        if (requireActivity() is GetDataScanActivity) {
            val backStackCount = requireActivity().supportFragmentManager.backStackEntryCount
            // A count of 0 also finishes the activity, because nothing is left to pop back to.
            if (backStackCount <= 1) {
                requireActivity().finish()
                return true
            }
        }
        return false
    }

    /**
     * Programmatically dismiss the soft keyboard from [frameTextInput].
     * Called from onPause().
     */
    fun hideKeyboard() {
        val editText = frameTextInput ?: return
        // Focus is cleared first so the field does not keep the caret while the keyboard is
        // hidden.
        editText.clearFocus()
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
    }

    //----------------------------------------------------------------------------------------------
    // Tool setup listeners
    //----------------------------------------------------------------------------------------------

    /**
     * Wires [picker]'s color selection callback to [EditQrFragment].
     * - [ToolType.FOREGROUND]: updates QRCode body color and redraws qr code
     * - [ToolType.BACKGROUND]: updates background color and redraws qr code
     * - [ToolType.FRAME_COLOR]: change the outer frame border color
     * - [ToolType.TEXT_COLOR] : updates caption text color; position 0 takes the color from the QR image
     */
    private fun bindColorPicker(type: ToolType, picker: ColorPickerView?) {
        picker?.let {
            // Each picker is given its own tool label as prefName.
            it.setPrefName(type.label)
            it.setListener(object : ColorPickerView.ColorSelectionListener {
                override fun onColorSelected(colorModel: ColorItem, position: Int) {
                    // The else branch handles TEXT_COLOR, and also any other ToolType passed in.
                    when (type) {
                        ToolType.FOREGROUND -> {
                            qrEditImage?.mCurrentForegroundColor = colorModel
                            // Foreground and background changes regenerate the whole QR bitmap. A
                            // frame color change only reapplies the frame color.
                            refreshLogo()
                        }

                        ToolType.BACKGROUND -> {
                            qrEditImage?.mCurrentBackgroundColor = colorModel
                            refreshLogo()
                        }

                        ToolType.FRAME_COLOR -> {
                            qrEditImage?.mCurrentFrameColor = colorModel
                            qrEditImage?.applyFrameColor()
                        }

                        else -> {
                            qrEditImage?.let { qrImage ->
                                val resolvedColor =
                                    if (position == 0) qrImage.createTextColor(true) else colorModel
                                qrEditImage?.mCurrentTextColor = resolvedColor
                                applyTextColor()
                            }
                        }
                    }
                }
            })
        }
    }

    private fun bindTextPositionListener() {
        textPositionPicker?.setListener(object : TextPositionPickerView.TextPositionListener {
            override fun onPositionSelected(textPositionModel: TextPositionSetting) {
                applyTextPosition(textPositionModel)
            }
        })
    }

    private fun bindLogoListener() {
        logoPicker?.setListener(object : LogoPickerView.LogoPickerListener {
            override fun onLogoSelected(logoModel: LogoSetting) {
                // Type 3 opens the photo picker instead of applying the item. mCurrentLogo stays
                // as it was until a picture is returned to onLogoPicked.
                if (logoModel.type == 3) {
                    launchPhotoPicker()
                    return
                }
                qrEditImage?.mCurrentLogo = logoModel
                applyLogo()
            }
        })
    }

    private fun bindFrameListener() {
        frameSettingPicker?.setListener(object : FrameSettingView.FrameSettingListener {
            override fun onFrameSettingSelected(frameModel: FrameSetting) {
                applyFrameSetting(frameModel, true)
            }
        })
    }

    /**
     * Pushes the updated frame style into [QREditImageView] and adjusts the visibility
     * of text-related controls for the selected frame type
     *
     * - [FrameType.NONE]   : shows text + position controls
     * - [FrameType.TYPE_0] : hides text + position controls
     * - any other frame    : shows text controls, hides position controls
     *
     * Always updates [QREditImageView] to redraw qr code with the new frame style
     *
     * @param item        [FrameSetting] type selected in toolbar.
     * @param isUserAction `true` when the user just tapped a frame in toolbar. [QREditImageView] syncs
     *                    text color to the chosen frame's default - `false` when restoring a saved frame
     */
    open fun applyFrameSetting(item: FrameSetting, isUserAction: Boolean) {
        qrEditImage?.mCurrentFrameSetting = item
        // Only a tap in the frame toolbar resets the caption color to the new frame's default.
        // Restoring a saved frame keeps whatever color was saved.
        if (isUserAction) {
            qrEditImage?.let {
                it.mCurrentTextColor = it.getTextColorByFrameSetting()
            }
        }
        // NONE shows every caption control, TYPE_0 hides them all, and any other frame hides only
        // the position controls.
        when (item.frameType) {
            FrameType.NONE -> {
                titlePosition?.let(View::show)
                textPositionPicker?.let(View::show)
                titleFrameText?.let(View::show)
                frameTextInput?.let(View::show)
                titleColor?.let(View::show)
                textColorPicker?.let(View::show)
            }

            FrameType.TYPE_0 -> {
                titlePosition?.let(View::hide)
                textPositionPicker?.let(View::hide)
                titleFrameText?.let(View::hide)
                frameTextInput?.let(View::hide)
                titleColor?.let(View::hide)
                textColorPicker?.let(View::hide)
            }

            else -> {
                titlePosition?.let(View::hide)
                textPositionPicker?.let(View::hide)
                titleFrameText?.let(View::show)
                frameTextInput?.let(View::show)
                titleColor?.let(View::show)
                textColorPicker?.let(View::show)
            }
        }
        // setEditType runs for every frame type, including restores from bindQrData.
        qrEditImage?.let {
            it.setEditType(item.frameType)
        }
    }

    //----------------------------------------------------------------------------------------------
    // viewModel Events Listeners
    //----------------------------------------------------------------------------------------------

    /**
     * Triggers QR generation on screen
     */
    private fun refreshLogo() {
        qrEditImage?.let {
            it.generateQrBitmap()
        }
    }

    private fun onLogoPicked(uri: Uri?) {
        // A null uri comes back when the picker is closed without a choice, and then nothing
        // changes.
        uri?.let {
            // A copy, so the picked image does not overwrite the logo list's entry.
            qrEditImage?.let { v -> v.mCurrentLogo = v.mCurrentLogo.copy() }
            // This edits the current logo object in place, so both values stay unset when
            // mCurrentLogo is null. The picked image is still drawn on the current frame.
            qrEditImage?.mCurrentLogo?.imageUri = it.toString()
            qrEditImage?.mCurrentLogo?.iconName = ""
            qrEditImage?.frameManage?.currentFrame?.setLogo(it)
            logoPicker?.selectItem(position = -1, isSelected = true)
        }
    }

    /**
     * Saves the edited QR code; leaves the screen on success, shows an error toast otherwise
     * */
    private fun saveQrCode() {
        // Saving does nothing, with no toast, when the template or its entity is null.
        beldaNor?.let { qrCodeTemplate ->
            qrCodeTemplate.qrCodeEntity?.let { entity ->
                viewModel.saveQrCode(requireContext(), qrEditImage, entity) { isSuccessful ->
                    if (!isSuccessful) {
                        ShareUtils.showToastResource(requireContext(), R.string.msg_error_save_qrcode_failed)
                    } else {
                        // A successful save leaves through the same path as the back button.
                        confirmBack()
                    }
                }
            }
        }
    }

    /**
     * Applied logo for QR code
     * */
    private fun applyLogo() {
        val filePath = qrEditImage?.mCurrentLogo?.logoPath
        // Both a null path and an empty path fall through to the drawable resource branch.
        val hasFilePath = filePath?.isNotEmpty() == true
        if (hasFilePath) {
            qrEditImage?.frameManage?.currentFrame?.setLogo(
                Uri.parse("file://" + qrEditImage?.mCurrentLogo?.logoPath),
            )
        } else {
            qrEditImage?.mCurrentLogo?.let {
                qrEditImage?.frameManage?.currentFrame?.setLogoRes(it.resId)
            }
        }
    }

    /**
     * Applied text for QR code
     * */
    private fun applyText(text: String) {
        qrEditImage?.mCurrentText = text
        qrEditImage?.frameManage?.currentFrame?.setText(text)
    }

    /**
     * Applied text position for QR code
     * */
    private fun applyTextPosition(textPositionModel: TextPositionSetting) {
        Timber.d("Text Position select: ${textPositionModel.position}")
        qrEditImage?.mCurrentPositionTextSetting = textPositionModel
        qrEditImage?.frameManage?.currentFrame?.item = textPositionModel
    }

    /**
     * Applied color for text by user input
     * */
    private fun applyTextColor() {
        // A color without a code leaves the frame text color unchanged.
        qrEditImage?.mCurrentTextColor?.hexColor?.let {
            qrEditImage?.frameManage?.currentFrame?.setTextColor(it)
        }
    }

    /**
     * Show media picker, return URI of the picked image
     * Only images
     * */
    private fun launchPhotoPicker() {
        photoPickerLauncher.launch(
            PickVisualMediaRequest(mediaType = ActivityResultContracts.PickVisualMedia.ImageOnly),
        )
    }
}
