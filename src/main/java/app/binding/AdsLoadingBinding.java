/*
 * Holds typed references to the views of an already inflated loading layout: the root, a nested ad
 * binding, a progress bar and a text view. The class has no inflate method, so a caller inflates
 * the layout and passes the root to bind. bind checks the required children in order and hands
 * them to the private constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.qrcode.R;

/**
 * Binding for a loading view with an empty ad placeholder, a progress bar and a loading text.
 */
public final class AdsLoadingBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * This is the same object as rootView. bind fills it by casting the root rather than by an id
     * lookup, so it can never be the missing view.
     */
    @NonNull
    public final LinearLayoutCompat contentLayout;

    /**
     * Holds the binding built from the child with id empty_ads, not that raw view.
     */
    @NonNull
    public final NativeAdBinding2 emptyAds;

    @NonNull
    public final ProgressBar loadingProgress;

    @NonNull
    public final AppCompatTextView loadingText;

    private AdsLoadingBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull LinearLayoutCompat contentLayout, @NonNull NativeAdBinding2 emptyAds,
            @NonNull ProgressBar loadingProgress, @NonNull AppCompatTextView loadingText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.emptyAds = emptyAds;
        this.loadingProgress = loadingProgress;
        this.loadingText = loadingText;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static AdsLoadingBinding bind(@NonNull View rootView) {
        // Looks up every required child; throws naming the first one that is missing.
        int id;
        missingId: {
            // The root must be a LinearLayoutCompat. Any other view type makes this cast throw
            // ClassCastException before any lookup runs.
            LinearLayoutCompat contentLayout = (LinearLayoutCompat) rootView;

            id = R.id.empty_ads;
            View emptyAds = ViewBindings.findChildViewById(rootView, id);
            if (emptyAds == null) {
                break missingId;
            }
            NativeAdBinding2 binding_emptyAds = NativeAdBinding2.bind(emptyAds);

            id = R.id.prg_loading;
            ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
            if (loadingProgress == null) {
                break missingId;
            }

            id = R.id.tv_loading;
            AppCompatTextView loadingText = ViewBindings.findChildViewById(rootView, id);
            if (loadingText == null) {
                break missingId;
            }

            return new AdsLoadingBinding((LinearLayoutCompat) rootView, contentLayout,
                    binding_emptyAds, loadingProgress, loadingText);
        }
        // id still holds the value set just before the lookup that failed. For example, with no
        // tv_loading child it ends as R.id.tv_loading, and the message reads "Missing required
        // view with ID: <package>:id/tv_loading".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
