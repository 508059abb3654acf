/*
 * Room relation result: for a parent id, loads the QRContact rows whose id_contact equals it and
 * the QREmail rows whose id_email equals it.
 */
package com.obralix.qrcode2023.data.models.qr

import androidx.room.Relation

data class DemoRelationQuery(
    val id:Int,
    @Relation(
        parentColumn = "id",
        entityColumn = "id_contact")
    val contacts: List<QRContact>,
    @Relation(
        entity = QREmail::class,
        parentColumn = "id",
        entityColumn = "id_email")
    val emails: List<QREmail>
)
