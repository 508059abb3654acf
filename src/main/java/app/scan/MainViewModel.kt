/*
 * Holds the main screen's state: the selected tab index, one-shot signals to the UI through shared
 * flows, the photo-capture result, and QR type link prefixes loaded from an asset file. Taking a
 * photo needs `registerCamera` first, from the fragment. `takePicture` or `capturePhoto` then
 * remembers the target Uri and launches the camera, and `onCameraResult` posts that Uri to
 * `pictureUri`. `loadQrTypes` runs on its own on an IO coroutine and writes straight into the
 * global fields of `QrActionHelper`.
 */
package app.scan

import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.elvirio.QrTypeList
import app.util.QrActionHelper
import com.google.gson.Gson
import com.obralix.qrcode2023.BaseApplication
import com.obralix.qrcode2023.ui.main.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class MainViewModel : ViewModel() {
    var scanMode: String = "single"
    /**
     * Starts from the tab `MainActivity` reports at construction, and `currentCount` falls back to
     * that same source while no value is set.
     */
    val count: MutableLiveData<Int> = MutableLiveData(MainActivity.getCurrentTab().index)
    val currentCount: Int get() = count.value ?: MainActivity.getCurrentTab().index
    /**
     * With no replay and one buffer slot that drops the oldest, tryEmit never suspends or fails.
     * Carries the screen a user returns from. Only the newest unconsumed one is kept, and a
     * collector that subscribes later misses earlier ones.
     */
    val returnSource: MutableSharedFlow<String> = MutableSharedFlow(
        replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * These three flows have no replay and one buffer slot with the default suspend policy. With
     * no collector, `tryEmit` drops the signal. With a collector, `tryEmit` returns false when the
     * single slot is still full.
     */
    val captureRequestFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val permissionRequestFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val cameraAvailableFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    // region TakePhoto action
    val cameraResult: MutableLiveData<Boolean> = MutableLiveData()
    val pictureUri: MutableLiveData<Uri> = MutableLiveData()
    private var photoUri: Uri? = null
    private lateinit var takePictureLauncher: ActivityResultLauncher<Uri>

    /**
     * `takePictureLauncher` is `lateinit`, so this must run before `takePicture`, or that call
     * throws. AndroidX also requires registration before the fragment reaches STARTED.
     */
    fun registerCamera(activity: Fragment) {
        takePictureLauncher =
            activity.registerForActivityResult(ActivityResultContracts.TakePicture()) {
                onCameraResult(it)
            }
    }

    /**
     * The Uri is kept in `photoUri` because the `TakePicture` contract reports only a Boolean.
     * `onCameraResult` needs this field to know which file was written.
     */
    fun takePicture(uri: Uri) {
        photoUri = uri
        takePictureLauncher.launch(uri)
    }

    fun capturePhoto(uri: Uri) = takePicture(uri)

    /**
     * When the camera fails or is cancelled, nothing is posted, so `pictureUri` keeps its last
     * value. On success the stored Uri is posted, or null if none was set. `postValue` makes the
     * update safe from the background coroutine.
     */
    private fun onCameraResult(isSuccess: Boolean) {
        viewModelScope.launch(Dispatchers.Default) {
            if (isSuccess) {
                if (photoUri != null) {
                    pictureUri.postValue(photoUri)
                } else {
                    pictureUri.postValue(null)
                }
            }
        }
    }
    // endregion

    fun loadQrTypes() {
        // Any read or parse error is caught below, and the helper's URLs keep whatever values they
        // had before.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val inputStream = BaseApplication.instance.assets.open("qrcodetype.json")
                val jsonString = inputStream.bufferedReader(charset = Charsets.UTF_8).use { it.readText() }
                val gson = Gson()
                val qrCodeType = gson.fromJson(jsonString, QrTypeList::class.java)
                qrCodeType.items.forEach {
                    // Entries with an empty value or an unlisted type change nothing. `split`
                    // returns the whole string when there is no separator, so "a___b" gives "a"
                    // and "a" stays "a".
                    if (it.value.isNotEmpty()) {
                        Timber.d("JsonTypeValue: ${it.value}")
                        // Only the part before the first "___" is used
                        when (it.type) {
                            "Paypal" -> QrActionHelper.paypalUrl = it.value.split("___")[0]
                            "YoutubeChannel" -> QrActionHelper.youtubeChannelUrl = it.value.split("___")[0]
                            "Spotify" -> QrActionHelper.SPOTIFY_SEARCH_URL = it.value.split("___")[0]
                            "Viber" -> QrActionHelper.viberUrlPrefix = it.value.split("___")[0]
                            "Facebook" -> QrActionHelper.facebookWwwUrl = it.value.split("___")[0]
                            "Twitter" -> QrActionHelper.twitterUserUrl = it.value.split("___")[0]
                            "WhatsApp" -> QrActionHelper.whatsappUrlPrefix = it.value.split("___")[0]
                            "Instagram" -> QrActionHelper.instagramUserUrl = it.value.split("___")[0]
                            "YoutubeVideo" -> QrActionHelper.youtubeWatchUrl = it.value.split("___")[0]
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
