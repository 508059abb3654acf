/*
 * Turns the app's contact, vCard, event, email, location, SMS, phone, URL and Wi-Fi data into the
 * text payloads that are put into QR codes. The object holds no state, and each encoder builds its
 * string on its own, with most trimming leading and trailing characters at or below a space.
 * vCards enter through encodeVCard, which tries the ez-vcard library first and, on any exception,
 * falls back to buildVCardManually. That method writes a hand-built vCard 4.0 only when an
 * extended field is set, and otherwise emits a MECARD through encodeMeCard.
 */
package app.qr

import app.qrcode2.replaceNewlinesWithSpace
import app.util.QrActionHelper
import com.obralix.qrcode2023.data.models.qr.QRContact
import com.obralix.qrcode2023.data.models.qr.QREvent
import com.obralix.qrcode2023.data.models.qr.QRVCard
import ezvcard.Ezvcard
import ezvcard.VCard
import ezvcard.VCardVersion
import ezvcard.parameter.AddressType
import ezvcard.property.Address
import ezvcard.property.Birthday
import ezvcard.property.Email
import ezvcard.property.Kind
import ezvcard.property.Note
import ezvcard.property.Organization
import ezvcard.property.StructuredName
import ezvcard.property.Telephone
import ezvcard.property.Title
import ezvcard.property.Url
import java.util.TimeZone

object QrContentFormatter {

    /**
     * True if at least one argument is non-empty; with no arguments it returns false.
     */
    private fun hasText(vararg text: String): Boolean {
        return text.any { it.isNotEmpty() }
    }

    /**
     * Every optional field is added only when non-empty, but one ADR with type HOME is always
     * added, even when all five address parts are empty. Library output is vCard 4.0 without a
     * PRODID line.
     */
    private fun writeVCardLibrary(vcard: QRVCard, isVCardScreen: Boolean): String {
        val vCardBuilder = VCard()
        if (vcard.firstName.isNotEmpty()) {
            val fullName = vcard.firstName.replaceNewlinesWithSpace()
            vCardBuilder.setStructuredName(StructuredName().apply { given = fullName })
        }
        if (vcard.email.isNotEmpty()) {
            vCardBuilder.addEmail(Email(vcard.email))
        }
        if (vcard.phone.isNotEmpty()) {
            vCardBuilder.addTelephoneNumber(Telephone(vcard.phone))
        }
        val address = Address()
        if (vcard.address.isNotEmpty()) address.setStreetAddress(vcard.address.replaceNewlinesWithSpace())
        if (vcard.city.isNotEmpty()) address.setLocality(vcard.city.replaceNewlinesWithSpace())
        if (vcard.region.isNotEmpty()) address.setRegion(vcard.region.replaceNewlinesWithSpace())
        if (vcard.zipCode.isNotEmpty()) address.setPostalCode(vcard.zipCode.replaceNewlinesWithSpace())
        if (vcard.country.isNotEmpty()) address.setCountry(vcard.country.replaceNewlinesWithSpace())
        address.types.add(AddressType.HOME)
        vCardBuilder.addAddress(address)
        if (vcard.org.isNotEmpty()) {
            vCardBuilder.setOrganization(Organization().apply { values.add(vcard.org.replaceNewlinesWithSpace()) })
        }
        if (vcard.birthday.isNotEmpty()) {
            vCardBuilder.setBirthday(Birthday(vcard.birthday))
        }
        if (vcard.jobTitle.isNotEmpty()) {
            vCardBuilder.addTitle(Title(vcard.jobTitle.replaceNewlinesWithSpace()))
        }
        if (vcard.note.isNotEmpty()) {
            vCardBuilder.addNote(Note(vcard.note.replaceNewlinesWithSpace()))
        }
        if (isVCardScreen) {
            // Marks the card as the user's own when called from the vCard screen.
            vCardBuilder.setKind(Kind("MY_CARD"))
        }
        if (vcard.website.isNotEmpty()) {
            vCardBuilder.addUrl(Url(vcard.website.replaceNewlinesWithSpace()))
        }
        return Ezvcard.write(vCardBuilder).prodId(false).version(VCardVersion.V4_0).go()
    }

