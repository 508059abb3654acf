/*
 * Builds a WhatsApp QR code from a phone number. An existing entity can prefill the field, and
 * subscribe passes the trimmed text to the view model for validation. The view model is created in
 * onCreate, before onViewCreated starts collecting its result flow. Each result either goes to
 * encodeQr or shows an error on the phone field.
 */
package app.contact

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.elvirio.Resource
import app.elvirio.ResourceStatus
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRCodeEntity
import com.obralix.qrcode2023.data.models.qr.QREncode
import com.obralix.qrcode2023.data.models.qr.QRWhatsapp
import createqr.viewmodels.CreateSmsViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class CreateWhatsappFragment : CreatePhoneFragment() {
    /**
     * Assigned in onCreate, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viberViewModel: CreateSmsViewModel

    /**
     * Nothing happens when qrDetail is null, and the cast throws ClassCastException if the detail
     * is not a QRWhatsapp.
     */
    public override fun fillFromEntity(qrCodeEntity: QRCodeEntity) {
        if (qrCodeEntity.qrDetail != null) {
            val telephone = qrCodeEntity.qrDetail as QRWhatsapp
            layoutBinding.etPhoneNumber.setText(telephone.number)
        }
    }

    public override fun subscribe(callback: () -> Unit) {
        // Trimming means " 12345 " is validated as "12345".
        val message = layoutBinding.etPhoneNumber.text.toString().trim()
        viberViewModel.validateInputPhone(message)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoping to this fragment keeps the same view model across configuration changes.
        viberViewModel = ViewModelProvider(this).get(CreateSmsViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModels()
    }

    private fun observeViewModels() {
        viewLifecycleOwner.lifecycleScope.launch {
            // With CREATED, collection continues while the view is stopped and ends only when the
            // view is destroyed.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Collection is tied to the view lifecycle, so the collector never touches
                // layoutBinding after the view is destroyed.
                viberViewModel.resultFlow().collect(EncodeResultCollector(this@CreateWhatsappFragment))
            }
        }
    }
    /**
     * Returns a drawable resource id rather than a ranking number.
     */
    override fun getPriority(): Int =
        R.drawable.ic_logo_whatsapp
    override fun getLabel(): String =
        getString(R.string.lbl_whatsapp)
    private class EncodeResultCollector(private val fragment: CreateWhatsappFragment) :
        FlowCollector<Resource<QREncode>> {
        public override suspend fun emit(value: Resource<QREncode>) {
            // SUCCESS with null data does nothing, and any status other than SUCCESS or ERROR
            // falls through to the empty branch.
            when (value.status) {
                ResourceStatus.SUCCESS -> {
                    val qrEncode = value.data
                    qrEncode?.let { fragment.encodeQr(it) }
                }
                ResourceStatus.ERROR -> {
                    // Any other error message is ignored. Only "DATA_LONG" also moves focus to the
                    // field.
                    if (value.message == "PHONE") {
                        fragment.layoutBinding.etPhoneNumber
                            .setError(fragment.getString(R.string.error_input_phone))
                    } else if (value.message == "DATA_LONG") {
                        fragment.layoutBinding.etPhoneNumber.requestFocus()
                        fragment.layoutBinding.etPhoneNumber
                            .setError(fragment.getString(R.string.error_data_long))
                    }
                }
                else -> {}
            }
        }
    }
}
