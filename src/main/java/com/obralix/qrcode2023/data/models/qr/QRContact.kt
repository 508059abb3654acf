/*
 * Holds a contact's fields as plain strings, plus an optional parsed ezvcard VCard, and converts a
 * contact into a QRVCard. Each display property returns its own stored text when that text is
 * non-empty. Otherwise it falls back to the matching raw field, so callers can read display values
 * without checking whether they were set.
 */
package com.obralix.qrcode2023.data.models.qr

import java.io.Serializable
import ezvcard.VCard as VCardBuilder

open class QRContact() : Serializable {
    var id : Long? = null
    var rawData: String = ""
    var firstName: String = ""
    var lastName: String = ""
    var address: String = ""

    var phone: String = ""

    var email: String = ""

    var birthday: String = ""
    var company: String = ""

    var website: String = ""

    var zipCode: String = ""
    var region: String = ""
    var org: String = ""

    var note: String = ""

    var country: String = ""
    var city: String = ""

    /**
     * Defaults to 0 until set, and is stored separately from the birthday string.
     */
    var birthdayInMiliseconds: Long = 0L
        get() = field

    var vCard : VCardBuilder? = null
        get() {
            return field
        }

    var jobTitle: String = ""

    // Display values fall back to the plain value when not set
    var phoneDisplay: String = ""
        get() = if (field.isEmpty()) phone else field

    var emailDisplay: String = ""
        get() = if (field.isEmpty()) email else field

    var jobTitleDisplay: String = ""
        get() = if (field.isEmpty()) jobTitle else field

    var websiteDisplay: String = ""
        get() = if (field.isEmpty()) website else field

    var noteDisplay: String = ""
        get() = if (field.isEmpty()) note else field

    /**
     * Copies from the contact argument, not from this object. Display values are read through
     * their getters, so the QRVCard receives resolved text. For example, a contact with phone
     * "555" and no phoneDisplay passes "555". noteDisplay is not copied.
     */
    fun convertContactToVCard(contact: QRContact): QRVCard {
        return QRVCard().apply {
            this.firstName = contact.firstName
            this.lastName = contact.lastName
            this.address = contact.address
            this.phone = contact.phone
            this.email = contact.email
            this.jobTitle = contact.jobTitle
            this.birthday = contact.birthday
            this.company = contact.company
            this.website = contact.website
            this.zipCode = contact.zipCode
            this.region = contact.region
            this.org = contact.company
            this.note = ""
            this.kind = ""
            this.phoneDisplay = contact.phoneDisplay
            this.emailDisplay = contact.emailDisplay
            this.jobTitleDisplay = contact.jobTitleDisplay
            this.websiteDisplay = contact.websiteDisplay
            this.birthdayInMiliseconds = contact.birthdayInMiliseconds
        }
    }
}