    // Writes a vCard 4.0 by hand when extended fields are present, otherwise falls back to MECARD.
    fun buildVCardManually(vcard: QRVCard, isVCardScreen: Boolean = false): String {
        // Only org, website, birthday, job title or note trigger vCard 4.0; a card with just name
        // and phone, for example, becomes "MECARD:N:Ann;TEL:123;".
        val shouldBuildVCardV4 = hasText(vcard.org, vcard.website, vcard.birthday, vcard.jobTitle, vcard.note)
        val builder = StringBuilder("BEGIN:VCARD")
        if (shouldBuildVCardV4) {
            builder.append("\n").append("VERSION:").append("4.0")
            if (vcard.firstName.isNotEmpty()) {
                val fullName = vcard.firstName.replaceNewlinesWithSpace()
                builder.append("\n").append("FN:").append(fullName)
            }
            if (vcard.email.isNotEmpty()) {
                builder.append("\n").append("EMAIL:").append(vcard.email)
            }
            if (vcard.phone.isNotEmpty()) {
                builder.append("\n").append("TEL:").append(vcard.phone)
            }
            // Emits empty PO box and extended parts, then street;city;region;zip;country; with
            // only city "Paris" this gives "ADR;CHARSET=UTF-8:;;;Paris;;;".
            if (hasText(vcard.address, vcard.city, vcard.region, vcard.zipCode, vcard.country)) {
                builder.append("\n").append("ADR;CHARSET=UTF-8:;;")
                    .append(vcard.address.replaceNewlinesWithSpace())
                    .append(";").append(vcard.city.replaceNewlinesWithSpace())
                    .append(";").append(vcard.region.replaceNewlinesWithSpace())
                    .append(";").append(vcard.zipCode.replaceNewlinesWithSpace())
                    .append(";").append(vcard.country.replaceNewlinesWithSpace())
            }
            if (vcard.org.isNotEmpty()) {
                val org = vcard.org.replaceNewlinesWithSpace()
                builder.append("\n").append("ORG;CHARSET=UTF-8:").append(org)
            }
            if (vcard.birthday.isNotEmpty()) {
                builder.append("\n").append("BDAY:").append(vcard.birthday)
            }
            if (vcard.jobTitle.isNotEmpty()) {
                val jobTitle = vcard.jobTitle.replaceNewlinesWithSpace()
                builder.append("\n").append("TITLE;CHARSET=UTF-8:").append(jobTitle)
            }
            if (vcard.note.isNotEmpty()) {
                val note = vcard.note.replaceNewlinesWithSpace()
                builder.append("\n").append("NOTE;CHARSET=UTF-8:").append(note)
            }
            if (vcard.website.isNotEmpty()) {
                val webSite = vcard.website.replaceNewlinesWithSpace()
                builder.append("\n").append("URL:").append(webSite)
            }
            if (isVCardScreen) {
                builder.append("\n").append("KIND:").append("MY_CARD")
            }
            return builder.append("\n").append("END:VCARD").toString().trim { it <= ' ' }
        }
        // The vcard is passed on as a QRContact, so only name, phone, email and address reach the
        // MECARD.
        return encodeMeCard(vcard)
    }

    /**
     * The predicate also strips control characters, since they sort below the space character.
     */
    fun trimWhitespace(text: String): String = text.trim { it <= ' ' }

    /**
     * Appends the package name to the store URL prefix held by QrActionHelper, with no trimming.
     */
    fun appLinkFor(packageName: String) = QrActionHelper.playStoreUrl + packageName

    /**
     * Empty fields are skipped, so an all-empty contact yields just "MECARD:". Only the address
     * has its newlines turned into a literal backslash-n; the other values go in unescaped.
     */
    fun encodeMeCard(contact: QRContact): String {
        val builder = StringBuilder()
        builder.append("MECARD:")
        if (contact.firstName.isNotEmpty()) {
            builder.append("N:").append(contact.firstName).append(";")
        }
        if (contact.phone.isNotEmpty()) {
            builder.append("TEL:").append(contact.phone).append(";")
        }
        if (contact.email.isNotEmpty()) {
            builder.append("EMAIL:").append(contact.email).append(";")
        }
        if (contact.address.isNotEmpty()) {
            builder.append("ADR:").append(contact.address.replace("\n", "\\n")).append(";")
        }
        return builder.toString().trim { it <= ' ' }
    }

    fun encodeEmail(tos: List<String>, subject: String, body: String): String {
        val builder = StringBuilder()
        builder.append("MATMSG:")

        val toBuilder = StringBuilder()
        // Adds a semicolon before each recipient once the joined text is non-blank, so ["a@x",
        // "b@y"] becomes "a@x;b@y".
        for (i in tos.indices) {
            val to = toBuilder.toString()
            if (to.trim { it <= ' ' }.isNotEmpty()) {
                toBuilder.append(";")
            }
            toBuilder.append(tos[i])
        }
        // TO and SUB are always written, even when empty, while BODY appears only if non-empty:
        // ["a@x"], "Hi", "" gives "MATMSG:TO:a@x;SUB:Hi;".
        builder.append("TO:").append(toBuilder.toString().trim { it <= ' ' }).append(";")
        builder.append("SUB:").append(subject).append(";")
        if (body.isNotEmpty()) {
            builder.append("BODY:").append(body).append(";")
        }
        return builder.toString().trim { it <= ' ' }
    }

