/*
 * Turns a decoded ZXing Result into a QRCodeEntity: a subtype string such as QR_URL or QR_WIFI, a
 * title, and a detail object holding the parsed fields. createEntity, reached through toQrEntity,
 * fromDecodedWrapper or decodeQrCode, records the format, time and raw text, then tries the
 * mixed-case telephone form before handing over to classifyResult. classifyResult sends QR codes
 * by ZXing's parsed type, and URI or text content by prefix and pattern checks, to one create or
 * parse method per kind; every other format becomes a plain barcode. vCards go through ez-vcard
 * first, with ZXing and the app's own parsers as fallback. The static helpers map a subtype to an
 * icon or label, tell social subtypes apart, bind native ads and check search templates.
 */
package app.qr;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.obralix.qrcode.R;
import com.google.zxing.client.result.AddressBookAUResultParser;
import com.google.zxing.client.result.AddressBookDoCoMoResultParser;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.BizcardResultParser;
import com.google.zxing.client.result.BookmarkDoCoMoResultParser;
import com.google.zxing.client.result.CalendarParsedResult;
import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.EmailAddressResultParser;
import com.google.zxing.client.result.EmailDoCoMoResultParser;
import com.google.zxing.client.result.GeoParsedResult;
import com.google.zxing.client.result.GeoResultParser;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;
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
import com.obralix.qrcode2023.data.models.qr.QRApp;
import com.obralix.qrcode2023.data.models.qr.QRBarCode;
import com.obralix.qrcode2023.data.models.qr.QRCodeEntity;
import com.obralix.qrcode2023.data.models.qr.QRContact;
import com.obralix.qrcode2023.data.models.qr.QREmail;
import com.obralix.qrcode2023.data.models.qr.QREvent;
import com.obralix.qrcode2023.data.models.qr.QRFacebook;
import com.obralix.qrcode2023.data.models.qr.QRInstagram;
import com.obralix.qrcode2023.data.models.qr.QRLocation;
import com.obralix.qrcode2023.data.models.qr.QRMessage;
import com.obralix.qrcode2023.data.models.qr.QRPaypal;
import com.obralix.qrcode2023.data.models.qr.QRSpotify;
import com.obralix.qrcode2023.data.models.qr.QRTelephone;
import com.obralix.qrcode2023.data.models.qr.QRText;
import com.obralix.qrcode2023.data.models.qr.QRTwitter;
import com.obralix.qrcode2023.data.models.qr.QRUrl;
import com.obralix.qrcode2023.data.models.qr.QRVCard;
import com.obralix.qrcode2023.data.models.qr.QRViber;
import com.obralix.qrcode2023.data.models.qr.QRWhatsapp;
import com.obralix.qrcode2023.data.models.qr.QRWifi;
import com.obralix.qrcode2023.data.models.qr.QRYoutube;
import com.utility.DebugLog;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

import app.contact.ParsedContact;
import app.contact.ParsedVCard;
import app.util.QrActionHelper;
import ezvcard.Ezvcard;
import ezvcard.VCard;
import ezvcard.property.Address;
import ezvcard.property.Birthday;
import ezvcard.property.Email;
import ezvcard.property.Kind;
import ezvcard.property.Note;
import ezvcard.property.Organization;
import ezvcard.property.Photo;
import ezvcard.property.Telephone;
import ezvcard.property.Title;
import ezvcard.property.Url;

/**
 * Has no instance fields. Each method reads only its arguments, the static patterns and
 * QrActionHelper.instance, so the shared object from getInstance can serve any caller and keeps no
 * state between scans.
 */
public class QrResultMapper {
    /**
     * Scheme test used by isUrl: a letter, then at least one more allowed character, then a colon.
     * "https:" matches, but a one-letter scheme such as "a:" does not, because the plus needs a
     * second character.
     */
    private static final Pattern schemePattern = Pattern.compile("[a-zA-Z][a-zA-Z0-9+-.]+:");
/**
 * Host test used by isUrl. It takes one to six dot-terminated labels, a top-level part of two or
 * more letters, an optional port of one to five digits, and then a slash, a question mark or the
 * end of the string. "example.com/path" matches at index 0, while "example" alone does not.
 */
private static final Pattern domainPattern = Pattern.compile("([a-zA-Z0-9\\-]+\\.){1,6}[a-zA-Z]{2,}(:\\d{1,5})?(/|\\?|$)");
/**
 * Characters that containsUserInfo accepts. Because that method calls matches(), the whole string
 * must use only these, so a single space or non-ASCII letter makes the check fail.
 */
private static final Pattern urlCharPattern = Pattern.compile("[-._~:/?#\\[\\]@!$&'()*+,;=%A-Za-z0-9]+");
private static final Pattern userInfoPattern = Pattern.compile(":/*([^/@]+)@[^/]+");
/**
 * Made lazily by getInstance and never reset.
 */
private static QrResultMapper instance;

/**
 * Looks only for the ASCII space character. Tabs and line breaks count as "no spaces", so "a\tb"
 * returns true.
 */
private boolean hasNoSpaces(String str) {
        return !str.contains(" ");
        }

/**
 * Shared by the text, barcode-like and social detail types. The TextParsedResult is built with a
 * null language, so language always ends up as "". A null scan text ends up as "" in the text
 * field.
 */
private void fillTextFields(QRText qrText, Result rawResult) {
        qrText.setRaw_data(rawResult.getText());
        TextParsedResult rs = new TextParsedResult(rawResult.getText(), null);

        qrText.setText(rs.getText() == null ? "" : rs.getText());
        qrText.setLanguage(rs.getLanguage() == null ? "" : rs.getLanguage());
        }

/**
 * Also used for the Viber and WhatsApp details. ZXing's telephone parser returns null unless the
 * text carries its own tel prefix, and then number, URI and title keep the detail object's
 * defaults; only raw data is always written. For those two subtypes classifyResult sets the number
 * itself.
 */
private void fillTelephoneFields(QRTelephone qrTelephone, Result rawResult) {
        qrTelephone.setRaw_data(rawResult.getText());
        TelParsedResult p = new TelResultParser().parse(rawResult);
        if (p != null) {
            qrTelephone.setNumber(p.getNumber() == null ? "" : p.getNumber());
            qrTelephone.setTelURI(p.getTelURI() == null ? "" : p.getTelURI());
            qrTelephone.setTitle(p.getTitle() == null ? "" : p.getTitle());
        }
        }

// Accepts "tel:" prefixes in the mixed-case spellings that the zxing parser does not recognise
private boolean tryParseTelephone(Result rawResult, QRCodeEntity qrcodeentity) {
        boolean isParsed = false;
        try {
            // The byte order mark is removed first, so a scan that begins with one still reaches
            // the prefix check below.
            String str = getTextWithoutBom(rawResult);
            // Only these six spellings are taken here. "tel:" and "TEL:" are left to the zxing
            // telephone parser.
            if (!str.trim().startsWith("Tel:") && !str.trim().startsWith("TEl:") && !str.trim().startsWith("teL:") && !str.trim().startsWith("tEL:") && !str.trim().startsWith("tEl:") && !str.trim().startsWith("TeL:")) {
                return isParsed;
            }
            // All six accepted spellings are four characters long, so cutting four characters
            // leaves the number. "TeL:+4411" gives "+4411". Leading blanks were trimmed away, but
            // the raw data below keeps them.
            String number = str.trim().substring(4);
            if (number.isEmpty()) {
                return isParsed;
            }
            QRTelephone qrTelephone = new QRTelephone();
            qrTelephone.setRaw_data(str);
            qrTelephone.setNumber(number);
            // The URI is the whole text lower-cased, so "TeL:+4411" is stored as "tel:+4411" and
            // the number keeps its digits unchanged.
            qrTelephone.setTelURI(str.toLowerCase());
            qrcodeentity.setSubType("QR_TELEPHONE");
            qrcodeentity.setQrDetail(qrTelephone);
            qrcodeentity.setTitle(qrTelephone.getNumber());
            // A true result makes createEntity return at once, so classifyResult never runs for
            // these texts.
            return true;
        } catch (Exception e) {
            // Any exception, for example from a null scan text, is logged and reported as "not
            // parsed", which sends the scan on to classifyResult.
            Timber.e(e);
        }
        return false;
    }

/**
 * Joins recipients with ";" and no spaces, for example {"111","222"} gives "111;222". A null array
 * gives "", and so does an empty one, since the loop never runs.
 */
private String joinWithSemicolons(String[] numbers) {
        if (numbers != null) {
            StringBuilder allNumbers = new StringBuilder();
            for (int idx = 0; idx < numbers.length; idx++) {
                String number = numbers[idx];
                allNumbers.append(number);
                if (idx != numbers.length - 1) {
                    allNumbers.append(";");
                }
            }
            return allNumbers.toString().trim();
        }
        return "";
        }

/**
 * Joins with single spaces and trims the trailing one: {"Ann","Lee"} gives "Ann Lee". A null or
 * empty array gives "".
 */
private String joinWithSpaces(String[] names) {
        if (names != null && names.length > 0) {
            StringBuilder allNames = new StringBuilder();
            for (String name : names) {
                allNames.append(name).append(" ");
            }
            return allNames.toString().trim();
        }
        return "";
        }

