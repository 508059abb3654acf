/*
 * Collects Wi-Fi network details (SSID, password and encryption type) for a QR code, has the view
 * model validate them, and encodes the validated data. Radio-button listeners keep `encryption`,
 * `hasPassword` and the password row's visibility in step with each other. fillFromEntity replays
 * a stored code by checking a radio, which fires those same listeners. subscribe sends the trimmed
 * fields to validateInputWifi, and results come back only through resultFlow, collected in
 * observeViewModels. Every method that touches `layoutBinding` depends on createContentView having
 * inflated it first.
 */
package app.contact

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.elvirio.ResourceStatus
import app.binding.CreateWifiBinding
import app.qr.base.BaseCreateFragment
import app.qrcode2.bindClearIconVisibility
import app.qrcode2.clearInputAndFocus
import app.qrcode2.hide
import app.qrcode2.show
import app.util.ShowLongToast
import app.util.setOnClickAction
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRCodeEntity
import com.obralix.qrcode2023.data.models.qr.QRWifi
import createqr.viewmodels.CreateWifiViewModel
import kotlinx.coroutines.launch

class WifiFragment : BaseCreateFragment() {
    private lateinit var viewModel: CreateWifiViewModel

    private lateinit var layoutBinding: CreateWifiBinding
    /**
     * Starts true to match the default WPA/WPA2 selection. subscribe sends its negation as
     * noEncryption.
     */
    private var hasPassword = true
    /**
     * Holds the selected type's label text, or an empty string when None is selected. It is reset
     * to the WPA/WPA2 label in setupViews.
     */
    private var encryption = ""

    /**
     * Function to select the none encryption type
     */
    private fun selectNoEncryption() {
        // Also blanks the password field and focuses SSID, so a password hidden with its row is
        // not sent as an empty-looking value.
        encryption = ""
        layoutBinding.etSSID.requestFocus()
        layoutBinding.llPassWord.hide()
        layoutBinding.etPassWord.setText("")
        hasPassword = false
    }

    /**
     * Function to select the wep encryption type
     */
    private fun selectWep() {
        // Uses the same resource string that fillFromEntity matches against, so a stored WEP code
        // selects this radio again.
        encryption = getString(R.string.wep)
        layoutBinding.llPassWord.show()
        hasPassword = true
    }

    /**
     * Function to select the WPA/WPA2 encryption type
     */
    private fun selectWpaWpa2() {
        encryption = getString(R.string.wpa_wpa2)
        layoutBinding.llPassWord.show()
        hasPassword = true
    }


    private fun onWpaWpa2Checked(buttonView: CompoundButton, isChecked: Boolean) {
        // A radio group notifies the button being unchecked as well as the one being checked.
        // Acting only on isChecked keeps the old selection from overwriting the new one.
        if (isChecked) selectWpaWpa2()
    }

