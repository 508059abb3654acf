/*
 * Binds an already inflated row layout to its guideline, its image view and its title. There is no
 * inflate method, so the caller inflates the layout and passes the root. Ids come from two
 * resource classes: the imported one for guideline and title, and a fully qualified one for the
 * image. The ConstraintLayout root fills both rootView and contentLayout.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.utility.R;

public final class OpenTwitterItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same object as rootView; both fields are set from the one cast in bind.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final AppCompatImageView ivOpenTwitter;

    @NonNull
    public final TextView title;

    private OpenTwitterItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout contentLayout, @NonNull Guideline guideline, @NonNull AppCompatImageView ivOpenTwitter, @NonNull TextView title) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.guideline = guideline;
        this.ivOpenTwitter = ivOpenTwitter;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OpenTwitterItemBinding bind(@NonNull View rootView) {
        // Keeps the id of the current lookup, so the failure message names the view that was
        // absent; findChildViewById matches only descendants, never the root, which is why the
        // root is cast rather than looked up.
        int id;
        missingId: {
            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            // This id comes from com.obralix.qrcode.R, while guideline and title use
            // com.utility.R.
            id = com.obralix.qrcode.R.id.ivOpenTwitter;
            AppCompatImageView ivOpenTwitter = ViewBindings.findChildViewById(rootView, id);
            if (ivOpenTwitter == null) {
                break missingId;
            }

            // The root view is also exposed as the content layout.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            // The root is cast before this lookup, so a root that is not a ConstraintLayout throws
            // ClassCastException even when title exists.
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The same root object goes in as both the private root and the public contentLayout.
            return new OpenTwitterItemBinding(contentLayout, contentLayout, guideline,
                    ivOpenTwitter, title);
        }
        // id still holds the value from the lookup that returned null, which may come from either
        // resource class.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
