/*
 * Extends the contact model with a kind field and converts a vCard into a plain QRContact.
 */
package com.obralix.qrcode2023.data.models.qr

class QRVCard() : QRContact() {
    var kind = ""

    /**
     * Builds a new QRContact from the argument rather than the receiver, copying each listed
     * field; kind is not carried over.
     */
    fun convertVcardToContact(qrVcard: QRVCard): QRContact {
        val contact = QRContact()
        contact.apply {
            address = qrVcard.address
            birthday = qrVcard.birthday
            email = qrVcard.email
            jobTitle = qrVcard.jobTitle
            lastName = qrVcard.lastName
            firstName = qrVcard.firstName
            id = qrVcard.id
            phone = qrVcard.phone
            rawData = qrVcard.rawData
            region = qrVcard.region
            // Company takes org, and keeps the vCard's own company value only when org is empty.
            company = qrVcard.org.ifEmpty { qrVcard.company }
            zipCode = qrVcard.zipCode
            website = qrVcard.website
            websiteDisplay = qrVcard.websiteDisplay
            phoneDisplay = qrVcard.phoneDisplay
            jobTitleDisplay = qrVcard.jobTitleDisplay
            emailDisplay = qrVcard.emailDisplay
            noteDisplay = qrVcard.noteDisplay
            birthdayInMiliseconds = qrVcard.birthdayInMiliseconds
        }
        return contact
    }

}
