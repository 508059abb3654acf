/*
 * Gathers the guideline, search image and title of an already inflated ConstraintLayout into one
 * object. The static bind method builds it and stops at the first absent child. The root view also
 * serves as the container field.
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

/**
 * Binding for a view with a title and an Amazon search image.
 */
public final class AmazonSearchBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final AppCompatImageView searchImage;

    @NonNull
    public final TextView titleText;

    /**
     * The argument order differs from the field order: guideline and searchImage come before
     * container. bind passes them in this same order, so a change here must be matched there.
     */
    private AmazonSearchBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
            @NonNull AppCompatImageView searchImage, @NonNull ConstraintLayout container,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.container = container;
        this.guideline = guideline;
        this.searchImage = searchImage;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AmazonSearchBinding bind(@NonNull View rootView) {
        // Looks up every required child; throws naming the first one that is missing.
        int id;
        missingId: {
            // The guideline and title ids come from the imported R class. The image id below is
            // fully qualified from a second R class, so each id must exist in its own resource
            // set.
            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = com.obralix.qrcode.R.id.ivSearchAmazon;
            AppCompatImageView searchImage = ViewBindings.findChildViewById(rootView, id);
            if (searchImage == null) {
                break missingId;
            }

            // The root is cast only here. A root that is not a ConstraintLayout throws
            // ClassCastException, but only after the guideline and image lookups have succeeded.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new AmazonSearchBinding((ConstraintLayout) rootView, guideline, searchImage,
                    container, titleText);
        }
        // For example, with no title child, id is the imported R.id.title, and getResourceName
        // turns it into a "<package>:id/title" string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
