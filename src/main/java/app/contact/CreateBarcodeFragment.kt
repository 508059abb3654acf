/*
 * Lets the user pick a barcode symbology from a toggle group, type content into one field, and
 * have that content validated and encoded. Each toggle branch calls an apply* method that stores
 * an integer format flag, swaps the field's hint and input type, and ends in applyInputRules,
 * which clears the field. subscribe sends the trimmed text and the current flag to
 * CreateBarcodeViewModel. The collector started in onViewCreated passes a successful QREncode to
 * encodeQr, or shows the error message as a toast. fillFromEntity restores a saved QRBarCode by
 * clicking the matching format button and then writing its text.
 */
package app.contact

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.elvirio.Resource
import app.elvirio.ResourceStatus
import app.binding.CreateBarcodeBinding
import app.qr.base.BaseCreateFragment
import app.qrcode2.*
import app.util.ShareUtils
import com.google.zxing.BarcodeFormat
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRBarCode
import com.obralix.qrcode2023.data.models.qr.QRCodeEntity
import com.obralix.qrcode2023.data.models.qr.QREncode
import com.obralix.qrcode2023.ui.custom.ToggleButtonGroupTableLayout
import createqr.viewmodels.CreateBarcodeViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import timber.log.Timber
import app.util.setOnClickAction

class CreateBarcodeFragment : BaseCreateFragment() {

    /**
     * Assigned in onCreate and read by subscribe and observeViewModels, so both depend on onCreate
     * having run first.
     */
    private lateinit var viewModel: CreateBarcodeViewModel
    /**
     * Assigned in createContentView; every apply* method and view access reads it, and any read
     * before inflation throws UninitializedPropertyAccessException.
     */
    private lateinit var layoutBinding: CreateBarcodeBinding

    // Numeric format flag handed to the view model when validating
    private var barcodeFormat = 256

    /**
     * Every apply* method follows the same order: store the flag, set the hint, set the keyboard
     * type, then clear the field. Clearing last means text typed for the previous format is not
     * carried over. Selecting rdEAN13, for example, stores 32 and shows the 12-digit hint.
     */
    private fun applyDigits12() {
        setBarcodeFormat(32)
        val hint = getString(R.string.txt_12digits)
        setInputHint(hint)
        layoutBinding.etInputText.setNumberInputType()
        applyInputRules()
    }

    private fun applyDigits11() {
        setBarcodeFormat(512)
        val hint = getString(R.string.txt_11digits)
        setInputHint(hint)
        layoutBinding.etInputText.setNumberInputType()
        applyInputRules()
    }

    private fun applyDigits8() {
        setBarcodeFormat(64)
        val hint = getString(R.string.txt_8digits)
        setInputHint(hint)
        layoutBinding.etInputText.setNumberInputType()
        applyInputRules()
    }

    private fun applyDigits7() {
        setBarcodeFormat(1024)
        val hint = getString(R.string.txt_7_digits)
        setInputHint(hint)
        layoutBinding.etInputText.setNumberInputType()
        applyInputRules()
    }

    private fun applyEvenDigits() {
        setBarcodeFormat(128)
        val hint = getString(R.string.txt_even_number_of_digits)
        setInputHint(hint)
        layoutBinding.etInputText.setNumberInputType()
        applyInputRules()
    }

    private fun applyUpperTextMode() {
        setBarcodeFormat(2)
        val hint = getString(R.string.txt_text_upper_without_special_characters)
        setInputHint(hint)
        layoutBinding.etInputText.setUpperCaseInputType()
        applyInputRules()
    }

    private fun applyTextMode() {
        setBarcodeFormat(1)
        val hint = getString(R.string.txt_text_without_special_characters)
        setInputHint(hint)
        layoutBinding.etInputText.setTextInputTypeAlt()
        applyInputRules()
    }

    private fun applyDigitsMode() {
        setBarcodeFormat(8)
        val hint = getString(R.string.txt_digits)
        setInputHint(hint)
        layoutBinding.etInputText.setNumberInputType()
        applyInputRules()
    }

