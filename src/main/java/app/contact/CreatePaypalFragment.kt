/*
 * Lets the user enter a PayPal link or user name, chosen with a radio group, and turns it into a
 * QR code through the shared create-fragment flow. The radio choice is kept as selectedIndex, the
 * checked button's position among the group's children. That index drives both the input hint and
 * which view-model check subscribe runs. Results come back on viewModel.resultFlow, collected in
 * initObserver: a success goes to encodeQr and an error is shown on the input field. layoutBinding
 * can only be read after createContentView has assigned it.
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
import app.elvirio.Resource
import app.elvirio.ResourceStatus
import app.binding.FragmentCreatePaypalBinding
import app.qr.base.BaseCreateFragment
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRCodeEntity
import com.obralix.qrcode2023.data.models.qr.QREncode
import com.obralix.qrcode2023.data.models.qr.QRPaypal
import createqr.viewmodels.CreatePaypalViewModel
import kotlinx.coroutines.launch

class CreatePaypalFragment :
    BaseCreateFragment(),
    RadioGroup.OnCheckedChangeListener {

    /**
     * Position of the checked radio button within radioGroup; 0 means the input is validated as a
     * link, and any other value means it is validated as a user name.
     */
    private var selectedIndex: Int = 0

    private lateinit var layoutBinding: FragmentCreatePaypalBinding
    private lateinit var viewModel: CreatePaypalViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[CreatePaypalViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRadioListener()
        initObserver()
    }

    private fun initRadioListener() {
        layoutBinding.radioGroup.setOnCheckedChangeListener(this)
    }

    override fun getEditTexts(): List<EditText> {
        return arrayListOf(layoutBinding.input.getEditText())
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        layoutBinding = FragmentCreatePaypalBinding.inflate(inflater, container, false)
        return layoutBinding.root
    }

    /**
     * A non-empty userName takes priority over url; when both are empty, the plain text is
     * restored with chk1 checked.
     */
    override fun fillFromEntity(qrCodeEntity: QRCodeEntity) {
        qrCodeEntity.qrDetail?.let {
            it as QRPaypal
            if (it.userName.isNotEmpty()) {
                layoutBinding.input.getEditText().setText(it.userName)
                layoutBinding.radioGroup.check(R.id.chk2)
            } else if (it.url.isNotEmpty()) {
                layoutBinding.input.getEditText().setText(it.url)
                layoutBinding.radioGroup.check(R.id.chk1)
            } else {
                layoutBinding.radioGroup.check(R.id.chk1)
                layoutBinding.input.getEditText().setText(it.text)
            }

            // The index is read back from the group instead of being hard-coded, so it follows the
            // layout's child order. For example, if chk2 is the group's second child,
            // selectedIndex becomes 1 and the next subscribe validates a user name.
            selectedIndex = layoutBinding.radioGroup
                .indexOfChild(
                    layoutBinding.radioGroup.findViewById(layoutBinding.radioGroup.checkedRadioButtonId)
                )
            layoutBinding.input.updateHint(selectedIndex)
        }
    }

    /**
     * The outcome is not returned here; it arrives later on resultFlow and is handled in
     * initObserver.
     */
    override fun subscribe(callback: () -> Unit) {
        val inputContent = layoutBinding.input.getText()
        if (selectedIndex == 0) {
            viewModel.validatePayPalLink(inputContent)
        } else {
            viewModel.validatePayPalUserName(inputContent)
        }
    }

    override fun getTitle(): String = getString(R.string.lbl_paypal)

    override fun getLabel(): String = getString(R.string.lbl_paypal)

    /**
     * Returns a drawable resource id, not a numeric rank.
     */
    override fun getPriority(): Int = R.drawable.ic_logo_paypal

    override fun onResume() {
        super.onResume()
    }

    /**
     * A null group falls back to 0, link mode. Switching mode also clears any error left over from
     * the other mode, so a stale message never shows under the new hint.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        selectedIndex = group?.run {
            indexOfChild(group.findViewById(group.checkedRadioButtonId))
        } ?: 0
        layoutBinding.input.updateHint(selectedIndex)
        layoutBinding.input.clearError()
    }

    override fun clearFocusAndHideKeyboard() {
        layoutBinding.input.clearError()
        super.clearFocusAndHideKeyboard()
    }

    private fun initObserver() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs while the fragment's view is at least CREATED and starts again each
            // time it returns to that state.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.resultFlow.collect { result: Resource<QREncode> ->
                    when (result.status) {
                        // A success that carries no data is ignored, and statuses other than
                        // SUCCESS and ERROR do nothing.
                        ResourceStatus.SUCCESS -> {
                            result.data?.let { qrEncode: QREncode ->
                                encodeQr(qrEncode)
                            }
                        }
                        ResourceStatus.ERROR -> {
                            // "DATA_LONG" marks the field as too long; any other error (a bad link
                            // or an empty user name) gets the error of the current mode.
                            if (result.message == "DATA_LONG") {
                                layoutBinding.input.getEditText().requestFocus()
                                layoutBinding.input.getEditText().error = getString(R.string.error_data_long)
                            } else {
                                // The error text is chosen by selectedIndex, so it matches the
                                // mode that was active when the result arrived.
                                layoutBinding.input.setError(selectedIndex)
                                layoutBinding.input.getEditText().requestFocus()
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
    }
}
