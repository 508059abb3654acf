package app.qr.base

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Uses the producer's extras when available, otherwise the activity's default extras.
 */
class ViewModelCreationExtrasProvider(
    private val extrasProducer: kotlin.jvm.functions.Function0<CreationExtras>?,
    private val fragment: Fragment,
) : kotlin.jvm.functions.Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // The activity is only touched when the producer is null, so only then does detachment
        // throw.
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
