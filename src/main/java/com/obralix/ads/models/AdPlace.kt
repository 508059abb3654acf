/*
 * Describes one ad placement: its ids are fixed, while its name and enable flag can change.
 */
package com.obralix.ads.models

data class AdPlace(
    var name: String = "",
    val ids: List<String>,
    var enable: Boolean = false,
)
