/*
 * Moves saved QR codes, product lookups and design templates into the current app database from
 * one of two sources. `importDatabase` takes a JSON backup string, parses it with Gson into table
 * rows, and sends each known table to a parser that copies fields into a fresh model and saves it.
 * `importOldDatabase` reads every legacy table in full, joins each scanned code to the per-type
 * table that holds its raw text, and rebuilds each entry through `QrResultMapper` before inserting
 * it through `QrActionHelper`. Both entry points first set the shared `database` field, which the
 * private save helpers read, so those helpers only work after an entry point has run.
 */
package app.importutil

import android.content.Context
import app.qr.QrResultMapper
import app.qr.QrTypes
import app.qrcode.legacy.CreatedQrRecord
import app.qrcode.legacy.OldQRContact as OldQrContact
import app.qrcode.legacy.OldQREmail as OldQrEmail
import app.qrcode.legacy.OldQREvent as OldQrEvent
import app.qrcode.legacy.OldQRLocation as OldQrLocation
import app.qrcode.legacy.OldQRMessage as OldQrMessage
import app.qrcode.legacy.OldQrProduct2
import app.qrcode.legacy.OldQRUrl as OldQrUrl
import app.qrcode.legacy.OldQRWifi as OldQrWifi
import app.qrcode.legacy.QrCodeEntity
import app.qrcode.legacy.QrTelephoneEntity
import app.qrcode.legacy.QrTextEntity
import app.util.QrActionHelper
import com.google.gson.GsonBuilder
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.obralix.qrcode2023.BaseApplication
import com.obralix.qrcode2023.data.local.db.AppDatabase
import com.obralix.qrcode2023.data.local.old_database.OldAppDatabase
import com.obralix.qrcode2023.data.models.qr.QRCodeEntity
import com.obralix.qrcode2023.data.models.qr.QRCodeTemplate
import com.obralix.qrcode2023.data.models.qr.SearchProduct
import timber.log.Timber

/**
 * Has no instance state; all behaviour sits in the companion object and is called statically.
 */