    /**
     * Uses the same hint and uppercase input as applyUpperTextMode and differs only in the stored
     * flag: 4 here against 2. rdCode93 reaches this method, while rdCode39 reaches the other.
     */
    private fun applyUpperTextAltMode() {
        setBarcodeFormat(4)
        val hint = getString(R.string.txt_text_upper_without_special_characters)
        setInputHint(hint)
        layoutBinding.etInputText.setUpperCaseInputType()
        applyInputRules()
    }

    /**
     * Shares its hint and alternate text input with applyTextMode and
     * applyTextWithoutSpecialChars; the three differ only in flag, which is 1, 16 or 4096.
     */
    private fun applyTextNoSpecialAlt() {
        setBarcodeFormat(16)
        val hint = getString(R.string.txt_text_without_special_characters)
        setInputHint(hint)
        layoutBinding.etInputText.setTextInputTypeAlt()
        applyInputRules()
    }

    private fun applyTextWithoutSpecialChars() {
        setBarcodeFormat(4096)
        val hint = getString(R.string.txt_text_without_special_characters)
        setInputHint(hint)
        layoutBinding.etInputText.setTextInputTypeAlt()
        applyInputRules()
    }

    /**
     * 256 is also the field's initial value, so before any button is chosen subscribe validates
     * with the same flag this mode sets.
     */
    private fun applyQrMessageMode() {
        setBarcodeFormat(256)
        val hint = getString(R.string.lbl_type_your_message)
        setInputHint(hint)
        layoutBinding.etInputText.setTextInputType()
        applyInputRules()
    }

    /**
     * Uses the same message hint and plain text input as applyQrMessageMode, but stores 2048
     * instead of 256.
     */
    private fun applyMessageMode() {
        setBarcodeFormat(2048)
        val hint = getString(R.string.lbl_type_your_message)
        setInputHint(hint)
        layoutBinding.etInputText.setTextInputType()
        applyInputRules()
    }

    /**
     * Exposes the single input field to BaseCreateFragment as a one-element list.
     */
    override fun getEditTexts(): MutableList<EditText> {
        val list = mutableListOf<EditText>()
        list.add(layoutBinding.etInputText)
        return list
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        layoutBinding = CreateBarcodeBinding.inflate(inflater, container, false)
        return layoutBinding.root
    }

    override fun setupViews() {
        super.setupViews()

        // Clears the field and gives it focus without changing the selected format or hint.
        layoutBinding.ivClear.setOnClickAction {
            layoutBinding.etInputText.clearInputAndFocus()
        }

        // The callback's index is compared against view ids, not positions. An id with no branch
        // leaves the flag, hint and text as they were.
        layoutBinding.toggleButton.setCallbackClick(object : ToggleButtonGroupTableLayout.OnButtonCheckedListener {
            override fun onButtonChecked(index: Int) {
                when (index) {
                    R.id.rdITF -> {
                        applyEvenDigits()
                    }
                    R.id.rdQrCode -> {
                        applyQrMessageMode()
                    }
                    R.id.rdCode128 -> {
                        applyTextMode()
                    }
                    R.id.rdCode39 -> {
                        applyUpperTextMode()
                    }

                    R.id.rdCodeBar -> {
                        applyDigitsMode()
                    }
                    R.id.rdEAN8 -> {
                        applyDigits8()
                    }
                    R.id.rdEAN13 -> {
                        applyDigits12()
                    }
                    R.id.rdUPCA -> {
                        applyDigits11()
                    }
                    R.id.rdDataMatrix -> {
                        applyTextNoSpecialAlt()
                    }
                    R.id.rdUPCE -> {
                        applyDigits7()
                    }
                    R.id.rdPDF417 -> {
                        applyMessageMode()
                    }
                    R.id.rdAztec -> {
                        applyTextWithoutSpecialChars()
                    }
                    R.id.rdCode93 -> {
                        applyUpperTextAltMode()
                    }
                }
            }
        })

        // Links the clear icon's visibility to the input field's content.
        layoutBinding.etInputText.bindClearIconVisibility(layoutBinding.ivClear)
    }

    /**
     * A null qrDetail leaves the form untouched, and the cast throws if the detail is not a
     * QRBarCode. The button is selected before the text is written on purpose. If the click
     * reaches onButtonChecked, the apply* method clears the field, so writing the text first would
     * erase it.
     */
    override fun fillFromEntity(qrCodeEntity: QRCodeEntity) {
        qrCodeEntity.qrDetail?.let {
            it as QRBarCode
            selectFormatButton(it.type)
            layoutBinding.etInputText.setText(it.text)
        }
    }

