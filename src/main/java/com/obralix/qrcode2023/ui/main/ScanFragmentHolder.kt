/*
 * Stores a scan fragment privately and declares no members of its own.
 */
package com.obralix.qrcode2023.ui.main

class ScanFragmentHolder(private val scanFragment: ScanFragment)
