/*
 * Turns a scanned QR code into a typed record, stores it, and builds the text and resources that
 * show it. A code arrives either as an image file through decodeFile, which runs ZXing's QR reader
 * on its pixels, or as a live camera result through decodeResult. Both go to toEntity, which picks
 * one of ten type strings, such as "QR_URL" or "QR_WIFI". The matching parseX helper fills a model
 * object, which is inserted through the repository and attached to a new QRCodeEntity. The later
 * public methods read that type string back to choose detail rows, icons, backgrounds and labels,
 * so a new type must be added to toEntity and to every switch and if-chain below.
 */
package com.obralix.qrcode.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.client.result.AddressBookAUResultParser;
import com.google.zxing.client.result.AddressBookDoCoMoResultParser;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.BizcardResultParser;
import com.google.zxing.client.result.BookmarkDoCoMoResultParser;
import com.google.zxing.client.result.CalendarParsedResult;
import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.EmailAddressResultParser;
import com.google.zxing.client.result.EmailDoCoMoResultParser;
import com.google.zxing.client.result.ExpandedProductParsedResult;
import com.google.zxing.client.result.ExpandedProductResultParser;
import com.google.zxing.client.result.GeoParsedResult;
import com.google.zxing.client.result.GeoResultParser;
import com.google.zxing.client.result.ParsedResultType;
import com.google.zxing.client.result.ProductParsedResult;
import com.google.zxing.client.result.ProductResultParser;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.SMSMMSResultParser;
import com.google.zxing.client.result.SMSParsedResult;
import com.google.zxing.client.result.SMSTOMMSTOResultParser;
import com.google.zxing.client.result.TelParsedResult;
import com.google.zxing.client.result.TelResultParser;
import com.google.zxing.client.result.TextParsedResult;
import com.google.zxing.client.result.URIParsedResult;
import com.google.zxing.client.result.URIResultParser;
import com.google.zxing.client.result.URLTOResultParser;
import com.google.zxing.client.result.VCardResultParser;
import com.google.zxing.client.result.VEventResultParser;
import com.google.zxing.client.result.WifiParsedResult;
import com.google.zxing.client.result.WifiResultParser;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.obralix.qrcode.Flags;
import com.obralix.qrcode.R;
import com.obralix.qrcode.data.DataManager;
import com.obralix.qrcode.data.models.SearchProduct;
import com.obralix.qrcode.data.models.qr.QRCodeEntity;
import com.obralix.qrcode.data.models.qr.QRContact;
import com.obralix.qrcode.data.models.qr.QREmail;
import com.obralix.qrcode.data.models.qr.QREvent;
import com.obralix.qrcode.data.models.qr.QRLocation;
import com.obralix.qrcode.data.models.qr.QRMessage;
import com.obralix.qrcode.data.models.qr.QRProduct;
import com.obralix.qrcode.data.models.qr.QRTelephone;
import com.obralix.qrcode.data.models.qr.QRText;
import com.obralix.qrcode.data.models.qr.QRUrl;
import com.obralix.qrcode.data.models.qr.QRWifi;
import com.obralix.qrcode.ui.details.model.DetailItem;
import com.utility.DebugLog;
import com.utility.UtilsLib;

import java.util.ArrayList;

/**
 * Singleton holding no per-scan state: every method works only on its arguments, so one shared
 * instance serves all callers.
 */
public class QRCodeDecoder {

    /**
     * Created lazily by getInstance; never reset.
     */
    private static QRCodeDecoder instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static QRCodeDecoder getInstance() {
        if (instance == null)
            instance = new QRCodeDecoder();
        return instance;
    }