    /**
     * A null type returns without clicking anything, so the current selection and text stay as
     * they are.
     */
    private fun selectFormatButton(type: BarcodeFormat?) {
        if (type == null) return
        when (type) {
            BarcodeFormat.AZTEC -> {
                layoutBinding.rdAztec.performClick()
            }
            BarcodeFormat.CODABAR -> {
                layoutBinding.rdCodeBar.performClick()
            }
            BarcodeFormat.DATA_MATRIX -> {
                layoutBinding.rdDataMatrix.performClick()
            }
            BarcodeFormat.EAN_8 -> {
                layoutBinding.rdEAN8.performClick()
            }
            BarcodeFormat.EAN_13 -> {
                layoutBinding.rdEAN13.performClick()
            }
            BarcodeFormat.ITF -> {
                layoutBinding.rdITF.performClick()
            }
            BarcodeFormat.PDF_417 -> {
                layoutBinding.rdPDF417.performClick()
            }
            BarcodeFormat.UPC_A -> {
                layoutBinding.rdUPCA.performClick()
            }
            BarcodeFormat.UPC_E -> {
                layoutBinding.rdUPCE.performClick()
            }
            BarcodeFormat.CODE_39 -> {
                layoutBinding.rdCode39.performClick()
            }
            BarcodeFormat.CODE_93 -> {
                layoutBinding.rdCode93.performClick()
            }
            BarcodeFormat.CODE_128 -> {
                layoutBinding.rdCode128.performClick()
            }

            BarcodeFormat.QR_CODE -> {
                layoutBinding.rdQrCode.performClick()
            }
            else -> {
                layoutBinding.rdQrCode.performClick()
            }
        }
    }

    /**
     * Whitespace is trimmed before validation, so "  123 " is sent as "123" together with whatever
     * flag the last apply* call stored.
     */
    override fun subscribe(callback: () -> Unit) {
        val text = layoutBinding.etInputText.text.toString().trim()
        viewModel.validateBarcode(text, barcodeFormat, requireContext())
    }

    /**
     * Called at the end of every apply* method, so each format change empties the field.
     */
    private fun applyInputRules() {
        layoutBinding.etInputText.clearText()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ViewModel is scoped to this fragment, so it outlives view recreation but not the
        // fragment itself.
        viewModel = ViewModelProvider(this)[CreateBarcodeViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The collector is started once per view, using the view lifecycle owner.
        observeViewModels()
    }

    private fun setInputHint(hint: String) {
        layoutBinding.etInputText.hint = hint
    }

    /**
     * Collection runs while the fragment's view is at least CREATED and stops when that view is
     * destroyed, so requireContext inside the collector assumes the fragment is
     * still attached.
     */
    private fun observeViewModels() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.resultFlow.collect(object : FlowCollector<Resource<QREncode>> {
                    override suspend fun emit(value: Resource<QREncode>) {
                        // SUCCESS with null data and ERROR with null message both do nothing, as
                        // does every other status.
                        when (value.status) {
                            ResourceStatus.SUCCESS -> {
                                value.data?.let {
                                    encodeQr(it)
                                }
                            }
                            ResourceStatus.ERROR -> {
                                value.message?.let {
                                    ShareUtils.showErrorToast(requireContext(), it)
                                }
                            }
                            else -> Unit
                        }
                    }
                })
            }
        }
    }

    /**
     * Only this method writes barcodeFormat, and it logs each change at debug level.
     */
    private fun setBarcodeFormat(format: Int) {
        barcodeFormat = format
        Timber.d("Barcode format : $format")
    }

    /**
     * Returns the same string resource as getLabel.
     */
    override fun getTitle(): String {
        return  getString(R.string.lbl_barcode)
    }

    /**
     * Returns a drawable resource id as the priority value.
     */
    override fun getPriority(): Int {
        return R.drawable.ic_barcode
    }

    override fun getLabel(): String {
        return   getString(R.string.lbl_barcode)
    }
}
