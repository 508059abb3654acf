/*
 * Binds an existing row view to typed references for a guideline, an image view and a title.
 * Callers inflate the layout themselves, since only bind is offered. Guideline and title ids come
 * from the imported resource class, while the image id is read from a fully qualified one. The
 * root doubles as contentLayout, and a missing child ends binding with a NullPointerException
 * naming it.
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

public final class OpenViberItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Points at the same view as rootView.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final AppCompatImageView ivOpenViber;

    @NonNull
    public final TextView title;

    private OpenViberItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout contentLayout, @NonNull Guideline guideline, @NonNull AppCompatImageView ivOpenViber, @NonNull TextView title) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.guideline = guideline;
        this.ivOpenViber = ivOpenViber;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OpenViberItemBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so after a break it identifies the child that was not found.
        int id;
        missingId: {
            id = R.id.guideline;
            // Only descendants of rootView are searched; a root that is not a ViewGroup makes this
            // return null, so binding fails on guideline.
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            // Unlike guideline and title, this id is taken from com.obralix.qrcode.R.
            id = com.obralix.qrcode.R.id.ivOpenViber;
            AppCompatImageView ivOpenViber = ViewBindings.findChildViewById(rootView, id);
            if (ivOpenViber == null) {
                break missingId;
            }

            // The root view is also exposed as the content layout.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            // Because the root was cast just above, a root of the wrong type fails there with
            // ClassCastException before title is checked.
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // rootView and contentLayout receive the same reference.
            return new OpenViberItemBinding(contentLayout, contentLayout, guideline,
                    ivOpenViber, title);
        }
        // Reached only through a break; id may belong to either resource class.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