    /**
     * Returns null when the file is not a decodable image, no QR code is found, its checksum or
     * format fails, or memory runs out. On success the entity has already been written to the
     * repository by toEntity.
     */
    public QRCodeEntity decodeFile(String filePath) {
        try {
            DebugLog.loge("Start decodeFile");
            // BitmapFactory returns null for a missing or non-image file, which ends the method
            // before any pixel work.
            Bitmap bMap = BitmapFactory.decodeFile(filePath, new BitmapFactory.Options());
            if (bMap == null)
                return null;

            // One int per pixel in ARGB form, so a 4000 by 3000 photo needs 12,000,000 ints, about
            // 48 MB. This allocation is where the OutOfMemoryError caught below is most likely to
            // arise.
            int[] intArray = new int[bMap.getWidth() * bMap.getHeight()];
            bMap.getPixels(intArray, 0, bMap.getWidth(), 0, 0, bMap.getWidth(), bMap.getHeight());

            // ZXing reads luminance from the packed pixels; HybridBinarizer then turns them into
            // the black and white grid that QRCodeReader searches.
            RGBLuminanceSource source = new RGBLuminanceSource(bMap.getWidth(), bMap.getHeight(), intArray);
            BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(source));
            Reader reader = new QRCodeReader();

            try {
                // Only QR symbols are looked for here; other barcode formats in the image are not
                // found by this reader.
                Result result = reader.decode(image);
                QRCodeEntity qrCodeEntity = toEntity(result);
                DebugLog.loge("End decodeFile");
                return qrCodeEntity;
            } catch (NotFoundException e) {
                e.printStackTrace();
            } catch (ChecksumException e) {
                e.printStackTrace();
            } catch (FormatException e) {
                e.printStackTrace();
            } finally {
                // Runs whether decoding succeeded or threw, so the pixel memory is freed as soon
                // as possible. The bitmap is not used after this point, since toEntity works only
                // on the text result.
                bMap.recycle();
            }
        } catch (OutOfMemoryError e) {
            // Logged and swallowed so a large image gives a null result instead of crashing the
            // caller.
            DebugLog.loge(e);
        }
        return null;
    }

    /**
     * Builds the entity from ZXing's result. A lenient mixed-case "tel:" check runs first; after
     * that ZXing's own classification picks the branch, and each else-if calls
     * ResultParser.parseResult again on the same result. In every branch the order is: set the
     * type string, run the matching parser, return null if it fails, insert the model, attach it,
     * then set the title from one of its fields.
     */
    private QRCodeEntity toEntity(Result rawResult) {
        QRCodeEntity qrCodeEntity = new QRCodeEntity();
        // The creation time is the wall-clock time of decoding, in milliseconds since the epoch.
        qrCodeEntity.setCreated(System.currentTimeMillis());

        //Check Telephone
        if (tryTelephone(rawResult, qrCodeEntity)) {
            // The telephone shortcut fills type, model and title itself and returns here without
            // calling the repository insert that the other branches make.
            return qrCodeEntity;
        } else if (ResultParser.parseResult(rawResult).getType() == ParsedResultType.URI) {
            // The type string is set before parsing, but a null parse returns null, so a
            // half-filled entity never reaches the caller.
            qrCodeEntity.setType("QR_URL");
            QRUrl qrUrl = parseUrl(rawResult);
            if (qrUrl == null)
                return null;
            // Inserting before attaching means the stored model is the same object the entity
            // carries.
            DataManager.getInstance().getQrCodeRepository().insertUrl(qrUrl);
            qrCodeEntity.setQrUrl(qrUrl);
            qrCodeEntity.setTitle(qrCodeEntity.getQrUrl().getUri());
        } else if (ResultParser.parseResult(rawResult).getType() == ParsedResultType.EMAIL_ADDRESS) {
            qrCodeEntity.setType("QR_EMAIL");
            QREmail qrEmail = parseEmail(rawResult);
            if (qrEmail == null)
                return null;
            DataManager.getInstance().getQrCodeRepository().insertEmail(qrEmail);
            qrCodeEntity.setQrEmail(qrEmail);
            qrCodeEntity.setTitle(qrCodeEntity.getQrEmail().getTos());
        } else if (ResultParser.parseResult(rawResult).getType() == ParsedResultType.TEL) {
            qrCodeEntity.setType("QR_TELEPHONE");
            QRTelephone qrTelephone = parseTelephone(rawResult);
            if (qrTelephone == null)
                return null;
            DataManager.getInstance().getQrCodeRepository().insertTelephone(qrTelephone);
            qrCodeEntity.setQrTelephone(qrTelephone);
            qrCodeEntity.setTitle(qrCodeEntity.getQrTelephone().getNumber());
        } else if (ResultParser.parseResult(rawResult).getType() == ParsedResultType.ADDRESSBOOK) {
            qrCodeEntity.setType("QR_CONTACT");
            QRContact qrContact = parseContact(rawResult);
            if (qrContact == null)
                return null;
            DataManager.getInstance().getQrCodeRepository().insertContact(qrContact);
            qrCodeEntity.setQrContact(qrContact);
            // Last name is never set by parseContact, so the title in practice is the first name.
            // The trim removes the joining space when either part is empty.
            qrCodeEntity.setTitle((qrCodeEntity.getQrContact().getFirstName() + " " + qrCodeEntity.getQrContact().getLastName()).trim());
        } else if (ResultParser.parseResult(rawResult).getType() == ParsedResultType.SMS) {
            qrCodeEntity.setType("QR_MESSAGE");
            QRMessage qrMessage = parseMessage(rawResult);
            if (qrMessage == null)
                return null;
            DataManager.getInstance().getQrCodeRepository().insertMessage(qrMessage);
            qrCodeEntity.setQrMessage(qrMessage);
            qrCodeEntity.setTitle(qrCodeEntity.getQrMessage().getNumbers());
        } else if (ResultParser.parseResult(rawResult).getType() == ParsedResultType.GEO) {
            qrCodeEntity.setType("QR_LOCATION");
            QRLocation qrLocation = parseLocation(rawResult);
            if (qrLocation == null)
                return null;
            DataManager.getInstance().getQrCodeRepository().insertLocation(qrLocation);
            qrCodeEntity.setQrLocation(qrLocation);
            // The title joins the two doubles with a comma and no space, for example "10.5,106.7".
            // getDisplayText uses ", " for the same pair.
            qrCodeEntity.setTitle(qrCodeEntity.getQrLocation().getLatitude() + "," + qrCodeEntity.getQrLocation().getLongitude());
        } else if (ResultParser.parseResult(rawResult).getType() == ParsedResultType.WIFI) {
            qrCodeEntity.setType("QR_WIFI");
            QRWifi qrWifi = parseWifi(rawResult);
            if (qrWifi == null)
                return null;
            DataManager.getInstance().getQrCodeRepository().insertWifi(qrWifi);
            qrCodeEntity.setQrWifi(qrWifi);
            qrCodeEntity.setTitle(qrCodeEntity.getQrWifi().getSsid());
        } else if (ResultParser.parseResult(rawResult).getType() == ParsedResultType.PRODUCT) {
            qrCodeEntity.setType("QR_PRODUCT");
            QRProduct qrProduct = parseProduct(rawResult);
            if (qrProduct == null)
                return null;
            DataManager.getInstance().getQrCodeRepository().insertProduct(qrProduct);
            qrCodeEntity.setQrProduct(qrProduct);
            qrCodeEntity.setTitle(qrCodeEntity.getQrProduct().getProduct_id());
        } else if (ResultParser.parseResult(rawResult).getType() == ParsedResultType.CALENDAR) {
            qrCodeEntity.setType("QR_EVENT");
            QREvent qrEvent = parseEvent(rawResult);
            if (qrEvent == null)
                return null;
            DataManager.getInstance().getQrCodeRepository().insertEvent(qrEvent);
            qrCodeEntity.setQrEvent(qrEvent);
            qrCodeEntity.setTitle(qrCodeEntity.getQrEvent().getTitle());
        } else {
            // Any ZXing type not matched above, including plain text and other types such as ISBN
            // or VIN, ends up stored as text holding the full raw content.
            qrCodeEntity.setType("QR_TEXT");
            QRText qrText = parseText(rawResult);
            if (qrText == null)
                return null;
            DataManager.getInstance().getQrCodeRepository().insertText(qrText);
            qrCodeEntity.setQrText(qrText);
            qrCodeEntity.setTitle(qrCodeEntity.getQrText().getText());
        }

        // Reached only when the chosen parser gave a non-null model.
        return qrCodeEntity;
    }

    /**
     * Camera path: unwraps the ZXing result from the scanner library's wrapper and follows the
     * same path as decodeFile, including the repository insert.
     */
    public QRCodeEntity decodeResult(BarcodeResult result) {
        return toEntity(result.getResult());
    }

    /**
     * Parse a WIFI QR Code
     */
    private QRWifi parseWifi(Result text) {

        // Raw text is kept alongside the parsed fields. A null parse gives null, and toEntity then
        // returns null too.
        QRWifi qrWifi = new QRWifi();
        qrWifi.setRaw_data(text.getText());

        WifiResultParser resultParser = new WifiResultParser();
        WifiParsedResult parsedResult = resultParser.parse(text);
        // Each string field is stored as "" instead of null, so later isEmpty checks in
        // addWifiRows need no null guard.
        if (parsedResult != null) {
            qrWifi.setSsid(parsedResult.getSsid() == null ? "" : parsedResult.getSsid());
            qrWifi.setPassword(parsedResult.getPassword() == null ? "" : parsedResult.getPassword());
            qrWifi.setNetworkEncryption(parsedResult.getNetworkEncryption() == null ? "" : parsedResult.getNetworkEncryption());
            qrWifi.setIsHidden(parsedResult.isHidden());

            return qrWifi;
        }
        return null;
    }

    /**
     * Parse a URL QR Code
     */
    private QRUrl parseUrl(Result text) {
        // Picks one of three ZXing URI parsers by prefix, then copies URI and title with null
        // turned into "".
        QRUrl qrUrl = new QRUrl();
        qrUrl.setRaw_data(text.getText());

        URIParsedResult parsedResult = null;
        if (text.getText().startsWith("MEBKM:")) {
            BookmarkDoCoMoResultParser resultParser = new BookmarkDoCoMoResultParser();
            parsedResult = resultParser.parse(text);
        } else if (text.getText().startsWith("urlto:") || text.getText().startsWith("URLTO:")) {
            URLTOResultParser resultParser = new URLTOResultParser();
            parsedResult = resultParser.parse(text);
        } else {
            URIResultParser resultParser = new URIResultParser();
            parsedResult = resultParser.parse(text);
        }
        // A parser returns null when the text does not match its format; then no QRUrl is
        // produced.
        if (parsedResult != null) {
            qrUrl.setUri(parsedResult.getURI() == null ? "" : parsedResult.getURI());
            qrUrl.setTitle(parsedResult.getTitle() == null ? "" : parsedResult.getTitle());
            return qrUrl;
        }

        return null;
    }

    /**
     * Parse a EMAIL QR Code
     */
    private QREmail parseEmail(Result text) {
        // "MATMSG:" content uses the DoCoMo email parser; anything else, such as a "mailto:" link
        // or a bare address, goes to the general email parser.
        QREmail qrEmail = new QREmail();
        qrEmail.setRaw_data(text.getText());

        EmailAddressParsedResult parsedResult = null;
        if (text.getText().startsWith("MATMSG:")) {
            EmailDoCoMoResultParser resultParser = new EmailDoCoMoResultParser();
            parsedResult = resultParser.parse(text);
        } else {
            EmailAddressResultParser resultParser = new EmailAddressResultParser();
            parsedResult = resultParser.parse(text);
        }
        if (parsedResult != null) {
            qrEmail.setTos(joinSemicolons(parsedResult.getTos()));
            qrEmail.setCcs(joinSemicolons(parsedResult.getCCs()));
            qrEmail.setBccs(joinSemicolons(parsedResult.getBCCs()));
            qrEmail.setSubject(parsedResult.getSubject() == null ? "" : parsedResult.getSubject());
            qrEmail.setBody(parsedResult.getBody() == null ? "" : parsedResult.getBody());

            return qrEmail;
        }

        return null;
    }

    /**
     * Parse a TEL QR Code
     */
    private QRTelephone parseTelephone(Result text) {
        // Reached only when ZXing classified the content as TEL, such as a "tel:" text in lower or
        // upper case, which the shortcut in tryTelephone does not catch.
        QRTelephone qrTelephone = new QRTelephone();
        qrTelephone.setRaw_data(text.getText());

        TelResultParser resultParser = new TelResultParser();
        TelParsedResult parsedResult = resultParser.parse(text);
        // Number, URI and title are each stored as "" when absent, matching the null-free
        // convention of the other parsers.
        if (parsedResult != null) {
            qrTelephone.setNumber(parsedResult.getNumber() == null ? "" : parsedResult.getNumber());
            qrTelephone.setTelURI(parsedResult.getTelURI() == null ? "" : parsedResult.getTelURI());
            qrTelephone.setTitle(parsedResult.getTitle() == null ? "" : parsedResult.getTitle());

            return qrTelephone;
        }
        return null;
    }

    /**
     * Parse a CONTACT QR Code
     */
    private QRContact parseContact(Result text) {
        // Parser choice is by text shape; whichever one parses, the same field copy below applies.
        QRContact qrContact = new QRContact();
        qrContact.setRawData(text.getText());

        AddressBookParsedResult parsedResult = null;
        // Tests run in order, so text starting with "MECARD:" in any case wins even if it also
        // holds "MEMORY" and CRLF. The AU branch needs both the word "MEMORY" and a CRLF pair
        // anywhere. "BIZCARD:" is case-sensitive, and all other text is tried as a vCard.
        if (text.getText().toUpperCase().startsWith("MECARD:")) {
            parsedResult = new AddressBookDoCoMoResultParser().parse(text);
        } else if (text.getText().contains("MEMORY") && text.getText().contains("\r\n")) {
            parsedResult = new AddressBookAUResultParser().parse(text);
        } else if (text.getText().startsWith("BIZCARD:")) {
            parsedResult = new BizcardResultParser().parse(text);
        } else {
            parsedResult = new VCardResultParser().parse(text);
        }
        if (parsedResult != null) {
            // ZXing gives these as arrays because a card may list several values of each kind.
            String[] names = parsedResult.getNames();
            String[] nicknames = parsedResult.getNicknames();
            String[] addresses = parsedResult.getAddresses();
            String[] phoneNumbers = parsedResult.getPhoneNumbers();
            String[] emails = parsedResult.getEmails();

            // All names are joined with spaces into the first name, for example {"Jane","Roe"}
            // gives "Jane Roe". Nicknames are used only when there are no names at all, and the
            // first name stays unset when both are missing.
            if (names != null && names.length > 0) {
                qrContact.setFirstName(joinWords(names));
            } else if (nicknames != null && nicknames.length > 0) {
                qrContact.setFirstName(joinWords(nicknames));
            }

            // Only the first address, phone and email are kept; further entries are dropped. A
            // null first entry is stored as "".
            if (addresses != null && addresses.length > 0) {
                qrContact.setAddress(addresses[0] == null ? "" : addresses[0]);
            }

            if (phoneNumbers != null && phoneNumbers.length > 0) {
                qrContact.setPhone(phoneNumbers[0] == null ? "" : phoneNumbers[0]);
            }

            if (emails != null && emails.length > 0) {
                qrContact.setEmail(emails[0] == null ? "" : emails[0]);
            }

            // The organisation is stored as the job, and birthday is copied as ZXing's string.
            // Both stay unset when absent.
            if (parsedResult.getOrg() != null) {
                qrContact.setJob(parsedResult.getOrg());
            }
            if (parsedResult.getBirthday() != null) {
                qrContact.setBirthday(parsedResult.getBirthday());
            }

            return qrContact;
        }
        return null;
    }


    /**
     * Space-joins the array and trims, so {"Jane","Roe"} gives "Jane Roe". A null or empty array
     * gives "".
     */
    private String joinWords(String[] array) {
        if (array != null && array.length > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String str : array) {
                stringBuilder.append(str);
                stringBuilder.append(" ");
            }
            // The trim removes the trailing space left after the last element.
            return stringBuilder.toString().trim();
        } else
            return "";
    }

    /**
     * Parse a MESSAGE QR Code
     */
    private QRMessage parseMessage(Result text) {
        // The numbers field holds every recipient, semicolon-joined.
        QRMessage qrMessage = new QRMessage();
        qrMessage.setRaw_data(text.getText());

        SMSParsedResult parsedResult = null;
        // Only the four spellings "smsto:", "SMSTO:", "mmsto:" and "MMSTO:" go to the SMSTO/MMSTO
        // parser; every other SMS text, such as "sms:" forms, is handed to the SMS/MMS parser.
        if (!text.getText().startsWith("smsto:") && !text.getText().startsWith("SMSTO:") && !text.getText().startsWith("mmsto:") && !text.getText().startsWith("MMSTO:")) {
            parsedResult = new SMSMMSResultParser().parse(text);
        } else {
            parsedResult = new SMSTOMMSTOResultParser().parse(text);
        }
        if (parsedResult != null) {
            // For example numbers {"123","456"} give "123;456"; subject and body become "" when
            // absent.
            qrMessage.setNumbers(joinSemicolons(parsedResult.getNumbers()));
            qrMessage.setSubject(parsedResult.getSubject() == null ? "" : parsedResult.getSubject());
            qrMessage.setBody(parsedResult.getBody() == null ? "" : parsedResult.getBody());

            return qrMessage;
        }
        return null;
    }

    /**
     * Parse a LOCATION QR Code
     */
    private QRLocation parseLocation(Result text) {
        // Coordinates come from ZXing's geo parser as doubles; a non-matching text gives null.
        QRLocation qrLocation = new QRLocation();
        qrLocation.setRaw_data(text.getText());

        GeoParsedResult parsedResult = new GeoResultParser().parse(text);
        if (parsedResult != null) {
            // Altitude is stored as parsed; addLocationRows hides it when it is exactly 0.
            qrLocation.setLatitude(parsedResult.getLatitude());
            qrLocation.setLongitude(parsedResult.getLongitude());
            qrLocation.setAltitude(parsedResult.getAltitude());
            qrLocation.setQuery(parsedResult.getQuery() == null ? "" : parsedResult.getQuery());

            return qrLocation;
        }
        return null;
    }

    /**
     * Parse a PRODUCT QR Code
     */
    private QRProduct parseProduct(Result text) {
        // Both product parsers run on every call; the expanded GS1 result is preferred, and the
        // plain product result is used only when the expanded one is null.
        QRProduct qrProduct = new QRProduct();
        qrProduct.setRaw_data(text.getText());

        // The variable names say parser, but they hold parsed results, which may be null.
        ExpandedProductParsedResult expandedProductResultParser = new ExpandedProductResultParser().parse(text);
        ProductParsedResult productResultParser = new ProductResultParser().parse(text);

        // The expanded branch fills dates, weight and price fields with "" defaults and marks the
        // product as expanded, which later switches on the extra rows in addProductRows.
        if (expandedProductResultParser != null) {
            qrProduct.setProduct_id(expandedProductResultParser.getProductID() == null ? "" : expandedProductResultParser.getProductID());
            qrProduct.setIsExpandedProduct(true);
            qrProduct.setSscc(expandedProductResultParser.getSscc() == null ? "" : expandedProductResultParser.getSscc());

            qrProduct.setLotNumber(expandedProductResultParser.getLotNumber() == null ? "" : expandedProductResultParser.getLotNumber());
            qrProduct.setProductionDate(expandedProductResultParser.getProductionDate() == null ? "" : expandedProductResultParser.getProductionDate());
            qrProduct.setPackagingDate(expandedProductResultParser.getPackagingDate() == null ? "" : expandedProductResultParser.getPackagingDate());
            qrProduct.setBestBeforeDate(expandedProductResultParser.getBestBeforeDate() == null ? "" : expandedProductResultParser.getBestBeforeDate());
            qrProduct.setExpirationDate(expandedProductResultParser.getExpirationDate() == null ? "" : expandedProductResultParser.getExpirationDate());

            qrProduct.setWeight(expandedProductResultParser.getWeight() == null ? "" : expandedProductResultParser.getWeight());
            qrProduct.setWeightType(expandedProductResultParser.getWeightType() == null ? "" : expandedProductResultParser.getWeightType());
            qrProduct.setWeightIncrement(expandedProductResultParser.getWeightIncrement() == null ? "" : expandedProductResultParser.getWeightIncrement());

            qrProduct.setPrice(expandedProductResultParser.getPrice() == null ? "" : expandedProductResultParser.getPrice());
            qrProduct.setPriceIncrement(expandedProductResultParser.getPriceIncrement() == null ? "" : expandedProductResultParser.getPriceIncrement());
            qrProduct.setPriceCurrency(expandedProductResultParser.getPriceCurrency() == null ? "" : expandedProductResultParser.getPriceCurrency());
        } else if (productResultParser != null) {
            qrProduct.setProduct_id(productResultParser.getProductID() == null ? "" : productResultParser.getProductID());
            qrProduct.setIsExpandedProduct(false);
            qrProduct.setNormalized_product_id(productResultParser.getNormalizedProductID() == null ? "" : productResultParser.getNormalizedProductID());
        } else {
            // Neither parser matched, so there is no product model and toEntity returns null.
            return null;
        }

        return qrProduct;
    }

    /**
     * Parse a EVENT QR Code
     */
    private QREvent parseEvent(Result text) {
        // Fields come from ZXing's VEVENT parser; text that is not a calendar event gives null.
        QREvent qrEvent = new QREvent();
        qrEvent.setRaw_data(text.getText());

        CalendarParsedResult parsedResult = new VEventResultParser().parse(text);
        if (parsedResult != null) {
            qrEvent.setTitle(parsedResult.getSummary() == null ? "" : parsedResult.getSummary());
            qrEvent.setLocation(parsedResult.getLocation() == null ? "" : parsedResult.getLocation());
            // The organizer value is stored in the url field, which addEventRows then shows under
            // the URL label.
            qrEvent.setUrl(parsedResult.getOrganizer() == null ? "" : parsedResult.getOrganizer());
            qrEvent.setDescription(parsedResult.getDescription() == null ? "" : parsedResult.getDescription());
            // Start and end become epoch milliseconds, with 0 standing for no time; addEventRows
            // shows a time only when it is above 0.
            qrEvent.setStart(parsedResult.getStart() == null ? 0 : parsedResult.getStart().getTime());
            qrEvent.setEnd(parsedResult.getEnd() == null ? 0 : parsedResult.getEnd().getTime());

            return qrEvent;
        }
        return null;
    }

    /**
     * Parse a TEXT QR Code
     */
    private QRText parseText(Result text) {
        // Never returns null, so the text fallback in toEntity always produces an entity.
        QRText qrText = new QRText();
        qrText.setRaw_data(text.getText());

        // The language is passed as null, so the stored language is always "" and the stored text
        // is the full raw content.
        TextParsedResult parsedResult = new TextParsedResult(text.getText(), null);
        qrText.setText(parsedResult.getText() == null ? "" : parsedResult.getText());
        qrText.setLanguage(parsedResult.getLanguage() == null ? "" : parsedResult.getLanguage());

        return qrText;
    }

    /**
     * Returns true only when a matching prefix is followed by at least one more character after
     * trimming; otherwise it returns false and leaves the entity untouched. Any exception is
     * logged and also gives false.
     */
    private boolean tryTelephone(Result text, QRCodeEntity qrCodeEntity) {

        try {
            // A leading byte order mark is removed first so a prefix after it can still match.
            String value = stripBom(text);


            // The prefix test and substring(4) both run on the trimmed text.
            // The telephone URI is the whole value in lower case, for example "Tel:123" gives
            // number "123" and URI "tel:123".
            if (value.trim().startsWith("Tel:") ||
                    value.trim().startsWith("TEl:") ||
                    value.trim().startsWith("teL:") ||
                    value.trim().startsWith("tEL:") ||
                    value.trim().startsWith("tEl:")) {
                // The four characters removed are the matched prefix, so the remaining text is the
                // number. Spaces inside the number are kept.
                String senTel = value.trim().substring(4);

                // A bare prefix such as "Tel:" gives an empty number and falls through to the
                // ZXing classification in toEntity.
                if (!senTel.isEmpty()) {
                    QRTelephone qrTelephone = new QRTelephone();
                    // Raw data keeps surrounding whitespace, since it is the BOM-stripped value
                    // before trimming.
                    qrTelephone.setRaw_data(value);
                    qrTelephone.setNumber(senTel);
                    qrTelephone.setTelURI(value.toLowerCase());

                    // The same type string as the ZXing TEL branch, so the detail, icon and label
                    // methods treat both paths alike.
                    qrCodeEntity.setType("QR_TELEPHONE");
                    qrCodeEntity.setQrTelephone(qrTelephone);
                    qrCodeEntity.setTitle(qrTelephone.getNumber());
                    return true;
                }
            }

        } catch (Exception e) {
            // Any exception here is logged and leaves the result false.
            DebugLog.loge(e);
        }
        return false;
    }

    /**
     * Remove BOM from text
     *
     * @param result zxing scan result object
     * @return String without BOM
     */
    private static String stripBom(Result result) {
        // Only a single leading U+FEFF character is removed; marks later in the text are kept.
        String value = result.getText();

        if (value.startsWith("\uFEFF")) {
            return value.substring(1);
        }

        return value;
    }

    /**
     * Join string array to string with semicolon
     */
    private String joinSemicolons(String[] array) {
        // Joins with ";" between elements and none at the ends, so {"a"} gives "a" and an empty
        // array gives "". A null array also gives "".
        if (array != null) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < array.length; i++) {
                stringBuilder.append(array[i]);
                if (i != array.length - 1) {
                    stringBuilder.append(";");
                }
            }
            // The trim removes only outer whitespace from the joined string, not spaces around the
            // separators.
            return stringBuilder.toString().trim();
        } else
            return "";
    }

    // ==================================================================
    // == Detail row builders ==========================================
    // ==================================================================

    public ArrayList<DetailItem> buildDetailRows(Context context, QRCodeEntity entity) {
        // Returns a new list each call. An entity type outside the ten known strings gives an
        // empty list, and a null type throws NullPointerException, since Java's switch on a String
        // rejects null.
        ArrayList<DetailItem> rows = new ArrayList<>();
        // Each case passes that type's model, which must be non-null and hold non-null strings
        // because the row builders call isEmpty on them directly.
        switch (entity.getType()) {
            case "QR_CONTACT":
                addContactRows(context, rows, entity.getQrContact());
                break;
            case "QR_EMAIL":
                addEmailRows(context, rows, entity.getQrEmail());
                break;
            case "QR_EVENT":
                addEventRows(context, rows, entity.getQrEvent());
                break;
            case "QR_LOCATION":
                addLocationRows(context, rows, entity.getQrLocation());
                break;
            case "QR_MESSAGE":
                addMessageRows(context, rows, entity.getQrMessage());
                break;
            case "QR_PRODUCT":
                addProductRows(context, rows, entity.getQrProduct());
                break;
            case "QR_TELEPHONE":
                addTelephoneRows(context, rows, entity.getQrTelephone());
                break;
            case "QR_TEXT":
                addTextRows(context, rows, entity.getQrText());
                break;
            case "QR_URL":
                addUrlRows(context, rows, entity.getQrUrl());
                break;
            case "QR_WIFI":
                addWifiRows(context, rows, entity.getQrWifi());
                break;
        }
        return rows;
    }

    /**
     * Name and telephone rows are always added, even when empty; email and address rows only when
     * non-empty. Birthday and job are not shown.
     */
    private void addContactRows(Context context, ArrayList<DetailItem> rows, QRContact it) {
        // With no last name set, this shows the first name alone once trimmed.
        rows.add(new DetailItem(context.getString(R.string.lbl_name), (it.getFirstName() + " " + it.getLastName()).trim()));
        rows.add(new DetailItem(context.getString(R.string.lbl_telephone), it.getPhone()));
        if (!it.getEmail().isEmpty())
            rows.add(new DetailItem(context.getString(R.string.lbl_email), it.getEmail()));
        if (!it.getAddress().isEmpty())
            rows.add(new DetailItem(context.getString(R.string.lbl_address), it.getAddress()));
    }

    /**
     * Only recipients, subject and body are shown; CC and BCC stored by parseEmail are not.
     */
    private void addEmailRows(Context context, ArrayList<DetailItem> rows, QREmail it) {
        if (!it.getTos().isEmpty())
            rows.add(new DetailItem(context.getString(R.string.lbl_to), it.getTos()));
        if (!it.getSubject().isEmpty())
            rows.add(new DetailItem(context.getString(R.string.lbl_subject), it.getSubject()));
        if (!it.getBody().isEmpty())
            rows.add(new DetailItem(context.getString(R.string.lbl_message), it.getBody()));
    }

    /**
     * Rows follow a fixed order: title, description, location, organizer as URL, then start and
     * end times.
     */
    private void addEventRows(Context context, ArrayList<DetailItem> rows, QREvent it) {
        if (!it.getTitle().isEmpty())
            rows.add(new DetailItem(context.getString(R.string.lbl_title), it.getTitle()));
        if (!it.getDescription().isEmpty())
            rows.add(new DetailItem(context.getString(R.string.lbl_description), it.getDescription()));
        if (!it.getLocation().isEmpty())
            rows.add(new DetailItem(context.getString(R.string.lbl_location), it.getLocation()));
        if (!it.getUrl().isEmpty())
            rows.add(new DetailItem(context.getString(R.string.lbl_url), it.getUrl()));
        // A stored 0 means no time was parsed, so the row is skipped; a time before 1970 would be
        // skipped as well.
        if (it.getStart() > 0)
            rows.add(new DetailItem(context.getString(R.string.lbl_begin_time), UtilsLib.getDateTime(it.getStart(), "MMMM dd, yyyy, hh:mm:ss a")));
        if (it.getEnd() > 0)
            rows.add(new DetailItem(context.getString(R.string.lbl_end_time), UtilsLib.getDateTime(it.getEnd(), "MMMM dd, yyyy, hh:mm:ss a")));
    }

    /**
     * Latitude and longitude rows are always shown, even when they are 0.
     */
    private void addLocationRows(Context context, ArrayList<DetailItem> rows, QRLocation it) {
        rows.add(new DetailItem(context.getString(R.string.lbl_latitude), String.valueOf(it.getLatitude())));
        rows.add(new DetailItem(context.getString(R.string.lbl_longitude), String.valueOf(it.getLongitude())));
        // An altitude of exactly 0 is taken as absent and hidden.
        if (it.getAltitude() != 0)
            rows.add(new DetailItem(context.getString(R.string.lbl_altitude), String.valueOf(it.getAltitude())));
        // Every "q=" in the query is removed, wherever it occurs, so "q=cafe" is shown as "cafe".
        if (!it.getQuery().isEmpty())
            rows.add(new DetailItem(context.getString(R.string.lbl_query), String.valueOf(it.getQuery().replaceAll("q\\=", ""))));
    }

    /**
     * The number row shows the semicolon-joined list built by parseMessage; the subject is not
     * shown.
     */
    private void addMessageRows(Context context, ArrayList<DetailItem> rows, QRMessage it) {
        if (!it.getNumbers().isEmpty())
            rows.add(new DetailItem(context.getString(R.string.lbl_number), String.valueOf(it.getNumbers())));
        if (!it.getBody().isEmpty())
            rows.add(new DetailItem(context.getString(R.string.lbl_body), String.valueOf(it.getBody())));
    }

    /**
     * The product id row adds a second row with a web search link built by appending the raw id to
     * a fixed search prefix without URL encoding.
     */
    private void addProductRows(Context context, ArrayList<DetailItem> rows, QRProduct it) {
        if (!it.getProduct_id().isEmpty()) {
            rows.add(new DetailItem(context.getString(R.string.lbl_product_id), String.valueOf(it.getProduct_id())));
            String productId = it.getProduct_id();
            rows.add(new DetailItem(context.getString(R.string.lbl_url), "https://www.google.com.vn/search?q=" + productId));
        }
        // Content is never filled in by parseProduct, so this row depends on its being set
        // elsewhere; it must still be non-null.
        if (!it.getContent().isEmpty())
            rows.add(new DetailItem(context.getString(R.string.lbl_description), String.valueOf(it.getContent())));
        // Extra GS1 rows appear only for expanded products; weight and price rows join value and
        // unit with a space, for example "500 g".
        if (it.isExpandedProduct()) {
            if (!it.getProductionDate().isEmpty())
                rows.add(new DetailItem(context.getString(R.string.lbl_product_date), String.valueOf(it.getProductionDate())));
            if (!it.getPackagingDate().isEmpty())
                rows.add(new DetailItem(context.getString(R.string.lbl_packaging_date), String.valueOf(it.getPackagingDate())));
            if (!it.getBestBeforeDate().isEmpty())
                rows.add(new DetailItem(context.getString(R.string.lbl_best_before_date), String.valueOf(it.getBestBeforeDate())));
            if (!it.getExpirationDate().isEmpty())
                rows.add(new DetailItem(context.getString(R.string.lbl_expiration_date), String.valueOf(it.getExpirationDate())));
            if (!it.getWeight().isEmpty())
                rows.add(new DetailItem(context.getString(R.string.lbl_weight), it.getWeight() + " " + it.getWeightType()));
            if (!it.getPrice().isEmpty())
                rows.add(new DetailItem(context.getString(R.string.lbl_price), it.getPrice() + " " + it.getPriceCurrency()));
        }
    }

    /**
     * A telephone model with an empty number gives no rows at all.
     */
    private void addTelephoneRows(Context context, ArrayList<DetailItem> rows, QRTelephone it) {
        if (!it.getNumber().isEmpty())
            rows.add(new DetailItem(context.getString(R.string.lbl_telephone), String.valueOf(it.getNumber())));
    }

    /**
     * Shows the full raw text decoded as plain text, with no length limit.
     */
    private void addTextRows(Context context, ArrayList<DetailItem> rows, QRText it) {
        if (!it.getText().isEmpty())
            rows.add(new DetailItem(context.getString(R.string.lbl_text), String.valueOf(it.getText())));
    }

    /**
     * Shows only the URI; the bookmark title from parseUrl is not displayed.
     */
    private void addUrlRows(Context context, ArrayList<DetailItem> rows, QRUrl it) {
        if (!it.getUri().isEmpty())
            rows.add(new DetailItem(context.getString(R.string.lbl_url), String.valueOf(it.getUri())));
    }

    /**
     * SSID, password and encryption rows appear only when non-empty, so an open network shows no
     * encryption row.
     */
    private void addWifiRows(Context context, ArrayList<DetailItem> rows, QRWifi it) {
        if (!it.getSsid().isEmpty())
            rows.add(new DetailItem(context.getString(R.string.lbl_ssid), String.valueOf(it.getSsid())));
        if (!it.getPassword().isEmpty())
            rows.add(new DetailItem(context.getString(R.string.lbl_password), String.valueOf(it.getPassword())));
        if (!it.getNetworkEncryption().isEmpty())
            rows.add(new DetailItem(context.getString(R.string.lbl_network_encryption), String.valueOf(it.getNetworkEncryption())));
        // Always added, so every Wi-Fi entity shows at least this one row, reading yes or no from
        // the hidden flag.
        rows.add(new DetailItem(context.getString(R.string.lbl_hidden), context.getString(it.isHidden() ? R.string.lbl_yes : R.string.lbl_no)));
    }

    /**
     * Build detail rows for a SearchProduct
     */
    public ArrayList<DetailItem> buildSearchRows(Context context, SearchProduct it) {
        // Unlike the QR row builders, each field is checked for null as well as empty, so a partly
        // filled search product still builds without error. Rows keep this fixed order.
        ArrayList<DetailItem> rows = new ArrayList<>();
        if (it.getBarcode() != null && !it.getBarcode().isEmpty())
            rows.add(new DetailItem(context.getString(R.string.lbl_product_id), it.getBarcode()));
        if (it.getName() != null && !it.getName().isEmpty())
            rows.add(new DetailItem(context.getString(R.string.lbl_product_name), it.getName()));
        if (it.getModel() != null && !it.getModel().isEmpty())
            rows.add(new DetailItem(context.getString(R.string.lbl_product_model), it.getModel()));
        if (it.getManufacturer() != null && !it.getManufacturer().isEmpty())
            rows.add(new DetailItem(context.getString(R.string.lbl_product_manufacturer), it.getManufacturer()));
        if (it.getImage() != null && !it.getImage().isEmpty())
            rows.add(new DetailItem(context.getString(R.string.lbl_product_image), it.getImage()));
        if (it.getAvg_price() != null && !it.getAvg_price().isEmpty())
            rows.add(new DetailItem(context.getString(R.string.lbl_product_avg_price), it.getAvg_price()));
        if (it.getSpec() != null && !it.getSpec().isEmpty())
            rows.add(new DetailItem(context.getString(R.string.lbl_product_spec), it.getSpec()));
        if (it.getFeature() != null && !it.getFeature().isEmpty())
            rows.add(new DetailItem(context.getString(R.string.lbl_product_feature), it.getFeature()));
        if (it.getDescription() != null && !it.getDescription().isEmpty())
            rows.add(new DetailItem(context.getString(R.string.lbl_product_description), it.getDescription()));
        return rows;
    }

    // ==================================================================
    // == Type-mapping helpers ==========================================
    // ==================================================================

    public int getRowIconRes(String type) {
        // Maps a type string to its list-row drawable; any unknown type falls back to the note
        // icon that text also uses. A null type throws NullPointerException on equals.
        if (type.equals("QR_CONTACT")) return R.drawable.row_contact;
        if (type.equals("QR_WIFI")) return R.drawable.row_wifi;
        if (type.equals("QR_TELEPHONE")) return R.drawable.row_call;
        if (type.equals("QR_URL")) return R.drawable.row_link;
        if (type.equals("QR_TEXT")) return R.drawable.row_note;
        if (type.equals("QR_PRODUCT")) return R.drawable.row_product;
        if (type.equals("QR_MESSAGE")) return R.drawable.row_sms;
        if (type.equals("QR_LOCATION")) return R.drawable.row_location;
        if (type.equals("QR_EMAIL")) return R.drawable.row_mail;
        if (type.equals("QR_EVENT")) return R.drawable.row_event;
        // The fallback equals the QR_TEXT icon, so unknown and text types look the same.
        return R.drawable.row_note;
    }

    public int getRowIcon(String type) {
        // Same mapping shape as getRowIconRes but with the detail-screen icons; unknown types
        // share the text icon.
        if (type.equals("QR_CONTACT")) return R.drawable.ic_btn_contact_detail;
        if (type.equals("QR_WIFI")) return R.drawable.ic_btn_wifi_detail;
        if (type.equals("QR_TELEPHONE")) return R.drawable.ic_telephone;
        if (type.equals("QR_URL")) return R.drawable.ic_url;
        if (type.equals("QR_TEXT")) return R.drawable.ic_text;
        if (type.equals("QR_PRODUCT")) return R.drawable.ic_search_white;
        if (type.equals("QR_MESSAGE")) return R.drawable.ic_btn_message_text_detail;
        if (type.equals("QR_LOCATION")) return R.drawable.ic_btn_location_detail;
        if (type.equals("QR_EMAIL")) return R.drawable.ic_mail;
        if (type.equals("QR_EVENT")) return R.drawable.ic_event;
        // Default for any type string not listed above.
        return R.drawable.ic_text;
    }

    public int getButtonBackground(String type) {
        // The lite flag overrides the type, so every button shares one background in that flavor.
        // Note the separate "gray" and "grey" drawables used here and for Wi-Fi.
        if (Flags.liteFlavor)
            return R.drawable.bg_button_gray;
        if (type.equals("QR_CONTACT")) return R.drawable.bg_button_pink;
        if (type.equals("QR_WIFI")) return R.drawable.bg_button_grey;
        if (type.equals("QR_TELEPHONE")) return R.drawable.bg_button_green;
        if (type.equals("QR_URL")) return R.drawable.bg_button_blue;
        if (type.equals("QR_TEXT")) return R.drawable.bg_button_orange;
        if (type.equals("QR_PRODUCT")) return R.drawable.bg_button_dark_yellow;
        if (type.equals("QR_MESSAGE")) return R.drawable.bg_button_green;
        if (type.equals("QR_LOCATION")) return R.drawable.bg_button_purple;
        if (type.equals("QR_EMAIL")) return R.drawable.bg_button_dark_green;
        if (type.equals("QR_EVENT")) return R.drawable.bg_button_pink;
        return R.drawable.bg_button_dark_green;
    }

    public String getTypeLabel(Context context, String type) {
        // Gives the display name of a type; telephone uses the call label, and unknown types give
        // "".
        if (type.equals("QR_CONTACT")) return context.getString(R.string.lbl_contact);
        if (type.equals("QR_WIFI")) return context.getString(R.string.lbl_wifi);
        if (type.equals("QR_TELEPHONE")) return context.getString(R.string.lbl_call);
        if (type.equals("QR_URL")) return context.getString(R.string.lbl_url);
        if (type.equals("QR_TEXT")) return context.getString(R.string.lbl_text);
        if (type.equals("QR_PRODUCT")) return context.getString(R.string.lbl_product);
        if (type.equals("QR_MESSAGE")) return context.getString(R.string.lbl_message);
        if (type.equals("QR_LOCATION")) return context.getString(R.string.lbl_location);
        if (type.equals("QR_EMAIL")) return context.getString(R.string.lbl_email);
        if (type.equals("QR_EVENT")) return context.getString(R.string.lbl_event);
        return "";
    }

    // ==================================================================
    // == Text accessors ================================================
    // ==================================================================

    public String getDisplayText(QRCodeEntity qrCodeEntity) {
        // Gives the one-line summary for an entity. For most types this matches the title set in
        // toEntity; for messages it returns the body instead of the numbers, and for locations it
        // separates the coordinates with ", ".
        String dataType = qrCodeEntity.getType();
        // The model for the matching type must be non-null, or the getter call throws
        // NullPointerException.
        if (dataType.equals("QR_CONTACT"))
            return (qrCodeEntity.getQrContact().getFirstName() + " " + qrCodeEntity.getQrContact().getLastName()).trim();
        else if (dataType.equals("QR_WIFI"))
            return qrCodeEntity.getQrWifi().getSsid();
        else if (dataType.equals("QR_TELEPHONE"))
            return qrCodeEntity.getQrTelephone().getNumber();
        else if (dataType.equals("QR_URL"))
            return qrCodeEntity.getQrUrl().getUri();
        else if (dataType.equals("QR_TEXT"))
            return qrCodeEntity.getQrText().getText();
        else if (dataType.equals("QR_PRODUCT"))
            return qrCodeEntity.getQrProduct().getProduct_id();
        else if (dataType.equals("QR_MESSAGE"))
            return qrCodeEntity.getQrMessage().getBody();
        else if (dataType.equals("QR_LOCATION"))
            return qrCodeEntity.getQrLocation().getLatitude() + ", " + qrCodeEntity.getQrLocation().getLongitude();
        else if (dataType.equals("QR_EMAIL"))
            return qrCodeEntity.getQrEmail().getTos();
        else if (dataType.equals("QR_EVENT"))
            return qrCodeEntity.getQrEvent().getTitle();
        else
            return "";
    }

    public String getActionLabel(Context context, String type) {
        // Gives the main action label for a type; text and message both use the message label, and
        // unknown types give "".
        if (type.equals("QR_CONTACT")) return context.getString(R.string.lbl_add_contact);
        if (type.equals("QR_WIFI")) return context.getString(R.string.lbl_open_in_settings);
        if (type.equals("QR_TELEPHONE")) return context.getString(R.string.lbl_call);
        if (type.equals("QR_URL")) return context.getString(R.string.lbl_open_in_browser);
        if (type.equals("QR_TEXT")) return context.getString(R.string.lbl_message);
        if (type.equals("QR_PRODUCT")) return context.getString(R.string.lbl_look_up);
        if (type.equals("QR_MESSAGE")) return context.getString(R.string.lbl_message);
        if (type.equals("QR_LOCATION")) return context.getString(R.string.lbl_open_in_map);
        if (type.equals("QR_EMAIL")) return context.getString(R.string.lbl_email);
        if (type.equals("QR_EVENT")) return context.getString(R.string.lbl_open_in_calendar);
        return "";
    }
}
