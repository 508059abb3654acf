/*
 * Builds a Viber QR code by reusing the phone-number form inherited from CreatePhoneFragment while
 * routing validation through its own CreatePhoneViewModel2. subscribe sends the trimmed number to
 * validateInputPhone. The outcome arrives on resultFlow, where success goes to encodeQr and known
 * error codes become an error on the phone field. viberViewModel is set in onCreate, before
 * onViewCreated starts collecting.
 */
package app.contact

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.elvirio.ResourceStatus
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRCodeEntity
import com.obralix.qrcode2023.data.models.qr.QRViber
import createqr.viewmodels.CreatePhoneViewModel2
import kotlinx.coroutines.launch

class CreateViberFragment : CreatePhoneFragment() {
    lateinit var viberViewModel: CreatePhoneViewModel2

    override fun fillFromEntity(qrCodeEntity: QRCodeEntity) {
        qrCodeEntity.qrDetail?.let {
            // Casts unconditionally, so an entity whose detail is not a QRViber throws
            // ClassCastException; a null detail leaves the field untouched.
            val telephone = it as QRViber
            layoutBinding.etPhoneNumber.setText(telephone.number)
        }
    }

    override fun getPriority(): Int {
        return R.drawable.ic_logo_viber
    }

    override fun getLabel(): String {
        return getString(R.string.lbl_viber)
    }

    /**
     * The callback is never invoked here; the outcome is delivered only through resultFlow.
     */
    override fun subscribe(callback: () -> Unit) {
        // Whitespace at both ends is trimmed before validation, so " 123 " is checked as "123".
        val phone = layoutBinding.etPhoneNumber.text.toString().trim()
        viberViewModel.validateInputPhone(phone)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viberViewModel = ViewModelProvider(this)[CreatePhoneViewModel2::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModels()
    }

    private fun observeViewModels() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viberViewModel.resultFlow().collect { result ->
                    when (result.status) {
                        ResourceStatus.SUCCESS -> {
                            val encode = result.data
                            if (encode != null) {
                                encodeQr(encode)
                            }
                        }

                        ResourceStatus.ERROR -> {
                            // "PHONE" only sets the field error, while "DATA_LONG" also moves
                            // focus to the field; any other error code leaves the form unchanged.
                            if (result.errorCode == "PHONE") {
                                layoutBinding.etPhoneNumber.error =
                                    getString(R.string.error_input_phone)
                            } else if (result.errorCode == "DATA_LONG") {
                                layoutBinding.etPhoneNumber.requestFocus()
                                layoutBinding.etPhoneNumber.error =
                                    getString(R.string.error_data_long)
                            }
                        }

                        else -> {}
                    }
                }
            }
        }
    }
}
