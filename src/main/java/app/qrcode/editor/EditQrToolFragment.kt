/*
 * Tool-list editor variant: a horizontal list of the view model's tool models, where picking a
 * tool shows the matching tool view inside frTool, or shows a warning toast when the current frame
 * does not allow that tool. Applying a frame setting only updates the edit image, with no view
 * toggling.
 */
package app.qrcode.editor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.ItemAdapter
import app.elvirio.FrameSetting
import app.elvirio.ToolModel
import app.binding.EditImageQr3FragmentBinding
import app.qrcode2.getChildViews
import app.util.ShareUtils
import com.obralix.qrcode.R
import com.obralix.qrcode_theme.tracking.Tracker

class EditQrToolFragment : EditQrFragment() {

    private var binding: EditImageQr3FragmentBinding? = null

    override fun applyFrameSetting(item: FrameSetting, updateTextColor: Boolean) {
        qrEditImage?.mCurrentFrameSetting = item
        if (updateTextColor) qrEditImage?.mCurrentTextColor = qrEditImage?.getTextColorByFrameSetting()!!

        qrEditImage?.mCurrentFrameSetting = item
        qrEditImage?.setEditType(item.frameType)
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = EditImageQr3FragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun setupListeners() {
        super.setupListeners()
        Tracker.log("edit_qr_screen", "ui_edit_qr_3")
        setupToolList()
    }

    private fun setupToolList() {
        // Shared by all selections of this list
        var shouldSelect = false
        binding?.let { mBinding ->
            val adapter = ItemAdapter()
            adapter.setListener(object : ItemAdapter.OnItemSelectedListener {
                override fun onItemSelected(position: Int, item: ToolModel) {
                    // A blocked tool warns once and leaves the tool views as they are
                    var shouldshowLayout = true
                    // The checks do not depend on v, so a blocked tool stops at the first child
                    // with one toast; otherwise every child is visited and only the one whose tag
                    // equals item.type becomes visible. With no children the body never runs and
                    // shouldSelect keeps the value left by the previous selection.
                    for (v in mBinding.frTool.getChildViews()) {
                        if (shouldshowLayout) {
                            // Example: text_position while isNoneFrame is false warns with the
                            // first message; frame_text or text_color while isFrameTypeZero is
                            // true warns with the second.
                            if (item.type == "text_position" && !mBinding.ivEditQR.isNoneFrame()) {
                                shouldshowLayout = false
                                shouldSelect = false
                                ShareUtils.showToastWarning(requireContext(), getString(R.string.lbl_warning_show_frame1))
                            } else if ((item.type == "frame_text" || item.type == "text_color") && mBinding.ivEditQR.isFrameTypeZero()) {
                                shouldshowLayout = false
                                shouldSelect = false
                                ShareUtils.showToastWarning(requireContext(), getString(R.string.lbl_warning_show_frame2))
                            } else {
                                shouldSelect = true
                                // INVISIBLE rather than GONE, so hidden tool views keep their
                                // space in the layout.
                                v.visibility = if (item.type == v.tag) View.VISIBLE else View.INVISIBLE
                            }
                        }
                    }

                    // Title and highlighted item change only when the tool was allowed.
                    if (shouldSelect) {
                        mBinding.titleText.setText(item.title)
                        adapter.selectItem(item)
                    }
                }
            })
            adapter.setItems(viewModel.getToolModels())
            mBinding.toolsList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            mBinding.toolsList.adapter = adapter
        }
    }
}
