/*
 * Builds the form for a QR code holding a Spotify artist and song, and shows the encoded result.
 * The view model is created in onCreate and the binding in createContentView. onViewCreated then
 * wires the clear icons and starts collecting the view model's result flow. subscribe sends the
 * trimmed field values to the view model. The outcome arrives later on that flow rather than as a
 * return value. SpotifyEncodeResultHandler then either hands the encoded data to encodeQr or shows
 * a warning.
 */
package app.contact

import android.annotation.SuppressLint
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
import app.binding.CreateSpotifyBinding
import app.qr.base.BaseCreateFragment
import app.qrcode2.bindClearIconVisibility
import app.qrcode2.clearInputAndFocus
import app.util.QrActionHelper
import app.util.setOnDebouncedClick
import app.util.showToastWarning
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRCodeEntity
import com.obralix.qrcode2023.data.models.qr.QREncode
import com.obralix.qrcode2023.data.models.qr.QRSpotify
import createqr.viewmodels.CreateSpotifyViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class CreateSpotifyFragment : BaseCreateFragment() {
    /**
     * Assigned only in createContentView, so any member that touches it before the view is
     * inflated throws UninitializedPropertyAccessException.
     */
    private lateinit var layoutBinding: CreateSpotifyBinding
    /**
     * Assigned in onCreate, which runs before subscribe and initObserver need it.
     */
    private lateinit var viewModel: CreateSpotifyViewModel

    /**
     * Artist field first, then song field, matching the order of the two inputs on screen.
     */
    override fun getEditTexts(): List<EditText> =
        arrayListOf(
            layoutBinding.etArtistName,
            layoutBinding.etSongName,
        )

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        layoutBinding = CreateSpotifyBinding.inflate(inflater, container, false)
        return layoutBinding.root
    }

    override fun fillFromEntity(qrCodeEntity: QRCodeEntity) {
        (qrCodeEntity.qrDetail as QRSpotify?)?.let {
            layoutBinding.run {
                // Empty stored values are skipped, so the field keeps whatever text it already
                // holds.
                if (it.artistName.isNotEmpty()) {
                    etArtistName.setText(it.artistName)
                }
                if (it.songName.isNotEmpty()) {
                    etSongName.setText(it.songName)
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun setupViews() {
        super.setupViews()
    }

    /**
     * Both values are trimmed first, so input made only of spaces reaches validateInput as an
     * empty string.
     */
    override fun subscribe(callback: () -> Unit) {
        viewModel.validateInput(
            artistName = layoutBinding.etArtistName.text.toString().trim(),
            songName = layoutBinding.etSongName.text.toString().trim()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[CreateSpotifyViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ivClear1 belongs to the artist field and ivClear2 to the song field; the bindings below
        // keep each icon's visibility tied to its own field.
        layoutBinding.ivClear1.setOnDebouncedClick {
            layoutBinding.etArtistName.clearInputAndFocus()
        }
        layoutBinding.ivClear2.setOnDebouncedClick {
            layoutBinding.etSongName.clearInputAndFocus()
        }
        layoutBinding.etArtistName.bindClearIconVisibility(layoutBinding.ivClear1)
        layoutBinding.etSongName.bindClearIconVisibility(layoutBinding.ivClear2)
        // Called after super so that viewLifecycleOwner exists and the collection is tied to the
        // view, not to the fragment.
        initObserver()
    }

    private fun initObserver() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view lifecycle drops below CREATED and restarted if it
            // returns there.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.resultFlow().collect(
                    SpotifyEncodeResultHandler(this@CreateSpotifyFragment)
                )
            }
        }
    }

    // Shows the encoded QR on success, or flags the offending input on error
    private class SpotifyEncodeResultHandler(
        private val fragment: CreateSpotifyFragment
    ) : FlowCollector<Resource<QREncode>> {
        override suspend fun emit(result: Resource<QREncode>) {
            when (result.status) {
                ResourceStatus.SUCCESS -> {
                    // A success carrying null data is ignored and shows nothing.
                    result.data?.let {
                        fragment.encodeQr(it)
                    }
                }

                ResourceStatus.ERROR -> {
                    fragment.layoutBinding.apply {
                        // Only these three message codes give feedback; any other error message,
                        // and any status besides SUCCESS or ERROR, leaves the screen unchanged.
                        when (result.message) {
                            "DATA_LONG" -> showToastWarning(
                                fragment.requireContext(), msg = fragment.getString(R.string.error_data_long),
                            )
                            "ARTISTS" -> etArtistName.error = fragment.getString(R.string.error_input_artist)
                            "SONG" -> etSongName.error = fragment.getString(R.string.error_input_song)
                        }
                    }
                }

                else -> {}
            }
        }
    }

    override fun getTitle(): String {
        return getString(R.string.lbl_spotify)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun shouldShowAds(): Boolean {
        return true
    }

    override fun onExtraAction() {
        QrActionHelper.openSpotify(requireContext(), null)
    }

    /**
     * Returns a drawable resource id, not a numeric rank.
     */
    override fun getPriority(): Int {
        return R.drawable.ic_logo_spotify
    }

    override fun getLabel(): String {
        return getString(R.string.lbl_spotify)
    }
}
