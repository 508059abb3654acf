/*
 * Builds a Facebook QR code from one input field whose meaning is picked by a radio group: a
 * profile id or a link. checkedIndex is kept in step with the checked button by the radio listener
 * and by fillFromEntity. It drives the field's hint, its error text and which view-model encoder
 * subscribe calls. subscribe only starts encoding, and the outcome arrives through encodeResult,
 * which observeViewModels turns into encodeQr or a field error.
 */
package app.contact

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.qr.base.BaseCreateFragment
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRCodeEntity
import com.obralix.qrcode2023.data.models.qr.QRFacebook
import app.binding.FragmentCreateFacebookBinding
import kotlinx.coroutines.launch
import app.elvirio.ResourceStatus
import app.util.QrActionHelper
import app.util.showToastWarning
import createqr.viewmodels.CreateFacebookViewModel

class CreateFacebookFragment : BaseCreateFragment(), RadioGroup.OnCheckedChangeListener {

    private lateinit var layoutBinding: FragmentCreateFacebookBinding
    // Position of the checked option: 0 = Facebook id, 1 = URL
    private var checkedIndex = 0
    private lateinit var viewModel: CreateFacebookViewModel

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        layoutBinding = FragmentCreateFacebookBinding.inflate(inflater, container, false)
        return layoutBinding.root
    }

    override fun getEditTexts(): MutableList<EditText> {
        return mutableListOf(layoutBinding.edtFacebook.getEditText())
    }

    /**
     * Restores a saved code into the form. The detail must be a QRFacebook or the cast throws, and
     * a null detail leaves the form untouched.
     */
    override fun fillFromEntity(qrCodeEntity: QRCodeEntity) {
        val qrDecode = qrCodeEntity.qrDetail
        if (qrDecode != null) {
            val qrFacebook = qrDecode as QRFacebook
            layoutBinding.apply {
                // An id wins over a URL, and if both are empty the raw text goes in with the id
                // option checked. For example, an empty id with a URL present fills in the URL and
                // checks chk2, giving checkedIndex 1.
                if (qrFacebook.faceBookID.isNotEmpty()) {
                    edtFacebook.getEditText().setText(qrFacebook.faceBookID)
                    radioGroup.check(R.id.chk1)
                } else if (qrFacebook.url.isNotEmpty()) {
                    edtFacebook.getEditText().setText(qrFacebook.url)
                    radioGroup.check(R.id.chk2)
                } else {
                    radioGroup.check(R.id.chk1)
                    edtFacebook.getEditText().setText(qrFacebook.text)
                }
                // Read back from the group so the index matches the restored choice whether or not
                // the listener was attached when check() ran.
                checkedIndex = radioGroup.let {
                    it.indexOfChild(
                        it.findViewById(
                            it.checkedRadioButtonId
                        )
                    )
                }
                edtFacebook.updateHint(checkedIndex)
            }
        }
    }

    /**
     * Only starts encoding, and the result comes back through encodeResult. Any index other than
     * 0, including -1 when no button is checked, takes the link path.
     */
    override fun subscribe(callback: () -> Unit) {
        val data = layoutBinding.edtFacebook.getText()
        if (checkedIndex == 0) {
            viewModel.encodeProfileId(data, "fb")
        } else {
            viewModel.encodeLink(data)
        }
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // With no checked button, findViewById(-1) yields null and indexOfChild returns -1. The 0
        // fallback applies only when group itself is null.
        checkedIndex = group?.let {
            it.indexOfChild(
                it.findViewById(
                    it.checkedRadioButtonId
                )
            )
        } ?: 0
        layoutBinding.apply {
            edtFacebook.updateHint(checkedIndex)
            // An error shown for the previous option no longer fits the new one.
            edtFacebook.clearError()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the fragment, so it outlives view recreation. It must exist before
        // observeViewModels and subscribe use it.
        viewModel = ViewModelProvider(this)[CreateFacebookViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindRadioListener()
        observeViewModels()
    }

    private fun bindRadioListener() {
        layoutBinding.apply {
            radioGroup.setOnCheckedChangeListener(this@CreateFacebookFragment)
        }
    }

    private fun observeViewModels() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection follows the view lifecycle at CREATED, so results still arrive while
            // the screen is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.encodeResult.collect { resource ->
                    when (resource.status) {
                        ResourceStatus.SUCCESS -> {
                            resource.data?.let {
                                encodeQr(it)
                            }
                        }
                        ResourceStatus.ERROR -> {
                            // Too-long data gets a toast instead of a field error. return@collect
                            // ends only this emission, and collecting continues.
                            if (resource.message == "DATA_LONG") {
                                showToastWarning(
                                    requireContext(),
                                    getString(R.string.error_data_long)
                                )
                                return@collect
                            }
                            layoutBinding.run {
                                // Any other error marks the field with text chosen by the current
                                // option and moves focus to it.
                                edtFacebook.setError(checkedIndex)
                                edtFacebook.getEditText().requestFocus()
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    override fun shouldShowAds(): Boolean {
        return true
    }

    override fun getTitle(): String {
        return getString(R.string.lbl_facebook)
    }

    override fun getLabel(): String {
        return getString(R.string.lbl_facebook)
    }

    override fun getPriority(): Int {
        return R.drawable.ic_logo_fb
    }

    override fun onExtraAction() {
        QrActionHelper.openFacebook(requireContext(), "");
    }

    override fun onResume() {
        super.onResume()
    }
}
