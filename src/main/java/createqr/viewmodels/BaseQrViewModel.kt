package createqr.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.elvirio.Resource
import com.google.zxing.BarcodeFormat
import com.obralix.qrcode2023.data.models.qr.QREncode
import com.utility.UtilsLib
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Base of the create-form view models: one flow carries each encode result (or the key of the
 * failed check) to the form, under the several names the forms use.
 */
open class BaseQrViewModel(myApp: Application) : AndroidViewModel(myApp) {

    val resultFlow = MutableSharedFlow<Resource<QREncode>>()
    val events get() = resultFlow
    val encodeResult get() = resultFlow
    val results get() = resultFlow
    fun resultFlow() = resultFlow
    fun eventFlow() = resultFlow
    fun encodeResultFlow() = resultFlow
    fun encodeResults() = resultFlow

    /** Emits the encoded content with its format and the title shown for it. */
    suspend fun showQrCode(content: String, format: BarcodeFormat, title: String) {
        val encode = QREncode()
        encode.content = content
        encode.barcodeFormat = format
        encode.title = title
        encode.created = System.currentTimeMillis()
        resultFlow.emit(Resource.success(encode))
    }

    suspend fun saveQrCode(content: String, format: BarcodeFormat, title: String) = showQrCode(content, format, title)
    suspend fun generateQr(content: String, format: BarcodeFormat, title: String) = showQrCode(content, format, title)
    suspend fun emitBarcode(content: String, format: BarcodeFormat, title: String) = showQrCode(content, format, title)

    /** Builds the code from a profile [id] or else a [url]; subclasses build the content. */
    open suspend fun startGenQRCode(id: String, url: String) {
        resultFlow.emit(Resource.loading())
    }

    /** An empty id is reported under [tag]. */
    fun encodeProfileId(id: String, tag: String) {
        viewModelScope.launch(Dispatchers.Default) {
            if (id.trim().isEmpty()) resultFlow.emit(Resource.error(tag)) else startGenQRCode(id.trim(), "")
        }
    }

    fun encodeUserName(id: String, tag: String) = encodeProfileId(id, tag)
    fun encodeAccount(id: String, tag: String) = encodeProfileId(id, tag)

    /** A text that is not a URL is reported as "URL". */
    fun encodeUrl(url: String) {
        viewModelScope.launch(Dispatchers.Default) {
            if (!UtilsLib.isUrlFormat(url.trim())) resultFlow.emit(Resource.error("URL")) else startGenQRCode("", url.trim())
        }
    }

    fun encodeLink(url: String) = encodeUrl(url)
}
