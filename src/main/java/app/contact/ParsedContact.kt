package app.contact

/**
 * Fallback parsers for contact codes that ZXing's address-book parsers reject: the "KEY:value"
 * fields of a MECARD/BIZCARD (separated by ';') or of a vCard (one per line).
 */
private fun parseFields(text: String): Map<String, String> {
    val trimmed = text.trim()
    val meCard = Regex("^(MECARD|BIZCARD):", RegexOption.IGNORE_CASE)
    val parts = if (meCard.containsMatchIn(trimmed)) trimmed.replace(meCard, "").split(';') else trimmed.lines()
    val fields = LinkedHashMap<String, String>()
    for (part in parts) {
        val colon = part.indexOf(':')
        if (colon <= 0) continue
        // Parameters such as "TEL;TYPE=CELL" are dropped from the key.
        val key = part.substring(0, colon).substringBefore(';').trim().uppercase()
        val value = part.substring(colon + 1).trim()
        if (value.isNotEmpty() && key !in fields) fields[key] = value
    }
    return fields
}

/** "ADR" values hold ';'-separated parts (vCard); the non-empty ones are joined. */
private fun joinParts(value: String?): String =
    value?.split(';', ',')?.map { it.trim() }?.filter { it.isNotEmpty() }?.joinToString(" ") ?: ""

data class ParsedContact(
    val rawData: String,
    val name: String,
    val address: String,
    val phone: String,
    val email: String,
    val birthday: String
) {
    companion object {
        /** Returns null when the text holds no contact field. */
        fun parse(text: String?): ParsedContact? {
            if (text.isNullOrBlank()) return null
            val f = parseFields(text)
            val name = f["N"]?.split(',', ';')?.filter { it.isNotBlank() }?.reversed()?.joinToString(" ") ?: f["FN"] ?: ""
            val contact = ParsedContact(text, name, joinParts(f["ADR"]), f["TEL"] ?: "", f["EMAIL"] ?: "", f["BDAY"] ?: "")
            return if (listOf(contact.name, contact.address, contact.phone, contact.email, contact.birthday).all { it.isEmpty() }) null else contact
        }
    }
}

data class ParsedVCard(
    val firstName: String,
    val lastName: String,
    val address: String,
    val phone: String,
    val email: String,
    val org: String,
    val jobTitle: String,
    val website: String
) {
    companion object {
        /** Returns null when the text holds no vCard field. */
        fun parse(text: String?): ParsedVCard? {
            if (text.isNullOrBlank()) return null
            val f = parseFields(text)
            // "N" is "last;first" (vCard) or "last,first" (MECARD); without it "FN" is the first name.
            val names = f["N"]?.split(';', ',')?.map { it.trim() } ?: emptyList()
            val first = names.getOrNull(1)?.takeIf { it.isNotEmpty() } ?: f["FN"] ?: names.getOrNull(0) ?: ""
            val last = if (names.getOrNull(1).isNullOrEmpty()) "" else names[0]
            val card = ParsedVCard(first, last, joinParts(f["ADR"]), f["TEL"] ?: "", f["EMAIL"] ?: "",
                joinParts(f["ORG"]), f["TITLE"] ?: "", f["URL"] ?: "")
            return if (listOf(card.firstName, card.lastName, card.address, card.phone, card.email, card.org, card.jobTitle, card.website).all { it.isEmpty() }) null else card
        }
    }
}