    /**
     * Creates the mapper on the first call and returns that same object afterwards.
     */
    public static QrResultMapper getInstance() {
        if (instance == null) {
            instance = new QrResultMapper();
        }
        return instance;
    }

// Strips a leading byte order mark from the scanned text
private static String getTextWithoutBom(Result rawResult) {
        String textNoBom = rawResult.getText();
        if (textNoBom.startsWith("\uFEFF")) {
            textNoBom = textNoBom.substring(1);
        }
        return textNoBom;
    }

/**
 * Only the common text fields are filled here; classifyResult splits the artist and song out of
 * the decoded text.
 */
private QRSpotify createSpotify(Result rawResult) {
        QRSpotify qrSpotify = new QRSpotify();
        fillTextFields(qrSpotify, rawResult);
        return qrSpotify;
    }

private QRTwitter createTwitter(Result rawResult) {
        QRTwitter qrTwitter = new QRTwitter();
        fillTextFields(qrTwitter, rawResult);

        return qrTwitter;
    }

    /**
     * Parses the first card with ez-vcard and copies its fields into a QRVCard. A null result
     * tells parseVCard to try parseVCardFallback; exceptions thrown here are also caught there.
     * Single-value fields take the first entry of each list. The display fields join every
     * non-empty entry with newlines.
     */
    private QRVCard parseVCardStructured(Result rawResult) {
        String textContent = rawResult.getText();
        // first() yields null when the text holds no card, which leads to the null return at the
        // end.
        VCard vCard = Ezvcard.parse(textContent).first();
        QRVCard qrVcard = new QRVCard();
        if (vCard != null) {
            List<Photo> propertyList = vCard.getPhotos();
            if (propertyList != null) {
                // Drop these properties and write the card text again without them
                vCard.removeProperties(Photo.class);
                // The rewritten text is written with the card's own version and without a PRODID
                // line. It replaces the scanned text as the stored raw data, so classifyResult
                // later stores this rewrite on the entity as well.
                textContent = Ezvcard.write(vCard).prodId(false).version((vCard.getVersion())).go();
            }

            qrVcard.setVCard(vCard);
            qrVcard.setRawData(textContent);
            // A card without a structured name makes this chain throw; parseVCard catches that and
            // switches to the fallback parser.
            String firstName = vCard.getStructuredName().getGiven();
            if (!TextUtils.isEmpty(firstName)) {
                qrVcard.setFirstName(firstName);
            }

            String lastName = vCard.getStructuredName().getFamily();
            if (!TextUtils.isEmpty(lastName)) {
                qrVcard.setLastName(lastName);
            }

            List<Address> addresses = vCard.getAddresses();
            if (addresses != null && addresses.size() > 0) {
                // Only the first address is used, and each part is copied only when non-empty, so
                // missing parts keep the detail object's defaults.
                Address vCardAddress = addresses.get(0);
                String address = vCardAddress.getStreetAddress();
                if (!TextUtils.isEmpty(address)) {
                    qrVcard.setAddress(address);
                }

                String country = vCardAddress.getCountry();
                if (!TextUtils.isEmpty(country)) {
                    qrVcard.setCountry(country);
                }

                String zipCode = vCardAddress.getPostalCode();
                if (!TextUtils.isEmpty(zipCode)) {
                    qrVcard.setZipCode(zipCode);
                }

                String region = vCardAddress.getRegion();
                if (!TextUtils.isEmpty(region)) {
                    qrVcard.setRegion(region);
                }

                String city = vCardAddress.getLocality();
                if (!TextUtils.isEmpty(city)) {
                    qrVcard.setCity(city);
                }
            }

            List<Telephone> telephones = vCard.getTelephoneNumbers();
            if (telephones != null && telephones.size() > 0) {
                // The first number is copied only when non-empty. With numbers "", "111" and
                // "222", phone stays unset and the display becomes "111\n222".
                String firstPhone = telephones.get(0).getText();
                if (!TextUtils.isEmpty(firstPhone)) {
                    qrVcard.setPhone(firstPhone);
                }

                StringBuilder phoneDisplay = new StringBuilder();
                // Counts only appended entries, so blank values never produce a leading or doubled
                // newline.
                int idx = 0;
                for (Telephone vCardTelephone : telephones) {
                    String phone = vCardTelephone.getText();
                    if (!TextUtils.isEmpty(phone)) {
                        if (idx > 0) {
                            phoneDisplay.append("\n");
                        }
                        ++idx;
                        phoneDisplay.append(phone);
                    }
                }

                String finalPhoneDisplay = phoneDisplay.toString();
                if (!TextUtils.isEmpty(finalPhoneDisplay)) {
                    qrVcard.setPhoneDisplay(finalPhoneDisplay);
                }
            }

            List<Email> emails = vCard.getEmails();
            if (emails != null && emails.size() > 0) {
                Email vCardEmail = emails.get(0);
                String email = vCardEmail.getValue();
                if (!TextUtils.isEmpty(email)) {
                    qrVcard.setEmail(email);
                }

                // Same scheme as the phones: the first value goes to email, and all non-empty
                // values are joined with newlines for display.
                StringBuilder emailDisplay = new StringBuilder();
                int idx = 0;
                for (Email vCardEmail2 : emails) {
                    String email2 = vCardEmail2.getValue();
                    if (!TextUtils.isEmpty(email2)) {
                        if (idx > 0) {
                            emailDisplay.append("\n");
                        }
                        ++idx;
                        emailDisplay.append(email2);
                    }
                }

                String finalEmailDisplay = emailDisplay.toString();
                if (!TextUtils.isEmpty(finalEmailDisplay)) {
                    qrVcard.setEmailDisplay(finalEmailDisplay);
                }
            }

            Organization vCardOrg = vCard.getOrganization();
            if (vCardOrg != null) {
                // Organization units are joined with spaces, so "Acme" and "Sales" give "Acme
                // Sales". The same text goes to both org and company.
                List<String> orgNames = vCardOrg.getValues();
                if (orgNames.size() > 0) {
                    StringBuilder allNames = new StringBuilder();
                    for (String name : orgNames) {
                        allNames.append(name).append(" ");
                    }
                    String orgText = allNames.toString().trim();
                    qrVcard.setOrg(orgText);
                    qrVcard.setCompany(orgText);
                }
            }

            List<Title> titles = vCard.getTitles();
            if (titles != null && titles.size() > 0) {
                Title title = titles.get(0);
                String jobTitle = title.getValue();
                if (!TextUtils.isEmpty(jobTitle)) {
                    qrVcard.setJobTitle(jobTitle);
                }

                // The first title becomes the job title, and all non-empty titles are joined with
                // newlines for display, as with phones.
                StringBuilder jobTitleDisplay = new StringBuilder();
                int idx = 0;
                for (Title vCardTitle : titles) {
                    String title2 = vCardTitle.getValue();
                    if (!TextUtils.isEmpty(title2)) {
                        if (idx > 0) {
                            jobTitleDisplay.append("\n");
                        }
                        ++idx;
                        jobTitleDisplay.append(title2);
                    }
                }

                String finalJobTitleDisplay = jobTitleDisplay.toString();
                if (!TextUtils.isEmpty(finalJobTitleDisplay)) {
                    qrVcard.setJobTitleDisplay(finalJobTitleDisplay);
                }
            }

            Birthday vCardBirthday = vCard.getBirthday();
            if (vCardBirthday != null) {
                try {
                    java.time.temporal.Temporal calendar = vCardBirthday.getDate();

                    // A full date becomes local midnight in the device time zone in epoch
                    // milliseconds. "19900215" becomes 1990-02-15 00:00 local time, which formats
                    // back to "19900215" below. A missing date or a partial date without a year
                    // makes LocalDate.from throw.
                    long timeInMiliseconds = java.time.LocalDate.from(calendar).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
                    qrVcard.setBirthdayInMiliseconds(timeInMiliseconds);

                    String dateString = QrActionHelper.instance.formatDateInZone(timeInMiliseconds, TimeZone.getDefault().getID(), "yyyyMMdd");

                    if (!TextUtils.isEmpty(dateString)) {
                        qrVcard.setBirthday(dateString);
                    }
                } catch (Exception e) {
                    // In that case the birthday's text form is stored as given, and no millisecond
                    // value is set.
                    qrVcard.setBirthday(vCardBirthday.getText());
                }
            }

            List<Note> notes = vCard.getNotes();
            if (notes != null && notes.size() > 0) {
                Note vCardNote = notes.get(0);
                String note = vCardNote.getValue();
                if (!TextUtils.isEmpty(note)) {
                    qrVcard.setNote(note);
                }

                StringBuilder noteDisplay = new StringBuilder();
                int idx = 0;
                for (Note vCardNote2 : notes) {
                    String note2 = vCardNote2.getValue();
                    if (!TextUtils.isEmpty(note2)) {
                        if (idx > 0) {
                            noteDisplay.append("\n");
                        }
                        ++idx;
                        noteDisplay.append(note2);
                    }
                }

                String finalNoteDisplay = noteDisplay.toString();
                if (!TextUtils.isEmpty(finalNoteDisplay)) {
                    qrVcard.setNoteDisplay(finalNoteDisplay);
                }
            }

            // The first value becomes the website, and all non-empty values are joined with
            // newlines for display.
            List<Url> websites = vCard.getUrls();
            if (websites != null && websites.size() > 0) {
                Url vCardUrl = websites.get(0);
                String url = vCardUrl.getValue();
                if (!TextUtils.isEmpty(url)) {
                    qrVcard.setWebsite(url);
                }

                StringBuilder websiteDisplay = new StringBuilder();
                int idx = 0;

                for (Url vCardUrl2 : websites) {
                    String url2 = vCardUrl2.getValue();
                    if (!TextUtils.isEmpty(url2)) {
                        if (idx > 0) {
                            websiteDisplay.append("\n");
                        }

                        ++idx;
                        websiteDisplay.append(url2);
                    }
                }
                String finalWebsiteDisplay = websiteDisplay.toString();
                if (!TextUtils.isEmpty(finalWebsiteDisplay)) {
                    qrVcard.setWebsiteDisplay(finalWebsiteDisplay);
                }
            }

            Kind vCardKind = vCard.getKind();
            if (vCardKind != null) {
                // The kind stored here decides, in classifyResult, whether the result stays a
                // QR_VCARD or is turned into a QR_CONTACT.
                String kind = (String) vCardKind.getValue();
                if (!TextUtils.isEmpty(kind)) {
                    qrVcard.setKind(kind);
                }
            }
            return qrVcard;
        } else {
            // Reached only when ez-vcard found no card in the text.
            return null;
        }
    }

/**
 * Second chance for a vCard that ez-vcard could not read. It prefers ZXing's address book parsers
 * and uses the app's ParsedVCard only when ZXing returns null. It returns null when neither parser
 * gives a result.
 */
private QRVCard parseVCardFallback(Result rawResult) {
        String data = rawResult.getText();
        // Parsed up front, although its fields are read only in the branch where ZXing finds
        // nothing.
        ParsedVCard parsedVCard = ParsedVCard.Companion.parse(data);
        AddressBookParsedResult addressBookParsedResult;
        // The parser is chosen by the first test that matches: a MECARD prefix in any case, then
        // text holding "MEMORY" together with CRLF line breaks, then a BIZCARD prefix in exact
        // case. Anything else goes to ZXing's vCard parser.
        if (rawResult.getText().toUpperCase().startsWith("MECARD:")) {
            addressBookParsedResult = new AddressBookDoCoMoResultParser().parse(rawResult);
        } else if (data.contains("MEMORY") && data.contains("\r\n")) {
            addressBookParsedResult = new AddressBookAUResultParser().parse(rawResult);
        } else if (data.startsWith("BIZCARD:")) {
            addressBookParsedResult = new BizcardResultParser().parse(rawResult);
        } else {
            addressBookParsedResult = new VCardResultParser().parse(rawResult);
        }

        QRVCard qrVcard = new QRVCard();
        qrVcard.setRawData(rawResult.getText());

        if (addressBookParsedResult != null) {
            String[] names = addressBookParsedResult.getNames();
            String[] nicknames = addressBookParsedResult.getNicknames();
            String[] addresses = addressBookParsedResult.getAddresses();
            String[] phoneNumbers = addressBookParsedResult.getPhoneNumbers();
            String[] emails = addressBookParsedResult.getEmails();

            // Names win over nicknames; either list is joined with spaces into the first-name
            // field, and the last name stays unset on this path.
            if (names != null && names.length > 0) {
                qrVcard.setFirstName(joinWithSpaces(names));
            } else if (nicknames != null && nicknames.length > 0) {
                qrVcard.setFirstName(joinWithSpaces(nicknames));
            }

            if (addresses != null && addresses.length > 0) {
                qrVcard.setAddress(addresses[0] == null ? "" : addresses[0]);
            }

            if (phoneNumbers != null && phoneNumbers.length > 0) {
                qrVcard.setPhone(phoneNumbers[0] == null ? "" : phoneNumbers[0]);
            }

            if (emails != null && emails.length > 0) {
                qrVcard.setEmail(emails[0] == null ? "" : emails[0]);
            }

            if (addressBookParsedResult.getOrg() != null)
                qrVcard.setOrg(addressBookParsedResult.getOrg());

            if (addressBookParsedResult.getBirthday() != null)
                qrVcard.setBirthday(addressBookParsedResult.getBirthday());

            if (addressBookParsedResult.getNote() != null)
                qrVcard.setNote(addressBookParsedResult.getNote());

            // Only the first URL is kept.
            if (addressBookParsedResult.getURLs() != null)
                qrVcard.setWebsite(addressBookParsedResult.getURLs()[0]);

            if (addressBookParsedResult.getTitle() != null)
                qrVcard.setJobTitle(addressBookParsedResult.getTitle());
        } else {
            // Neither ZXing nor ParsedVCard understood the text.
            if (parsedVCard == null) {
                return null;
            }

            qrVcard.setRawData(rawResult.getText());
            if (!TextUtils.isEmpty(parsedVCard.getFirstName()))
                qrVcard.setFirstName(parsedVCard.getFirstName());

            if (!TextUtils.isEmpty(parsedVCard.getLastName()))
                qrVcard.setLastName(parsedVCard.getLastName());

            if (!TextUtils.isEmpty(parsedVCard.getAddress()))
                qrVcard.setAddress(parsedVCard.getAddress());

            if (!TextUtils.isEmpty(parsedVCard.getPhone()))
                qrVcard.setPhone(parsedVCard.getPhone());

            if (!TextUtils.isEmpty(parsedVCard.getEmail()))
                qrVcard.setEmail(parsedVCard.getEmail());

            if (!TextUtils.isEmpty(parsedVCard.getOrg()))
                qrVcard.setOrg(parsedVCard.getOrg());

            if (!TextUtils.isEmpty(parsedVCard.getJobTitle()))
                qrVcard.setJobTitle(parsedVCard.getJobTitle());

            if (!TextUtils.isEmpty(parsedVCard.getWebsite()))
                qrVcard.setWebsite(parsedVCard.getWebsite());
        }

        return qrVcard;
    }

/**
 * Builds the SMS detail from ZXing's SMS parsers. It returns null when the chosen parser rejects
 * the text, and classifyResult then returns null as well.
 */
public QRMessage createMessage(Result rawResult) {
        QRMessage qrMessage = new QRMessage();

        qrMessage.setRaw_data(rawResult.getText());

        String rawText = rawResult.getText();
        SMSParsedResult p;
        // Only the lower- and upper-case smsto/mmsto prefixes go to the SMSTO parser. Everything
        // else, such as sms: URIs, goes to ZXing's SMS/MMS URI parser.
        if (rawText.startsWith("smsto:")
                || rawText.startsWith("SMSTO:")
                || rawText.startsWith("mmsto:")
                || rawText.startsWith("MMSTO:")) {
            p = new SMSTOMMSTOResultParser().parse(rawResult);
        } else {
            p = new SMSMMSResultParser().parse(rawResult);
        }

        if (p != null) {
            // Several recipients are stored as one ";"-joined string, which classifyResult also
            // uses as the title.
            qrMessage.setNumbers(joinWithSemicolons(p.getNumbers()));
            qrMessage.setSubject(p.getSubject() == null ? "" : p.getSubject());
            qrMessage.setBody(p.getBody() == null ? "" : p.getBody());
        } else {
            return null;
        }

        return qrMessage;
    }

/**
 * Picks ZXing's bookmark, URLTO or generic URI parser by prefix. It returns null when that parser
 * rejects the text.
 */
public QRUrl createUrl(Result rawResult) {
        QRUrl qrUrl = new QRUrl();

        String rawText = rawResult.getText();
        qrUrl.setRaw_data(rawText);
        URIParsedResult rs;
        if(rawText.startsWith("MEBKM:")){
            rs = new BookmarkDoCoMoResultParser().parse(rawResult);
        }else if(rawText.startsWith("urlto:") || rawText.startsWith("URLTO:")){
            rs = new URLTOResultParser().parse(rawResult);
        }
        else{
            rs = new URIResultParser().parse(rawResult);
        }

        if(rs != null){
            qrUrl.setUri(rs.getURI() == null ? "" : rs.getURI());
            // The title is the raw scanned text, not any title the bookmark format carries.
            qrUrl.setTitle(rawText);
        }else{
            return null;
        }
        return qrUrl;
    }

boolean isUrl(String URI) {
        boolean isUrl = true;
        if (URI.contains(" ")) {
            isUrl = false;
        } else {
            Matcher matcher = schemePattern.matcher(URI);
            // find() returns the leftmost match, so checking its start for index 0 asks whether
            // the string begins with a scheme.
            if (matcher.find() && matcher.start() == 0) {
                isUrl = true;
            } else {
                matcher = domainPattern.matcher(URI);
                if (matcher.find() && matcher.start() == 0) {
                    isUrl = true;
                } else {
                    isUrl = false;
                }
            }
        }
        return isUrl;
    }

/**
 * Fills the given entity in place and also returns it, or returns null when the chosen create
 * method yields null. Only QR_CODE scans are looked at by content; all other formats become
 * QR_BARCODE_2D_CODE. For URI and TEXT content the prefix and pattern branches run in a fixed
 * order and the first match wins, so moving a branch changes which subtype wins for text that
 * several tests accept.
 */
public QRCodeEntity classifyResult(Result rawResult, QRCodeEntity qrcodeentity) {
        BarcodeFormat mFormat = rawResult.getBarcodeFormat();
        Timber.d("TTTT: barcodeFormat: %s", mFormat);

        if (mFormat == BarcodeFormat.QR_CODE) {
            // ZXing tries its result parsers in turn and returns the first kind that accepts the
            // text. Text that no parser accepts comes back as TEXT.
            ParsedResult pResult = ResultParser.parseResult(rawResult);
            ParsedResultType pType = pResult.getType();
            if (pType == ParsedResultType.URI || pType == ParsedResultType.TEXT) {
                String text = rawResult.getText();
                String decodedText;
                try {
                    // Plus signs become "%2B" first so the decoder keeps them instead of turning
                    // them into spaces: "a+b%20c" becomes "a%2Bb%20c" and then "a+b c". A broken
                    // escape such as a trailing "%" throws, and the raw text is used instead.
                    decodedText = URLDecoder.decode(text.replace("+", "%2B"), StandardCharsets.UTF_8.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    decodedText = text;
                }

                // All prefix and pattern checks below run on this lower-cased copy, so IDs,
                // numbers and user names cut from it come out lower-cased. Text, title and URL
                // fields, and YouTube's case-sensitive ids, take decodedText and keep their case.
                String textLower = decodedText.toLowerCase();
                // The app prefix must start the text and the text must contain no space. The title
                // is the decoded text with that prefix removed.
                if (textLower.indexOf(QrActionHelper.instance.getAppPrefix()) == 0 && hasNoSpaces(textLower)) {
                    qrcodeentity.setQrDetail(createApp(rawResult));
                    qrcodeentity.setSubType("QR_APP");
                    qrcodeentity.setTitle(decodedText.replace(QrActionHelper.instance.getAppPrefix(), ""));
                } else if ((textLower.indexOf(QrActionHelper.instance.getWhatsappPrefix()) == 0 || textLower.matches("((http|https)://)?(www[.])?whatsapp.com.*")) && hasNoSpaces(textLower)) {
                    QRWhatsapp qrWhatsapp = createWhatsapp(rawResult);
                    if (textLower.indexOf(QrActionHelper.instance.getWhatsappPrefix()) == 0) {
                        qrWhatsapp.setNumber(textLower.replace(QrActionHelper.instance.getWhatsappPrefix(), ""));
                    }
                    qrcodeentity.setQrDetail(qrWhatsapp);
                    qrcodeentity.setSubType("QR_WHATSAPP");
                    qrcodeentity.setTitle(decodedText);
                } else if ((textLower.matches("((http|https)://)?(www[.])?(facebook.com|fb.com|m.facebook.com).*") || textLower.indexOf(QrActionHelper.instance.getFacebookPrefix1()) == 0
                        || textLower.indexOf(QrActionHelper.instance.getFacebookPrefix2()) == 0
                        || textLower.indexOf(QrActionHelper.instance.getFacebookPrefix3()) == 0
                        || textLower.indexOf(QrActionHelper.instance.getFacebookPrefix4()) == 0
                        || textLower.indexOf(QrActionHelper.instance.getFacebookPrefix5()) == 0
                        || textLower.indexOf(QrActionHelper.instance.getFacebookPrefix6()) == 0
                        || textLower.indexOf(QrActionHelper.instance.getFacebookPrefix7()) == 0) && hasNoSpaces(textLower)) {
                    QRFacebook qrFacebook = createFacebook(rawResult);

                    // These checks run one after another, so when several prefixes match, the last
                    // one in this list decides the stored ID. replace removes every occurrence of
                    // the prefix, not only the leading one.
                    if (textLower.indexOf(QrActionHelper.instance.getFacebookPrefix1()) == 0) {
                        qrFacebook.setFaceBookID(textLower.replace(QrActionHelper.instance.getFacebookPrefix1(), ""));
                    }
                    if (textLower.indexOf(QrActionHelper.instance.getFacebookPrefix2()) == 0) {
                        qrFacebook.setFaceBookID(textLower.replace(QrActionHelper.instance.getFacebookPrefix2(), ""));
                    }
                    if (textLower.indexOf(QrActionHelper.instance.getFacebookPrefix3()) == 0) {
                        qrFacebook.setFaceBookID(textLower.replace(QrActionHelper.instance.getFacebookPrefix3(), ""));
                    }
                    if (textLower.indexOf(QrActionHelper.instance.getFacebookPrefix4()) == 0) {
                        qrFacebook.setFaceBookID(textLower.replace(QrActionHelper.instance.getFacebookPrefix4(), ""));
                    }
                    if (textLower.indexOf(QrActionHelper.instance.getFacebookPrefix5()) == 0) {
                        qrFacebook.setFaceBookID(textLower.replace(QrActionHelper.instance.getFacebookPrefix5(), ""));
                    }
                    if (textLower.indexOf(QrActionHelper.instance.getFacebookPrefix6()) == 0) {
                        qrFacebook.setFaceBookID(textLower.replace(QrActionHelper.instance.getFacebookPrefix6(), ""));
                    }
                    if (textLower.indexOf(QrActionHelper.instance.getFacebookPrefix7()) == 0) {
                        qrFacebook.setFaceBookID(textLower.replace(QrActionHelper.instance.getFacebookPrefix7(), ""));
                    }
                    qrFacebook.setText(decodedText);
                    qrFacebook.setUrl(decodedText);
                    qrcodeentity.setQrDetail(qrFacebook);
                    qrcodeentity.setSubType("QR_FACEBOOK");
                    qrcodeentity.setTitle(decodedText);
                } else if (textLower.matches("((http|https)://)?(www[.])?instagram.com.*") || textLower.indexOf(QrActionHelper.instance.getInstagramPrefix()) == 0) {
                    QRInstagram qrInstagram = createInstagram(rawResult);
                    if (textLower.indexOf(QrActionHelper.instance.getInstagramPrefix()) == 0) {
                        qrInstagram.setUserName(textLower.replace(QrActionHelper.instance.getInstagramPrefix(), ""));
                    }
                    if (textLower.matches("((http|https)://)?(www[.])?instagram.com.*")) {
                        qrInstagram.setUrl(decodedText);
                    }
                    qrInstagram.setText(decodedText);
                    qrcodeentity.setQrDetail(qrInstagram);
                    qrcodeentity.setSubType("QR_INSTAGRAM");
                    qrcodeentity.setTitle(decodedText);
                } else if (textLower.indexOf(QrActionHelper.instance.getSpotifyPrefix()) == 0) {
                    QRSpotify qrSpotify = createSpotify(rawResult);
                    String regex = ";";
                    if (textLower.indexOf(QrActionHelper.instance.getSpotifyTrackPrefix()) == 0) {
                        String textTemp = decodedText.replace(QrActionHelper.instance.getSpotifyTrackPrefix(), "");
                        String[] texts = textTemp.split(regex);
                        try {
                            qrSpotify.setArtistName(texts[0]);
                        } catch (Exception e) {
                            DebugLog.loge(e.getMessage());
                        }
                        try {
                            // A remainder without ";" has no second piece. The resulting index
                            // exception is logged, and the song name stays unset.
                            qrSpotify.setSongName(texts[1]);
                        } catch (Exception e) {
                            DebugLog.loge(e.getMessage());
                        }

                    } else if (textLower.indexOf(QrActionHelper.instance.getSpotifyPrefix()) == 0) {
                        String textTemp = decodedText.replace(QrActionHelper.instance.getSpotifyPrefix(), "");
                        String[] texts = textTemp.split(regex);
                        try {
                            qrSpotify.setArtistName(texts[0]);
                        } catch (Exception e) {
                            DebugLog.loge(e.getMessage());
                        }
                        try {
                            qrSpotify.setSongName(texts[1]);
                        } catch (Exception e) {
                            DebugLog.loge(e.getMessage());
                        }
                    }

                    qrSpotify.setText(decodedText);
                    qrcodeentity.setQrDetail(qrSpotify);
                    qrcodeentity.setSubType("QR_SPOTIFY");
                    qrcodeentity.setTitle(decodedText);
                } else if (textLower.matches("((http|https)://)?(www[.])?twitter.com.*") || textLower.indexOf(QrActionHelper.instance.getTwitterPrefix()) == 0) {
                    QRTwitter qrTwitter = createTwitter(rawResult);
                    if (textLower.indexOf(QrActionHelper.instance.getTwitterPrefix()) == 0) {
                        qrTwitter.setUserName(textLower.replace(QrActionHelper.instance.getTwitterPrefix(), ""));
                    }

                    qrTwitter.setText(decodedText);
                    if (textLower.matches("((http|https)://)?(www[.])?twitter.com.*")) {
                        qrTwitter.setUrl(decodedText);
                    }
                    qrcodeentity.setQrDetail(qrTwitter);
                    qrcodeentity.setSubType("QR_TWITTER");
                    qrcodeentity.setTitle(decodedText);

                } else if ((textLower.indexOf(QrActionHelper.instance.getViberPrefix()) == 0 || textLower.matches("((http|https)://)?(www[.])?viber.com.*")) && hasNoSpaces(textLower)) {
                    QRViber qrViber = createViber(rawResult);
                    if (textLower.indexOf(QrActionHelper.instance.getViberPrefix()) == 0) {
                        qrViber.setNumber(textLower.replace(QrActionHelper.instance.getViberPrefix(), ""));
                    }
                    qrcodeentity.setQrDetail(qrViber);
                    qrcodeentity.setSubType("QR_VIBER");
                    qrcodeentity.setTitle(decodedText);
                } else if (textLower.matches("((http|https)://)?(www[.])?(youtube.com|youtu.be|y2u.be|m.youtube.com)/.*$") || (textLower.indexOf(QrActionHelper.instance.getYoutubeChannelPrefix()) == 0)
                        || (textLower.indexOf(QrActionHelper.instance.getYoutubeVideoPrefix()) == 0)) {
                    // createYoutube always returns an object, so the replacement below is not
                    // reached as the code stands.
                    QRYoutube qrYoutube = createYoutube(rawResult);
                    if (qrYoutube == null) {
                        qrYoutube = new QRYoutube();
                        qrYoutube.setRaw_data(text);
                    }

                    // Without spaces, the channel or video ID is cut by prefix length from
                    // decodedText, which keeps the ID's case, and the decoded text is stored as
                    // the URL.
                    if (hasNoSpaces(textLower)) {
                        if (textLower.indexOf(QrActionHelper.instance.getYoutubeChannelPrefix()) == 0) {
                            qrYoutube.setChannelId(decodedText.substring(QrActionHelper.instance.getYoutubeChannelPrefix().length()));
                        }
                        if (textLower.indexOf(QrActionHelper.instance.getYoutubeVideoPrefix()) == 0) {
                            qrYoutube.setVideoId(decodedText.substring(QrActionHelper.instance.getYoutubeVideoPrefix().length()));
                        }
                        qrYoutube.setUrl(decodedText);
                    } else {
                        if (textLower.indexOf(QrActionHelper.instance.getYoutubeChannelPrefix()) == 0) {
                            qrYoutube.setChannelId(decodedText.substring(QrActionHelper.instance.getYoutubeChannelPrefix().length()));
                            try {
                                // With spaces, each space becomes "%20", so "a b" gives "a%20b".
                                // The URL is stored only when isUrl passes and containsUserInfo
                                // finds nothing. Otherwise no URL is set on this path.
                                String temp = decodedText.replace(" ", "%20");
                                if (isUrl(temp) && !containsUserInfo(temp)) {
                                    qrYoutube.setUrl(temp);
                                }
                            } catch (Exception e) {
                                Timber.e("Error Parse Youtube: %s", e.getMessage());
                            }
                        }
                        if (textLower.indexOf(QrActionHelper.instance.getYoutubeVideoPrefix()) == 0) {
                            qrYoutube.setVideoId(decodedText.substring(QrActionHelper.instance.getYoutubeVideoPrefix().length()));
                            try {
                                String temp = decodedText.replace(" ", "%20");
                                if (isUrl(temp) && !containsUserInfo(temp)) {
                                    qrYoutube.setUrl(temp);
                                }
                            } catch (Exception e) {
                                Timber.e("Error Parse Youtube: %s", e.getMessage());
                            }
                        }
                    }
                    qrYoutube.setText(decodedText);
                    qrcodeentity.setQrDetail(qrYoutube);
                    qrcodeentity.setSubType("QR_YOUTUBE");
                    qrcodeentity.setTitle(decodedText);
                } else if ((textLower.matches("((http|https)://)?(www[.])?(paypal.com|paypal.me).*")) || (textLower.indexOf(QrActionHelper.instance.getPaypalPrefix()) == 0)) {
                    QRPaypal qrPaypal = createPaypal(rawResult);
                    if (qrPaypal == null) {
                        qrPaypal = new QRPaypal();
                        qrPaypal.setRaw_data(text);
                    }
                    // The decoded text is the default URL. The branches below may replace it with
                    // a lower-cased, space-escaped form.
                    qrPaypal.setUrl(decodedText);

                    // For prefix text with spaces, the user name and URL come from the lower-cased
                    // copy with spaces written as "%20". The URL is replaced only when both URL
                    // checks pass.
                    if (!hasNoSpaces(textLower) && (textLower.indexOf(QrActionHelper.instance.getPaypalPrefix()) == 0)) {
                        qrPaypal.setUserName(textLower.replace(QrActionHelper.instance.getPaypalPrefix(), ""));
                        try {
                            String temp = textLower.replace(" ", "%20");
                            if (isUrl(temp) && !containsUserInfo(temp)) {
                                qrPaypal.setUrl(temp);
                            }
                        } catch (Exception e) {
                            Timber.e("Error Parse Spotify: %s", e.getMessage());
                        }
                    } else if (!hasNoSpaces(textLower) && (textLower.indexOf(QrActionHelper.instance.getPaypalAltPrefix()) == 0)) {
                        qrPaypal.setUserName(textLower.replace(QrActionHelper.instance.getPaypalAltPrefix(), ""));
                        try {
                            String temp = textLower.replace(" ", "%20");
                            if (isUrl(temp) && !containsUserInfo(temp)) {
                                qrPaypal.setUrl(temp);
                            }
                        } catch (Exception e) {
                            Timber.e("Error Parse Spotify: %s", e.getMessage());
                        }
                    } else if ((textLower.indexOf(QrActionHelper.instance.getPaypalPrefix()) == 0)) {
                        qrPaypal.setUserName(textLower.replace(QrActionHelper.instance.getPaypalPrefix(), ""));
                    }
                    qrPaypal.setText(decodedText);
                    qrcodeentity.setQrDetail(qrPaypal);
                    qrcodeentity.setSubType("QR_PAYPAL");
                    qrcodeentity.setTitle(decodedText);
                } else if (textLower.indexOf("http") == 0) {
                    qrcodeentity.setSubType("QR_URL");
                    QRUrl qrUrl = createUrl(rawResult);
                    if (qrUrl == null) {
                        qrUrl = new QRUrl();
                        qrUrl.setRaw_data(text);
                    }
                    // The title keeps the raw, undecoded text, which replaces the title set in
                    // createUrl.
                    qrUrl.setTitle(text);
                    if (!hasNoSpaces(textLower) && textLower.indexOf(QrActionHelper.instance.getUrlQueryPrefix()) == 0) {
                        try {
                            textLower = textLower.replace(QrActionHelper.instance.getUrlQueryPrefix(), "");
                            // The part after the query prefix is form-encoded from the lower-cased
                            // copy, so spaces become "+" ("red shoes" becomes "red+shoes"). The
                            // prefix is then put back in front and the result is checked as a URL.
                            String uri = URLEncoder.encode(textLower, StandardCharsets.UTF_8.toString());
                            uri = QrActionHelper.instance.getUrlQueryPrefix() + uri;
                            if (isUrl(uri) && !containsUserInfo(uri))
                                qrUrl.setUri(uri);
                        } catch (Exception e) {
                            Timber.e("Error Parse Spotify: %s", e.getMessage());
                        }
                    } else {
                        // The decoded text replaces the URI parsed by createUrl.
                        qrUrl.setUri(decodedText);
                    }
                    qrcodeentity.setQrDetail(qrUrl);
                    qrcodeentity.setTitle(qrUrl.getRaw_data());
                } else if (pType == ParsedResultType.URI) {
                    qrcodeentity.setSubType("QR_URL");
                    QRUrl qrUrl = createUrl(rawResult);

                    if (qrUrl == null) {
                        return null;
                    }

                    qrcodeentity.setQrDetail(qrUrl);
                    qrcodeentity.setTitle(qrUrl.getRaw_data());
                } else if (mFormat == BarcodeFormat.QR_CODE) {
                    qrcodeentity.setSubType("QR_TEXT");
                    QRText qrText = createText(rawResult);
                    if (qrText == null) {
                        return null;
                    }
                    qrcodeentity.setQrDetail(qrText);
                    qrcodeentity.setTitle(qrText.getText());
                } else {
                    qrcodeentity.setSubType("QR_BARCODE_2D_CODE");
                    QRBarCode qrBarCode = createBarCode(rawResult, mFormat);
                    if (qrBarCode == null) {
                        return null;
                    }
                    qrBarCode.setType(mFormat);
                    qrcodeentity.setQrDetail(qrBarCode);
                    qrcodeentity.setTitle(qrBarCode.getText());
                }

            } else if (pType == ParsedResultType.EMAIL_ADDRESS) {
                qrcodeentity.setSubType("QR_EMAIL");
                QREmail qrEmail = createEmail(rawResult);

                if (qrEmail == null) {
                    return null;
                }

                qrcodeentity.setQrDetail(qrEmail);
                qrcodeentity.setTitle(qrEmail.getTos());
            } else if (pType == ParsedResultType.TEL) {
                qrcodeentity.setSubType("QR_TELEPHONE");
                QRTelephone qrPhone = createTelephone(rawResult);

                if (qrPhone == null) {
                    return null;
                }

                qrcodeentity.setQrDetail(qrPhone);
                qrcodeentity.setTitle(qrPhone.getNumber());
            } else if (pType == ParsedResultType.ADDRESSBOOK) {
                // Only texts starting with BEGIN:VCARD, checked in any case, go through the vCard
                // path. MECARD and other address book formats go to createContact.
                if (rawResult.getText().toUpperCase().startsWith("BEGIN:VCARD")) {
                    QRVCard qrVcard = parseVCard(rawResult);

                    if (qrVcard == null) {
                        return null;
                    }

                    // A card with a KIND value stays a QR_VCARD. One without is turned into a
                    // plain contact.
                    if (!qrVcard.getKind().isEmpty()) {
                        qrcodeentity.setSubType("QR_VCARD");
                        qrcodeentity.setQrDetail(qrVcard);
                        qrcodeentity.setTitle((qrVcard.getFirstName() + " " + qrVcard.getLastName()).trim());
                    } else {
                        qrcodeentity.setSubType("QR_CONTACT");
                        QRContact qrContact = qrVcard.convertVcardToContact(qrVcard);
                        qrcodeentity.setQrDetail(qrContact);
                        qrcodeentity.setTitle((qrContact.getFirstName() + " " + qrContact.getLastName()).trim());
                    }
                    // Replaces the raw text that createEntity stored, so the entity carries the
                    // card text as parseVCard returned it, possibly rewritten without photos.
                    qrcodeentity.setRawDataText(qrVcard.getRawData());
                } else {
                    qrcodeentity.setSubType("QR_CONTACT");
                    QRContact qrContact = createContact(rawResult);

                    if (qrContact == null) {
                        return null;
                    }

                    qrcodeentity.setQrDetail(qrContact);
                    qrcodeentity.setTitle((qrContact.getFirstName() + " " + qrContact.getLastName()).trim());
                }
            } else if (pType == ParsedResultType.SMS) {
                qrcodeentity.setSubType("QR_MESSAGE");
                QRMessage qrMessage = createMessage(rawResult);

                if (qrMessage == null) {
                    return null;
                }

                qrcodeentity.setQrDetail(qrMessage);
                // The title is the ";"-joined recipient list built by createMessage.
                qrcodeentity.setTitle(qrMessage.getNumbers());
            } else if (pType == ParsedResultType.GEO) {
                qrcodeentity.setSubType("QR_LOCATION");
                QRLocation qrLocation = createLocation(rawResult);

                if (qrLocation == null) {
                    return null;
                }

                qrcodeentity.setQrDetail(qrLocation);
                // The title is the two coordinates joined by a comma, for example 48.85 and 2.35
                // give "48.85,2.35".
                qrcodeentity.setTitle(qrLocation.getLatitude() + "," + qrLocation.getLongitude());
            } else if (pType == ParsedResultType.WIFI) {
                qrcodeentity.setSubType("QR_WIFI");
                QRWifi qrWifi = createWifi(rawResult);

                if (qrWifi == null) {
                    return null;
                }
                qrcodeentity.setQrDetail(qrWifi);
                qrcodeentity.setTitle(qrWifi.getSsid());
            } else if (pType == ParsedResultType.PRODUCT) {
                // createBarCode always returns an object, so no null check is needed here.
                qrcodeentity.setSubType("QR_BARCODE_2D_CODE");
                QRBarCode qrBarCode = createBarCode(rawResult, mFormat);
                qrcodeentity.setQrDetail(qrBarCode);
                qrBarCode.setType(mFormat);
                qrcodeentity.setTitle(qrBarCode.getText());
            } else if (pType == ParsedResultType.CALENDAR) {
                qrcodeentity.setSubType("QR_EVENT");
                QREvent qrEvent = createEvent(rawResult);

                if (qrEvent == null) {
                    return null;
                }

                qrcodeentity.setQrDetail(qrEvent);
                qrcodeentity.setTitle(qrEvent.getTitle());
            } else if (mFormat == BarcodeFormat.QR_CODE) {
                qrcodeentity.setSubType("QR_TEXT");
                QRText qrText = createText(rawResult);
                if (qrText == null) {
                    return null;
                }
                qrcodeentity.setQrDetail(qrText);
                qrcodeentity.setTitle(qrText.getText());
            } else {
                qrcodeentity.setSubType("QR_BARCODE_2D_CODE");
                QRBarCode qrBarCode = createBarCode(rawResult, mFormat);
                if (qrBarCode == null) {
                    return null;
                }

                qrBarCode.setType(mFormat);

                qrcodeentity.setQrDetail(qrBarCode);
                qrcodeentity.setTitle(qrBarCode.getText());
            }

        } else {
            // Every format other than QR_CODE skips content parsing and keeps its format on the
            // barcode detail.
            qrcodeentity.setSubType("QR_BARCODE_2D_CODE");
            QRBarCode qrBarCode = createBarCode(rawResult, mFormat);
            if (qrBarCode == null) {
                return null;
            }

            qrBarCode.setType(mFormat);

            qrcodeentity.setQrDetail(qrBarCode);
            qrcodeentity.setTitle(qrBarCode.getText());
        }

        return qrcodeentity;
    }

/**
 * Raw data and title both hold the full scan text. The package name is set only when the text
 * parses as a URI with an "id" query value, so "…?id=abc" gives "abc".
 */
public QRApp createApp(Result rawResult) {
        QRApp qrApp = new QRApp();

        qrApp.setRawData(rawResult.getText());
        qrApp.setTitle(rawResult.getText());
        String packageName = Uri.parse(rawResult.getText()).getQueryParameter("id");
        if (packageName != null) qrApp.setPackageName(packageName);
        return qrApp;
    }

/**
 * Used for non-QR formats and for product codes; the text comes through unchanged, with null
 * turned into "".
 */
public QRBarCode createBarCode(Result rawResult, BarcodeFormat format) {
        QRBarCode qrBarCode = new QRBarCode();
        qrBarCode.setRaw_data(rawResult.getText());
        TextParsedResult mResult = new TextParsedResult(rawResult.getText(), null);
        qrBarCode.setText(mResult.getText() == null ? "" : mResult.getText());
        qrBarCode.setType(format);
        return qrBarCode;
    }

/**
 * Copies ZXing's VEVENT fields into the event detail. It returns null when that parser rejects the
 * text.
 */
public QREvent createEvent(Result rawResult) {
        QREvent qrEvent = new QREvent();

        qrEvent.setRaw_data(rawResult.getText());
        CalendarParsedResult p = new VEventResultParser().parse(rawResult);
        if (p != null) {
            qrEvent.setTitle(p.getSummary() == null ? "" : p.getSummary());
            qrEvent.setLocation(p.getLocation() == null ? "" : p.getLocation());
            // The organizer value is stored in the URL field.
            qrEvent.setUrl(p.getOrganizer() == null ? "" : p.getOrganizer());
            qrEvent.setDescription(p.getDescription() == null ? "" : p.getDescription());
            qrEvent.setStart(p.getStartTimestamp());
            qrEvent.setEnd(p.getEndTimestamp());
            qrEvent.setEndAllDay(p.isEndAllDay());
            qrEvent.setStartAllDay(p.isStartAllDay());
        } else {
            return null;
        }

        return qrEvent;
    }

/**
 * Builds a contact from MECARD, AU, BIZCARD or vCard text. The parser choice and field rules are
 * the same as in parseVCardFallback. ParsedContact is used only when ZXing returns null, and the
 * method returns null when both fail.
 */
public QRContact createContact(Result rawResult) {
        String data = rawResult.getText();
        ParsedContact parsedContact = ParsedContact.Companion.parse(data);

        QRContact qrContact = new QRContact();
        // Raw data prefers the form ParsedContact gives back, so it can differ from the scanned
        // text.
        if (parsedContact != null) {
            qrContact.setRawData(parsedContact.getRawData());
        } else {
            qrContact.setRawData(data);
        }

        AddressBookParsedResult addressBookParsedResult;
        if (rawResult.getText().toUpperCase().startsWith("MECARD:")) {
            addressBookParsedResult = new AddressBookDoCoMoResultParser().parse(rawResult);
        } else if (data.contains("MEMORY") && data.contains("\r\n")) {
            addressBookParsedResult = new AddressBookAUResultParser().parse(rawResult);
        } else if (data.startsWith("BIZCARD:")) {
            addressBookParsedResult = new BizcardResultParser().parse(rawResult);
        } else {
            addressBookParsedResult = new VCardResultParser().parse(rawResult);
        }

        if (addressBookParsedResult != null) {
            String[] names = addressBookParsedResult.getNames();
            String[] nicknames = addressBookParsedResult.getNicknames();
            String[] addresses = addressBookParsedResult.getAddresses();
            String[] phoneNumbers = addressBookParsedResult.getPhoneNumbers();
            String[] emails = addressBookParsedResult.getEmails();

            if (names != null && names.length > 0) {
                qrContact.setFirstName(joinWithSpaces(names));
            } else if (nicknames != null && nicknames.length > 0) {
                qrContact.setFirstName(joinWithSpaces(nicknames));
            }

            if (addresses != null && addresses.length > 0) {
                qrContact.setAddress(addresses[0] == null ? "" : addresses[0]);
            }

            if (phoneNumbers != null && phoneNumbers.length > 0) {
                qrContact.setPhone(phoneNumbers[0] == null ? "" : phoneNumbers[0]);
            }

            if (emails != null && emails.length > 0) {
                qrContact.setEmail(emails[0] == null ? "" : emails[0]);
            }

            if (addressBookParsedResult.getBirthday() != null) {
                qrContact.setBirthday(addressBookParsedResult.getBirthday());
            }
        } else {
            // Only non-empty values from ParsedContact are copied, so missing fields keep the
            // detail's defaults.
            if (parsedContact != null) {
                qrContact.setRawData(parsedContact.getRawData());

                if (!TextUtils.isEmpty(parsedContact.getName()))
                    qrContact.setFirstName(parsedContact.getName());

                if (!TextUtils.isEmpty(parsedContact.getAddress()))
                    qrContact.setAddress(parsedContact.getAddress());

                if (!TextUtils.isEmpty(parsedContact.getPhone()))
                    qrContact.setPhone(parsedContact.getPhone());

                if (!TextUtils.isEmpty(parsedContact.getEmail()))
                    qrContact.setEmail(parsedContact.getEmail());

                if (!TextUtils.isEmpty(parsedContact.getBirthday()))
                    qrContact.setBirthday(parsedContact.getBirthday());
            } else {
                return null;
            }
        }

        return qrContact;
    }

/**
 * MATMSG text goes to the DoCoMo parser, and everything else to ZXing's mailto/address parser.
 * Each recipient list is joined with ";", so an absent list becomes "".
 */
public QREmail createEmail(Result rawResult) {
        QREmail qrEmail = new QREmail();

        qrEmail.setRaw_data(rawResult.getText());
        EmailAddressParsedResult p;
        if (rawResult.getText().startsWith("MATMSG:")) {
            p = new EmailDoCoMoResultParser().parse(rawResult);
        } else {
            p = new EmailAddressResultParser().parse(rawResult);
        }

        if (p != null) {
            qrEmail.setTos(joinWithSemicolons(p.getTos()));
            qrEmail.setCcs(joinWithSemicolons(p.getCCs()));
            qrEmail.setBccs(joinWithSemicolons(p.getBCCs()));
            qrEmail.setSubject(p.getSubject() == null ? "" : p.getSubject());
            qrEmail.setBody(p.getBody() == null ? "" : p.getBody());
        } else {
            return null;
        }

        return qrEmail;
    }

/**
 * Entry point for a single scan. It stamps the format and the creation time in milliseconds. It
 * keeps the raw text only when non-empty, handles the mixed-case telephone form, and otherwise
 * hands the entity to classifyResult.
 */
public QRCodeEntity createEntity(Result rawResult) {
        QRCodeEntity qrcodeentity = new QRCodeEntity();
        qrcodeentity.setBarcodeFormat(rawResult.getBarcodeFormat());
        qrcodeentity.setCreated(System.currentTimeMillis());

        String data = rawResult.getText();
        if (!TextUtils.isEmpty(data)) {
            qrcodeentity.setRawDataText(data);
        }

        boolean parsedTel = tryParseTelephone(rawResult, qrcodeentity);
        if (parsedTel) {
            return qrcodeentity;
        }

        // The return value is not used: the entity is filled in place. When a create method yields
        // null, the returned entity keeps whatever subtype was already set, without a detail.
        classifyResult(rawResult, qrcodeentity);
        return qrcodeentity;
    }

/**
 * Only the shared text fields; classifyResult adds the ID, text and URL.
 */
public QRFacebook createFacebook(Result rawResult) {
        QRFacebook qrFacebook = new QRFacebook();
        fillTextFields(qrFacebook, rawResult);

        return qrFacebook;
    }

public QRInstagram createInstagram(Result rawResult) {
        QRInstagram qrInstagram = new QRInstagram();
        fillTextFields(qrInstagram, rawResult);

        return qrInstagram;
    }

/**
 * Copies latitude, longitude and altitude from ZXing's geo parser, and returns null when the text
 * is not a geo URI.
 */
public QRLocation createLocation(Result rawResult) {
        QRLocation qrLocation = new QRLocation();

        qrLocation.setRaw_data(rawResult.getText());
        GeoParsedResult p = new GeoResultParser().parse(rawResult);
        if (p != null) {
            qrLocation.setLatitude(p.getLatitude());
            qrLocation.setLongitude(p.getLongitude());
            qrLocation.setAltitude(p.getAltitude());
            String q = p.getQuery();
            // A leading "q=" is removed once, so "q=Paris" becomes "Paris". A missing query is
            // stored as "".
            if (q != null && q.startsWith("q=")) {
                q = q.replaceFirst("q=", "");
            }
            qrLocation.setQuery(q == null ? "" : q);
        } else {
            return null;
        }

        return qrLocation;
    }

/**
 * The user name and URL are added afterwards by classifyResult's PayPal branch.
 */
public QRPaypal createPaypal(Result rawResult) {
        QRPaypal qrPaypal = new QRPaypal();
        fillTextFields(qrPaypal, rawResult);

        return qrPaypal;
    }

/**
 * Always returns an object. When ZXing rejects the text, only raw data is filled.
 */
public QRTelephone createTelephone(Result rawResult) {
        QRTelephone qrTelephone = new QRTelephone();

        fillTelephoneFields(qrTelephone, rawResult);
        return qrTelephone;
    }

public QRText createText(Result rawResult) {
        QRText qrText = new QRText();
        fillTextFields(qrText, rawResult);
        return qrText;
    }

/**
 * Tries ez-vcard first. A null result or any exception from that step leads to parseVCardFallback,
 * whose own exceptions are not caught here and pass to the caller. The result can still be null
 * when the fallback finds nothing.
 */
public QRVCard parseVCard(Result rawResult) {
        QRVCard qrVcard;
        try {
            qrVcard = parseVCardStructured(rawResult);
            if (qrVcard == null) {
                qrVcard = parseVCardFallback(rawResult);
            }

            return qrVcard;
        } catch (Exception e) {
            qrVcard = parseVCardFallback(rawResult);
        }
        return qrVcard;
    }

/**
 * Reuses the telephone parsing. For the prefix form, classifyResult overwrites the number with the
 * text after the prefix.
 */
public QRViber createViber(Result rawResult) {
        QRViber qrViber = new QRViber();
        fillTelephoneFields(qrViber, rawResult);

        return qrViber;
    }

public QRWhatsapp createWhatsapp(Result rawResult) {
        QRWhatsapp qrWhatsapp = new QRWhatsapp();
        fillTelephoneFields(qrWhatsapp, rawResult);

        return qrWhatsapp;
    }

/**
 * Copies SSID, password, encryption and hidden flag from ZXing's Wi-Fi parser, with nulls turned
 * into "". It returns null when the text is not a Wi-Fi code.
 */
public QRWifi createWifi(Result rawResult) {
        QRWifi qrWifi = new QRWifi();
        qrWifi.setRaw_data(rawResult.getText());
        WifiParsedResult p = new WifiResultParser().parse(rawResult);
        if (p != null) {
            qrWifi.setSsid(p.getSsid() == null ? "" : p.getSsid());
            qrWifi.setPassword(p.getPassword() == null ? "" : p.getPassword());
            qrWifi.setNetworkEncryption(p.getNetworkEncryption() == null ? "" : p.getNetworkEncryption());
            qrWifi.setHidden(p.isHidden());
        } else {
            return null;
        }
        return qrWifi;
    }

public QRYoutube createYoutube(Result rawResult) {
        QRYoutube qrYoutube = new QRYoutube();

        fillTextFields(qrYoutube, rawResult);
        return qrYoutube;
    }

// True when the string has characters outside the allowed URL set or carries user info before the host
static boolean containsUserInfo(String uri) {
        return !urlCharPattern.matcher(uri).matches()
                || userInfoPattern.matcher(uri).find();
    }

    // ---- Members the callers use under the names QrCodeHelper / QrCodeParser / QrEntityFactory ----

    private static final String[] SOCIAL_TYPES = {"QR_FACEBOOK", "QR_INSTAGRAM", "QR_TWITTER", "QR_VIBER",
            "QR_WHATSAPP", "QR_SPOTIFY", "QR_PAYPAL", "QR_YOUTUBE"};

    /**
     * A null result, as decodeBitmap returns when nothing is found, gives a null entity instead of
     * an exception.
     */
    public QRCodeEntity toQrEntity(Result rawResult) {
        return rawResult == null ? null : createEntity(rawResult);
    }

    public QRCodeEntity fromDecodedWrapper(BarcodeResult result) {
        // Unwraps the scanner library's result and maps the ZXing Result inside it.
        return toQrEntity(result.getResult());
    }

    /**
     * Same as parseVCard, including the possible null result.
     */
    public QRVCard getQRVcard(Result rawResult) {
        return parseVCard(rawResult);
    }

    /** Decodes any supported code in the bitmap with ZXing; null when none is found. */
    public Result decodeBitmap(Bitmap bitmap) {
        if (bitmap == null) return null;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One ARGB int per pixel. A 1000 by 1000 bitmap needs a million ints, about 4 MB, for the
        // duration of the call.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER makes ZXing spend more time per image for better accuracy. No format hint is
        // given, so the reader tries every format it supports.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
        } catch (Exception e) {
            // A bitmap with no readable code lands here, as does any other decode failure.
            Timber.d("decodeBitmap: %s", e.toString());
            return null;
        }
    }

