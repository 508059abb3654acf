/*
 * Runs one parameterized test per entry of forms() against the CREATE tab, and each test is named
 * by its Form's toString. A test opens the form's grid item and enters the bad input. It then
 * checks that the expected error appears, either on the given field or as the latest toast, and
 * that the qr_entity rows are unchanged. Next it adds the good input on top of what the bad step
 * left, creates, waits for the created-code screen, and checks that exactly one new row with the
 * expected content was written.
 */
package app.create

import com.obralix.qrcode.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.ParameterizedRobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Each form from the CREATE tab: a wrong input shows its error and saves nothing; then one valid input is saved
 * as the right content and opens that type's created-code screen with the code image.
 */
@RunWith(ParameterizedRobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class CreateFormsTest(private val form: Form) {

    /**
     * label and error are string ids and errorField is a view id. When errorField is null the
     * error is read from the toast instead of a field. stored is the expected row as
     * subType|barcodeFormat|raw_data_text, and screen is the created-code fragment's simple class
     * name.
     */
    class Form(
        val label: Int, val bad: CreateTab.() -> Unit, val errorField: Int?, val error: Int,
        val good: CreateTab.() -> Unit, val stored: String, val screen: String, val name: String = screen,
    ) {
        /**
         * The "{0}" pattern shows this string, so entries that share a screen pass a distinct
         * name, such as the two WifiDetail entries.
         */
        override fun toString() = name
    }

    @Test
    fun createsFromItsForm() {
        // Each run launches the app afresh, and CreateTab's init has already tapped the CREATE tab
        // and idled 500 ms.
        val tab = CreateTab()
        // The table may already hold rows, so every check compares against this snapshot instead
        // of assuming an empty table.
        val before = tab.stored()
        tab.tapType(form.label)
        form.bad(tab)
        // create() resets ShadowToast first, so a toast left from an earlier step can't match the
        // expected error.
        tab.create()
        val error = tab.string(form.error)
        // edit() falls back to the first EditText inside the view, so errorField may name a
        // container. The loop polls for up to 5 s because validation can finish after the click.
        tab.waitUntil("error '$error'") {
            error == if (form.errorField != null) tab.edit(form.errorField).error?.toString() else tab.toast()
        }
        // The refused input must leave the table exactly as it was, not just add no row for this
        // form.
        assertEquals(before, tab.stored())
        // good only adds to the fields. For example, the Wi-Fi entry keeps the SSID "HomeNet" from
        // the bad step and only replaces the password.
        form.good(tab)
        tab.create()
        // The fragment's simple class name must equal form.screen, and its ivEditQR must show a
        // drawable.
        tab.awaitCreated(form.screen)
        // List minus drops every row already in before. If the good content were already stored,
        // the result would be empty and the test would fail.
        assertEquals(listOf(form.stored), tab.stored() - before)
    }

    companion object {
        private const val PHONE = "+15551234567"

        /**
         * The expected strings use zero-based picker months. For example, pickDate(1990, 4, 17) is
         * stored as BDAY 5/17/1990, and pickDate(2030, 0, 10) becomes 20300110 in the event entry.
         */
        @JvmStatic
        @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
        fun forms() = listOf(
            Form(R.string.lbl_website, { type(R.id.edt_url, "not a link") }, R.id.edt_url, R.string.error_input_url,
                { type(R.id.edt_url, "https://example.com/a") }, "QR_URL|QR_CODE|https://example.com/a", "UrlDetail"),
            Form(R.string.lbl_text, { type(R.id.et_input_text, "  ") }, R.id.et_input_text, R.string.error_input_text,
                { type(R.id.et_input_text, "hello world") }, "QR_TEXT|QR_CODE|hello world", "TextDetail"),
            Form(R.string.lbl_wifi, { type(R.id.etSSID, "HomeNet"); type(R.id.etPassWord, "short") }, R.id.etPassWord, R.string.error_min_password,
                { type(R.id.etPassWord, "secret123") }, "QR_WIFI|QR_CODE|WIFI:S:HomeNet;T:WPA/WPA2;P:secret123;;", "WifiDetail"),
            // a ';' in the password is escaped, so a scanner reads the whole password
            Form(R.string.lbl_wifi, { type(R.id.etSSID, "Cafe"); type(R.id.etPassWord, "short") }, R.id.etPassWord, R.string.error_min_password,
                { type(R.id.etPassWord, "pass;word1") }, "QR_WIFI|QR_CODE|WIFI:S:Cafe;T:WPA/WPA2;P:pass\\;word1;;", "WifiDetail", "WifiDetail with ;"),
            Form(R.string.lbl_facebook, { type(R.id.edt_facebook, "") }, R.id.edt_facebook, R.string.error_facebook_id,
                { type(R.id.edt_facebook, "zuck") }, "QR_FACEBOOK|QR_CODE|https://www.facebook.com/zuck", "FacebookDetailFragment"),
            Form(R.string.lbl_youtube, { type(R.id.edt_youtube, "youtube") }, R.id.edt_youtube, R.string.error_youtube_url,
                { type(R.id.edt_youtube, "https://www.youtube.com/watch?v=abc123") }, "QR_YOUTUBE|QR_CODE|https://www.youtube.com/watch?v=abc123", "YoutubeDetail"),
            Form(R.string.lbl_whatsapp, { type(R.id.et_phone_number, "abc") }, R.id.et_phone_number, R.string.error_input_phone,
                { type(R.id.et_phone_number, PHONE) }, "QR_WHATSAPP|QR_CODE|whatsapp://send?phone=$PHONE", "WhatsappDetail"),
            Form(R.string.lbl_contact, { type(R.id.etMyName, "Ann Lee"); type(R.id.et_phone_number, PHONE); type(R.id.et_to_email, "ann@") }, R.id.et_to_email, R.string.error_input_email,
                { type(R.id.et_to_email, "ann@example.com") }, "QR_CONTACT|QR_CODE|MECARD:N:Ann Lee;TEL:$PHONE;EMAIL:ann@example.com;", "ContactResultFragment"),
            // with a company the contact is a vCard; a region without a street still goes on its own ADR line
            Form(R.string.lbl_contact, { type(R.id.etMyName, "Ann Lee"); type(R.id.et_phone_number, PHONE); type(R.id.et_to_email, "ann@") }, R.id.et_to_email, R.string.error_input_email,
                { type(R.id.et_to_email, "ann@example.com"); type(R.id.et_company, "Acme"); type(R.id.et_region, "Hanoi") },
                "QR_CONTACT|QR_CODE|BEGIN:VCARD\nVERSION:4.0\nFN:Ann Lee\nEMAIL:ann@example.com\nTEL:$PHONE\nADR;CHARSET=UTF-8:;;;;Hanoi;;\nORG;CHARSET=UTF-8:Acme\nEND:VCARD",
                "ContactResultFragment", "ContactResultFragment with a region"),
            Form(R.string.lbl_my_card, { type(R.id.etPhoneNumber, PHONE) }, R.id.etMyName, R.string.error_input_full_name,
                { type(R.id.etMyName, "Ann Lee"); pickDate(R.id.etBirthday, 1990, 4, 17) }, "QR_VCARD|QR_CODE|BEGIN:VCARD\r\nVERSION:4.0\r\nN:;Ann Lee;;;\r\nTEL:$PHONE\r\nADR;TYPE=home:;;;;;;\r\nBDAY;VALUE=text:5/17/1990\r\nKIND:MY_CARD\r\nEND:VCARD", "VCardDetailFragment"),
            Form(R.string.lbl_email, { type(R.id.et_to_email, "ann.example.com") }, R.id.et_to_email, R.string.error_validate_email,
                { type(R.id.et_to_email, "ann@example.com"); type(R.id.et_subject_email, "Hi"); type(R.id.et_input_message_email, "See you") },
                "QR_EMAIL|QR_CODE|MATMSG:TO:ann@example.com;SUB:Hi;BODY:See you;", "EmailResultFragment"),
            Form(R.string.lbl_message, { type(R.id.et_phone_number, "abcd") }, R.id.et_phone_number, R.string.error_input_phone,
                { type(R.id.et_phone_number, PHONE); type(R.id.et_input_text, "On my way") }, "QR_MESSAGE|QR_CODE|smsto:$PHONE:On my way", "MessageDetailFragment"),
            Form(R.string.lbl_phone, { type(R.id.et_phone_number, "") }, R.id.et_phone_number, R.string.error_input_phone,
                { type(R.id.et_phone_number, PHONE) }, "QR_TELEPHONE|QR_CODE|tel:$PHONE", "TelephoneDetailFragment"),
            Form(R.string.lbl_paypal, { type(R.id.input, "paypal me") }, R.id.input, R.string.error_input_url,
                { type(R.id.input, "https://paypal.me/annlee") }, "QR_PAYPAL|QR_CODE|https://paypal.me/annlee", "PaypalDetailFragment"),
            Form(R.string.lbl_instagram, { type(R.id.edt_instagram, " ") }, R.id.edt_instagram, R.string.error_input_user_name,
                { type(R.id.edt_instagram, "annlee") }, "QR_INSTAGRAM|QR_CODE|instagram://user?username=annlee", "InstagramDetailFragment"),
            Form(R.string.lbl_viber, { type(R.id.et_phone_number, "viber") }, R.id.et_phone_number, R.string.error_input_phone,
                { type(R.id.et_phone_number, PHONE) }, "QR_VIBER|QR_CODE|viber://add?number=$PHONE", "ViberDetail"),
            Form(R.string.lbl_twitter, { type(R.id.edt_twitter, "") }, R.id.edt_twitter, R.string.error_input_user_name,
                { type(R.id.edt_twitter, "annlee") }, "QR_TWITTER|QR_CODE|twitter://user?screen_name=annlee", "TwitterDetail"),
            Form(R.string.lbl_event, { pickDate(R.id.tvBeginDate, 2030, 0, 10) }, R.id.etTitle, R.string.error_title_event,
                {
                    // The bad step only picked the begin date, so the title and the remaining date
                    // and times are added here. A begin time of 9:00 and an end time of 10:30
                    // become DTSTART ...T090000 and DTEND ...T103000.
                    type(R.id.etTitle, "Launch"); pickTime(R.id.tvBeginTime, 9, 0)
                    pickDate(R.id.tvEndDate, 2030, 0, 10); pickTime(R.id.tvEndTime, 10, 30)
                }, "QR_EVENT|QR_CODE|BEGIN:VEVENT\nSUMMARY:Launch\nDTSTART:20300110T090000\nDTEND:20300110T103000\nEND:VEVENT", "EventResultFragment"),
            Form(R.string.lbl_spotify, { type(R.id.etSongName, "Song") }, R.id.etArtistName, R.string.error_input_artist,
                { type(R.id.etArtistName, "Artist") }, "QR_SPOTIFY|QR_CODE|spotify:search:Artist;Song", "SpotifyDetail"),
            Form(R.string.lbl_location, { type(R.id.et_latitude_location, "95"); type(R.id.et_longitude_location, "105.85") },
                R.id.et_latitude_location, R.string.error_input_latitude,
                { type(R.id.et_latitude_location, "21.03") }, "QR_LOCATION|QR_CODE|geo:21.03,105.85", "LocationDetailFragment"),
        )
    }
}
