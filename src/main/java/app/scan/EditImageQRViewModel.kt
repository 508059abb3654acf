/*
 * Backs the QR design editor by mapping a saved QRCodeTemplate onto a QREditImageView and turning
 * the view's current choices back into a stored template. The colour, logo, position and frame
 * option lists are built once per instance. applyTemplate changes their selected flags in place,
 * so any screen reading getColors, logos, textPositions or frameSettings sees the selection left
 * by the last apply. Database and file work runs on Dispatchers.IO inside viewModelScope. The
 * callbacks of loadTemplate, saveQrCode and updateRawDataTextBeldaNor are invoked on
 * Dispatchers.Main, and a successful save also emits the template on templateEvents.
 */
package app.scan

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import app.elvirio.ColorItem
import app.elvirio.FrameSetting
import app.elvirio.LogoSetting
import app.elvirio.Resource
import app.elvirio.TextPositionSetting
import app.elvirio.ToolModel
import app.qrcode.editor.FrameType
import app.beldanor.dao.QRCodeTemplateDao
import app.util.ImageCopier
import app.util.OptionsProvider
import app.util.QrActionHelper
import com.obralix.qrcode.R
import com.obralix.qrcode2023.BaseApplication
import com.obralix.qrcode2023.data.models.qr.QRCodeEntity
import com.obralix.qrcode2023.data.models.qr.QRCodeTemplate
import com.obralix.qrcode2023.ui.custom.QREditImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class EditImageQRViewModel(private val dao: QRCodeTemplateDao) : ViewModel() {
    companion object {

        @Suppress("UNCHECKED_CAST")
        fun provideFactory(): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                // checkNotNull throws IllegalStateException when the extras carry no
                // APPLICATION_KEY, so creation fails before any DAO is looked up.
                val application = checkNotNull(extras[APPLICATION_KEY]) as Application
                // The DAO comes from the global BaseApplication database, not from the extras.
                val templateDao = BaseApplication.appDatabase.getQrCodeTemplateDao()

                return EditImageQRViewModel(templateDao) as T
            }
        }

        /**
         * The constructor value is not kept as a property. saveQrCode stores the ordinal, and
         * applyTemplate maps 1 to 4 back by hand. This works only because the constants are
         * declared in order, so NONE has ordinal 0 and BOTTOM has ordinal 4, matching the listed
         * values.
         */
        enum class TextPosition(value: Int) {
            NONE(0),
            TOP(1),
            LEFT(2),
            RIGHT(3),
            BOTTOM(4)
        }

        /**
         * getColors maps BACKGROUND, FOREGROUND and FRAME_COLOR to their own lists, and TEXT_COLOR
         * reaches textColors through its else branch.
         */
        enum class ToolType(val label: String) {
            BACKGROUND("background"),
            FOREGROUND("foreground"),
            FRAME_COLOR("frame_color"),
            TEXT_COLOR("text_color"),
        }
    }

    /**
     * Made with no replay and no buffer, so emit suspends until every current collector takes the
     * value and drops it when nobody is collecting.
     */
    val templateEvents: MutableSharedFlow<Resource<QRCodeTemplate>> = MutableSharedFlow()

    /**
     * Each list comes from its own OptionsProvider and lives as long as the ViewModel. selectItem
     * and applyTemplate change its items directly instead of copying them.
     */
    private val foregroundColors = OptionsProvider().getQrColors()
    private val backgroundColors = OptionsProvider().getBackgroundColors()
    private val textColors = OptionsProvider().getTextColors()
    private val frameColors = OptionsProvider().getFrameColors()
    val logos = OptionsProvider().getSocialLogos()
    val textPositions = OptionsProvider().getLogoPositions()
    val frameSettings = OptionsProvider().getFrameTypes()

    /**
     * Reverses the FrameType.toString() that saveQrCode stores. Each known name yields its
     * drawable, and null or any unknown string falls to the else branch.
     */
    private fun parseFrameSetting(frameValue: String?): FrameSetting {
        return when (frameValue) {
            FrameType.NONE.toString() -> FrameSetting(true, FrameType.NONE, 0)

            FrameType.TYPE_0.toString() -> FrameSetting(true, FrameType.TYPE_0, R.drawable.frame_type_0)

            FrameType.TYPE_1.toString() -> FrameSetting(true, FrameType.TYPE_1, R.drawable.frame_type_1)

            FrameType.TYPE_2.toString() -> FrameSetting(true, FrameType.TYPE_2, R.drawable.frame_type_2)

            FrameType.TYPE_3.toString() -> FrameSetting(true, FrameType.TYPE_3, R.drawable.frame_type_5n)

            FrameType.TYPE_4.toString() -> FrameSetting(true, FrameType.TYPE_4, R.drawable.frame_type_3)

            FrameType.TYPE_5.toString() -> FrameSetting(true, FrameType.TYPE_5, R.drawable.frame_type_4)

            else -> FrameSetting(true, FrameType.NONE, R.drawable.frame_type_0)
        }
    }

    /**
     * Known social names map to a built-in drawable and keep the name. Any other value, null
     * included, gives an empty name and stores the value as logoPath, which applyTemplate then
     * uses to pick the last logo entry.
     */
    private fun logoFor(logo: String?): LogoSetting {
        return when (logo) {
            "facebook" -> LogoSetting(false, R.drawable.ic_logo_fb, "facebook")
            "whatsapp" -> LogoSetting(false, R.drawable.ic_logo_whatsapp, "whatsapp")
            "youtube" -> LogoSetting(false, R.drawable.ic_logo_youtube, "youtube")
            "paypal" -> LogoSetting(false, R.drawable.ic_logo_paypal, "paypal")
            "twitter" -> LogoSetting(false, R.drawable.ic_logo_twitter, "twitter")
            "instagram" -> LogoSetting(false, R.drawable.ic_logo_instagram, "instagram")
            "spotify" -> LogoSetting(false, R.drawable.ic_logo_spotify, "spotify")
            "viber" -> LogoSetting(false, R.drawable.ic_logo_viber, "viber")
            // Anything else is treated as a path to a custom logo image
            else -> LogoSetting(false, 0, "", 2).apply { logoPath = logo }
        }
    }

    /**
     * Clears every flag, then chooses one of three cases by case-insensitive value and records the
     * case in the item's type. A value absent from the list selects entry 1 and sets type 1. A
     * match with entry 0 selects entry 0 and sets type 0. Otherwise only type-2 entries with an
     * equal value are selected, and the item gets type 2.
     */
    private fun selectItem(fromColors: List<ColorItem>, toot: ColorItem) {
        fromColors.forEach { it.selected = false }

        val isAdded = fromColors.any { it.value.equals(toot.value, true) }
        if (!isAdded) {
            // For example, with list values black, white and red, a template value "#00ff00" is
            // absent, so entry 1 becomes selected and the template item gets type 1.
            fromColors[1].selected = true
            toot.type = 1

        } else if (fromColors[0].value.equals(toot.value, true)) {
            fromColors[0].selected = true
            toot.type = 0

        } else {
            // A value matching an entry that is neither entry 0 nor of type 2 leaves nothing
            // selected but still sets type 2.
            fromColors.filter { it.type == 2 }.forEach {
                it.selected = it.value.equals(toot.value, true)
            }
            toot.type = 2
        }
    }

    /**
     * The DAO query runs on IO, and the callback gets the result on Main, or null when no template
     * has that raw data.
     */
    fun loadTemplate(rawData: String, callback: (entity: QRCodeTemplate?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val entity = dao.getByRawData(rawData)
            withContext(Dispatchers.Main) {
                callback(entity)
            }
        }
    }

    /** Tells whether the entity's raw data differs from the template shown now. */
    fun checkTemplateChanged(rawData: String, currentRawData: String, callback: (changed: Boolean) -> Unit) {
        callback(rawData != currentRawData)
    }

    fun getColors(type: ToolType): List<ColorItem> = when (type) {
        ToolType.BACKGROUND -> backgroundColors
        ToolType.FOREGROUND -> foregroundColors
        ToolType.FRAME_COLOR -> frameColors
        else -> textColors
    }

    /**
     * The list order is the tab order, and only the foreground tab starts selected.
     */
    fun getToolModels(): ArrayList<ToolModel> {
        val toolTabs = java.util.ArrayList<ToolModel>()
        toolTabs.add(ToolModel(R.string.lbl_color_foreground, R.drawable.ic_tool_foreground, true, "color_foreground"))
        toolTabs.add(ToolModel(R.string.lbl_color_background, R.drawable.ic_tool_background, isSelected = false, type = "color_background"))
        toolTabs.add(ToolModel(R.string.lbl_logo, R.drawable.ic_tool_logo, false, type = "logo"))
        toolTabs.add(ToolModel(R.string.lbl_frame_type, R.drawable.ic_tool_frame_type, false, type = "frame_type"))
        toolTabs.add(ToolModel(R.string.lbl_frame_color, R.drawable.ic_tool_frame_color, false, type = "frame_color"))
        toolTabs.add(ToolModel(R.string.lbl_frame_text, R.drawable.ic_tool_frame_text, false, type = "frame_text"))
        toolTabs.add(ToolModel(R.string.lbl_text_position, R.drawable.ic_tool_position, false, type = "text_position"))
        toolTabs.add(ToolModel(R.string.lbl_text_color, R.drawable.ic_tool_text_color, false, type = "text_color"))
        return toolTabs
    }

    /**
     * Reads the template fields from the view on the calling thread, then does the logo copy,
     * insert and entity update on IO. A null view leaves every colour, text and position field
     * null.
     */
    fun saveQrCode(context: Context, view: QREditImageView?, qrCodeEntity: QRCodeEntity, saveResult: (isSuccess: Boolean) -> Unit) {
        val qrCodeTemplate = QRCodeTemplate().apply {
            this.qrCodeEntity = qrCodeEntity
            this.rawDataText = qrCodeEntity.rawDataText
            this.foregroundColor = view?.mCurrentForegroundColor?.value
            this.backgroundColor = view?.mCurrentBackgroundColor?.value
            this.text = view?.mCurrentText
            this.textPosition = view?.mCurrentPositionTextSetting?.position?.ordinal
            this.textColor = view?.mCurrentTextColor?.value
            // The safe call ends before toString, so a null view or frame type stores the text
            // "null", which parseFrameSetting sends to its else branch.
            this.frameSetting = view?.mCurrentFrameSetting?.type.toString()
            this.frameColor = view?.mCurrentFrameColor?.value
        }

        viewModelScope.launch(Dispatchers.IO) {
            // A named built-in logo wins, and a picked image path is used only when the name is
            // null or empty.
            val currentLogo = view?.mCurrentLogo?.name

            if (!currentLogo.isNullOrEmpty()) {
                qrCodeTemplate.logo = currentLogo
            } else {
                val currentLogoPath = view?.mCurrentLogo?.logoPath
                if (!currentLogoPath.isNullOrEmpty()) {
                    // The file name is the current millisecond time plus ".png", so saves at
                    // different moments do not overwrite each other's copies.
                    val destinationImagePath =
                        System.currentTimeMillis().toString() + ".png"
                    val sourceFile = Uri.parse(currentLogoPath)
                    val savePath = ImageCopier.copyImageToStorage(
                        context,
                        sourceFile,
                        "QRCode2023",
                        destinationImagePath
                    )
                    // If the copy returns no URI, the template keeps pointing at the original
                    // source path.
                    qrCodeTemplate.logo = savePath?.path ?: currentLogoPath
                }
            }

            val result = dao.insert(qrCodeTemplate)
            // A negative insert result counts as failure, and every later step checks the same
            // result >= 0 test.
            if (result >= 0) {
                Timber.d("Cập nhật vào bảng Entity : ${qrCodeEntity.id}")
                // A null counter starts at 1, and otherwise it rises by one, so 2 becomes 3.
                qrCodeEntity.customDesign =
                    qrCodeEntity.customDesign?.plus(1) ?: 1
            }
            // The entity update runs whether or not the insert succeeded.
            BaseApplication.appDatabase.getQrCodeEntityDao()
                .update(qrCodeEntity)

            // saveResult runs on Main, as in loadTemplate: the caller shows a toast or leaves the screen.
            withContext(Dispatchers.Main) { saveResult(result >= 0) }

            // Emitting after the Main callback means the caller hears the outcome before
            // collectors of templateEvents do.
            if (result >= 0) {
                templateEvents.emit(Resource.success(qrCodeTemplate))
            }
        }
    }

    fun updateRawDataTextBeldaNor(
        rawDataTextNew: String,
        rawDataTextOld: String,
        callback: (result: Boolean) -> Unit
    ) {
        // The update runs off the main thread, and its Boolean is passed back on Main.
        viewModelScope.launch(Dispatchers.IO) {
            val isSuccess = QrActionHelper.updateRawData(rawDataTextNew, rawDataTextOld)
            withContext(Dispatchers.Main) {
                callback.invoke(isSuccess)
            }
        }
    }

    /**
     * Each nullable field of the template is applied only when present, so absent fields keep the
     * view's current choice. The logo is the exception, because it is always reapplied.
     */
    fun applyTemplate(qrCodeTemplate: QRCodeTemplate, ivQREditImageView: QREditImageView) {
        Timber.d("parse qrCodeTemplate: $qrCodeTemplate")
        // The template is attached first, before the view's individual current settings are
        // replaced.
        ivQREditImageView.qrCodeTemplate = qrCodeTemplate

        //color foreground
        qrCodeTemplate.foregroundColor?.apply {
            // The new item goes through selectItem, which highlights the matching list entry and
            // sets the item's type before the view gets it.
            val toColor = ColorItem(this, true)
            selectItem(foregroundColors, toColor)
            ivQREditImageView.mCurrentForegroundColor = toColor
        }

        //color background
        qrCodeTemplate.backgroundColor?.apply {
            val toColor = ColorItem(this, true)
            selectItem(backgroundColors, toColor)
            ivQREditImageView.mCurrentBackgroundColor = toColor
        }

        //text
        qrCodeTemplate.text?.apply {
            ivQREditImageView.mCurrentText = this
        }

        //position text
        qrCodeTemplate.textPosition?.apply {
            // Stored values 1 to 4 map to TOP, LEFT, RIGHT and BOTTOM. Zero or any other number
            // gives NONE with an extra argument of 1.
            val toPositionTextSetting = when (this) {
                1 -> {
                    TextPositionSetting("Top", true, TextPosition.TOP)
                }

                2 -> {
                    TextPositionSetting("Left", true, TextPosition.LEFT)
                }

                3 -> {
                    TextPositionSetting("Right", true, TextPosition.RIGHT)
                }

                4 -> {
                    TextPositionSetting("Bottom", true, TextPosition.BOTTOM)
                }

                else -> TextPositionSetting("None", true, TextPosition.NONE, 1)
            }

            // Entries are compared by position only, so exactly those sharing the chosen position
            // end up selected.
            textPositions.forEach {
                it.selected = it.position == toPositionTextSetting.position
            }
            ivQREditImageView.mCurrentPositionTextSetting = toPositionTextSetting
        }

        //frame setting
        qrCodeTemplate.frameSetting?.apply {
            val toFrameType = parseFrameSetting(this)
            // onEach here acts like forEach, flagging the entries whose type equals the parsed
            // frame type.
            frameSettings.onEach { frameSetting ->
                frameSetting.selected = frameSetting.type == toFrameType.type
            }
            ivQREditImageView.mCurrentFrameSetting = toFrameType
        }

        //text color
        qrCodeTemplate.textColor?.apply {
            // The view's existing text colour object is changed in place rather than replaced.
            val textColor = ivQREditImageView.mCurrentTextColor
            textColor.value = this
            textColor.selected = true

            // This reads mCurrentFrameSetting, so it must run after the frame step above. Entry
            // 0's value is refreshed before selectItem compares against it, so a template colour
            // equal to the frame's default text colour selects entry 0.
            textColors[0].value = QREditImageView.textColorFor(ivQREditImageView.mCurrentFrameSetting)
            selectItem(textColors, textColor)
        }

        //frame color
        qrCodeTemplate.frameColor?.apply {
            val toColor = ColorItem(this, true)
            selectItem(frameColors, toColor)
            ivQREditImageView.mCurrentFrameColor = toColor
        }

        //logo
        val toLogo = logoFor(qrCodeTemplate.logo)

        // For a built-in logo, the entries whose name equals the logo name are selected.
        if (toLogo.logoPath.isNullOrEmpty()) {
            logos.forEach {
                it.selected = it.name == toLogo.name
            }
        } else {
            // A custom logo image is represented by the last entry
            logos.forEachIndexed { index, it -> it.selected = index == logos.lastIndex }
        }
        ivQREditImageView.mCurrentLogo = toLogo
    }
}