    public QRCodeEntity decodeQrCode(Bitmap bitmap) {
        // Null bitmap, no code found and null mapping all give null.
        return toQrEntity(decodeBitmap(bitmap));
    }

    /**
     * Maps a subtype to its drawable. A null or unknown subtype, including QR_TEXT, gets the text
     * icon.
     */
    public int getIconRes(String subType) {
        if (subType == null) return R.drawable.ic_text;
        switch (subType) {
            case "QR_CLIPBOARD": return R.drawable.ic_clipboard;
            case "QR_URL": return R.drawable.ic_url;
            case "QR_WIFI": return R.drawable.ic_wifi;
            case "QR_FACEBOOK": return R.drawable.ic_logo_fb;
            case "QR_YOUTUBE": return R.drawable.ic_logo_youtube;
            case "QR_WHATSAPP": return R.drawable.ic_logo_whatsapp;
            case "QR_CONTACT": return R.drawable.ic_contact;
            case "QR_VCARD": return R.drawable.ic_vcard;
            case "QR_EMAIL": return R.drawable.ic_email;
            case "QR_MESSAGE": return R.drawable.ic_sms;
            case "QR_TELEPHONE": return R.drawable.ic_phone;
            case "QR_PAYPAL": return R.drawable.ic_logo_paypal;
            case "QR_INSTAGRAM": return R.drawable.ic_logo_instagram;
            case "QR_VIBER": return R.drawable.ic_logo_viber;
            case "QR_TWITTER": return R.drawable.ic_logo_twitter;
            case "QR_EVENT": return R.drawable.ic_event;
            case "QR_SPOTIFY": return R.drawable.ic_logo_spotify;
            case "QR_APP": return R.drawable.ic_app;
            case "QR_BARCODE_2D_CODE":
            // QR_SEARCH_PRODUCT shares the barcode icon, though getActionLabel gives it its own
            // label.
            case "QR_SEARCH_PRODUCT": return R.drawable.ic_barcode;
            case "QR_LOCATION": return R.drawable.ic_location;
            case "QR_USE_SHARE_OTHER_APP": return R.drawable.ic_share;
            default: return R.drawable.ic_text;
        }
    }

