/*
 * Gathers the app's scan-result actions into one singleton object. It opens links, runs searches,
 * dials, sends messages, launches social and media apps, adds contacts and calendar events, and
 * joins Wi-Fi networks, mostly by building an Intent and starting it with the caller's Context,
 * often falling back to openContent when the target app is not installed. It also formats dates
 * and times from the system locale, reads display text from ML Kit barcodes, and sizes and renders
 * barcodes through ZxingCpp with a padded border. It saves, finds and updates QRCodeEntity and
 * QRCodeTemplate rows through the DAOs of BaseApplication.appDatabase. The mutable URL prefix
 * fields are shared state read live by the parser getters, and most actions catch their own
 * exceptions and log them or show a toast instead of throwing.
 */
package app.util

import android.annotation.SuppressLint
import android.app.SearchManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSpecifier
import android.net.wifi.WifiNetworkSuggestion
import android.os.Build
import android.provider.CalendarContract
import android.provider.ContactsContract
import android.provider.Settings
import android.text.format.DateFormat
import android.text.util.Linkify
import android.util.Patterns
import android.webkit.URLUtil
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.AppUtils
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.obralix.qrcode.R
import com.obralix.qrcode2023.BaseApplication
import com.obralix.qrcode2023.data.models.qr.QRApp
import com.obralix.qrcode2023.data.models.qr.QRBarCode
import com.obralix.qrcode2023.data.models.qr.QRCodeEntity
import com.obralix.qrcode2023.data.models.qr.QRCodeTemplate
import com.obralix.qrcode2023.data.models.qr.QRContact
import com.obralix.qrcode2023.data.models.qr.QREmail
import com.obralix.qrcode2023.data.models.qr.QREncode
import com.obralix.qrcode2023.data.models.qr.QREvent
import com.obralix.qrcode2023.data.models.qr.QRFacebook
import com.obralix.qrcode2023.data.models.qr.QRInstagram
import com.obralix.qrcode2023.data.models.qr.QRLocation
import com.obralix.qrcode2023.data.models.qr.QRMessage
import com.obralix.qrcode2023.data.models.qr.QRPaypal
import com.obralix.qrcode2023.data.models.qr.QRSpotify
import com.obralix.qrcode2023.data.models.qr.QRTelephone
import com.obralix.qrcode2023.data.models.qr.QRText
import com.obralix.qrcode2023.data.models.qr.QRTwitter
import com.obralix.qrcode2023.data.models.qr.QRUrl
import com.obralix.qrcode2023.data.models.qr.QRVCard
import com.obralix.qrcode2023.data.models.qr.QRViber
import com.obralix.qrcode2023.data.models.qr.QRWhatsapp
import com.obralix.qrcode2023.data.models.qr.QRWifi
import com.obralix.qrcode2023.data.models.qr.QRYoutube
import com.obralix.qrcode2023.ui.browser.MyBrowserActivity
import com.obralix.qrcode_theme.tracking.Tracker
import com.utility.DebugLog
import com.utility.ScreenUtils
import com.utility.UtilsLib

import de.selmeno.android.zxingcpp.ZxingCpp

import java.io.File
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.regex.Pattern

import kotlin.math.max

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

import app.elvirio.InsertResult
import app.qr.QrResultMapper
import app.qrcode.editor.EditQrInputFragment
import app.qrcode.editor.EditQrTabFragment
import app.qrcode.editor.EditQrToolFragment
import app.qrcode2.QrCodeBuilder
import app.search.SearchEngineFactory
import app.util2.Presets

import timber.log.Timber

object QrActionHelper {

    /** Java callers (the parser) reach this object as QrActionHelper.instance. */
    @JvmField
    val instance: QrActionHelper = this

    // The parser's names for the link prefixes above (matched against lower-cased text).
    val appPrefix: String get() = playStoreUrl
    val whatsappPrefix: String get() = whatsappUrlPrefix
    val facebookPrefix1: String get() = facebookWwwUrl
    val facebookPrefix2: String get() = facebookHttpFbUrl
    val facebookPrefix3: String get() = fbUrl
    val facebookPrefix4: String get() = facebookHttpsFbUrl
    val facebookPrefix5: String get() = facebookHttpMobileUrl
    val facebookPrefix6: String get() = facebookMobileUrl
    val facebookPrefix7: String get() = facebookHttpsMobileUrl
    val instagramPrefix: String get() = instagramUserUrl
    val spotifyPrefix: String get() = spotifyUriPrefix
    /**
     * This getter and spotifyScheme both resolve to spotifySearchUriPrefix, so they always return
     * the same text. With the default values, any string that starts with them also starts with
     * spotifyPrefix, so the order in which a caller tests these prefixes decides which one
     * matches.
     */
    val spotifyTrackPrefix: String get() = spotifySearchUriPrefix
    val spotifyScheme: String get() = spotifySearchUriPrefix
    val twitterPrefix: String get() = twitterUserUrl
    val viberPrefix: String get() = viberUrlPrefix
    val youtubeChannelPrefix: String get() = youtubeChannelUrl
    val youtubeVideoPrefix: String get() = youtubeWatchUrl
    val paypalPrefix: String get() = paypalUrl
    val paypalAltPrefix: String get() = paypalWwwUrl
    /**
     * Despite the general name, this resolves to SPOTIFY_SEARCH_URL, the same address openSpotify
     * opens in a browser when the app is absent and track details are present.
     */
    val urlQueryPrefix: String get() = SPOTIFY_SEARCH_URL

    /**
     * These are plain public vars, not constants. Any caller can reassign them, and the getters
     * above and openFacebook read the current value each time.
     */
    var playStoreUrl = "https://play.google.com/store/apps/details?id="
    var twitterUserUrl = "twitter://user?screen_name="
    var paypalUrl = "https://paypal.me/"
    var paypalWwwUrl = "https://www.paypal.me/"
    var viberUrlPrefix = "viber://add?number="
    var whatsappUrlPrefix = "whatsapp://send?phone="
    var instagramUserUrl = "instagram://user?username="
    var youtubeWatchUrl = "https://www.youtube.com/watch?v="
    var youtubeChannelUrl = "https://www.youtube.com/@"
    var facebookWwwUrl = "https://www.facebook.com/"
    var facebookHttpFbUrl = "http://fb.com/"
    var fbUrl = "fb.com/"
    var facebookHttpsFbUrl = "https://fb.com/"
    var facebookHttpMobileUrl = "http://m.facebook.com/"
    var facebookMobileUrl = "m.facebook.com/"
    var facebookHttpsMobileUrl = "https://m.facebook.com/"
    /**
     * Opened by openSpotify through openContent when the app is missing and a QRSpotify is given;
     * SPOTIFY_URL is opened instead when none is given.
     */
    var SPOTIFY_SEARCH_URL = "https://open.spotify.com/search/"
    var SPOTIFY_URL = "https://open.spotify.com/"
    var spotifyUriPrefix = "spotify:"
    var spotifySearchUriPrefix = "spotify:search:"
    var viberHomeUrl = "https://www.viber.com"
    var viberLoginUrl = "https://account.viber.com/vi/login"
    var whatsappHomeUrl = "https://www.whatsapp.com/"

    /**
     * Routes text by its shape. Anything that UtilsLib.isUrlFormat accepts goes to
     * openUrlInBrowser, and everything else becomes a query for the search engine stored in
     * preferences. Empty text does nothing. Example: a stored engine index of 2 maps to the key
     * BING, so a plain sentence is searched there.
     */
    fun openContent(context: Context, content: String) {
        if (content.isEmpty()) return
        if (UtilsLib.isUrlFormat(content)) {
            openUrlInBrowser(context, content)
        } else {
            val searchEngineKey = getSearchEngineKey(BaseApplication.preferences.getSearchEngine())
            SearchEngineFactory().engineFor(searchEngineKey).search(context, content)
        }
    }