class ImportDatabaseUtils {
    companion object {
        /**
         * Set at the start of both public entry points and read by `saveTemplate` and
         * `saveProduct`; reading it before either entry point has run throws
         * `UninitializedPropertyAccessException`.
         */
        lateinit var database: AppDatabase

        /**
         * Returns true once the JSON is parsed and the three sections have been handled, and false
         * if any exception reaches this level, such as malformed JSON. Each row is parsed inside
         * its own try, so a bad row is logged and skipped without making the result false; true
         * therefore does not mean every row was saved.
         */
        suspend fun importDatabase(data: String): Boolean {
            database = AppDatabase.getDatabase(BaseApplication.instance)
            try {
                val gson = GsonBuilder().setLenient().create()
                // With `Any` as the value type, Gson turns every JSON number into a `Double`,
                // which is why the parsers cast numeric fields to `Double` before converting them
                // to `Long` or `Int`.
                val map: LinkedTreeMap<String, List<Any>> =
                    gson.fromJson(data, object : TypeToken<LinkedTreeMap<String, List<Any>>>() {}.type)
                // A missing key skips that section. The sections run in a fixed order, codes then
                // products then templates, and each one is independent of the others.
                map["qr_entity"]?.let {
                    parseQrEntities(it as List<LinkedTreeMap<String, Any>>)
                }

                map["SearchProduct"]?.let {
                    importProducts(it as List<LinkedTreeMap<String, Any>>)
                }

                map["qr_template"]?.let {
                    importTemplates(it as List<LinkedTreeMap<String, Any>>)
                }

                return true
            } catch (e: Exception) {
                Timber.e("importDatabase Error:  ${e.message}")
            }
            return false
        }

        /**
         * Loads every legacy table into memory first, then imports scanned and created codes, then
         * products. There is no try here, so any exception, including one from the `!!` in
         * `importEntities`, goes to the caller, and rows already inserted stay in place.
         */
        suspend fun importOldDatabase(context: Context) {
            database = AppDatabase.getDatabase(context)
            val oldDatabase = OldAppDatabase.getDatabase(context)
            val createdQrRecords = oldDatabase.getCreatedQrDao().getAll()
            val qrCodeEntities = oldDatabase.getQrCodeDao().getAll()
            val contactEntities = oldDatabase.getOldQrContactDao().getAllContacts()
            val qrEmailEntities = oldDatabase.getOldQrEmailDao().getAllEmails()
            val qrEventEntities = oldDatabase.getOldQrEventDao().getAllEvents()
            val qrLocationEntities = oldDatabase.getOldQrLocationDao().getAllLocations()
            val qrMessageEntities = oldDatabase.getOldQrMessageDao().getAllMessages()
            val oldProducts = oldDatabase.getSearchProductDao().getAll()
            val qrTelephoneEntities = oldDatabase.getQrTelephoneDao().getAll()
            val qrTextEntities = oldDatabase.getQrTextDao().getAll()
            val qrUrlEntities = oldDatabase.getOldQrUrlDao().getAllUrls()
            val qrWifiEntities = oldDatabase.getOldQrWifiDao().getAllWifi()


            // Called from this suspend function even though `importEntities` is not itself
            // suspend; its inserts run in the caller's coroutine context.
            importEntities(
                createdQrRecords,
                qrCodeEntities,
                contactEntities,
                qrEmailEntities,
                qrEventEntities,
                qrLocationEntities,
                qrMessageEntities,
                qrTelephoneEntities,
                qrTextEntities,
                qrUrlEntities,
                qrWifiEntities
            )
            importOldProducts(oldProducts)

        }

        /**
         * Runs in two passes: first the scanned codes, then the created records. The typed legacy
         * lists act only as lookup tables, and each `find` scans its list from the start, so the
         * cost grows with the number of codes times the size of each typed table.
         */
        private fun importEntities(
            createdQrRecords: List<CreatedQrRecord>,
            qrCodeEntities: List<QrCodeEntity>,
            contactEntities: List<OldQrContact>,
            qrEmailEntities: List<OldQrEmail>,
            qrEventEntities: List<OldQrEvent>,
            qrLocationEntities: List<OldQrLocation>,
            qrMessageEntities: List<OldQrMessage>,
            qrTelephoneEntities: List<QrTelephoneEntity>,
            qrTextEntities: List<QrTextEntity>,
            qrUrlEntities: List<OldQrUrl>,
            qrWifiEntities: List<OldQrWifi>
        ) {
            // `qrEntity` holds working values only and is never saved itself; only its raw text
            // and barcode format pass into the entity built below.
            qrCodeEntities.forEach {
                val qrEntity = QRCodeEntity()
                qrEntity.rawDataText = it.rawDataText ?: ""
                // A legacy row with a null id throws here, which ends the whole import.
                qrEntity.id = it.id!!
                qrEntity.created = it.created ?: 0
                // The title comes from the legacy row's own raw text, not from the raw text looked
                // up in the typed table below.
                qrEntity.title = it.rawDataText ?: ""
                qrEntity.isFavorite = it.favorite
                qrEntity.typeImport = QrTypes.QrSource.SCANNED.value
                qrEntity.barcodeFormat = BarcodeFormat.QR_CODE

                // The raw data of scanned codes lives in the table of their type
                when (it.subType) {
                    "QR_URL" -> {
                        qrEntity.subType = "QR_URL"
                        // If no URL row has the matching id, the raw text becomes empty and the
                        // code is skipped at the emptiness check. A subtype that matches no branch
                        // keeps the legacy row's own raw text and the QR_CODE format.
                        qrEntity.rawDataText = qrUrlEntities.find { urlEntity ->
                            urlEntity.id == it.urlId
                        }?.raw_data ?: ""
                    }

                    "QR_TELEPHONE" -> {
                        qrEntity.subType = "QR_TELEPHONE"
                        qrEntity.rawDataText = qrTelephoneEntities.find { telephoneEntity ->
                            telephoneEntity.id == it.telephoneId
                        }?.rawData ?: ""
                    }

                    "QR_CONTACT" -> {
                        qrEntity.subType = "QR_CONTACT"
                        qrEntity.rawDataText = contactEntities.find { contactEntity ->
                            contactEntity.id == it.contactId
                        }?.rawData ?: ""
                    }

                    "QR_MESSAGE" -> {
                        qrEntity.subType = "QR_MESSAGE"
                        qrEntity.rawDataText = qrMessageEntities.find { messageEntity ->
                            messageEntity.id == it.messageId
                        }?.rawData ?: ""
                    }

                    "QR_LOCATION" -> {
                        qrEntity.subType = "QR_LOCATION"
                        qrEntity.rawDataText = qrLocationEntities.find { locationEntity ->
                            locationEntity.id == it.locationId
                        }?.rawData ?: ""
                    }

                    "QR_TEXT" -> {
                        qrEntity.subType = "QR_TEXT"
                        qrEntity.rawDataText = qrTextEntities.find { textEntity ->
                            textEntity.id == it.textId
                        }?.rawData ?: ""
                    }

                    "QR_WIFI" -> {
                        qrEntity.subType = "QR_WIFI"
                        qrEntity.rawDataText = qrWifiEntities.find { wifiEntity ->
                            wifiEntity.id == it.wifiId
                        }?.raw_data ?: ""
                    }

                    "QR_PRODUCT" -> {
                        // Products are the only case where the barcode format is detected from the
                        // text rather than fixed at QR_CODE, because a product code can be a
                        // linear barcode.
                        qrEntity.subType = "QR_BARCODE_2D_CODE"
                        qrEntity.rawDataText = it.rawDataText ?: ""
                        qrEntity.barcodeFormat =
                            QrActionHelper.detectBarcodeFormat(qrEntity.rawDataText)
                    }

                    "QR_EMAIL" -> {
                        qrEntity.subType = "QR_EMAIL"
                        qrEntity.rawDataText = qrEmailEntities.find { eMailEntity ->
                            eMailEntity.id == it.emailId
                        }?.rawData ?: ""
                    }

                    "QR_EVENT" -> {
                        qrEntity.subType = "QR_EVENT"
                        qrEntity.rawDataText = qrEventEntities.find { eventEntity ->
                            eventEntity.id == it.eventId
                        }?.rawData ?: ""
                    }
                }

                // Only entries with raw text are imported. This covers both a null legacy text and
                // a failed lookup in a typed table.
                if (qrEntity.rawDataText.isNotEmpty()) {
                    // The ZXing `Result` gets no raw bytes and no result points, so the mapper has
                    // only the text and the format to work from.
                    val result = Result(
                        qrEntity.rawDataText,
                        null,
                        null,
                        qrEntity.barcodeFormat
                    )

                    // The mapper builds a new entity from the text. The subtype picked in the
                    // `when` above only chose which table supplied the text and is not copied onto
                    // `resultEntity`.
                    val resultEntity = QrResultMapper.getInstance().toQrEntity(result)

                    resultEntity.created = it.created ?: 0
                    resultEntity.title = it.rawDataText ?: ""
                    resultEntity.isFavorite = it.favorite
                    resultEntity.barcodeFormat = qrEntity.barcodeFormat
                    resultEntity.typeImport = QrTypes.QrSource.SCANNED.value
                    // Scanned codes skip the duplicate lookup that created records and JSON rows
                    // go through.
                    QrActionHelper.insertWithoutDuplicateCheck(resultEntity)
                }
            }

            // Second pass, over created records. Their raw text is stored on the record itself, so
            // no join is needed.
            createdQrRecords.forEach {
                val qrEntity = QRCodeEntity()
                qrEntity.created = it.created
                qrEntity.title = it.title ?: ""
                qrEntity.typeImport = QrTypes.QrSource.CREATED.value
                qrEntity.barcodeFormat = BarcodeFormat.QR_CODE
                it.subType?.let { subType ->
                    qrEntity.subType = subType
                }
                // As with scanned products, a `QR_PRODUCT` record gets its format from its data;
                // its subtype string is kept as it is.
                if (it.subType == "QR_PRODUCT") {
                    qrEntity.barcodeFormat =
                        QrActionHelper.detectBarcodeFormat(it.rawData ?: "")
                }

                qrEntity.rawDataText = it.rawData ?: ""
                if (qrEntity.rawDataText.isNotEmpty()) {

                    val result = Result(
                        qrEntity.rawDataText,
                        null,
                        null,
                        qrEntity.barcodeFormat
                    )



                    val resultEntity = QrResultMapper.getInstance().toQrEntity(result)
                    resultEntity.created = it.created
                    resultEntity.title = it.title ?: ""
                    resultEntity.barcodeFormat = qrEntity.barcodeFormat
                    resultEntity.typeImport = QrTypes.QrSource.CREATED.value
                    // When the helper reports a duplicate, the imported copy is inserted as well
                    // only if the existing entity is older. For example, existing created=1000 and
                    // imported created=2000 means a second insert, while existing created=3000
                    // means nothing more is inserted.
                    val rs = QrActionHelper.insertOrFindEntity(resultEntity)
                    if (rs.isDuplicate && rs.entity.created < resultEntity.created) {
                        QrActionHelper.insertWithoutDuplicateCheck(resultEntity)
                    }

                }
            }
        }

        /**
         * Converts and saves each legacy product in list order.
         */
        private suspend fun importOldProducts(oldQRProducts: List<OldQrProduct2>) {
            oldQRProducts?.forEach {
                convertOldProduct(it)
            }
        }

        /**
         * Each row is the Gson map of one JSON object. Keys that are absent leave the
         * `QRCodeEntity` defaults in place. A value of the wrong JSON type makes its cast throw,
         * which is caught, logged and skips only that row.
         */
        private suspend fun parseQrEntities(messageObjectList: List<LinkedTreeMap<String, Any>>) {
            if (messageObjectList.isNotEmpty()) {
                messageObjectList.forEach { entity ->
                    try {
                        val qrCodeEntity = QRCodeEntity()
                        entity["raw_data_text"]?.let { qrCodeEntity.rawDataText = it as String }
                        entity["subType"]?.let { qrCodeEntity.subType = it as String }
                        entity["title"]?.let { qrCodeEntity.title = it as String }
                        // Numbers arrive as `Double`, and `toLong` cuts off any fraction; for
                        // example, 1.7E12 becomes 1700000000000.
                        entity["created"]?.let { qrCodeEntity.created = (it as Double).toLong() }
                        entity["type_import"]?.let { qrCodeEntity.typeImport = (it as Double).toInt() }
                        entity["note"]?.let { qrCodeEntity.note = it as String }
                        entity["isFavorite"]?.let { qrCodeEntity.isFavorite = it as Boolean }
                        entity["barcodeFormat"]?.let {
                            // The format is matched by enum name; names that are not recognised
                            // become QR_CODE.
                            qrCodeEntity.barcodeFormat = parseBarcodeFormat(it as String)
                        }
                        entity["qrContact__resolvedKey"]?.let { qrCodeEntity.qrContact__resolvedKey = (it as Double).toLong() }
                        entity["customDesign"]?.let { qrCodeEntity.customDesign = (it as Double).toInt() }
                        // Rows with empty raw text are dropped inside `saveQrEntity`.
                        saveQrEntity(qrCodeEntity)
                    } catch (e: Exception) {
                        Timber.e("parseQRBarCode Error:  ${e.message}")
                    }
                }
            }
        }

        /**
         * Follows the same per-row pattern as `parseQrEntities`: missing keys keep their defaults,
         * a bad row is logged and skipped, and `saveProduct` decides whether the row is stored.
         */
        private fun importProducts(productList: List<LinkedTreeMap<String, Any>>) {
            if (productList.isNotEmpty()) {
                productList.forEach { entity ->
                    try {
                        val product = SearchProduct()
                        entity["barcode"]?.let { product.barcode = it as String }
                        entity["barcodeFormat"]?.let { product.barcodeFormat = parseBarcodeFormat(it as String) }
                        entity["product_id"]?.let { product.productId = it as String }
                        entity["name"]?.let { product.name = it as String }
                        entity["model"]?.let { product.model = it as String }
                        entity["manufacturer"]?.let { product.manufacturer = it as String }
                        entity["image"]?.let { product.image = it as String }
                        entity["avg_price"]?.let { product.avg_price = it as String }
                        entity["spec"]?.let { product.spec = it as String }
                        entity["feature"]?.let { product.feature = it as String }
                        entity["description"]?.let { product.description = it as String }
                        // The JSON number comes in as `Double`; for example, 1.7E12 is stored as
                        // 1700000000000.
                        entity["created"]?.let { product.created = (it as Double).toLong() }
                        saveProduct(product)
                    } catch (e: Exception) {
                        Timber.e("parseQRBarCode Error:  ${e.message}")
                    }
                }
            }
        }

        /**
         * Parses each template row the same way as the other sections; a row whose cast fails is
         * logged and skipped.
         */
        private fun importTemplates(templates: List<LinkedTreeMap<String, Any>>) {
            if (templates.isNotEmpty()) {
                templates.forEach { entity ->
                    try {
                        val template = QRCodeTemplate()
                        entity["raw_data_text"]?.let { template.rawDataText = it as String }
                        entity["foreground_color"]?.let { template.foregroundColor = it as String }
                        entity["background_color"]?.let { template.backgroundColor = it as String }
                        entity["logo"]?.let { template.logo = it as String }
                        entity["text"]?.let { template.text = it as String }
                        // The position is a JSON number that arrives as `Double`; for example, 2.0
                        // becomes 2.
                        entity["text_position"]?.let { template.textPosition = (it as Double).toInt() }
                        entity["text_color"]?.let { template.textColor = it as String }
                        entity["frame_setting"]?.let { template.frameSetting = it as String }
                        entity["frame_color"]?.let { template.frameColor = it as String }
                        saveTemplate(template)
                    } catch (e: Exception) {
                        Timber.e("parseQRBarCode Error:  ${e.message}")
                    }
                }
            }
        }

        /**
         * Inserts with no content or duplicate check, unlike products and codes.
         */
        private fun saveTemplate(template: QRCodeTemplate) {
            database.getQrCodeTemplateDao().insert(template)
        }

        /**
         * Drops entries with empty raw text. Otherwise it adjusts the vCard subtype and then
         * applies the same older-duplicate rule used for created records.
         */
        private suspend fun saveQrEntity(qrEntity: QRCodeEntity) {
            if (qrEntity.rawDataText.isNotEmpty()) {
                // A vCard without a kind is stored as a plain contact
                if (qrEntity.subType == "QR_VCARD") {
                    val result = Result(
                        qrEntity.rawDataText,
                        null,
                        null,
                        qrEntity.barcodeFormat
                    )
                    val vContact = QrResultMapper.getInstance().getQRVcard(result)
                    // A vCard whose parsed kind is empty is stored as `QR_CONTACT`, and one with a
                    // kind stays `QR_VCARD`.
                    if (vContact.kind.isEmpty()) {
                        qrEntity.subType = "QR_CONTACT"
                    }
                }
                val rs = QrActionHelper.insertOrFindEntity(qrEntity)
                // Inserts the imported entity again only when a duplicate exists and has an
                // earlier `created` value than the imported one.
                if (rs.isDuplicate && rs.entity.created < qrEntity.created) {
                    QrActionHelper.insertWithoutDuplicateCheck(qrEntity)
                }
            }
        }

        /**
         * Compares the string with each listed format's `toString()`, which for an enum is its
         * name. For example, "EAN_13" gives EAN_13, while "ean_13", an empty string or a format
         * not listed here gives QR_CODE.
         */
        private fun parseBarcodeFormat(barcodeFormatValue: String): BarcodeFormat {
            return when (barcodeFormatValue) {
                BarcodeFormat.AZTEC.toString() -> BarcodeFormat.AZTEC
                BarcodeFormat.CODABAR.toString() -> BarcodeFormat.CODABAR
                BarcodeFormat.CODE_39.toString() -> BarcodeFormat.CODE_39
                BarcodeFormat.CODE_93.toString() -> BarcodeFormat.CODE_93
                BarcodeFormat.CODE_128.toString() -> BarcodeFormat.CODE_128
                BarcodeFormat.DATA_MATRIX.toString() -> BarcodeFormat.DATA_MATRIX
                BarcodeFormat.EAN_8.toString() -> BarcodeFormat.EAN_8
                BarcodeFormat.EAN_13.toString() -> BarcodeFormat.EAN_13
                BarcodeFormat.ITF.toString() -> BarcodeFormat.ITF
                BarcodeFormat.MAXICODE.toString() -> BarcodeFormat.MAXICODE
                BarcodeFormat.PDF_417.toString() -> BarcodeFormat.PDF_417
                BarcodeFormat.QR_CODE.toString() -> BarcodeFormat.QR_CODE
                BarcodeFormat.RSS_14.toString() -> BarcodeFormat.RSS_14
                BarcodeFormat.RSS_EXPANDED.toString() -> BarcodeFormat.RSS_EXPANDED
                BarcodeFormat.UPC_A.toString() -> BarcodeFormat.UPC_A
                BarcodeFormat.UPC_E.toString() -> BarcodeFormat.UPC_E
                BarcodeFormat.UPC_EAN_EXTENSION.toString() -> BarcodeFormat.UPC_EAN_EXTENSION
                else -> BarcodeFormat.QR_CODE  //default use QR code
            }
        }

        /**
         * Products for which `hasContent()` returns false are not inserted; this applies to both
         * JSON rows and converted legacy rows.
         */
        private fun saveProduct(product: SearchProduct) {
            if (product.hasContent())
                database.getSearchProductDao().insert(product)
        }

        /**
         * Maps a legacy product onto a new `SearchProduct`, turning null strings into "" and a
         * null id into 0, and keeps the legacy id. The format is detected from the barcode text
         * because the legacy row does not store one.
         */
        private fun convertOldProduct(oldProduct: OldQrProduct2) {
            val barcode = oldProduct.barcode ?: ""
            val barcodeFormat = QrActionHelper.detectBarcodeFormat(barcode)
            val product = SearchProduct()
            product.barcodeFormat = barcodeFormat
            product.id = oldProduct.id ?: 0
            product.barcode = barcode
            product.productId = oldProduct.productId ?: ""
            product.description = oldProduct.description ?: ""
            product.feature = oldProduct.feature ?: ""
            product.spec = oldProduct.spec ?: ""
            product.avg_price = oldProduct.avgPrice ?: ""
            product.image = oldProduct.image ?: ""
            product.manufacturer = oldProduct.manufacturer ?: ""
            product.model = oldProduct.model ?: ""
            product.name = oldProduct.name ?: ""
            saveProduct(product)
        }
    }
}