    public String getActionLabel(Context context, String subType) {
        int label;
        // A null subtype is switched as "" and so gets the text label instead of throwing.
        switch (subType == null ? "" : subType) {
            case "QR_CLIPBOARD": label = R.string.lbl_clipboard; break;
            case "QR_URL": label = R.string.lbl_website; break;
            case "QR_WIFI": label = R.string.lbl_wifi; break;
            case "QR_FACEBOOK": label = R.string.lbl_facebook; break;
            case "QR_YOUTUBE": label = R.string.lbl_youtube; break;
            case "QR_WHATSAPP": label = R.string.lbl_whatsapp; break;
            case "QR_CONTACT": label = R.string.lbl_contact; break;
            case "QR_VCARD": label = R.string.lbl_my_card; break;
            case "QR_EMAIL": label = R.string.lbl_email; break;
            case "QR_MESSAGE": label = R.string.lbl_message; break;
            case "QR_TELEPHONE": label = R.string.lbl_phone; break;
            case "QR_PAYPAL": label = R.string.lbl_paypal; break;
            case "QR_INSTAGRAM": label = R.string.lbl_instagram; break;
            case "QR_VIBER": label = R.string.lbl_viber; break;
            case "QR_TWITTER": label = R.string.lbl_twitter; break;
            case "QR_EVENT": label = R.string.lbl_event; break;
            case "QR_SPOTIFY": label = R.string.lbl_spotify; break;
            case "QR_APP": label = R.string.lbl_app; break;
            case "QR_BARCODE_2D_CODE": label = R.string.lbl_barcode_2d; break;
            case "QR_SEARCH_PRODUCT": label = R.string.lbl_product; break;
            case "QR_LOCATION": label = R.string.lbl_location; break;
            case "QR_USE_SHARE_OTHER_APP": label = R.string.lbl_use_share_other_app; break;
            default: label = R.string.lbl_text; break;
        }
        return context.getString(label);
    }

