/*
 * These Robolectric tests start the app as the launcher does, through AppStart.launch, then drive
 * it with real touches. One test walks every bottom-navigation tab and checks the pager page and
 * the single visible screen. The other presses back and checks that confirming the exit dialog
 * finishes the activity.
 */
package app

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import app.listing.FavoritesFragment
import app.listing.HistoryFragment
import app.qrcode.ClipboardQrFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.obralix.qrcode.R
import com.obralix.qrcode2023.ui.main.ScanFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import settings.SettingsFragment

@RunWith(RobolectricTestRunner::class)
class StartTest {

    /** The main screen: five tabs, scan selected; each tab's item shows that tab's screen. */
    @Test
    fun mainScreenTabs() {
        val activity = AppStart.launch() as FragmentActivity
        val nav = activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        val pager = activity.findViewById<ViewPager2>(R.id.viewPager)
        assertEquals(5, nav.menu.size())
        assertEquals(R.id.navigation_scan, nav.selectedItemId)
        fun assertShown(page: Int, screen: Class<*>) {
            assertEquals(page, pager.currentItem)
            // Pager pages kept off screen may still exist as fragments, so only a resumed fragment
            // whose view is shown counts, and exactly one must match.
            val shown = activity.supportFragmentManager.fragments.filter { it.isResumed && it.view?.isShown == true }
            assertTrue("page $page shows $shown", shown.size == 1 && screen.isInstance(shown[0]))
        }
        assertShown(2, ScanFragment::class.java)
        // Scan comes last, so the walk jumps from page 4 back to page 2 and ends on the tab it
        // started from.
        val tabs = listOf(
            Triple(R.id.navigation_history, 0, HistoryFragment::class.java),
            Triple(R.id.navigation_create, 1, ClipboardQrFragment::class.java),
            Triple(R.id.navigation_favorites, 3, FavoritesFragment::class.java),
            Triple(R.id.navigation_settings, 4, SettingsFragment::class.java),
            Triple(R.id.navigation_scan, 2, ScanFragment::class.java),
        )
        for ((item, page, screen) in tabs) {
            // tap delivers the touch through the window, so any view overlapping the item would
            // take it and the selection check would fail.
            AppStart.tap(nav.findViewById<View>(item))
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(item, nav.selectedItemId)
            assertShown(page, screen)
        }
    }

    /** Back with nothing over the tabs opens the exit dialog (the rate dialog comes every third press). */
    @Test
    fun backOpensExitDialog() {
        val activity = AppStart.launch() as FragmentActivity
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        // A null dialog fails here, through the short-circuit, before any use below.
        assertTrue(dialog != null && dialog.isShowing && !activity.isFinishing)
        assertTrue(dialog.findViewById<View>(R.id.tv_confirm).isShown)
        // Confirm must finish the activity; tap already runs the main looper, so no separate idle
        // is needed before the check.
        AppStart.tap(dialog.findViewById<View>(R.id.tv_confirm))
        assertTrue(activity.isFinishing)
    }
}