    private fun onWepChecked(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) selectWep()
    }

    private fun onNoneChecked(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) selectNoEncryption()
    }

    /**
     * SSID comes first and password second in the list given to the base class.
     */
    override fun getEditTexts(): List<EditText> {
        return mutableListOf<EditText>().apply {
            add(layoutBinding.etSSID)
            add(layoutBinding.etPassWord)
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        layoutBinding = CreateWifiBinding.inflate(inflater, container, false)
        return layoutBinding.root
    }

    override fun clearFocusAndHideKeyboard() {
        // Validation errors are cleared before the base behaviour runs, so stale messages do not
        // remain once focus leaves the fields.
        layoutBinding.etSSID.error = null
        layoutBinding.etPassWord.error = null
        super.clearFocusAndHideKeyboard()
    }

    override fun setupViews() {
        super.setupViews()
        // Sets the default type to WPA/WPA2, consistent with the initial `hasPassword = true`.
        encryption = getString(R.string.wpa_wpa2)

        layoutBinding.rdWPAWPA2.setOnCheckedChangeListener { buttonView, isChecked ->
            onWpaWpa2Checked(
                buttonView,
                isChecked
            )
        }
        layoutBinding.rdWEP.setOnCheckedChangeListener { buttonView, isChecked ->
            onWepChecked(
                buttonView,
                isChecked
            )
        }
        layoutBinding.rdNone.setOnCheckedChangeListener { buttonView, isChecked ->
            onNoneChecked(
                buttonView,
                isChecked
            )
        }
    }

    override fun fillFromEntity(qrCodeEntity: QRCodeEntity) {
        qrCodeEntity.qrDetail?.let { qrData ->
            qrData as QRWifi

            val networkEncryption = qrData.networkEncryption
            // WPA, WPA2 and WPA/WPA2 all collapse onto the single combined radio; any other value,
            // including an empty one, selects None. Checking a radio triggers its listener, which
            // updates `encryption`. A radio that is already checked does not notify again.
            when (networkEncryption) {
                getString(R.string.wpa),
                getString(R.string.wpa2),
                getString(R.string.wpa_wpa2) -> {
                    layoutBinding.rdWPAWPA2.isChecked = true
                }

                getString(R.string.wep) -> {
                    layoutBinding.rdWEP.isChecked = true
                }

                else -> {
                    layoutBinding.rdNone.isChecked = true
                }
            }
            // Text is set after the radio choice, so the stored password is written last.
            layoutBinding.etSSID.setText(qrData.ssid)
            layoutBinding.etPassWord.setText(qrData.password)
        }
    }

    override fun subscribe(callback: () -> Unit) {
        // Both values are trimmed, so a whitespace-only SSID reaches validation as empty.
        val ssid = layoutBinding.etSSID.text.toString().trim()
        val password = layoutBinding.etPassWord.text.toString().trim()

        // Validation results are not returned here; they arrive through resultFlow and are handled
        // in observeViewModels.
        viewModel.validateInputWifi(
            ssid = ssid,
            password = password,
            networkType = encryption,
            noEncryption = !hasPassword
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the view model outlives recreation of the fragment's view.
        viewModel = ViewModelProvider(this)[CreateWifiViewModel::class.java]
    }

    override fun onResume() {
        super.onResume()
        // The SSID field takes focus again every time the fragment resumes.
        layoutBinding.etSSID.requestFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        layoutBinding.ivClear1.setOnClickAction {
            layoutBinding.etSSID.clearInputAndFocus()
        }
        layoutBinding.ivClear2.setOnClickAction {
            layoutBinding.etPassWord.clearInputAndFocus()
        }

        layoutBinding.etSSID.bindClearIconVisibility(layoutBinding.ivClear1)
        layoutBinding.etPassWord.bindClearIconVisibility(layoutBinding.ivClear2)

        observeViewModels()
    }

    private fun observeViewModels() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stays active while the view is at least CREATED, so results emitted
            // while stopped are still handled.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.resultFlow.collect { resources ->
                    when (resources.status) {
                        // Loading needs no UI change here.
                        ResourceStatus.LOADING -> {}
                        ResourceStatus.SUCCESS -> {
                            // A success result with null data is ignored, and nothing is encoded.
                            resources.data?.let { encodeQr(it) }
                        }

                        ResourceStatus.ERROR -> {
                            // Each known message code marks exactly one field with an error;
                            // unknown codes leave both fields unchanged.
                            when (resources.message) {
                                "ID_WIFI" -> layoutBinding.etSSID.error =
                                    getString(R.string.error_input_name_wifi)

                                "PASSWORD_WIFI" -> layoutBinding.etPassWord.error =
                                    getString(R.string.error_input_password)

                                "MIN_PASSWORD_WIFI" -> layoutBinding.etPassWord.error =
                                    getString(R.string.error_min_password)

                                else -> {}
                            }

                            // Checked separately from the field errors, so a DATA_LONG message
                            // shows a toast instead of a field error.
                            when (resources.message) {
                                "DATA_LONG" -> ShowLongToast(
                                    requireContext(),
                                    getString(R.string.error_data_long)
                                )

                                else -> {}
                            }
                        }
                    }
                }
            }
        }
    }

    override fun getTitle(): String = getString(R.string.lbl_wifi)

    /**
     * Returns a drawable resource id rather than a numeric ranking.
     */
    override fun getPriority(): Int {
        return R.drawable.ic_wifi
    }

    override fun getLabel(): String {
        return getString(R.string.lbl_wifi)
    }

}
