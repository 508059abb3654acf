/*
 * Builds the plain-text payloads encoded into QR codes: URLs, Wi-Fi credentials, MATMSG email,
 * tel: numbers, MECARD contacts, smsto: messages, geo: URIs and vEvent blocks. Each method is a
 * static string builder with no shared state, and every result is trimmed. Empty optional fields
 * are left out, while null arguments cause an exception where isEmpty or trim is called on them.
 */
package com.obralix.qrcode.decoder;

import app.util.QrActionHelper;

import java.util.List;
import java.util.TimeZone;

public class ContentFormatter {

    public static String formatUrl(String oldUrl, String newUrl) {
        StringBuilder url = new StringBuilder();
        if (!oldUrl.trim().startsWith("http"))
            // add http:// if necessary
            url.append("http://");
        url.append(oldUrl.trim());
        return url.toString().trim();
    }

    public static String formatWifi(String encription, String ssid, String password) {
        // format qrcode for wifi-network: WIFI:S:<SSID>;T:<WPA|WEP|>;P:<PASSWORD>;;
        StringBuilder sb = new StringBuilder();
        sb.append("WIFI:");
        // Only the SSID is quoted, and values are inserted without escaping. For example, SSID
        // Home, type WPA and password abc give WIFI:S:"Home";T:WPA;P:abc;;
        sb.append("S:").append("\"").append(ssid).append("\";");
        sb.append("T:").append(encription).append(";");
        sb.append("P:").append(password).append(";");
        sb.append(";");
        return sb.toString().trim();
    }

    /**
     * Format QR email --> MATMSG:TO:<email>;SUB:<subject>;BODY:<body>;
     *
     * @param subject    Subject of the email
     * @param body       Body of the email
     */
    public static String formatEmail(List<String> listRecipients, String subject, String body) {
        StringBuilder content = new StringBuilder();
        content.append("MATMSG:");
        StringBuilder recipients = new StringBuilder();
        for (int i = 0; i < listRecipients.size(); i++) {
            // No separator is added while the builder is still blank, so ["a@x","b@y"] gives
            // TO:a@x;b@y; and leading empty entries add no stray ';'.
            if (!recipients.toString().trim().isEmpty())
                recipients.append(";");
            recipients.append(listRecipients.get(i));
        }

        // Add recipients
        content.append("TO:").append(recipients.toString().trim()).append(";");

        // Add subject & body
        content.append("SUB:").append(subject).append(";");
        // The subject is always written, even when it is empty, but an empty body drops the BODY
        // field.
        if (!body.isEmpty()) {
            content.append("BODY:").append(body).append(";");
        }
        return content.toString().trim();
    }

    public static String formatTelephone(String phone, String retypePhone) {
        // Only the first number is used, so "123" gives "tel:123".
        return ("tel:" + phone).trim();
    }

    public static String formatContact(String name, String number, String email, String address) {
        StringBuilder content = new StringBuilder();
        content.append("MECARD:");
        content.append("N:").append(name).append(";");
        content.append("TEL:").append(number).append(";");
        // Name and number are always written; email and address appear only when they are
        // non-empty.
        if (!email.isEmpty()) {
            content.append("EMAIL:").append(email).append(";");
        }
        if (!address.isEmpty()) {
            content.append("ADR:").append(address).append(";");
        }
        return content.toString().trim();
    }

    public static String formatSms(String phone, String retypePhone, String body) {
        // smsto:<PHONE NUMBER>:<SMS BODY>
        return ("smsto:" + phone + ":" + body).trim();
    }

    public static String formatGeo(double latitude, double longitude, double altitude, String raw) {
        StringBuilder content = new StringBuilder();
        content.append("geo:");
        content.append(latitude).append(",");
        content.append(longitude);
        // Altitude is not written, and doubles print through Java's Double.toString. For example,
        // 10.0, -3.2 and "cafe" give geo:10.0,-3.2?q=cafe
        if (!raw.isEmpty()) content.append("?q=").append(raw);
        return content.toString().trim();
    }

    public static String formatText(String raw) {
        return raw.trim();
    }

    public static String formatEvent(String title, String location, long startDateTime, long endDateTime, String description, String descriptionCapture) {
        // Epoch milliseconds are rendered in the device's default zone with no zone suffix, so the
        // times carry no offset.
        String sStart = QrActionHelper.INSTANCE.formatDateInZone(startDateTime, TimeZone.getDefault().getID(), "yyyyMMdd'T'HHmmss");
        String sEnd = QrActionHelper.INSTANCE.formatDateInZone(endDateTime, TimeZone.getDefault().getID(), "yyyyMMdd'T'HHmmss");
        // The description is joined after the capture text, so "Notes" and "Bring ID" give "Notes
        // - Bring ID"; descriptionCapture must be non-null because isEmpty is called on it below.
        if (description != null && !description.isEmpty()) {
            descriptionCapture = descriptionCapture + " - " + description;
        }

        StringBuilder content = new StringBuilder();
        content.append("BEGIN:VEVENT").append("\n");
        content.append("SUMMARY:").append(title).append("\n");
        content.append("DTSTART:").append(sStart).append("\n");
        content.append("DTEND:").append(sEnd);
        if (!location.isEmpty()) {
            content.append("\n").append("LOCATION:").append(location);
        }
        if (!descriptionCapture.isEmpty()) {
            content.append("\n").append("DESCRIPTION:").append(descriptionCapture);
        }
        content.append("\n").append("END:VEVENT");
        return content.toString().trim();

    }
}
