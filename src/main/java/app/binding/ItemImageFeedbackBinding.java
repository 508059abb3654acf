/*
 * Binds an image-preview item whose root is a RelativeLayout to a CardView, a delete icon and a
 * preview image. inflate builds the item from item_image_feedback and always hands the root to
 * bind. bind resolves card, iv_delete and iv_preview in that order. It returns a binding holding
 * all three or throws NullPointerException with the resource name of the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.qrcode.R;

public final class ItemImageFeedbackBinding implements ViewBinding {

    @NonNull
    public final CardView card;

    @NonNull
    public final AppCompatImageView ivDelete;

    @NonNull
    public final AppCompatImageView ivPreview;

    @NonNull
    private final RelativeLayout rootView;

    private ItemImageFeedbackBinding(@NonNull RelativeLayout rootView, @NonNull CardView card,
            @NonNull AppCompatImageView ivDelete, @NonNull AppCompatImageView ivPreview) {
        this.rootView = rootView;
        this.card = card;
        this.ivDelete = ivDelete;
        this.ivPreview = ivPreview;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemImageFeedbackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, with parent used only for layout params. Attaching happens only
        // through the explicit addView below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_image_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemImageFeedbackBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id set for the error below.
        int id;
        // Each id is assigned before its lookup so the break leaves the failing id behind. For
        // example, with card and iv_delete present but iv_preview absent, the message names
        // iv_preview.
        missingId: {
            id = R.id.card;
            CardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = R.id.iv_delete;
            AppCompatImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }

            id = R.id.iv_preview;
            AppCompatImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
            if (ivPreview == null) {
                break missingId;
            }

            // ivDelete and ivPreview share a type, so their constructor order matters: the first
            // is the iv_delete view, the second the iv_preview view.
            return new ItemImageFeedbackBinding((RelativeLayout) rootView, card, ivDelete,
                    ivPreview);
        }
        // Only a break reaches this point. getResourceName maps the numeric id to its
        // package:type/entry name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
