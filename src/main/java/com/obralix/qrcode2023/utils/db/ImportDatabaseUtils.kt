/*
 * Restores saved QR codes, product lookups and design templates from two sources: a JSON backup
 * string, or an older on-device Room database. importDatabase parses the JSON into per-table lists
 * and hands each list to a row importer that fills a fresh model from map keys and saves it.
 * importOldDatabase loads every legacy table into memory, rebuilds each scanned or created code
 * from its raw text through QrEntityFactory, then converts legacy products. Both entry points
 * assign the shared database field before any import work runs.
 */
package com.obralix.qrcode2023.utils.db

import android.content.Context
import com.google.gson.Gson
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
import legacydb.CreatedQrCode
import legacydb.OldQrCode
import legacydb.OldSearchProduct
import legacydb.QrContact
import legacydb.QrEmail
import legacydb.QrEvent
import legacydb.QrLocation
import legacydb.QrMessage
import legacydb.QrTelephone
import legacydb.QrText
import legacydb.QrUrl
import legacydb.QrWifi
import qrparser.QRCodeParser
import qrparser.QrCodeTypes.ImportType
import qrparser.QrEntityFactory
import qrutils.QrCodeUtils
import timber.log.Timber

class ImportDatabaseUtils {
    companion object {
        /**
         * Reassigned by each public entry point from AppDatabase.getInstance, so it points at
         * whichever instance the latest import used.
         */
        lateinit var database: AppDatabase

        /**
         * Null entities and entities with empty raw text are dropped without saving. A non-empty
         * entity is inserted when no match exists, or replaces a match only when its own created
         * time is strictly later. For example, an existing created of 1000 with an incoming 2000
         * saves, while an incoming 1000 is skipped.
         */
        private suspend fun saveQRCodeEntity(qREntity: QRCodeEntity?) {
            qREntity?.let {
                if (it.rawDataText.isNotEmpty()) {
                    // A vCard whose parsed kind is empty is reclassified as a plain contact before
                    // the duplicate lookup, so that lookup sees the corrected subtype.
                    if (it.subType == "QR_VCARD") {
                        val rawResult = Result(it.rawDataText, null, null, it.barcodeFormat)
                        val qrVCard = QRCodeParser().getQRVcard(rawResult)
                        if (qrVCard.kind.isEmpty()) {
                            qREntity.subType = "QR_CONTACT"
                        }
                    }

                    val resultExisting = QrCodeUtils.findExisting(it)
                    if (resultExisting.isFound) {
                        // With equal timestamps the stored row is kept, so importing the same
                        // backup twice leaves matched entities unchanged.
                        if (resultExisting.entity.created < qREntity.created) {
                            QrCodeUtils.saveEntity(qREntity)
                        }
                    } else {
                        QrCodeUtils.saveEntity(qREntity)
                    }
                }
            }
        }

        /**
         * Templates are inserted unconditionally, with no duplicate check, so re-importing a
         * backup adds its templates again.
         */
        private fun saveTemplate(data: QRCodeTemplate) {
            BaseApplication.getInstance().getBeldaNorDao().insert(data)
        }

        private fun saveSearchProduct(data: SearchProduct) {
            // Products for which hasContent() is false are skipped silently.
            if (data.hasContent()) {
                BaseApplication.getInstance().getSearchProductDao().insert(data)
            }
        }

        /**
         * Matches the exact enum name, so the result depends on case: "EAN_13" yields EAN_13, but
         * "ean_13" or any unlisted name falls back to QR_CODE instead of throwing.
         */
        private fun parseBarcodeFormat(data: String): BarcodeFormat {
            return when (data) {
                BarcodeFormat.RSS_14.name -> {
                    BarcodeFormat.RSS_14
                }

                BarcodeFormat.RSS_EXPANDED.name -> {
                    BarcodeFormat.RSS_EXPANDED
                }

                BarcodeFormat.DATA_MATRIX.name -> {
                    BarcodeFormat.DATA_MATRIX
                }

                BarcodeFormat.CODE_128.name -> {
                    BarcodeFormat.CODE_128
                }

                BarcodeFormat.ITF.name -> {
                    BarcodeFormat.ITF
                }

                BarcodeFormat.PDF_417.name -> {
                    BarcodeFormat.PDF_417
                }

                BarcodeFormat.AZTEC.name -> {
                    BarcodeFormat.AZTEC
                }

                BarcodeFormat.EAN_8.name -> {
                    BarcodeFormat.EAN_8
                }

                BarcodeFormat.UPC_A.name -> {
                    BarcodeFormat.UPC_A
                }

                BarcodeFormat.UPC_E.name -> {
                    BarcodeFormat.UPC_E
                }

                BarcodeFormat.MAXICODE.name -> {
                    BarcodeFormat.MAXICODE
                }

                BarcodeFormat.QR_CODE.name -> {
                    BarcodeFormat.QR_CODE
                }

                BarcodeFormat.UPC_EAN_EXTENSION.name -> {
                    BarcodeFormat.UPC_EAN_EXTENSION
                }

                BarcodeFormat.CODABAR.name -> {
                    BarcodeFormat.CODABAR
                }

                BarcodeFormat.CODE_39.name -> {
                    BarcodeFormat.CODE_39
                }

                BarcodeFormat.CODE_93.name -> {
                    BarcodeFormat.CODE_93
                }

                BarcodeFormat.EAN_13.name -> {
                    BarcodeFormat.EAN_13
                }

                else -> BarcodeFormat.QR_CODE
            }
        }

        /**
         * Converts one legacy product, turning every null column into an empty string and a null
         * id into 0. The barcode format is inferred from the barcode text rather than read from
         * the old row.
         */
        private fun saveOldProduct(oldQRProduct: OldSearchProduct) {
            val content = oldQRProduct.barcode ?: ""
            val barcodeFormat: BarcodeFormat = QrCodeUtils.getBarcodeFormat(content)
            val searchProduct =
                SearchProduct().apply {
                    this.barcodeFormat = barcodeFormat
                    this.id = oldQRProduct.id ?: 0L
                    this.barcode = content
                    this.productId = oldQRProduct.productId ?: ""
                    this.description = oldQRProduct.description ?: ""
                    this.feature = oldQRProduct.feature ?: ""
                    this.spec = oldQRProduct.spec ?: ""
                    this.avg_price = oldQRProduct.avgPrice ?: ""
                    this.image = oldQRProduct.image ?: ""
                    this.manufacturer = oldQRProduct.manufacturer ?: ""
                    this.model = oldQRProduct.model ?: ""
                    this.name = oldQRProduct.name ?: ""
                }
            saveSearchProduct(searchProduct)
        }

        @Suppress("UNCHECKED_CAST")
        suspend fun importDatabase(data: String?): Boolean {
            database = AppDatabase.getInstance(BaseApplication.getAppContext())
            try {
                // Lenient parsing accepts loosely formatted JSON. Because the target element type
                // is Any, Gson reads every JSON number as a Double, which is why the row importers
                // cast numbers to Double before narrowing them.
                val gson: Gson = GsonBuilder().setLenient().create()
                // A null input makes fromJson return null, the non-null cast then throws, and the
                // catch below returns false.
                val backupData = gson.fromJson<Any>(
                    data,
                    object : TypeToken<LinkedTreeMap<String, List<Any>>>() {}.type
                ) as LinkedTreeMap<String, List<Any>>

                // Missing top-level keys are simply skipped, so a backup holding only some of the
                // tables still imports.
                backupData["qr_entity"]?.let {
                    importQrEntities(it as List<LinkedTreeMap<String, Any>>?)
                }
                backupData["SearchProduct"]?.let {
                    importSearchProducts(it as List<LinkedTreeMap<String, Any>>?)
                }
                backupData["qr_template"]?.let {
                    importTemplates(it as List<LinkedTreeMap<String, Any>>?)
                }
                return true
            } catch (e: Exception) {
                Timber.e("importDatabase Error:  ${e.message}")
                return false
            }
        }

        /**
         * Each row is built from its own keys, and an absent key leaves the model default in
         * place. A value of the wrong JSON type, such as a string in created, throws
         * ClassCastException inside the try, so only that row is logged and skipped.
         */
        private suspend fun importQrEntities(list: List<LinkedTreeMap<String, Any>>?) {
            list?.let {
                for (qrBarCode in list) {
                    try {
                        val qrData = QRCodeEntity().apply {
                            qrBarCode["raw_data_text"]?.let { rawDataText = it as String }
                            qrBarCode["subType"]?.let { subType = it as String }
                            qrBarCode["title"]?.let { title = it as String }
                            // A millisecond timestamp arrives as a Double, for example 1.7E12, and
                            // is truncated to a Long.
                            qrBarCode["created"]?.let { created = (it as Double).toLong() }
                            qrBarCode["type_import"]?.let { typeImport = (it as Double).toInt() }
                            qrBarCode["note"]?.let { note = it as String }
                            qrBarCode["isFavorite"]?.let { favorite = it as Boolean }
                            // Format names pass through parseBarcodeFormat, so an unrecognised
                            // name silently becomes QR_CODE.
                            qrBarCode["barcodeFormat"]?.let { barcodeFormat = parseBarcodeFormat(it as String) }
                            qrBarCode["qrContact__resolvedKey"]?.let { qrContact__resolvedKey = (it as Double).toLong() }
                            qrBarCode["customDesign"]?.let { customDesign = (it as Double).toInt() }
                        }
                        // Goes through the vCard check and the newer-wins duplicate rule in
                        // saveQRCodeEntity.
                        saveQRCodeEntity(qrData)
                    } catch (e: Exception) {
                        Timber.e("parseQRBarCode Error:  ${e.message}")
                    }
                }
            }
        }

        /**
         * Follows the same per-row pattern as importQrEntities: the first bad value ends that row,
         * and saving depends on hasContent().
         */
        private fun importSearchProducts(list: List<LinkedTreeMap<String, Any>>?) {
            list?.let {
                for (qrBarCode in list) {
                    try {
                        val searchProduct = SearchProduct().apply {
                            qrBarCode["barcode"]?.let { barcode = it as String }
                            qrBarCode["barcodeFormat"]?.let { barcodeFormat = parseBarcodeFormat(it as String) }
                            qrBarCode["product_id"]?.let { productId = it as String }
                            qrBarCode["name"]?.let { name = it as String }
                            qrBarCode["model"]?.let { model = it as String }
                            qrBarCode["manufacturer"]?.let { manufacturer = it as String }
                            qrBarCode["image"]?.let { image = it as String }
                            qrBarCode["avg_price"]?.let { avg_price = it as String }
                            qrBarCode["spec"]?.let { spec = it as String }
                            qrBarCode["feature"]?.let { feature = it as String }
                            qrBarCode["description"]?.let { description = it as String }
                            qrBarCode["created"]?.let { created = (it as Double).toLong() }
                        }
                        saveSearchProduct(searchProduct)
                    } catch (e: Exception) {
                        Timber.e("parseQRBarCode Error:  ${e.message}")
                    }
                }
            }
        }

        /**
         * Templates carry only display settings keyed by raw text; text_position is the only
         * numeric field and is narrowed from Double.
         */
        private fun importTemplates(list: List<LinkedTreeMap<String, Any>>?) {
            list?.let {
                for (qrBarCode in list) {
                    try {
                        val template = QRCodeTemplate().apply {
                            qrBarCode["raw_data_text"]?.let { rawDataText = it as String }
                            qrBarCode["foreground_color"]?.let { foregroundColor = it as String }
                            qrBarCode["background_color"]?.let { backgroundColor = it as String }
                            qrBarCode["logo"]?.let { logo = it as String }
                            qrBarCode["text"]?.let { text = it as String }
                            qrBarCode["text_position"]?.let { textPosition = (it as Double).toInt() }
                            qrBarCode["text_color"]?.let { textColor = it as String }
                            qrBarCode["frame_setting"]?.let { frameSetting = it as String }
                            qrBarCode["frame_color"]?.let { frameColor = it as String }
                        }
                        saveTemplate(template)
                    } catch (e: Exception) {
                        Timber.e("parseQRBarCode Error:  ${e.message}")
                    }
                }
            }
        }

        /**
         * Reads every legacy table fully into memory before converting anything. Codes are
         * converted before products, and the product table is handled separately because it does
         * not feed QR entities.
         */
        suspend fun importOldDatabase(context: Context) {
            database = AppDatabase.getInstance(context)
            val oldRoomDatabase = OldAppDatabase.getInstance(context)
            val createdQRCodes = oldRoomDatabase.createdQrCodeDao().getAll()
            val oldQRCodes = oldRoomDatabase.oldQrCodeDao().getAll()
            val qrContacts = oldRoomDatabase.qrContactDao().getAll()
            val qrEmails = oldRoomDatabase.qrEmailDao().getAll()
            val qrEvents = oldRoomDatabase.qrEventDao().getAll()
            val qrLocations = oldRoomDatabase.qrLocationDao().getAll()
            val qrMessages = oldRoomDatabase.qrMessageDao().getAll()
            val qrProducts = oldRoomDatabase.qrProductDao().getAll()
            val qrTelephones = oldRoomDatabase.qrTelephoneDao().getAll()
            val qrTexts = oldRoomDatabase.qrTextDao().getAll()
            val qrUrls = oldRoomDatabase.qrUrlDao().getAll()
            val qrWifis = oldRoomDatabase.qrWifiDao().getAll()

            convertOldEntities(
                createdQRCodes,
                oldQRCodes,
                qrContacts,
                qrEmails,
                qrEvents,
                qrLocations,
                qrMessages,
                qrTelephones,
                qrTexts,
                qrUrls,
                qrWifis
            )

            importOldProducts(qrProducts)
        }

        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        private fun convertOldEntities(
            createdQRCodes: List<CreatedQrCode>,
            oldQRCodes: List<OldQrCode>,
            qrContacts: List<QrContact>,
            qrEmails: List<QrEmail>,
            qrEvents: List<QrEvent>,
            qrLocations: List<QrLocation>,
            qrMessages: List<QrMessage>,
            qrTelephones: List<QrTelephone>,
            qrTexts: List<QrText>,
            qrUrls: List<QrUrl>,
            qrWifis: List<QrWifi>,
        ) {
            // Scanned history pass. The raw text starts as the row's own content, and known
            // subtypes replace it with the content of the linked detail row.
            for (oldQrCode in oldQRCodes) {
                val qrEntity = QRCodeEntity()
                qrEntity.rawDataText = oldQrCode.content ?: "" //Default
                // The non-null assertion makes any legacy row with a null id throw, which ends the
                // whole conversion at that row.
                qrEntity.id = oldQrCode.id!!
                qrEntity.created = oldQrCode.created ?: 0L
                qrEntity.title = oldQrCode.content ?: ""
                qrEntity.favorite = oldQrCode.favorite
                qrEntity.typeImport = ImportType.SCANNED.code()
                qrEntity.barcodeFormat = BarcodeFormat.QR_CODE

                // An unlisted subtype keeps the row's own content as raw text. A listed subtype
                // whose linked detail row is missing ends with empty raw text, so the record is
                // skipped below.
                when (oldQrCode.subType) {
                    "QR_URL" -> {
                        qrEntity.subType = "QR_URL"
                        qrEntity.rawDataText =
                            qrUrls.firstOrNull { it.id == oldQrCode.urlId }?.content ?: ""
                    }

                    "QR_TELEPHONE" -> {
                        qrEntity.subType = "QR_TELEPHONE"
                        qrEntity.rawDataText =
                            qrTelephones.firstOrNull { it.id == oldQrCode.telephoneId }?.content ?: ""
                    }

                    "QR_CONTACT" -> {
                        qrEntity.subType = "QR_CONTACT"
                        qrEntity.rawDataText =
                            qrContacts.firstOrNull { it.id == oldQrCode.contactId }?.jsonData ?: ""
                    }

                    "QR_MESSAGE" -> {
                        qrEntity.subType = "QR_MESSAGE"
                        qrEntity.rawDataText =
                            qrMessages.firstOrNull { it.id == oldQrCode.messageId }?.content ?: ""
                    }

                    "QR_LOCATION" -> {
                        qrEntity.subType = "QR_LOCATION"
                        qrEntity.rawDataText =
                            qrLocations.firstOrNull { it.id == oldQrCode.locationId }?.content ?: ""
                    }

                    "QR_TEXT" -> {
                        qrEntity.subType = "QR_TEXT"
                        qrEntity.rawDataText =
                            qrTexts.firstOrNull { it.id == oldQrCode.textId }?.content ?: ""
                    }

                    "QR_WIFI" -> {
                        qrEntity.subType = "QR_WIFI"
                        qrEntity.rawDataText =
                            qrWifis.firstOrNull { it.id == oldQrCode.wifiId }?.content ?: ""
                    }

                    "QR_PRODUCT" -> {
                        // Products are stored as a 2D barcode subtype, with their format inferred
                        // from the content because the legacy row has no format column.
                        qrEntity.subType = "QR_BARCODE_2D_CODE"
                        val barcode = oldQrCode.content ?: ""
                        qrEntity.barcodeFormat = QrCodeUtils.getBarcodeFormat(barcode)
                        qrEntity.rawDataText = barcode
                    }

                    "QR_EMAIL" -> {
                        qrEntity.subType = "QR_EMAIL"
                        qrEntity.rawDataText =
                            qrEmails.firstOrNull { it.id == oldQrCode.emailId }?.content ?: ""
                    }

                    "QR_EVENT" -> {
                        qrEntity.subType = "QR_EVENT"
                        qrEntity.rawDataText =
                            qrEvents.firstOrNull { it.id == oldQrCode.eventId }?.content ?: ""
                    }
                }

                // The entity is rebuilt from raw text by the factory, so fields set on qrEntity
                // above, such as id and subType, are not carried over. Only created, title,
                // favorite, format and typeImport are copied onto the new entity.
                if (qrEntity.rawDataText.isNotEmpty()) {
                    val rawResult = Result(qrEntity.rawDataText, null, null, qrEntity.barcodeFormat)
                    val qrData = QrEntityFactory.getInstance().createEntity(rawResult)
                    qrData.created = oldQrCode.created ?: 0L
                    // The title is the legacy row's own content, not the linked detail text, even
                    // when the raw text came from a detail table.
                    qrData.title = oldQrCode.content ?: ""
                    qrData.favorite = oldQrCode.favorite
                    qrData.barcodeFormat = qrEntity.barcodeFormat
                    qrData.typeImport = ImportType.SCANNED.code().toInt()

                    // Scanned records are saved without the duplicate lookup used for created
                    // records, so running this conversion more than once may store the same scan
                    // again.
                    QrCodeUtils.saveEntity(qrData)
                }
            }

            // Created-code pass. The raw text always comes from the row's content, and subType
            // matters here only for choosing the barcode format.
            for (createdQrCode in createdQRCodes) {
                val qrEntity = QRCodeEntity()
                qrEntity.created = createdQrCode.created
                qrEntity.title = createdQrCode.title ?: ""
                qrEntity.typeImport = ImportType.CREATED.code()
                qrEntity.barcodeFormat = BarcodeFormat.QR_CODE

                if (createdQrCode.subType != null) {
                    qrEntity.subType = createdQrCode.subType
                }

                // Only a legacy product gets its format inferred from content; every other created
                // code stays QR_CODE.
                if (createdQrCode.subType == "QR_PRODUCT") {
                    qrEntity.barcodeFormat = QrCodeUtils.getBarcodeFormat(createdQrCode.content ?: "")
                }

                qrEntity.rawDataText = createdQrCode.content ?: ""
                if (qrEntity.rawDataText.isNotEmpty()) {
                    val rawResult = Result(qrEntity.rawDataText, null, null, qrEntity.barcodeFormat)
                    val qrData = QrEntityFactory.getInstance().createEntity(rawResult)
                    qrData.created = createdQrCode.created
                    qrData.title = createdQrCode.title ?: ""
                    qrData.barcodeFormat = qrEntity.barcodeFormat
                    qrData.typeImport = ImportType.CREATED.code().toInt()

                    // Applies the same newer-wins rule as saveQRCodeEntity: a match is replaced
                    // only when this record's created time is strictly later.
                    val resultExisting = QrCodeUtils.findExisting(qrData)
                    if (resultExisting.isFound) {
                        if (resultExisting.entity.created < qrData.created) {
                            QrCodeUtils.saveEntity(qrData)
                        }
                    } else {
                        QrCodeUtils.saveEntity(qrData)
                    }
                }
            }
        }

        /**
         * Converts the legacy products one by one, in list order; hasContent() decides inside
         * saveSearchProduct whether each is kept.
         */
        private suspend fun importOldProducts(oldQRProducts: List<OldSearchProduct>) {
            for (oldQRProduct in oldQRProducts) {
                saveOldProduct(oldQRProduct)
            }
        }
    }
}
