/*
 * Editor screen variant that inflates EditImageQrBinding as its content, logs its own tracking
 * event after the base listener setup, and takes focus away from the scroll view whenever it is
 * touched.
 */
package app.qrcode.editor

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import app.binding.EditImageQrBinding
import com.obralix.qrcode_theme.tracking.Tracker

class EditQrInputFragment : EditQrFragment() {

    private lateinit var mBinding: EditImageQrBinding

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = EditImageQrBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun setupListeners() {
        super.setupListeners()
        Tracker.log("edit_qr_screen", "ui_edit_qr_1")
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val scrollView: ScrollView = mBinding.scrollView
        // hasFocus is also true when a focused view sits inside the scroll view; returning false
        // leaves the touch unconsumed so scrolling still works.
        scrollView.setOnTouchListener { v: View, event: MotionEvent ->
            if (scrollView.hasFocus()) {
                scrollView.clearFocus()
            }
            false
        }
    }
}
