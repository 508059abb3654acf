/*
 * FragmentStateAdapter asks createFragment for a fresh fragment whenever a page is needed.
 * Positions 0, 1, 3 and 4 map to fixed screens, and every other position falls through to
 * ScanFragment.
 */
package app.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.listing.FavoritesFragment
import app.listing.HistoryFragment
import app.qrcode.ClipboardQrFragment
import com.obralix.qrcode2023.ui.main.ScanFragment
import settings.SettingsFragment

/**
 * The five tabs of MainActivity, at the positions of MainActivity.Tab.
 */
class MainPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    /**
     * Position 2 has no branch of its own; it reaches the else branch and gets ScanFragment.
     */
    override fun getItemCount(): Int = 5

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> HistoryFragment()
        1 -> ClipboardQrFragment()
        3 -> FavoritesFragment()
        4 -> SettingsFragment()
        else -> ScanFragment()
    }
}