    /**
     * Empty content does nothing. Any failure, including having no activity to handle the intent,
     * is only printed, so the user gets no feedback.
     */
    private fun openUrlInBrowser(context: Context, content: String) {
        if (content.isEmpty()) return
        try {
            // With in-app browsing on, the raw text goes unchanged to MyBrowserActivity under the
            // extra DATA and skips the URL checks below. Only the outside-browser path adds a
            // scheme and validates.
            if (BaseApplication.preferences.isOpenWebInApp()) {
                val intent = Intent(context, MyBrowserActivity::class.java)
                    .setAction(Intent.ACTION_VIEW)
                intent.putExtra("DATA", content)
                context.startActivity(intent)
            } else {
                var url = content
                if (!url.startsWith("http://") && !url.startsWith("https://"))
                    url = "http://$url"
                // Both Patterns.WEB_URL and URLUtil.isValidUrl must accept the url. Text that
                // fails either check opens nothing and shows nothing.
                if (Patterns.WEB_URL.matcher(url).matches() && URLUtil.isValidUrl(url)) {
                    val browser = Intent(Intent.ACTION_VIEW)
                    browser.data = Uri.parse(url)
                    context.startActivity(browser)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * An empty searchType falls back to the engine stored in preferences. A non-empty one is
     * passed to SearchEngineFactory unchanged as the key, so it has to be a key that engineFor
     * understands, such as those getSearchEngineKey returns.
     */
    fun searchWithEngine(context: Context, content: String, searchType: String = "") {
        val searchEngineKey =
                searchType.ifEmpty { getSearchEngineKey(BaseApplication.preferences.getSearchEngine()) }
        SearchEngineFactory().engineFor(searchEngineKey).search(context, content)
    }

    /**
     * Maps the stored engine index to a factory key. Index 0, and any index outside 1 to 8, gives
     * GOOGLE, so a negative or unknown index still searches. Example: 5 gives YANDEX.
     */
    private fun getSearchEngineKey(searchEngineIndex: Int): String = when (searchEngineIndex) {
        1 -> "YAHOO"
        2 -> "BING"
        3 -> "ECOSIA"
        4 -> "DUCKDUCKGO"
        5 -> "YANDEX"
        6 -> "BAIDU"
        7 -> "ASK_COM"
        8 -> "OTHER"
        else -> "GOOGLE"
    }

    /**
     * Uses the same index scheme as getSearchEngineKey but returns a label for display. Index 8
     * shows the user's custom engine text from preferences instead of an enum label, and unknown
     * indexes show the GOOGLE label.
     */
    fun getSearchEngineName(searchEngineIndex: Int, context: Context): String {
        return when (searchEngineIndex) {
            0 -> SearchEngineFactory.SearchEngineType.GOOGLE.label
            1 -> SearchEngineFactory.SearchEngineType.YAHOO.label
            2 -> SearchEngineFactory.SearchEngineType.BING.label
            3 -> SearchEngineFactory.SearchEngineType.ECOSIA.label
            4 -> SearchEngineFactory.SearchEngineType.DUCKDUCKGO.label
            5 -> SearchEngineFactory.SearchEngineType.YANDEX.label
            6 -> SearchEngineFactory.SearchEngineType.BAIDU.label
            7 -> SearchEngineFactory.SearchEngineType.ASK_COM.label
            8 -> BaseApplication.preferences.getSearchOther() // custom search engine
            else -> SearchEngineFactory.SearchEngineType.GOOGLE.label
        }
    }

    /**
     * Writes the whole string as UTF-8 bytes. It returns false when the resolver gives no stream
     * (the elvis return) or when opening or writing throws, and returns true only after use has
     * closed the stream.
     */
    fun writeTextToUri(fileContent: String, uri: Uri, contentResolver: ContentResolver): Boolean {
        try {
            contentResolver.openOutputStream(uri)?.use {
                it.write(fileContent.toByteArray(Charsets.UTF_8))
            } ?: return false
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * Logs the action, then builds an mmsto: intent for the number with subject and sms_body
     * extras. When a bitmap is given, it is first saved as share_mms_qr.jpg, and the value
     * saveBitmap returns is put into EXTRA_STREAM. Nothing is caught here, so a missing handler
     * throws to the caller.
     */
    fun sendMms(context: Context, phonenumber: String, title: String, content: String, bitmap: Bitmap?) {
        Tracker.log("scan_result_screen", "ac_send_mms")
        val sms = Intent(Intent.ACTION_SENDTO)
        if (bitmap != null) {
            val path = ToastAndFileUtils.saveBitmap(context, bitmap, "share_mms_qr.jpg")
            sms.putExtra(Intent.EXTRA_STREAM, path)
            sms.type = "image/*"
        }
        sms.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        sms.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        sms.putExtra("subject", title)
        sms.putExtra("sms_body", content)
        sms.data = Uri.parse("mmsto:$phonenumber")
        context.startActivity(sms)
    }

    /**
     * With the YouTube app installed, an empty url launches the app and any other url is viewed
     * through ACTION_VIEW, leaving the routing to the system. Without the app, the url, or the
     * YouTube home page when the url is empty, goes through openContent. Any exception shows the
     * can-not-open toast.
     */
    fun openYoutube(context: Context, url: String) {
        try {
            if (AppUtils.isAppInstalled("com.google.android.youtube")) {
                if (url.isEmpty()) {
                    context.startActivity(context.packageManager.getLaunchIntentForPackage("com.google.android.youtube"))
                } else {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }
            } else openContent(context, if (url.isEmpty()) "https://www.youtube.com/" else url)
        } catch (e: Exception) {
            ToastAndFileUtils.showToast(context, context.getString(R.string.msg_can_not_open_youtube))
            e.printStackTrace()
        }
    }

    fun openFacebook(mContext: Context, url: String?) {
        if (AppUtils.isAppInstalled("com.facebook.katana")) {
            url?.let {
                try {
                    val targetUrl = when {
                        it.startsWith(facebookHttpFbUrl) -> it.replace(facebookHttpFbUrl, "https://facebook.com/")
                        it.startsWith(facebookHttpsFbUrl) -> it.replace(facebookHttpsFbUrl, "https://facebook.com/")
                        it.startsWith(fbUrl) -> it.replace(fbUrl, "https://facebook.com/")
                        else -> it
                    }
                    // An empty url launches the app's main screen instead of a page. Failures
                    // print and show the can-not-open toast.
                    if (it.isEmpty()) {
                        mContext.startActivity(mContext.packageManager.getLaunchIntentForPackage("com.facebook.katana"))
                    } else {
                        mContext.startActivity(
                            Intent(
                                Intent.ACTION_VIEW, Uri.parse(
                                    "fb://facewebmodal/f?href=${targetUrl}"
                                )
                            )
                        )
                    }
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    ToastAndFileUtils.showToast(mContext, mContext.getString(R.string.msg_can_not_open_facebook))
                }
            }
        } else {
            openContent(mContext, "https://facebook.com/")
        }
    }

    /**
     * Pins the view intent to the app's package, so the link opens there and not in another
     * handler. An empty uri opens the site root inside the app. Without the app, the site root
     * opens through openContent.
     */
    @SuppressLint("IntentReset")
    fun openInstagram(mContext: Context, uri: String) {
        if (AppUtils.isAppInstalled("com.instagram.android")) {
            try {
                val urlTmp = when {
                    uri.isEmpty() -> "http://instagram.com"
                    else -> uri
                }
                val instagramIntent = Intent(Intent.ACTION_VIEW)
                instagramIntent.data = Uri.parse(urlTmp)
                instagramIntent.setPackage("com.instagram.android")
                mContext.startActivity(instagramIntent)
            } catch (exception: Exception) {
                ToastAndFileUtils.showToast(mContext, mContext.getString(R.string.msg_can_not_open_instagram))
            }
        } else {
            openContent(mContext, "http://instagram.com")
        }
    }

    /**
     * The tap is logged before any check, so a null context or an empty number is still counted.
     * Dashes and spaces are removed before the tel: uri is built, and ACTION_DIAL only fills in
     * the dialer without placing the call. Example: 012-345 678 becomes tel:012345678.
     */
    fun dialPhone(context: Context?, phone: String?) {
        Tracker.log("scan_result_screen", "ac_call")
        if (context == null) return
        if (phone.isNullOrEmpty()) {
            ToastAndFileUtils.showToast(context, context.getString(R.string.txt_phone_number_empty))
            return
        }
        var replaceDash = phone
        try {
            replaceDash = phone.replace("\\-".toRegex(), "")
            replaceDash = replaceDash.replace(" ".toRegex(), "")
        } catch (e: Exception) {
            DebugLog.loge(e)
        }
        val uri = "tel:$replaceDash"
        val intent: Intent
        try {
            intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse(uri)
            context.startActivity(intent)
        } catch (ex: java.lang.Exception) {
            DebugLog.loge(ex)
        }
    }

    /**
     * Acts only when Viber is installed; otherwise it shows the not-found toast. An empty uri
     * leaves the VIEW intent without data, and a non-empty one is parsed and opened as given.
     * Exceptions are only printed.
     */
    fun openViber(context: Context, uri: String) {
        val isViberInstalled = AppUtils.isAppInstalled("com.viber.voip")
        if (isViberInstalled) {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                if (uri.isNotEmpty())
                    intent.data = Uri.parse(uri)
                context.startActivity(intent)
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        } else {
            ToastAndFileUtils.showToast(context, context.getString(R.string.msg_not_found_viber))
        }
    }

    /**
     * With track details and the app installed, the app gets a play-from-search request whose
     * query is artistName;songName, and without the app the web search page opens. With null, the
     * installed app simply opens its main activity, and otherwise the web root opens. Only
     * ActivityNotFoundException is caught, so other failures reach the caller.
     */
    fun openSpotify(mContext: Context, spotify: QRSpotify?) {
        try {
            spotify?.let {
                if (!AppUtils.isAppInstalled("com.spotify.music")) {
                    openContent(mContext, SPOTIFY_SEARCH_URL)
                } else {
                    val intent = Intent(Intent.ACTION_MAIN)
                    intent.component = ComponentName("com.spotify.music", "com.spotify.music.MainActivity")
                    // The explicit component stays set, so changing the action keeps the intent
                    // aimed at that one activity.
                    intent.action = "android.media.action.MEDIA_PLAY_FROM_SEARCH"
                    intent.putExtra(SearchManager.QUERY, "${it.artistName};${it.songName}")
                    mContext.startActivity(intent)
                }
            } ?: run {
                if (!AppUtils.isAppInstalled("com.spotify.music")) {
                    openContent(mContext, SPOTIFY_URL)
                } else {
                    val intent = Intent(Intent.ACTION_MAIN)
                    intent.component = ComponentName("com.spotify.music", "com.spotify.music.MainActivity")
                    mContext.startActivity(intent)
                }
            }
        } catch (exception: ActivityNotFoundException) {
            exception.printStackTrace()
        }
    }

    /**
     * When installed, an empty uri launches the app and anything else is viewed in a new task.
     * When not installed, the site root opens through openContent. Exceptions print and show the
     * can-not-open toast.
     */
    @SuppressLint("IntentReset")
    fun openTwitter(mContext: Context, uri: String) {
        if (AppUtils.isAppInstalled("com.twitter.android")) {
            try {
                if (uri.isEmpty()) {
                    mContext.startActivity(mContext.packageManager.getLaunchIntentForPackage("com.twitter.android"))
                } else {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    mContext.startActivity(intent)
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
                ToastAndFileUtils.showToast(mContext, mContext.getString(R.string.msg_can_not_open_twitter))
            }
        } else {
            openContent(mContext, "https://twitter.com/")
        }
    }

    /**
     * A null or empty number only shows a toast. Otherwise the number is inserted as is into a
     * send link with an empty text parameter, without removing spaces the way dialPhone does.
     * Exceptions, including a missing handler, are only printed.
     */
    @SuppressLint("IntentReset")
    fun openWhatsapp(mContext: Context, phoneNumber: String?) {
        try {
            if (phoneNumber.isNullOrEmpty()) {
                ToastAndFileUtils.showToast(
                    mContext,
                    mContext.getString(R.string.msg_phone_number_not_found)
                )
                return
            }
            val isWhatsAppInstalled = AppUtils.isAppInstalled("com.whatsapp")
            if (isWhatsAppInstalled) {
                val sendIntent = Intent(Intent.ACTION_VIEW)
                // The link is built from a literal rather than whatsappUrlPrefix, so reassigning
                // that field does not change what this opens.
                sendIntent.data = Uri.parse("whatsapp://send?phone=$phoneNumber&text=")
                mContext.startActivity(sendIntent)
            } else ToastAndFileUtils.showToast(mContext, mContext.getString(R.string.msg_not_found_whatsapp))
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * Opens the contact at contactUri for editing, offering the email twice: as a work-type data
     * row and as the plain EMAIL extra. An empty email does nothing, and failures are logged.
     */
    fun editContactEmail(context: Context, email: String, contactUri: Uri) {
        if (email.isNotEmpty()) {
            try {
                val emailIntent = Intent(Intent.ACTION_EDIT)
                emailIntent.data = contactUri
                val emailValues = ArrayList<ContentValues>()
                val emailRow = ContentValues()
                emailRow.put(ContactsContract.CommonDataKinds.Email.DATA, email)
                emailRow.put(
                    ContactsContract.CommonDataKinds.Email.TYPE,
                    ContactsContract.CommonDataKinds.Email.TYPE_WORK
                )
                emailValues.add(emailRow)
                emailIntent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, emailValues)
                emailIntent.putExtra(ContactsContract.Intents.Insert.EMAIL, email)
                context.startActivity(emailIntent)
            } catch (e: Exception) {
                DebugLog.loge(e)
            }
        }
    }

    /**
     * Maps a screen type key to the model class used for it; QR_CLIPBOARD and QR_TEXT share
     * QRText. The return type is Any because an unknown key gives an empty string instead of a
     * class, so callers must check what they get before treating it as a Class.
     */
    fun getQrClassForType(typeScreen: String): Any {
        return when (typeScreen) {
            "QR_APP" -> QRApp::class.java
            "QR_CONTACT" -> QRContact::class.java
            "QR_CLIPBOARD" -> QRText::class.java
            "QR_EMAIL" -> QREmail::class.java
            "QR_EVENT" -> QREvent::class.java
            "QR_FACEBOOK" -> QRFacebook::class.java
            "QR_INSTAGRAM" -> QRInstagram::class.java
            "QR_LOCATION" -> QRLocation::class.java
            "QR_MESSAGE" -> QRMessage::class.java
            "QR_PAYPAL" -> QRPaypal::class.java
            "QR_SPOTIFY" -> QRSpotify::class.java
            "QR_TELEPHONE" -> QRTelephone::class.java
            "QR_TEXT" -> QRText::class.java
            "QR_TWITTER" -> QRTwitter::class.java
            "QR_URL" -> QRUrl::class.java
            "QR_VCARD" -> QRVCard::class.java
            "QR_BARCODE_2D_CODE" -> QRBarCode::class.java
            "QR_VIBER" -> QRViber::class.java
            "QR_WHATSAPP" -> QRWhatsapp::class.java
            "QR_WIFI" -> QRWifi::class.java
            "QR_YOUTUBE" -> QRYoutube::class.java
            else -> ""
        }
    }

    /**
     * True only for ML Kit's TEXT value type. The lookup in a one-item list is the same as
     * comparing against that single constant.
     */
    private fun isTextValueType(barcodeInCenter: Barcode): Boolean {
        return listOf<Int>(Barcode.TYPE_TEXT).indexOf(barcodeInCenter.valueType) > -1
    }

    /**
     * Picks the QR editor screen from the stored design edit type: 1 gives the input editor, 2 the
     * tab editor, and 0 or any other value the tool editor.
     */
    fun createFragmentByPreference(): Fragment {
        return when (BaseApplication.preferences.getDesignEditType()) {
            0 -> EditQrToolFragment()
            1 -> EditQrInputFragment()
            2 -> EditQrTabFragment()
            else -> EditQrToolFragment()
        }
    }

    // Expands a two-digit year ("yy") in a date pattern to four digits
    private fun convertDatePattern(oldPattern: String): String {
        // Splits on the separator that detectDateSeparator picks, rebuilds the pattern part by
        // part, and expands only a part that is exactly yy. Example: dd/MM/yy becomes dd/MM/yyyy,
        // and yy.MM.dd becomes yyyy.MM.dd. A part such as yy with extra letters stays unchanged,
        // and so does a pattern with no separator, because its split gives a single part.
        val separator = detectDateSeparator(oldPattern)
        val splitList = oldPattern.split(separator)
        if (splitList.size > 1) {
            var newPattern = ""
            for (i in splitList.indices) {
                val value = splitList[i]
                newPattern += if (value.equals("yy")) {
                    value.replace("yy", "yyyy")
                } else {
                    value
                }
                if (i < splitList.size - 1) newPattern += separator
            }
            return newPattern
        }
        return oldPattern
    }

    /**
     * A dot wins over a slash. A dash is the default even when the pattern contains none, in which
     * case convertDatePattern gets one part back and changes nothing.
     */
    private fun detectDateSeparator(date: String): String {
        return when {
            date.contains(".") -> "."
            date.contains("/") -> "/"
            else -> "-"
        }
    }

    /**
     * Takes the locale's short date format, widens its year to four digits through
     * convertDatePattern, and formats with it. The cast assumes a SimpleDateFormat. If the cast
     * fails or anything else throws, the fixed dd/MM/yyyy form from UtilsLib is used instead.
     */
    fun formatDate(context: Context, timeMilliseconds: Long): String {
        return try {
            val dateFormat = DateFormat.getDateFormat(context)
            val simpleDateFormat = dateFormat as SimpleDateFormat
            val oldPattern = simpleDateFormat.toPattern()
            val newPattern = convertDatePattern(oldPattern)
            simpleDateFormat.applyPattern(newPattern)
            dateFormat.format(timeMilliseconds)
        } catch (ex: java.lang.Exception) {
            DebugLog.loge(ex)
            UtilsLib.getDateTime(timeMilliseconds, "dd/MM/yyyy")
        }
    }

    /**
     * Uses the system time format, which follows the device's 12-hour or 24-hour setting. On
     * failure, it falls back to HH:mm:ss.
     */
    fun formatTime(context: Context, timeMilliseconds: Long): String {
        return try {
            val dateFormat = DateFormat.getTimeFormat(context)
            dateFormat.format(timeMilliseconds)
        } catch (ex: java.lang.Exception) {
            DebugLog.loge(ex)
            UtilsLib.getDateTime(timeMilliseconds, "HH:mm:ss")
        }
    }

    /**
     * Chooses the text to show for an ML Kit barcode. For the TEXT type it prefers displayValue,
     * and for other types rawValue, each falling back to the other. When the choice is non-empty,
     * a non-TEXT barcode with raw bytes gets those bytes decoded as UTF-8 instead; otherwise the
     * text goes through a UTF-8 round trip. A null result becomes an empty string.
     */
    fun getBarcodeText(barcodeResult: Barcode): String {
        var textValue: String? = barcodeResult.rawValue
        val rawByte = barcodeResult.rawBytes
        val disPlayValue = barcodeResult.displayValue
        Timber.i("TTTT: barcode format = ${barcodeResult.format}")
        Timber.i("TTTT: barcode valueType = ${barcodeResult.valueType}")
        Timber.i("TTTT: barcode rawValue = $textValue")
        Timber.i("TTTT: barcode rawBytes = $rawByte")
        Timber.i("TTTT: barcode disPlayValue = $disPlayValue")

        val isTextValueType = isTextValueType(barcodeResult)
        textValue = if (isTextValueType) disPlayValue ?: textValue
        else {
            textValue ?: disPlayValue
        }

        if (!textValue.isNullOrEmpty()) {
            try {
                // Raw bytes replace the chosen value only for non-TEXT types. Charset.decode
                // substitutes malformed byte sequences instead of throwing, and any exception that
                // is thrown keeps the earlier text and is reported to Crashlytics.
                textValue = if (rawByte != null && !isTextValueType) {
                    StandardCharsets.UTF_8.decode(ByteBuffer.wrap(rawByte)).toString()
                } else StandardCharsets.UTF_8.decode(ByteBuffer.wrap(textValue.toByteArray(Charsets.UTF_8)))
                    .toString()
            } catch (e: Exception) {
                Timber.e("TTTT: Error Decode value: ${e.message}")
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }

        Timber.i("TTTT: barcode textValue = $textValue")
        return textValue ?: ""
    }

    /**
     * Joins formatDate and formatTime with a space. Both already catch their own errors, and this
     * catch falls back to a single UtilsLib pattern that uses a 12-hour clock.
     */
    fun formatDateTime(context: Context, timeMilliseconds: Long): String {
        return try {
            formatDate(context, timeMilliseconds) + " " + formatTime(
                context,
                timeMilliseconds
            )
        } catch (ex: java.lang.Exception) {
            DebugLog.loge(ex)
            UtilsLib.getDateTime(timeMilliseconds, "dd/MM/yyyy - h:mm:ss a")
        }
    }

    /**
     * An all-day start shows only the date; any other start shows the date, a comma and the time.
     * On failure, it returns the raw millisecond count as text.
     */
    fun formatEventStart(context: Context, qrEvent: QREvent): String {
        try {
            val builder = StringBuilder()
            builder.append(formatDate(context, qrEvent.start))
            if (!qrEvent.startAllDay) {
                builder.append(", ")
                builder.append(formatTime(context, qrEvent.start))
            }
            return builder.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            return qrEvent.start.toString()
        }
    }

    /**
     * Same layout as formatEventStart, but uses end and endAllDay.
     */
    fun formatEventEnd(context: Context, qrEvent: QREvent): String {
        try {
            val builder = StringBuilder()
            builder.append(formatDate(context, qrEvent.end))
            if (!qrEvent.endAllDay) {
                builder.append(", ")
                builder.append(formatTime(context, qrEvent.end))
            }
            return builder.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            return qrEvent.end.toString()
        }
    }

    /**
     * Builds an underscore-separated stamp in day, month, year, hour, minute order, all taken from
     * one Date so every part describes the same instant. Example: 5 March at 14:07 gives
     * 05_03_yyyy_14_07 with the four-digit year in place of yyyy. The fallback uses a different
     * pattern with slashes and colons.
     */
    @SuppressLint("SimpleDateFormat")
    fun currentDateTimeString(): String {
        return try {
            val date = Date()
            @SuppressLint("SimpleDateFormat")
            val dayFormat = SimpleDateFormat("dd")
            @SuppressLint("SimpleDateFormat")
            val monthFormat = SimpleDateFormat("MM")
            @SuppressLint("SimpleDateFormat")
            val yearFormat = SimpleDateFormat("yyyy")
            @SuppressLint("SimpleDateFormat")
            val minuteFormat = SimpleDateFormat("mm")
            @SuppressLint("SimpleDateFormat")
            val hourFormat = SimpleDateFormat("HH")
            val day = dayFormat.format(date)
            val month = monthFormat.format(date)
            val year = yearFormat.format(date)
            val minute = minuteFormat.format(date)
            val hour = hourFormat.format(date)
            "${day}_${month}_${year}_${hour}_${minute}"
        } catch (ex: java.lang.Exception) {
            DebugLog.loge(ex)
            UtilsLib.getDateTime(System.currentTimeMillis(), "dd/MM/yyyy - h:mm:ss a")
        }
    }

    /**
     * Gives the pixel size to render a barcode at, starting from the screen width minus the
     * qrcode_total_padding dimension. AZTEC, QR_CODE, DATA_MATRIX and MAXICODE get a square. EAN
     * and UPC formats get a height of width/2.5. CODE_39, CODE_93, CODE_128 and CODABAR keep the
     * content width as height and widen with text length. Other formats are three quarters as
     * tall. Example: a content width of 1000 with EAN_13 gives 1000 by 400.
     */
    private fun calculateBarcodeSize(barcodeText: String, barcodeType: BarcodeFormat): Pair<Int, Int> {
        val textLength = barcodeText.length
        Timber.d("TextLengthBarcode: $textLength")
        val contentWidth = ScreenUtils.getScreenWidth(BaseApplication.instance) - BaseApplication.instance
            .resources.getDimensionPixelSize(R.dimen.qrcode_total_padding)
        var finalWidth = contentWidth
        var finalHeight = when (barcodeType) {
            BarcodeFormat.AZTEC, BarcodeFormat.QR_CODE,
            BarcodeFormat.DATA_MATRIX, BarcodeFormat.MAXICODE -> contentWidth

            BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
            BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.UPC_EAN_EXTENSION -> (finalWidth / 2.5f).toInt()

            BarcodeFormat.CODE_39,
            BarcodeFormat.CODE_93,
            BarcodeFormat.CODE_128,
            BarcodeFormat.CODABAR -> {
                // Width grows with text length, using a divisor chosen by length band, and is then
                // clamped to three times the content width. Example: content width 1000 and 8
                // characters give 1000*8/2.92 = 2739, which is under 3000 and kept; the cap below
                // then makes it 2048 wide and 1000*2048/2739 = 747 high.
                val barcodeWidth = when (textLength) {
                    1 -> {
                        contentWidth * textLength * 1.08f
                    }

                    in 2 until 6 -> {
                        contentWidth * textLength / 2.45f
                    }

                    in 6 until 10 -> {
                        contentWidth * textLength / 2.92f
                    }

                    in 10 until 101 -> {
                        contentWidth * textLength / 3.4f
                    }

                    else -> {
                        contentWidth * textLength / 3.5f
                    }
                }.toInt()
                finalWidth = barcodeWidth.coerceAtMost(contentWidth * 3)
                contentWidth
            }

            else -> contentWidth / 4 * 3
        }

        // Cap the width at 2048 px, keeping the aspect ratio
        if (finalWidth >= 2048) {
            // Height is scaled with integer arithmetic, so it rounds down. A width of exactly 2048
            // passes through this step with the same numbers.
            finalHeight = finalHeight * 2048 / finalWidth
            finalWidth = 2048
        }

        Timber.d("W,H = $finalWidth,$finalHeight")
        return Pair(finalWidth, finalHeight)
    }

    /**
     * Opens the system insert-or-edit contact screen prefilled from the scanned contact. The name
     * is first and last name joined and trimmed, the phone and email are typed as work, and the
     * job title and company are added when present. A QRVCard supplies the company from org and
     * adds a note, while other contacts use company. Postal address, website and birthday travel
     * as extra rows in the DATA extra. Failures are only logged.
     */
    fun addContact(context: Context, qrContact: QRContact) {
        Tracker.log("scan_result_screen", "ac_add_to_contact")
        try {
            val fullName: String = qrContact.firstName + " " + qrContact.lastName
            // Trimming removes the space left over when one part of the name is empty. Example: an
            // empty first name and last name X gives X, with no leading space.
            val full_name = fullName.trim { it <= ' ' }

            val intent = Intent(Intent.ACTION_INSERT_OR_EDIT)
            intent.type = ContactsContract.Contacts.CONTENT_ITEM_TYPE
            intent.putExtra(ContactsContract.Intents.Insert.NAME, full_name)
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, qrContact.phone)
            intent.putExtra(
                ContactsContract.Intents.Insert.PHONE_TYPE,
                ContactsContract.CommonDataKinds.Phone.TYPE_WORK
            )
            intent.putExtra(ContactsContract.Intents.Insert.EMAIL, qrContact.email)
            intent.putExtra(
                ContactsContract.Intents.Insert.EMAIL_TYPE,
                ContactsContract.CommonDataKinds.Email.TYPE_WORK
            )

            if (qrContact.jobTitle.isNotEmpty()) intent.putExtra(
                ContactsContract.Intents.Insert.JOB_TITLE,
                qrContact.jobTitle
            )

            val data = ArrayList<ContentValues>()

            if (qrContact is QRVCard) {
                if (qrContact.org.isNotEmpty()) intent.putExtra(ContactsContract.Intents.Insert.COMPANY, qrContact.org)
                if (qrContact.note.isNotEmpty()) intent.putExtra(ContactsContract.Intents.Insert.NOTES, qrContact.note)
            } else {
                if (qrContact.company.isNotEmpty()) intent.putExtra(
                    ContactsContract.Intents.Insert.COMPANY,
                    qrContact.company
                )
            }

            // One postal row, typed as home, holds whichever of zip code, region and address are
            // set, so a partial address still produces a row.
            if (qrContact.zipCode.isNotEmpty() || qrContact.region.isNotEmpty() || qrContact.address.isNotEmpty()) {
                val row1 = ContentValues()
                row1.put(
                    ContactsContract.Data.MIMETYPE,
                    ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE
                )
                row1.put(
                    ContactsContract.CommonDataKinds.StructuredPostal.TYPE,
                    ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME
                )
                if (qrContact.zipCode.isNotEmpty()) row1.put(
                    ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE,
                    qrContact.zipCode
                )
                if (qrContact.region.isNotEmpty()) row1.put(
                    ContactsContract.CommonDataKinds.StructuredPostal.REGION,
                    qrContact.region
                )
                if (qrContact.address.isNotEmpty()) row1.put(
                    ContactsContract.CommonDataKinds.StructuredPostal.STREET,
                    qrContact.address
                )
                data.add(row1)
            }

            if (qrContact.website.isNotEmpty()) {
                val row3 = ContentValues()
                row3.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE)
                row3.put(
                    ContactsContract.CommonDataKinds.Website.TYPE,
                    ContactsContract.CommonDataKinds.Website.TYPE_WORK
                )
                row3.put(ContactsContract.CommonDataKinds.Website.DATA, qrContact.website)
                data.add(row3)
            }

            if (qrContact.birthday.isNotEmpty()) {
                val row4 = ContentValues()
                row4.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE)
                row4.put(ContactsContract.CommonDataKinds.Event.TYPE, ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY)
                row4.put(ContactsContract.CommonDataKinds.Event.DATA, qrContact.birthday)
                data.add(row4)
            }

            // The list is always attached, even when no row was added.
            intent.putExtra(ContactsContract.Intents.Insert.DATA, data)

            context.startActivity(intent)
        } catch (e: Exception) {
            DebugLog.loge(e)
        }
    }

    /**
     * Converts the instant to the named zone with Joda-Time and formats it with the given Joda
     * pattern. An unknown zone id makes forID throw, and that exception reaches the caller.
     */
    fun formatDateInZone(milliseconds: Long, timeZone: String, format: String): String {
        return DateTime(milliseconds).withZone(DateTimeZone.forID(timeZone)).toString(DateTimeFormat.forPattern(format))
    }

    /**
     * Prefills the calendar's insert screen with the times, the all-day flag, the text fields and
     * busy availability. If starting it throws, editEvent retries with the same data through an
     * edit intent.
     */
    fun addEventToCalendar(context: Context, qrEvent: QREvent) {
        Tracker.log("scan_result_screen", "ac_add_to_event")
        try {
            val intent = Intent(Intent.ACTION_INSERT)
                    .setData(CalendarContract.Events.CONTENT_URI)
                    .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, qrEvent.start)
                    .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, qrEvent.end)
                    .putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, qrEvent.hasAllDay())
                    .putExtra(CalendarContract.Events.TITLE, qrEvent.title)
                    .putExtra(CalendarContract.Events.DESCRIPTION, qrEvent.description)
                    .putExtra(CalendarContract.Events.EVENT_LOCATION, qrEvent.location)
                    .putExtra(CalendarContract.Events.ORGANIZER, qrEvent.organizer)
                    .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY)
            context.startActivity(intent)
        } catch (e: java.lang.Exception) {
            editEvent(context, qrEvent)
            e.printStackTrace()
        }
    }

    /**
     * Carries the same extras as addEventToCalendar, but picks the handler by the event item MIME
     * type instead of the events URI. Its own failure is only printed.
     */
    private fun editEvent(context: Context, event: QREvent) {
        try {
            val intent = Intent(Intent.ACTION_EDIT)
            intent.type = "vnd.android.cursor.item/event"
            intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, event.start)
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, event.end)
            intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, event.hasAllDay())
            intent.putExtra(CalendarContract.Events.TITLE, event.title)
            intent.putExtra(CalendarContract.Events.DESCRIPTION, event.description)
            intent.putExtra(CalendarContract.Events.EVENT_LOCATION, event.location)
            intent.putExtra(CalendarContract.Events.ORGANIZER, event.organizer)
            intent.putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY)
            context.startActivity(intent)
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Turns web URLs in the current text into links and sends clicks on them to handleLinkClick.
     * Call it after the text is set, since Linkify scans only the text that is there at that
     * moment.
     */
    fun linkifyTextView(tvContentLong: TextView, context: Context) {
        Linkify.addLinks(tvContentLong, Linkify.WEB_URLS)
        val linkClickListener = LinkClickMovementMethod.LinkClickListener { link: String? ->
            handleLinkClick(
                context,
                link
            )
        }
        tvContentLong.movementMethod = LinkClickMovementMethod(linkClickListener)
    }

