/*
 * Builds an Instagram QR code from a single text input, where a radio group chooses whether the
 * text is a user name (first button) or a URL (any other button). The view model is created in
 * onCreate and the binding in createContentView; listeners and result collection start only once
 * the view exists. subscribe sends the text to the view model's encoder that matches checkedIndex,
 * and encodeResult then either hands the data to encodeQr or reports an error. fillFromEntity
 * restores the input and the selection from a saved entity.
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
import app.elvirio.ResourceStatus
import app.binding.CreateInstagramBinding
import app.qr.base.BaseCreateFragment
import app.util.QrActionHelper
import app.util.showToast
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRCodeEntity
import com.obralix.qrcode2023.data.models.qr.QRInstagram
import createqr.viewmodels.CreateInstagramViewModel
import kotlinx.coroutines.launch

class CreateInstagramFragment : BaseCreateFragment(), RadioGroup.OnCheckedChangeListener {

	override fun getTitle(): String = getString(R.string.lbl_instagram)
    override fun getLabel(): String = getString(R.string.lbl_instagram)
	override fun getPriority(): Int = R.drawable.ic_logo_instagram
	override fun shouldShowAds(): Boolean = true

	private lateinit var viewModel: CreateInstagramViewModel
	private lateinit var binding: CreateInstagramBinding
	/**
	 * Position of the checked radio button among the group's children; 0 means user name and is
	 * also the value before any selection change.
	 */
	private var checkedIndex = 0

	override fun getEditTexts(): List<EditText> =
		buildList {
			add(binding.instagramInput.getEditText())
		}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		viewModel = ViewModelProvider(this)[CreateInstagramViewModel::class.java]
	}

	override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
		binding = CreateInstagramBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		bindListeners()
		observeViewModels()
	}

	override fun onResume() {
		super.onResume()
	}

	private fun bindListeners() {
        binding.radioGroup.setOnCheckedChangeListener(this)
    }

	private fun observeViewModels() {
		viewLifecycleOwner.lifecycleScope.launch {
			// Results are still handled while the fragment is stopped, as long as its view is not
			// destroyed.
			viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
				viewModel.encodeResult.collect { resource ->
					when (resource.status) {
						ResourceStatus.SUCCESS -> {
							resource.data?.let { encodeQr(it) }
						}
						ResourceStatus.ERROR -> {
							// Only this exact message shows the toast; any other error message,
							// including null, marks the field instead.
							if (resource.message == "DATA_LONG") {
								showToast(requireContext(), getString(R.string.error_data_long))
							} else {
								// Mark the input of the selected type as invalid
								binding.instagramInput.setError(checkedIndex)
								binding.instagramInput.getEditText().requestFocus()
							}
						}
						else -> Unit
					}
				}
			}
		}
	}

	/**
	 * A null detail leaves the form unchanged; a non-empty userName takes precedence over url, and
	 * when both are empty the plain text is shown under the user-name choice.
	 */
	override fun fillFromEntity(entity: QRCodeEntity) {
		(entity.qrDetail as QRInstagram?)?.let { qrDetail ->
			if (qrDetail.userName.isNotEmpty()) {
                binding.instagramInput.getEditText().setText(qrDetail.userName)
                binding.radioGroup.check(R.id.chk1)
			} else if (qrDetail.url.isNotEmpty()) {
                binding.instagramInput.getEditText().setText(qrDetail.url)
                binding.radioGroup.check(R.id.chk2)
			} else {
                binding.radioGroup.check(R.id.chk1)
                binding.instagramInput.getEditText().setText(qrDetail.text)
			}

            // The index is read back from the group rather than assumed, so it follows the
            // layout's child order for chk1 and chk2.
            checkedIndex =
                binding.radioGroup.run { indexOfChild(findViewById(checkedRadioButtonId)) }
            binding.instagramInput.updateHint(checkedIndex)
		}
	}

	override fun subscribe(onSubscribed: () -> Unit) {
        when (checkedIndex) {
            // Index 0 encodes as a user name and every other index as a URL; onSubscribed is not
            // invoked here, because results arrive through encodeResult.
            0 -> viewModel.encodeUserName(binding.instagramInput.getText(), "ins")
            else -> viewModel.encodeUrl(binding.instagramInput.getText())
        }
    }

    override fun onCheckedChanged(radioGroup: RadioGroup?, checkedId: Int) {
        // A null group falls back to 0 (user name); checking the second child gives 1 (URL). The
        // previous error is cleared because it belonged to the previous type.
        checkedIndex = radioGroup?.run { indexOfChild(findViewById(checkedRadioButtonId)) } ?: 0
        binding.instagramInput.updateHint(checkedIndex)
        binding.instagramInput.clearError()
    }

    override fun onExtraAction() {
        QrActionHelper.openInstagram(requireContext(), "")
    }

}
