/*
 * Wraps a fragment as a zero-argument function that always returns that same instance.
 */
package com.obralix.qrcode2023.ui.main

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