    /** Binds the loaded ad to its view. */
    public void populateAdView(NativeAd nativeAd, NativeAdView adView) {
        // Attaches the ad to the view; no child views are filled here.
        adView.setNativeAd(nativeAd);
    }

    public void populateMediaAdView(NativeAd nativeAd, NativeAdView adView) {
        // Does exactly what populateAdView does.
        populateAdView(nativeAd, adView);
    }

    /** Social types keep their brand colours; the others take the theme tint. */
    public static boolean isNonSocialType(String subType) {
        // A null or unknown subtype never equals a listed one, so it counts as non-social and
        // returns true.
        for (String type : SOCIAL_TYPES) {
            if (type.equals(subType)) return false;
        }
        return true;
    }

    private static boolean isSocialScreen(Fragment fragment) {
        // The decision rests only on the fragment's simple class name.
        String name = fragment.getClass().getSimpleName();
        for (String type : SOCIAL_TYPES) {
            // Dropping the three-character "QR_" gives the brand word, for example "QR_YOUTUBE"
            // becomes "YOUTUBE". A fragment class named "YoutubeFragment" upper-cases to a name
            // that contains it.
            String brand = type.substring(3);
            if (name.toUpperCase().contains(brand)) return true;
        }
        return false;
    }

    public static boolean isNotEntityItem(Fragment fragment) {
        // True for every fragment whose class name contains none of the social brand words.
        return !isSocialScreen(fragment);
    }

    public static boolean isNotSettingItem(Fragment fragment) {
        // Same test as isNotEntityItem.
        return !isSocialScreen(fragment);
    }

    /** A custom search URL must hold the "{code}" placeholder and be a URL. */
    public static boolean isCodeUrlTemplate(String url) {
        // The placeholder is swapped for a word before the URL test. Patterns.WEB_URL is used with
        // find(), so a URL anywhere in the string is enough; the whole string does not have to be
        // one.
        return url != null && url.contains("{code}") && android.util.Patterns.WEB_URL.matcher(url.replace("{code}", "code")).find();
    }
}