    fun encodeEvent(qrEvent: QREvent): String {
        // All-day ends use a date-only pattern, and timed ends use a local timestamp without a
        // zone suffix; both are formatted in the device's default time zone.
        val dtStart = if (qrEvent.startAllDay) QrActionHelper.instance.formatDateInZone(qrEvent.start, TimeZone.getDefault().id, "yyyyMMdd")
        else QrActionHelper.instance.formatDateInZone(qrEvent.start, TimeZone.getDefault().id, "yyyyMMdd'T'HHmmss")
        val dtEnd = if (qrEvent.endAllDay) QrActionHelper.instance.formatDateInZone(qrEvent.end, TimeZone.getDefault().id, "yyyyMMdd")
        else QrActionHelper.instance.formatDateInZone(qrEvent.end, TimeZone.getDefault().id, "yyyyMMdd'T'HHmmss")
        var description = qrEvent.description
        // The URL is folded into the description, so an empty description with url "u" becomes " -
        // u" and a DESCRIPTION line is still written.
        if (qrEvent.url.isNotEmpty()) {
            description += " - " + qrEvent.url
        }
        val builder = StringBuilder("BEGIN:VEVENT")
        // SUMMARY, DTSTART and DTEND are always present; LOCATION and DESCRIPTION appear only when
        // non-empty.
        builder.append("\n").append("SUMMARY:").append(qrEvent.title)
        builder.append("\n").append("DTSTART:").append(dtStart)
        builder.append("\n").append("DTEND:").append(dtEnd)
        if (qrEvent.location.isNotEmpty()) {
            builder.append("\n").append("LOCATION:").append(qrEvent.location)
        }
        if (description.isNotEmpty()) {
            builder.append("\n").append("DESCRIPTION:").append(description)
        }
        return builder.append("\n").append("END:VEVENT").toString().trim { it <= ' ' }
    }

    fun encodeGeo(latitude: Double, longitude: Double, altitude: Double, query: String): String {
        val builder = StringBuilder()
        // Coordinates are appended in Kotlin's Double text form, so 48.85 and 2.35 with query
        // "cafe" give "geo:48.85,2.35?q=cafe". The query is not URL-encoded.
        builder.append("geo:")
            .append(latitude)
            .append(",")
            .append(longitude)
        if (query.isNotEmpty()) {
            builder.append("?q=").append(query)
        }
        return builder.toString().trim { it <= ' ' }
    }

    fun encodeSms(number: String, body: String): String {
        // Number and body are joined with colons unescaped; "123" and "hi" give "smsto:123:hi".
        return "smsto:$number:$body".trim { it <= ' ' }
    }

    fun encodeTel(number: String, title: String?): String {
        return "tel:$number".trim { it <= ' ' }
    }

    fun encodeUrl(uri: String): String {
        val builder = StringBuilder()
        // The raw text is stored as entered; the scheme check has no effect on the result.
        uri.trim { it <= ' ' }.startsWith("http")
        return builder.append(uri).toString().trim { it <= ' ' }
    }

    /**
     * Any exception from the library path routes to the hand-built writer, which may in turn
     * produce a MECARD instead of a vCard.
     */
    fun encodeVCard(vcard: QRVCard, isVCardScreen: Boolean = false): String {
        return try {
            writeVCardLibrary(vcard, isVCardScreen)
        } catch (e: Exception) {
            buildVCardManually(vcard, isVCardScreen)
        }
    }

    /**
     * Prefixes each backslash, semicolon, comma and colon with a backslash, so "a;b" becomes
     * "a\;b".
     */
    private fun escapeWifi(text: String): String = buildString {
        for (c in text) {
            if (c == '\\' || c == ';' || c == ',' || c == ':') append('\\')
            append(c)
        }
    }

    fun encodeWifi(networkEncryption: String, ssid: String, password: String): String {
        // Only SSID and password are escaped; "WPA", "Home", "p:w" gives
        // "WIFI:S:Home;T:WPA;P:p\:w;;".
        return "WIFI:S:${escapeWifi(ssid)};T:$networkEncryption;P:${escapeWifi(password)};;".trim { it <= ' ' }
    }
}
