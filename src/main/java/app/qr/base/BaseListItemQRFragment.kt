package app.qr.base

import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.obralix.ads.wrapper.NativeAdListener
import com.obralix.qrcode2023.data.models.qr.QRCodeEntity
import app.binding.ListQrBinding
import app.importutil.ExportDatabaseUtils
import app.importutil.ImportDatabaseUtils
import app.qrcode2.hide
import app.qrcode2.show
import app.listing.QRCodeViewModel
import app.util.FileUtils
import app.util.ShareUtils
import app.qr.QrCodeHelper
import timber.log.Timber
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal abstract class BaseListItemQRFragment : Fragment() {
    object ViewModelFactoryProvider : () -> ViewModelProvider.Factory {
        /**
         * Each invoke calls FACTORY() again.
         */
        override fun invoke(): ViewModelProvider.Factory = QRCodeViewModel.FACTORY()
    }

    inner class DefaultViewModelFactory(
        val extrasProducer: (() -> CreationExtras)?,
        val thisLazy: Lazy<ViewModelStoreOwner>
    ) : () -> CreationExtras {
        /**
         * An explicit extras producer wins; otherwise the owner's default extras are used, then
         * Empty.
         */
        override fun invoke(): CreationExtras {
            val extras = extrasProducer?.invoke()
            if (extras != null) {
                return extras
            }
            // The lazy owner is resolved only when the producer is missing or returns null.
            val owner = thisLazy.value
            val hasDefaultFactory = if (owner is HasDefaultViewModelProviderFactory) owner else null
            return if (hasDefaultFactory != null) {
                hasDefaultFactory.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
        }
    }

    class DefaultFactoryProducer(
        private val fragment: Fragment,
        private val ownerLazy: Lazy<ViewModelStoreOwner>
    ) : () -> ViewModelProvider.Factory {
        /**
         * The owner's default factory is preferred; the fragment's own default factory is the
         * fallback.
         */
        override fun invoke(): ViewModelProvider.Factory {
            val owner = ownerLazy.value
            val hasDefaultFactory = if (owner is HasDefaultViewModelProviderFactory) owner else null
            if (hasDefaultFactory != null) {
                return hasDefaultFactory.defaultViewModelProviderFactory
            }
            return fragment.defaultViewModelProviderFactory
        }
    }

    class ViewModelStoreOwnerProducer(
        private val producer: () -> ViewModelStoreOwner
    ) : () -> ViewModelStoreOwner {
        override fun invoke(): ViewModelStoreOwner {
            return producer()
        }
    }

    inner class ScrollToTopObserver(
        val binding: ListQrBinding
    ) : RecyclerView.AdapterDataObserver() {
        /**
         * Any insertion, at any position, scrolls the list back to the top.
         */
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            binding.rvListQr.scrollToPosition(0)
        }

    }

    object CreateLogAction {
        fun logCreateWarning() {
            Timber.d("do not Create!")
        }
    }

    object PickFileLogAction {
        fun logPickFileWarning() {
            Timber.d("do not pick file!")
        }
    }

    /**
     * A mutable box lets the nested result classes read the flags as they stand when run() is
     * called.
     */
    inner class BooleanHolder(var value: Boolean)

    inner class ImportFileCoroutine(private val uri: Uri) {
        suspend fun run() {
            val readSuccess = BooleanHolder(false)
            val importSuccess = BooleanHolder(false)
            try {
                val stream = requireActivity().contentResolver.openInputStream(uri)
                if (stream == null) {
                    // Created but never invoked; the flag is already false here.
                    ImportResetAction(readSuccess)
                } else {
                    val reader = BufferedReader(InputStreamReader(stream))
                    val builder = StringBuilder()
                    while (true) {
                        val line = reader.readLine() ?: break
                        // A newline goes before every line, so lines "a" and "b" become "\na\nb":
                        // a leading newline and no trailing one.
                        builder.append("\n")
                        builder.append(line)
                    }
                    stream.close()
                    // Set before parsing, so a true read flag with a false import flag means the
                    // text was read but not imported.
                    readSuccess.value = true
                    importSuccess.value = ImportDatabaseUtils.importFromText(builder.toString())
                }
            } catch (e: Exception) {
                // Any exception, including one thrown by importFromText after a good read, counts
                // as a read failure.
                readSuccess.value = false
            }
            // The result toast is shown on the main dispatcher; the read and import above run on
            // the caller's dispatcher.
            withContext(Dispatchers.Main) {
                ImportResultCoroutine(readSuccess, importSuccess).run()
            }
        }

        inner class ImportResultCoroutine(
            private val importedFile: BooleanHolder,
            private val importedDb: BooleanHolder
        ) {
            fun run() {
                // Success needs both flags; a read or parse failure shows the same error toast.
                if (importedFile.value && importedDb.value) {
                    ShareUtils.showToast(
                        context = requireContext(),
                        msg = getString(R.string.txt_import_database_successfully)
                    )
                } else {
                    ShareUtils.showToast(
                        context = requireContext(),
                        msg = getString(R.string.txt_import_database_has_error_please_try_later)
                    )
                }
            }
        }

        inner class ImportResetAction(private val success: BooleanHolder) {
            fun resetSuccess() {
                success.value = false
            }
        }

    }

    inner class ExportFileCoroutine(private val uri: Uri) {
        suspend fun run() {
            val success = BooleanHolder(false)
            // The adapter is read once into a local so the null check covers the calls below. With
            // no adapter, nothing is exported and the failure toast is shown.
            val currentAdapter = adapter
            if (currentAdapter != null) {
                // Export only the selected items while selection mode is on, otherwise all of them.
                val path = if (!currentAdapter.isSelectionEnabled()) {
                    ExportDatabaseUtils.exportToFile(requireContext(), viewModel.getAllQRCodes())
                } else {
                    ExportDatabaseUtils.exportToFile(requireContext(), viewModel.getSelectedQRCodes())
                }
                // A null path means no export file was written, so the flag stays false.
                if (path != null) {
                    // A copy that throws is logged and reported as a failure instead of ending the
                    // coroutine.
                    success.value = try {
                        FileUtils.copyFileToUri(path, uri, requireActivity().contentResolver)
                    } catch (e: Exception) {
                        Timber.e(e)
                        false
                    }
                } else {
                    // Created but never invoked; the flag is already false here.
                    ExportResetAction(success)
                }
            }
            withContext(Dispatchers.Main) {
                ExportResultCoroutine(success).run()
            }
            // Runs after the toast and any selection exit, back on the caller's dispatcher.
            onExportFinished()
        }

        inner class ExportResultCoroutine(private val success: BooleanHolder) {
            fun run() {
                if (success.value) {
                    val msg = getString(R.string.txt_export_database_successfully)
                    ShareUtils.showToast(requireContext(),msg)
                } else {
                    val msg = getString(R.string.txt_export_database_failed)
                    ShareUtils.showToast(requireContext(),msg)
                }
                // The adapter is read again here; selection mode ends after every export, whether
                // or not it succeeded.
                if (adapter?.isSelectionEnabled() == true) {
                    exitSelectionMode()
                }
            }
        }

        inner class ExportResetAction(private val success: BooleanHolder) {
            fun resetSuccess() {
                success.value = false
            }
        }
    }


    inner class AddNoteCallback(private val entity: QRCodeEntity) {
        fun saveNote(note: String) {
            viewModel.updateNote(entity, note) {
                ShareUtils.showToastResource(
                    context = requireContext(),
                    stringIdResource = R.string.msg_add_note_success
                )
            }
        }
    }

    inner class EditNoteCallback(private val entity: QRCodeEntity) {
        fun updateNote(note: String) {
            viewModel.updateNote(entity, note) {
                ShareUtils.showToastResource(
                    context = requireContext(),
                    stringIdResource = R.string.msg_edit_note_success
                )
            }
        }
    }

    inner class DeleteNoteSuccessAction {
        fun showDeleteNoteSuccess() {
            ShareUtils.showToastResource(
                context = requireContext(),
                stringIdResource = R.string.msg_delete_note_success
            )
        }
    }

    inner class ViewModelStoreProvider(
        private val ownerLazy: Lazy<ViewModelStoreOwner>
    ) : () -> ViewModelStore {
        override fun invoke(): ViewModelStore {
            return ownerLazy.value.viewModelStore
        }
    }
    inner class AdViewListener(
        private val adView: NativeAdView
    ) : NativeAdListener {
        override fun onAdDismissed() {
            Timber.d("AdDebugLog : onAdClickedTOH")
            adView.hide()
        }

        override fun onAdFailed() {
            Timber.d("AdDebugLog : onAdFailedTOH")
            adView.hide()
        }

        override fun onNativeAdLoaded(mNativeAd: NativeAd) {
            // The ad view is populated before it is bound and shown.
            QrCodeHelper.getInstance().populateAdView(mNativeAd, adView)
            Timber.d("AdDebugLog : onAdLoadedTOH")
            adView.run {
                setNativeAd(mNativeAd)
                show()
            }
        }

    }
}
