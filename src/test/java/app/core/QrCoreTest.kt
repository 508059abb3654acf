/*
 * These Robolectric tests cover the QR core and run with native graphics, so encoded bitmaps are
 * really drawn and decoded. Scanned or generated text goes through QrCodeHelper into a
 * QRCodeEntity, whose subtype and detail are checked directly and again after rebuilding from the
 * stored fields. Saving goes through QrActionHelper against a real Room database, which
 * freshDatabase discards around each test. Other tests cover duplicate detection by text and
 * format, opening a version 1 database file, and saving and reloading an editor design template.
 * DAO calls run off the main thread through io, and callbacks are awaited with idleUntil.
 */
package app.core

import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import app.elvirio.ColorItem
import app.qr.QrCodeHelper
import app.qr.QrContentFormatter
import app.qrcode.editor.FrameType
import app.qrcode2.QrCodeBuilder
import app.scan.EditImageQRViewModel
import app.util.QrActionHelper
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.obralix.qrcode2023.BaseApplication
import com.obralix.qrcode2023.data.local.db.AppDatabase
import com.obralix.qrcode2023.data.models.qr.*
import com.obralix.qrcode2023.ui.custom.QREditImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Instant

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QrCoreTest {

    /**
     * Read fresh on each use, since Robolectric gives every test its own application.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    @After
    fun freshDatabase() {
        // AppDatabase keeps its instance in a static, which outlives each test's application and files:
        // each test opens its own, and leaves none behind for the next test class
        val field = AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
        (field.get(null) as AppDatabase?)?.close()
        field.set(null, null)
    }

    /** Room refuses the main thread, as on a device: DAO work runs on IO as the view models do. */
    private fun <T> io(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /**
     * Polls for up to 5 seconds. Each pass runs pending main-looper work, so callbacks posted to
     * the main thread can run, then sleeps 10 ms to let background threads progress.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // The condition is checked again after the loop, so a timeout fails the test instead of
        // returning silently.
        assertTrue(done())
    }

    /** The detail fields a result screen shows for each type. */
    private fun detail(e: QRCodeEntity): String = when (val d = e.qrDetail) {
        is QRUrl -> d.uri
        is QRWifi -> "${d.ssid}|${d.password}|${d.networkEncryption}"
        is QRContact -> "${d.firstName}|${d.lastName}|${d.phone}|${d.email}"
        is QREmail -> "${d.tos}|${d.subject}|${d.body}"
        is QRMessage -> "${d.numbers}|${d.body}"
        is QRTelephone -> d.number
        is QRLocation -> "${d.latitude},${d.longitude}|${d.query}"
        is QREvent -> "${d.title}|${d.location}|${d.start}"
        is QRApp -> "${d.rawData}"
        is QRFacebook -> d.faceBookID
        is QRInstagram -> d.userName
        is QRTwitter -> d.userName
        is QRYoutube -> d.videoId
        is QRSpotify -> "${d.artistName};${d.songName}"
        is QRPaypal -> d.userName
        is QRText -> d.text
        is QRBarCode -> "${d.text}|${d.type}"
        else -> "$d"
    }

    /** Checks the entity's type and detail, as the result screen checks them, and again as read back from history. */
    private fun assertEntity(e: QRCodeEntity, subType: String, expected: String) {
        // The raw text is the failure message, so a failure names the input that went wrong.
        assertEquals(e.rawDataText, subType, e.subType)
        // The detail object's class must be the one the helper maps the subtype to, which is the
        // type the result screen expects for that subtype.
        assertEquals(subType, QrActionHelper.getQrClassForType(subType), e.qrDetail?.javaClass)
        assertEquals(subType, expected, detail(e))
        // Only the text, format and subtype are copied, so fillQrDetail must rebuild the detail
        // from those alone.
        val stored = QRCodeEntity().apply { rawDataText = e.rawDataText; barcodeFormat = e.barcodeFormat; this.subType = e.subType }
        assertEquals("$subType from history", expected, detail(QrActionHelper.fillQrDetail(stored)))
    }

    /**
     * Feeds ZXing Results as a scanner would return them, but without raw bytes or points, so only
     * the text and format drive parsing.
     */
    @Test
    fun scannedTextBecomesTheRightEntity() {
        val qr = BarcodeFormat.QR_CODE
        // Notable rows: a MECARD name lands whole in firstName with an empty lastName; vCard 3.0
        // gives QR_CONTACT, while 4.0 with KIND:MY_CARD gives QR_VCARD; the scheme Tel: with a
        // capital T is still a phone; the event start is DTSTART as epoch milliseconds; social
        // links reduce to the user, number or video id.
        listOf(
            Triple("https://example.com/page?a=1", "QR_URL", "https://example.com/page?a=1"),
            Triple("Just some words", "QR_TEXT", "Just some words"),
            Triple("WIFI:S:HomeNet;T:WPA;P:secret123;;", "QR_WIFI", "HomeNet|secret123|WPA"),
            Triple("MECARD:N:Doe,John;TEL:+15550100;EMAIL:john@example.com;;", "QR_CONTACT", "John Doe||+15550100|john@example.com"),
            Triple("BEGIN:VCARD\nVERSION:3.0\nN:Roe;Ann\nTEL:+15550101\nEMAIL:ann@example.com\nEND:VCARD", "QR_CONTACT", "Ann|Roe|+15550101|ann@example.com"),
            Triple("BEGIN:VCARD\nVERSION:4.0\nN:Doe;Jane\nTEL:+15550101\nEMAIL:jane@example.com\nKIND:MY_CARD\nEND:VCARD", "QR_VCARD", "Jane|Doe|+15550101|jane@example.com"),
            Triple("mailto:someone@example.com?subject=Hello&body=Hi%20there", "QR_EMAIL", "someone@example.com|Hello|Hi there"),
            Triple("smsto:+15550102:Call me", "QR_MESSAGE", "+15550102|Call me"),
            Triple("tel:+15550103", "QR_TELEPHONE", "+15550103"),
            Triple("Tel:+15550103", "QR_TELEPHONE", "+15550103"),
            Triple("geo:48.8584,2.2945?q=Eiffel Tower", "QR_LOCATION", "48.8584,2.2945|Eiffel Tower"),
            Triple("BEGIN:VEVENT\nSUMMARY:Meet\nDTSTART:20240102T100000Z\nDTEND:20240102T110000Z\nLOCATION:Room 1\nEND:VEVENT",
                "QR_EVENT", "Meet|Room 1|${Instant.parse("2024-01-02T10:00:00Z").toEpochMilli()}"),
            Triple("https://play.google.com/store/apps/details?id=com.example.app", "QR_APP", "https://play.google.com/store/apps/details?id=com.example.app"),
            Triple("https://www.facebook.com/someone", "QR_FACEBOOK", "someone"),
            Triple("instagram://user?username=someone", "QR_INSTAGRAM", "someone"),
            Triple("twitter://user?screen_name=someone", "QR_TWITTER", "someone"),
            Triple("https://www.youtube.com/watch?v=abc123", "QR_YOUTUBE", "abc123"),
            Triple("spotify:search:Artist;Song", "QR_SPOTIFY", "Artist;Song"),
            Triple("https://paypal.me/someone", "QR_PAYPAL", "someone"),
            Triple("viber://add?number=15550104", "QR_VIBER", "15550104"),
            Triple("whatsapp://send?phone=15550105", "QR_WHATSAPP", "15550105"),
        ).forEach { (text, subType, expected) ->
            assertEntity(QrCodeHelper.getInstance().toQrEntity(Result(text, null, null, qr)), subType, expected)
        }
        // A retail code, not a QR code, gets the generic barcode subtype with the format name in
        // its detail. 5901234123457 carries the valid check digit 7.
        val product = QrCodeHelper.getInstance().toQrEntity(Result("5901234123457", null, null, BarcodeFormat.EAN_13))
        assertEntity(product, "QR_BARCODE_2D_CODE", "5901234123457|EAN_13")
    }

    /** Each create form's content, drawn as the form draws it and decoded as a scanned image is, comes back as it was entered. */
    @Test
    fun createdContentRoundTrips() {
        // The full name sits in firstName with no lastName, and it must come back unsplit.
        val contact = QRContact().apply { firstName = "John Doe"; phone = "+15550100"; email = "john@example.com" }
        // Company is set but is not among the checked fields, and the missing email shows as an
        // empty last field.
        val withOrg = QRContact().apply { firstName = "Ann"; phone = "+15550101"; company = "Acme" }
        val card = QRVCard().apply { firstName = "Jane"; phone = "+15550102"; email = "jane@example.com" }
        val start = Instant.parse("2024-01-02T10:00:00Z").toEpochMilli()
        // The event ends one hour (3600_000 ms) after start; only start is checked.
        val event = QREvent().apply { title = "Meet"; location = "Room 1"; this.start = start; end = start + 3600_000 }
        // Each row holds the formatter output, the subtype expected after decoding, and the
        // expected detail.
        listOf(
            Triple(QrContentFormatter.encodeUrl("https://example.com/a"), "QR_URL", "https://example.com/a"),
            Triple(QrContentFormatter.trimWhitespace("  Hello there "), "QR_TEXT", "Hello there"),
            Triple(QrContentFormatter.encodeWifi("WPA", "HomeNet", "secret123"), "QR_WIFI", "HomeNet|secret123|WPA"),
            Triple(QrContentFormatter.buildVCardManually(contact.convertContactToVCard(contact)), "QR_CONTACT", "John Doe||+15550100|john@example.com"),
            Triple(QrContentFormatter.buildVCardManually(withOrg.convertContactToVCard(withOrg)), "QR_CONTACT", "Ann||+15550101|"),
            Triple(QrContentFormatter.encodeVCard(card, true), "QR_VCARD", "Jane||+15550102|jane@example.com"),
            Triple(QrContentFormatter.encodeEmail(listOf("a@example.com"), "Subj", "Body"), "QR_EMAIL", "a@example.com|Subj|Body"),
            Triple(QrContentFormatter.encodeSms("+15550103", "Call me"), "QR_MESSAGE", "+15550103|Call me"),
            Triple(QrContentFormatter.encodeTel("+15550104", null), "QR_TELEPHONE", "+15550104"),
            Triple(QrContentFormatter.encodeGeo(48.8584, 2.2945, 0.0, "Paris"), "QR_LOCATION", "48.8584,2.2945|Paris"),
            Triple(QrContentFormatter.encodeEvent(event), "QR_EVENT", "Meet|Room 1|$start"),
            Triple(QrContentFormatter.appLinkFor("com.example.app"), "QR_APP", "https://play.google.com/store/apps/details?id=com.example.app"),
            Triple(QrActionHelper.spotifyScheme + "Artist;Song", "QR_SPOTIFY", "Artist;Song"),
        ).forEach { (content, subType, expected) ->
            val bitmap = QrCodeBuilder.create().setContent(content).build()
            // decodeQrCode reads the rendered bitmap as it would read a scanned image, so the
            // whole encode, draw and decode path is covered.
            assertEntity(QrCodeHelper.getInstance().decodeQrCode(bitmap), subType, expected)
        }
        val barcode = QrActionHelper.createBarcodeBitmap("5901234123457", BarcodeFormat.EAN_13)
        // An EAN-13 code drawn by createBarcodeBitmap must decode back to the same digits and
        // format.
        assertEntity(QrCodeHelper.getInstance().decodeQrCode(barcode), "QR_BARCODE_2D_CODE", "5901234123457|EAN_13")
    }

    /** Scanning what is stored already updates that row's time and source; another format is another row. */
    @Test
    fun sameRawTextAndFormatUpdatesTheRow() {
        // Sets created and typeImport after parsing, so the test can see which scan's values the
        // stored row keeps.
        fun scan(text: String, format: BarcodeFormat, created: Long, typeImport: Int) =
            QrCodeHelper.getInstance().toQrEntity(Result(text, null, null, format)).apply { this.created = created; this.typeImport = typeImport }
        val first = io { QrActionHelper.saveEntityAndUpdateHistory(scan("https://example.com", BarcodeFormat.QR_CODE, 1000, 0)) }
        // This text is padded with spaces yet is reported as a duplicate of the first, so the
        // match ignores the outer whitespace.
        val again = io { QrActionHelper.saveEntityAndUpdateHistory(scan(" https://example.com ", BarcodeFormat.QR_CODE, 2000, 2)) }
        // The same text in DATA_MATRIX is not a duplicate, because the key is the text plus the
        // format.
        val other = io { QrActionHelper.saveEntityAndUpdateHistory(scan("https://example.com", BarcodeFormat.DATA_MATRIX, 3000, 0)) }
        assertEquals(listOf(false, true, false), listOf(first.isDuplicate, again.isDuplicate, other.isDuplicate))
        assertEquals(first.entity.id, again.entity.id)
        assertNotEquals(first.entity.id, other.entity.id)
        val row = io { BaseApplication.appDatabase.getQrCodeEntityDao().findByFormatAndRaw(BarcodeFormat.QR_CODE, "https://example.com")!! }
        // The kept row has the first id but the second scan's time 2000 and typeImport 2.
        // listOf<Any> keeps 2000L a Long, since a boxed Long never equals an Integer.
        assertEquals(listOf<Any>(first.entity.id, 2000L, 2), listOf(row.id, row.created, row.typeImport))
        // Counts straight from the table, so a separate padded row would show up here even if
        // lookups trimmed the text.
        val count = io { BaseApplication.appDatabase.openHelper.readableDatabase.query("SELECT COUNT(*) FROM qr_entity").use { it.moveToFirst(); it.getInt(0) } }
        // Two rows remain: the QR_CODE row, updated in place, and the DATA_MATRIX row.
        assertEquals(2, count)
    }

    /** A version 1 database (no qr_template, no customDesign) opens through the app's builder with its rows kept. */
    @Test
    fun migration1To2KeepsRows() {
        // Written at the path the app's database name resolves to. The databases folder may not
        // exist yet in a fresh test, hence mkdirs.
        val file = context.getDatabasePath("TOH_QRCode_2023").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE IF NOT EXISTS `qr_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `raw_data_text` TEXT NOT NULL, `type_import` INTEGER NOT NULL, `subType` TEXT NOT NULL, `created` INTEGER NOT NULL, `isFavorite` INTEGER NOT NULL, `note` TEXT NOT NULL, `barcodeFormat` TEXT NOT NULL, `qrContact__resolvedKey` INTEGER)")
            // Raw text and format are unique together, as the duplicate test above exercises.
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_qr_entity_raw_data_text_barcodeFormat` ON `qr_entity` (`raw_data_text`, `barcodeFormat`)")
            // Version 1 also held SearchProduct, so it is created here to make the file match that
            // schema.
            db.execSQL("CREATE TABLE IF NOT EXISTS `SearchProduct` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `product_id` TEXT NOT NULL, `barcode` TEXT NOT NULL, `barcodeFormat` TEXT, `name` TEXT NOT NULL, `model` TEXT NOT NULL, `manufacturer` TEXT NOT NULL, `image` TEXT NOT NULL, `avg_price` TEXT NOT NULL, `spec` TEXT NOT NULL, `feature` TEXT NOT NULL, `description` TEXT NOT NULL, `normalized_product_id` TEXT NOT NULL, `content` TEXT NOT NULL, `sscc` TEXT NOT NULL, `lotNumber` TEXT NOT NULL, `productionDate` TEXT NOT NULL, `packagingDate` TEXT NOT NULL, `bestBeforeDate` TEXT NOT NULL, `expirationDate` TEXT NOT NULL, `weight` TEXT NOT NULL, `weightType` TEXT NOT NULL, `weightIncrement` TEXT NOT NULL, `priceIncrement` TEXT NOT NULL, `priceCurrency` TEXT NOT NULL, `created` INTEGER NOT NULL, `searchProductId` INTEGER, `isExpandedProduct` INTEGER NOT NULL)")
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_SearchProduct_barcode_barcodeFormat` ON `SearchProduct` (`barcode`, `barcodeFormat`)")
            // isFavorite 1 and created 1234 are stored as integers and must read back as true and
            // 1234L.
            db.execSQL("INSERT INTO qr_entity (title, raw_data_text, type_import, subType, created, isFavorite, note, barcodeFormat) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                arrayOf("Old", "https://old.example.com", 0, "QR_URL", 1234, 1, "kept", "QR_CODE"))
            // Sets SQLite's user_version, which Room reads as the schema version, so opening the
            // file goes from version 1 to 2.
            db.version = 1
        }
        // Opens through AppDatabase.getDatabase, the app's own builder with its migrations, after
        // @Before has cleared any earlier instance.
        val dao = AppDatabase.getDatabase(context).getQrCodeEntityDao()
        val row = io { dao.findByFormatAndRaw(BarcodeFormat.QR_CODE, "https://old.example.com") }!!
        // customDesign, a column the old schema lacks, is null on the old row.
        assertEquals(listOf("Old", "QR_URL", 1234L, true, "kept", null), listOf(row.title, row.subType, row.created, row.isFavorite, row.note, row.customDesign))
        // After opening, the file reports version 2.
        assertEquals(2, io { AppDatabase.getDatabase(context).openHelper.readableDatabase.version })
    }

    /** The design editor's save stores the template and marks the entity; loading it puts the same design back on the editor view. */
    @Test
    fun savedDesignTemplateLoadsBack() {
        // Saved first, so the template has a stored entity to mark.
        val entity = io { QrActionHelper.saveEntityAndUpdateHistory(QrCodeHelper.getInstance().toQrEntity(Result("Designed", null, null, BarcodeFormat.QR_CODE))).entity }
        val vm = EditImageQRViewModel(BaseApplication.appDatabase.getQrCodeTemplateDao())
        // The settings are taken from the view model's own lists, as the editor offers them.
        val view = QREditImageView(context, null).apply {
            mCurrentForegroundColor = ColorItem("#FF0000", true)
            mCurrentBackgroundColor = ColorItem("#00FF00", true)
            mCurrentText = "Scan me"
            mCurrentPositionTextSetting = vm.textPositions.first { it.position == EditImageQRViewModel.Companion.TextPosition.BOTTOM }
            mCurrentFrameSetting = vm.frameSettings.first { it.type == FrameType.TYPE_2 }
            mCurrentFrameColor = ColorItem("#0000FF", true)
            mCurrentLogo = vm.logos.first { it.name == "facebook" }
        }
        // Stays null until the callback fires, and idleUntil waits for that.
        var saved: Boolean? = null
        vm.saveQrCode(context, view, entity) { saved = it }
        idleUntil { saved != null }
        assertEquals(true, saved)
        var loaded: QRCodeTemplate? = null
        // Looked up by the entity's text, Designed.
        vm.loadTemplate("Designed") { loaded = it }
        idleUntil { loaded != null }
        // A new view, so any matching values can only come from the template.
        val back = QREditImageView(context, null)
        vm.applyTemplate(loaded!!, back)
        // Colors are compared by hex value; position, frame and logo by their keys.
        assertEquals(
            listOf("#FF0000", "#00FF00", "Scan me", EditImageQRViewModel.Companion.TextPosition.BOTTOM, FrameType.TYPE_2, "#0000FF", "facebook"),
            with(back) { listOf(mCurrentForegroundColor.value, mCurrentBackgroundColor.value, mCurrentText, mCurrentPositionTextSetting.position,
                mCurrentFrameSetting.type, mCurrentFrameColor.value, mCurrentLogo.name) })
        val row = io { BaseApplication.appDatabase.getQrCodeEntityDao().findByFormatAndRaw(BarcodeFormat.QR_CODE, "Designed")!! }
        // Saving sets customDesign to 1 on the entity's row.
        assertEquals(1, row.customDesign)
    }
}
