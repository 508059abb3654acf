/*
 * Lets the user build a Twitter QR code from a single text field that is read as either an account
 * name or a URL, depending on a radio group. The checked button's position is kept in
 * checkedIndex, which drives the hint, which encode call is made and which error is shown.
 * subscribe asks the view model to encode. The result comes back through a flow collected on the
 * view lifecycle: success goes to encodeQr, and failure shows a toast or a field error.
 */
package app.contact

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioGroup
import androidx.annotation.DrawableRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.elvirio.Resource
import app.elvirio.ResourceStatus
import app.binding.FragmentCreateTwitterBinding
import app.qr.base.BaseCreateFragment
import app.util.QrActionHelper
import app.util.ShareUtils
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRCodeEntity
import com.obralix.qrcode2023.data.models.qr.QREncode
import com.obralix.qrcode2023.data.models.qr.QRTwitter
import createqr.viewmodels.CreateTwitterViewModel
import kotlinx.coroutines.launch

class CreateTwitterFragment : BaseCreateFragment(), RadioGroup.OnCheckedChangeListener {

    private lateinit var layoutBinding: FragmentCreateTwitterBinding
    private lateinit var viewModel: CreateTwitterViewModel

    /**
     * Child position of the checked radio button. 0 means account mode, and any other value means
     * URL mode in subscribe. It starts at 0, so account mode applies before any selection.
     */
    private var checkedIndex = 0

    override fun getTitle() = getString(R.string.lbl_twitter)

    override fun getLabel() = this.getString(R.string.lbl_twitter)

    override fun shouldShowAds() = true

    override fun onExtraAction() {
        QrActionHelper.openTwitter(requireContext(), "")
    }

    @DrawableRes
    override fun getPriority(): Int = R.drawable.ic_logo_twitter

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        layoutBinding = FragmentCreateTwitterBinding.inflate(inflater, container, false)
        return layoutBinding.root
    }

    private fun bindRadioListener() {
        layoutBinding.radioGroup.setOnCheckedChangeListener(this)
    }

    override fun getEditTexts(): List<EditText> {
        return ArrayList<EditText>().apply {
            add(layoutBinding.edtTwitter.getEditText())
        }
    }

    /**
     * Chooses the mode by precedence: a non-empty user name wins, then a non-empty URL. If both
     * are empty, account mode is checked with the empty user name. qrDetail is cast to QRTwitter,
     * so any other detail type throws ClassCastException.
     */
    override fun fillFromEntity(qrCodeEntity: QRCodeEntity) {
        qrCodeEntity.qrDetail?.let {
            val qrTwitter = it as QRTwitter
            if (qrTwitter.userName.isNotEmpty()) {
                layoutBinding.edtTwitter.getEditText().setText(qrTwitter.userName)
                layoutBinding.radioGroup.check(R.id.chk1)
            } else if (qrTwitter.url.isNotEmpty()) {
                layoutBinding.edtTwitter.getEditText().setText(qrTwitter.url)
                layoutBinding.radioGroup.check(R.id.chk2)
            } else {
                layoutBinding.radioGroup.check(R.id.chk1)
                layoutBinding.edtTwitter.getEditText().setText(qrTwitter.userName)
            }
            // Reads the checked button's child position rather than keeping its id, the same way
            // onCheckedChanged does. The second button therefore gives 1, which selects URL mode.
            checkedIndex = layoutBinding.radioGroup?.let { group ->
                group.indexOfChild(group.findViewById(group.checkedRadioButtonId))
            } ?: 0
            layoutBinding.edtTwitter.updateHint(checkedIndex)
        }
    }

    /**
     * Dispatches on checkedIndex: 0 encodes the text as an account of type "twitter", and any
     * other value encodes it as a URL. Nothing is returned here; the outcome arrives later through
     * encodeResult.
     */
    override fun subscribe(callback: () -> Unit) {
        val value = layoutBinding.edtTwitter.getText()
        if (checkedIndex == 0) {
            viewModel.encodeAccount(value, "twitter")
        } else {
            viewModel.encodeUrl(value)
        }
    }

    /**
     * Ignores checkedId and reads the group's currently checked child position; a null group falls
     * back to 0. The error is cleared so that a message from the previous mode does not linger.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        checkedIndex = group?.let { grp ->
            grp.indexOfChild(grp.findViewById(grp.checkedRadioButtonId))
        } ?: 0
        layoutBinding.edtTwitter.updateHint(checkedIndex)
        layoutBinding.edtTwitter.clearError()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the fragment rather than its view, so it outlives view recreation.
        viewModel = ViewModelProvider(this)[CreateTwitterViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindRadioListener()
        observeViewModels()
    }

    private fun observeViewModels() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection restarts each time the fragment view reaches CREATED and is cancelled
            // when it drops below that state.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.encodeResult.collect {
                    handleEncodeResult(it)
                }
            }
        }
    }

    /**
     * An error whose message is "DATA_LONG" shows a toast. Any other error marks the field with a
     * mode-specific error and focuses it. Other statuses, and a success with null data, change
     * nothing.
     */
    private fun handleEncodeResult(it: Resource<QREncode>) {
        when (it.status) {
            ResourceStatus.SUCCESS -> {
                it.data?.let { it ->
                    encodeQr(it)
                }
            }

            ResourceStatus.ERROR -> {
                if (it.message == "DATA_LONG") {
                    ShareUtils.showToastWarning(
                        requireContext(),
                        getString(R.string.error_data_long)
                    )
                } else {
                    layoutBinding.edtTwitter.setError(checkedIndex)
                    layoutBinding.edtTwitter.getEditText().requestFocus()
                }
            }

            else -> {

            }
        }
    }

    override fun onResume() {
        super.onResume()
    }
}