    /**
     * Returns true, marking the click as handled, only when in-app browsing is on, after passing
     * the link to openContent. When the setting is off, it returns false and does not open the
     * link here.
     */
    private fun handleLinkClick(context: Context, link: String?): Boolean {
        Timber.d("Link clicked: $link")
        if (BaseApplication.preferences.isOpenWebInApp()) {
            link?.let { openContent(context, it) }
            return true
        }
        return false
    }

    /**
     * Joins the network from a scanned QRWifi. It first asks WifiManager to turn Wi-Fi on. On
     * Android 10 and later, it either adds network suggestions or requests a network through the
     * given callback. On older versions, it adds a WifiConfiguration and reconnects, showing a
     * toast if that fails. It then opens the system Wi-Fi picker.
     */
    fun connectWifi(context: Context, qrWifi: QRWifi, callback: ConnectivityManager.NetworkCallback?) {
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        if (!wifiManager.isWifiEnabled) wifiManager.isWifiEnabled = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            run {
                try {
                    // If Wi-Fi is still off at this point, the settings panel is shown so the user
                    // can turn it on.
                    if (!wifiManager.isWifiEnabled) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            val panelIntent =
                                Intent(Settings.Panel.ACTION_WIFI)
                            context.startActivity(panelIntent)
                        } else {
                            wifiManager.setWifiEnabled(true)
                        }
                    }
                    // Easy Connect support is the switch between adding suggestions and making a
                    // direct network request.
                    if (wifiManager.isEasyConnectSupported)
                        addWifiSuggestion(context, qrWifi, wifiManager)
                    else
                        connectWifiNetworkRequest(context, qrWifi, callback)
                } catch (e: Exception) {
                    DebugLog.loge(e)
                }
            }
        } else {
            if (!connectWifiLegacy(context, qrWifi.ssid, qrWifi.password)) {
                ToastAndFileUtils.showToast(context, context.getString(R.string.txt_network_is_unavailable))
            }
        }
        openWifiPicker(context)
    }

    /**
     * Builds a WPA2 specifier for the SSID and requests a Wi-Fi network that matches it, which
     * lets the system ask the user to confirm. A null callback means no request is made. The
     * callback is unregistered first, so a reused callback holds at most one request;
     * unregistering one that was never registered throws, and that is just logged.
     */
    private fun connectWifiNetworkRequest(
        context: Context,
        qrWifi: QRWifi,
        callback: ConnectivityManager.NetworkCallback?
    ) {
        val specifier = WifiNetworkSpecifier.Builder()
            .setSsid(qrWifi.ssid)
            .setWpa2Passphrase(qrWifi.password)
            .build()

        val request = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .setNetworkSpecifier(specifier)
            .build()

        val connectivityManager = context.applicationContext
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        callback?.apply {
            try {
                try {
                    connectivityManager.unregisterNetworkCallback(this)
                } catch (unregisterEx: Exception) {
                    DebugLog.loge(unregisterEx)
                }
                connectivityManager.requestNetwork(request, this)
            } catch (e: Exception) {
                DebugLog.loge(e)
            }
        }
    }

    /**
     * Offers the same SSID and password twice, once as WPA2 and once as WPA3, so the system can
     * match whichever security the network uses. A status other than success is only logged.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun addWifiSuggestion(context: Context, qrWifi: QRWifi, wifiManager: WifiManager) {
        val wifiSuggestion1 = WifiNetworkSuggestion.Builder()
            .setSsid(qrWifi.ssid)
            .setWpa2Passphrase(qrWifi.password)
            .build()

        val wifiSuggestion2 = WifiNetworkSuggestion.Builder()
            .setSsid(qrWifi.ssid)
            .setWpa3Passphrase(qrWifi.password)
            .build()

        val status = wifiManager.addNetworkSuggestions(listOf(wifiSuggestion1, wifiSuggestion2))
        if (status != WifiManager.STATUS_NETWORK_SUGGESTIONS_SUCCESS) {
            Timber.e("TTTT: Error isEasyConnectSupported")
        }
    }

    /**
     * Adds a configuration whose SSID and key are wrapped in double quotes, as WifiConfiguration
     * expects for text values; example: SSID Home becomes "Home". addNetwork returns -1 on
     * failure, which leaves the result false. Otherwise it disconnects, enables the new network
     * with others disabled, and returns what reconnect reports. Exceptions are logged and give
     * false.
     */
    private fun connectWifiLegacy(context: Context, SSID: String, password: String): Boolean {
        var result = false
        try {

            val applicationContext = context.applicationContext
            val wiFiManager: WifiManager = applicationContext
                .getSystemService(Context.WIFI_SERVICE) as WifiManager
            val conf = WifiConfiguration()
            conf.SSID = String.format("\"%s\"", SSID)
            conf.preSharedKey = String.format("\"%s\"", password)
            val netId: Int = wiFiManager.addNetwork(conf)
            if (netId != -1) {
                wiFiManager.disconnect()
                wiFiManager.enableNetwork(netId, true)
                result = wiFiManager.reconnect()
            }
        } catch (e: java.lang.Exception) {
            DebugLog.loge(e.message)
        }
        return result
    }

    /**
     * Starts the system screen for picking a Wi-Fi network. Nothing is caught, so a missing
     * handler throws to the caller of connectWifi.
     */
    private fun openWifiPicker(context: Context) {
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Intent(WifiManager.ACTION_PICK_WIFI_NETWORK)
        } else {
            Intent(WifiManager.ACTION_PICK_WIFI_NETWORK)
        }
        context.startActivity(intent)
    }

    /**
     * Draws a drawable resource at its intrinsic size into an ARGB_8888 bitmap and wraps it as a
     * map marker icon. The !! throws if the id resolves to no drawable, and a drawable with no
     * intrinsic size makes createBitmap throw.
     */
    fun vectorToBitmapDescriptor(context: Context, vectorResId: Int): BitmapDescriptor {
        val vectorDrawable: Drawable = ContextCompat.getDrawable(context, vectorResId)!!
        return vectorDrawable.let {
            it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
            val bitmap = Bitmap.createBitmap(it.intrinsicWidth, it.intrinsicHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            it.draw(canvas)
            BitmapDescriptorFactory.fromBitmap(bitmap)
        }
    }

    /**
     * Joins the titles one per line with no trailing newline and shares them as plain text.
     * Example: titles A and B are shared as A, a newline, then B. An empty list is only logged.
     */
    fun shareEntityTitles(context: Context, listData: List<QRCodeEntity>) {
        if (listData.isEmpty()) {
            Timber.e("List share is null or empty")
            return
        }
        val builder = StringBuilder()
        listData.forEachIndexed { index, entity ->
            if (index > 0) builder.append("\n")
            builder.append(entity.title)
        }
        shareText(context, builder.toString())
    }

    /**
     * Wraps a plain-text send in a chooser titled from lbl_share_txt. The MULTIPLE_TASK and
     * NEW_DOCUMENT flags open the chooser as its own task entry. Nothing is caught here.
     */
    fun shareText(mContext: Context, text: String?) {
        mContext.startActivity(
            ShareCompat.IntentBuilder(mContext)
                .setText(text)
                .setType("text/plain")
                .setChooserTitle(mContext.getString(R.string.lbl_share_txt))
                .createChooserIntent()
                .addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        )
    }

    /**
     * Broadcasts a media-scanner request with a file: uri so the file gets indexed. Errors are
     * only printed.
     */
    fun scanMediaFile(context: Context, file: File) {
        try {
            val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            val contentUri: Uri = Uri.fromFile(file)
            mediaScanIntent.data = contentUri
            context.sendBroadcast(mediaScanIntent)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reports only the GPS provider, so network-based location being on does not count.
     */
    fun isGpsEnabled(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    /**
     * Compares year, month and day of month in the default time zone, so two instants that fall on
     * the same day in one zone can differ in another. Example: 23:59 and 00:01 the next morning
     * count as different days.
     */
    fun isSameDay(ts1: Long, ts2: Long): Boolean {
        val c = Calendar.getInstance()
        c.timeInMillis = ts1
        val c2 = Calendar.getInstance()
        c2.timeInMillis = ts2
        return c.get(Calendar.YEAR) == c2.get(Calendar.YEAR) &&
                c.get(Calendar.MONTH) == c2.get(Calendar.MONTH) &&
                c.get(Calendar.DATE) == c2.get(Calendar.DATE)
    }

    /**
     * Rebuilds the parsed detail of a stored entity from its raw text and barcode format through
     * QrResultMapper. It replaces qrDetail in place and returns the same instance. A null from
     * createText leaves qrDetail null.
     */
    fun getDatabaseChild(entity: QRCodeEntity): QRCodeEntity {
        val subType = entity.subType
        Timber.d("TTTT, getDatabaseChild type = $subType")
        // The Result is built from the text and the format alone; raw bytes and result points are
        // passed as null.
        val result = Result(entity.rawDataText, null, null, entity.barcodeFormat)
        // Clipboard codes keep their text detail whatever the text looks like (a link too).
        entity.qrDetail = if (subType == "QR_CLIPBOARD") QrResultMapper.getInstance().createText(result)?.apply { type = subType }
        else QrResultMapper.getInstance().createEntity(result).qrDetail
        return entity
    }

    /**
     * Builds an unsaved QREncode stamped with the current time. Each null argument becomes an
     * empty string.
     */
    fun createEncode(content: String?, type: String?, title: String?): QREncode {
        val encode = QREncode()
        encode.title = title ?: ""
        encode.type = type ?: ""
        encode.content = content ?: ""
        encode.created = System.currentTimeMillis()
        return encode
    }

    /**
     * Inserts with the plain insert and copies the returned key onto the entity, so the caller's
     * object gets its id. Unlike insertOrFindEntity, nothing is looked up when a matching row
     * already exists.
     */
    fun insertWithoutDuplicateCheck(qrCodeEntity: QRCodeEntity): Long {
        val entityDao = BaseApplication.appDatabase.getQrCodeEntityDao()
        val primaryKey = entityDao.insert(qrCodeEntity)
        Timber.i("insert To DatabaseWithoutHandleDuplicate qrCodeEntity.id = $primaryKey")
        qrCodeEntity.id = primaryKey
        return primaryKey
    }

    /**
     * Tries insertOrIgnore. A key of -1 is treated as a duplicate, so the stored row with the same
     * format and raw text is loaded and returned instead of the argument. The returned id stays -1
     * in that case, which lets callers tell a new row from an existing one. The !! throws if no
     * such row is found.
     */
    fun insertOrFindEntity(qrCodeEntity: QRCodeEntity): InsertResult {
        val entityDao = BaseApplication.appDatabase.getQrCodeEntityDao()
        val primaryKey = entityDao.insertOrIgnore(qrCodeEntity)
        val entity= if (primaryKey != -1L) {
            qrCodeEntity.id = primaryKey
            qrCodeEntity
        } else {
            entityDao.findByFormatAndRaw(qrCodeEntity.barcodeFormat, qrCodeEntity.rawDataText)!!
        }
        return InsertResult(primaryKey, entity)
    }

    /**
     * Save entity to QRCodeEntity database.
     *
     * @param qrCodeEntity entity needs save to database
     * @return InsertResult(id, entity); if id == -1L, the qr code is a duplicate
     */
    fun saveEntityAndUpdateHistory(qrCodeEntity: QRCodeEntity): InsertResult {
        // The changed flag is set before the write, so it is set even when the insert or update
        // below throws.
        BaseApplication.preferences.setHasDataChanged(true)
        val entityDao = BaseApplication.appDatabase.getQrCodeEntityDao()
        val newPrimaryKey = entityDao.insertOrIgnore(qrCodeEntity)
        when (newPrimaryKey) {
            -1L -> {
                // If insert fail, mean this is duplicate qr code (get from DB),
                // just update time

                val entity = entityDao.findByFormatAndRaw(qrCodeEntity.barcodeFormat, qrCodeEntity.rawDataText)!!
                // The existing row keeps its id and other fields; only its created time and import
                // type take the new values. The loaded copy is patched the same way, so the
                // returned entity matches the database.
                entityDao.updateCreatedAndType(qrCodeEntity.created, qrCodeEntity.typeImport, entity.id)

                entity.created = qrCodeEntity.created
                entity.typeImport = qrCodeEntity.typeImport
                return InsertResult(newPrimaryKey, entity)
            }

            else -> {
                qrCodeEntity.id = newPrimaryKey
                return InsertResult(newPrimaryKey, qrCodeEntity)
            }
        }
    }

    /**
     * Wraps an entity in a template with the default look: the black and white presets as
     * foreground and background, no text, the none text position, the preset frame setting, and no
     * logo. rawDataText is copied onto the template, which is how updateRawData finds it later.
     */
    fun toQrCodeTemplate(qrCodeEntity: QRCodeEntity) : QRCodeTemplate {
        return QRCodeTemplate().apply {
            this.qrCodeEntity = qrCodeEntity
            rawDataText = qrCodeEntity.rawDataText

            foregroundColor = Presets.blackColor.copy().color
            backgroundColor = Presets.whiteColor.copy().color
            text = ""
            textPosition = Presets.noneOption.copy().position.ordinal
            frameSetting = Presets.frameStyle.copy().setting.name
            textColor = Presets.frameColor.copy().color
            frameColor = Presets.tintColor.copy().color
            logo = ""
        }
    }

    /**
     * True when the DAO reports at least one updated row, which requires the entity's id to match
     * a stored row.
     */
    fun updateEntity(qrCodeEntity: QRCodeEntity): Boolean {
        val entityDao = BaseApplication.appDatabase.getQrCodeEntityDao()
        return entityDao.update(qrCodeEntity) > 0
    }

    /**
     * Finds the template by its old raw text and gives it the new text. Returns false when no
     * template matches or no row changes. Only the one template that findByRawData returns is
     * updated.
     */
    fun updateRawData(rawDataTextNew: String, rawDataTextOld: String): Boolean {
        val templateDao = BaseApplication.appDatabase.getQrCodeTemplateDao()
        val qrCodeTemplate = templateDao.findByRawData(rawDataTextOld)
        val update = qrCodeTemplate?.let {
            it.rawDataText = rawDataTextNew
            templateDao.update(it)
        } ?: return false
        return update > 0
    }

    suspend fun emptySuspend(parsedQRCodeEntity: QRCodeEntity) {}

    /**
     * True only for UPC_A, UPC_E, CODE_128, EAN_8 and EAN_13; other linear formats such as CODE_39
     * or ITF give false.
     */
    fun isLinear1DFormat(barcodeFormatZXing: BarcodeFormat): Boolean {
        return barcodeFormatZXing == BarcodeFormat.UPC_A
                || barcodeFormatZXing == BarcodeFormat.UPC_E
                || barcodeFormatZXing == BarcodeFormat.CODE_128
                || barcodeFormatZXing == BarcodeFormat.EAN_8
                || barcodeFormatZXing == BarcodeFormat.EAN_13
    }

    /**
     * Scales a bitmap so its longer side equals the screen height. This happens only when that
     * side is over 1024 px or memory looks tight, and only when the side is at least the screen
     * height; otherwise the same bitmap is returned. Example: 4000 by 3000 on a screen 2000 px
     * tall gives a ratio of 2 and an output of 2000 by 1500.
     */
    fun scaleBitmap(bitmap: Bitmap): Bitmap {
        var outputBitmap = bitmap
        val maxBitmapSize = max(bitmap.width, bitmap.height)
        val needScale = maxBitmapSize > 1024

        // Memory counts as tight when memoryClass() is at most 240 and free heap is less than 1.5
        // times the bitmap's byte count.
        val isLowMemory = (DeviceMemoryUtils.memoryClass() <= 240
                && Runtime.getRuntime().freeMemory() < (bitmap.byteCount * 1.5f))

        if (isLowMemory || needScale) {
            Timber.e("handleBitmap needScale")
            val baseScreenHeight = ScreenUtils.getScreenHeight(BaseApplication.instance)
            val maxDimSize = max(bitmap.width, bitmap.height)
            val ratioScale = maxDimSize.toFloat() / baseScreenHeight.toFloat()
            if (maxDimSize >= baseScreenHeight) {
                outputBitmap = Bitmap.createScaledBitmap(
                    bitmap, (bitmap.width / ratioScale).toInt(),
                    (bitmap.height / ratioScale).toInt(), true
                )
            }
        }
        return outputBitmap
    }

    /**
     * Maps ZXing formats to ZxingCpp formats. Any format without a match here, such as MAXICODE or
     * UPC_EAN_EXTENSION, is encoded as a QR code.
     */
    private fun toZxingCppFormat(barcodeFormat: BarcodeFormat): ZxingCpp.Format = when (barcodeFormat) {
        BarcodeFormat.AZTEC -> ZxingCpp.Format.AZTEC
        BarcodeFormat.QR_CODE -> ZxingCpp.Format.QR_CODE
        BarcodeFormat.DATA_MATRIX -> ZxingCpp.Format.DATA_MATRIX
        BarcodeFormat.EAN_13 -> ZxingCpp.Format.EAN_13
        BarcodeFormat.EAN_8 -> ZxingCpp.Format.EAN_8
        BarcodeFormat.UPC_A -> ZxingCpp.Format.UPC_A
        BarcodeFormat.UPC_E -> ZxingCpp.Format.UPC_E
        BarcodeFormat.CODE_128 -> ZxingCpp.Format.CODE_128
        BarcodeFormat.CODE_93 -> ZxingCpp.Format.CODE_93
        BarcodeFormat.CODE_39 -> ZxingCpp.Format.CODE_39
        BarcodeFormat.CODABAR -> ZxingCpp.Format.CODABAR
        BarcodeFormat.ITF -> ZxingCpp.Format.ITF
        BarcodeFormat.PDF_417 -> ZxingCpp.Format.PDF_417
        else -> ZxingCpp.Format.QR_CODE
    }

    /**
     * Sizes the output with calculateBarcodeSize, converts the format, and renders through
     * ZxingCpp in the given colours. Exceptions from the encoder propagate to
     * generateBarcodeBitmap.
     */
    private fun encodeWithZxingCpp(
        content: String,
        barcodeFormat: BarcodeFormat,
        foregroundColor: Int,
        backgroundColor: Int
    ): Bitmap {
        val size = calculateBarcodeSize(content, barcodeFormat)
        val width = size.first
        val height = size.second
        val zxingCppFormat = toZxingCppFormat(barcodeFormat)
        val bitmap = ZxingCpp.encodeAsBitmap(
            content, zxingCppFormat, width, height,
            -1, 2, foregroundColor, backgroundColor
        )

        return bitmap
    }

    // Draws the bitmap on a background-coloured canvas 20 px larger, centred
    private fun addQuietZone(bitmap: Bitmap): Bitmap {
        val backgroundColor = QrCodeBuilder.ColorMode.BLACK_ON_WHITE.getBackgroundColor()
        val paint = Paint()
        paint.isAntiAlias = true
        val padding = 20
        val outputBitmap = Bitmap.createBitmap(
            bitmap.width + padding, bitmap.height + padding, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(outputBitmap)
        canvas.drawColor(backgroundColor)
        // Half the padding goes on each side, which centres the barcode. Example: a 500 by 200
        // bitmap becomes 520 by 220, drawn at offset 10.
        val offset = padding / 2.0f
        canvas.drawBitmap(bitmap, offset, offset, paint)
        return outputBitmap
    }

    /**
     * Null or empty text gives null without touching the builder. Otherwise the shared
     * QrCodeBuilder.instance is configured and built, and null colours are handed to the builder
     * as they are.
     */
    fun generateQrBitmap(query: String?, foregroundColor: Int? = null, backgroundColor: Int? = null): Bitmap? {
        if (query == null || query.isEmpty())
            return null

        val bitmap = QrCodeBuilder.instance
            .setContent(query)
            .setForegroundColor(foregroundColor)
            .setBackgroundColor(backgroundColor)
            .build()
        return bitmap
    }

    /**
     * Translates ML Kit format ids to ZXing formats. Any id not listed here falls back to QR_CODE.
     */
    fun toZxingBarcodeFormat(barcodeFormat: Int): BarcodeFormat = when (barcodeFormat) {
        Barcode.FORMAT_CODE_128 -> BarcodeFormat.CODE_128
        Barcode.FORMAT_CODE_39 -> BarcodeFormat.CODE_39
        Barcode.FORMAT_CODE_93 -> BarcodeFormat.CODE_93
        Barcode.FORMAT_CODABAR -> BarcodeFormat.CODABAR
        Barcode.FORMAT_DATA_MATRIX -> BarcodeFormat.DATA_MATRIX
        Barcode.FORMAT_EAN_13 -> BarcodeFormat.EAN_13
        Barcode.FORMAT_EAN_8 -> BarcodeFormat.EAN_8
        Barcode.FORMAT_ITF -> BarcodeFormat.ITF
        Barcode.FORMAT_QR_CODE -> BarcodeFormat.QR_CODE
        Barcode.FORMAT_UPC_A -> BarcodeFormat.UPC_A
        Barcode.FORMAT_UPC_E -> BarcodeFormat.UPC_E
        Barcode.FORMAT_PDF417 -> BarcodeFormat.PDF_417
        Barcode.FORMAT_AZTEC -> BarcodeFormat.AZTEC
        else -> BarcodeFormat.QR_CODE
    }

    /**
     * Guesses a format from the text length: 8 gives EAN_8, 12 gives UPC_A, 13 gives EAN_13, and
     * anything else gives CODE_128. It then confirms the guess by rendering it, and if rendering
     * returns null or throws, it uses CODE_128. Text that the guessed format cannot encode
     * therefore ends up as CODE_128. The check renders a full bitmap and discards it.
     */
    fun detectBarcodeFormat(barcode: String): BarcodeFormat {
        var recognisedFormat = when (barcode.length) {
            8 -> {
                BarcodeFormat.EAN_8
            }

            12 -> {
                BarcodeFormat.UPC_A
            }

            13 -> {
                BarcodeFormat.EAN_13
            }

            else -> {
                BarcodeFormat.CODE_128
            }
        }

        try {
            val encodedBitmap = generateBarcodeBitmap(barcode, recognisedFormat)
            if (encodedBitmap == null)
                recognisedFormat = BarcodeFormat.CODE_128
        } catch (_: Exception) {
            recognisedFormat = BarcodeFormat.CODE_128
        }

        return recognisedFormat
    }

    /**
     * Uses the same test openContent applies to choose between a browser and a search.
     */
    fun isValidUrl(url: String): Boolean {
        return UtilsLib.isUrlFormat(url)
    }

    fun isValidLatitude(latitudeString: String): Boolean {
        return try {
            val latitude: Double = latitudeString.toDouble()
            !(latitude < -90.0) && !(latitude > 90.0)
        } catch (e: NumberFormatException) {
            false
        }
    }

    /**
     * Same as isValidLatitude but over -180 to 180, ends included; null gives false.
     */
    fun isValidLongitude(longitudeString: String?): Boolean {
        try {
            if (longitudeString != null) {
                val longitude = longitudeString.toDouble()
                if (!(longitude < -180.0) && !(longitude > 180.0)) return true
            }
        } catch (ignored: NumberFormatException) {
        }
        return false
    }

    /**
     * Encodes with the given BarcodeEncoder at the size calculateBarcodeSize picks. A
     * WriterException gives null, while other exceptions reach the caller.
     */
    fun encodeBarcode(
        barcodeEncoder: BarcodeEncoder, text: String, barcodeType: BarcodeFormat
    ): BitMatrix? {
        val widthAndHeight = calculateBarcodeSize(text, barcodeType)
        var encodedBitmap: BitMatrix? = null
        try {
            encodedBitmap = barcodeEncoder.encode(
                text, barcodeType,
                widthAndHeight.first, widthAndHeight.second
            )
        } catch (e: WriterException) {
        }
        return encodedBitmap
    }

    /**
     * Rejects only empty text and text made entirely of ASCII letters, so anything containing a
     * digit, symbol or space passes. Example: abc gives false, ab1 gives true.
     */
    fun isPhoneNumber(phone: String): Boolean {
        return !Pattern.matches("[a-zA-Z]+", phone) && phone.isNotEmpty()
    }

    /**
     * Renders with ZxingCpp, using the black-on-white preset for each null colour, then adds the
     * 20 px border. Any exception, such as content the format cannot encode, is printed and gives
     * null, which detectBarcodeFormat relies on.
     */
    fun generateBarcodeBitmap(
        content: String,
        barcodeFormat: BarcodeFormat,
        foregroundColor: Int? = null,
        backgroundColor: Int? = null,
    ): Bitmap? {
        try {
            val bitmap = encodeWithZxingCpp(
                content, barcodeFormat,
                foregroundColor ?: QrCodeBuilder.ColorMode.BLACK_ON_WHITE.getForegroundColor(),
                backgroundColor ?: QrCodeBuilder.ColorMode.BLACK_ON_WHITE.getBackgroundColor()
            )
            return addQuietZone(bitmap)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * This and the four one-line functions after it are alternate names that forward unchanged to
     * the functions above, so each pair behaves identically.
     */
    fun barcodeFormatFromId(barcodeFormat: Int): BarcodeFormat = toZxingBarcodeFormat(barcodeFormat)

    fun createBarcodeBitmap(content: String, barcodeFormat: BarcodeFormat): Bitmap? = generateBarcodeBitmap(content, barcodeFormat)

    fun createScreenFragment(): Fragment = createFragmentByPreference()

    fun fillQrDetail(entity: QRCodeEntity): QRCodeEntity = getDatabaseChild(entity)

    fun shareQrList(context: Context, listData: List<QRCodeEntity>) = shareEntityTitles(context, listData)
}
