/*
 * Binds the edit_image_qr_layout_type_5n layout to eight typed children: seven image views and one
 * text view. inflate creates the layout without attaching it through the inflater, then passes the
 * root to bind. bind checks each id in turn and builds the binding only if every view exists. A
 * missing view ends the checks and raises a NullPointerException carrying that view's resource
 * name, and getRoot hands back the ConstraintLayout passed to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.qrcode.R;

public final class EditImageQr5Binding implements ViewBinding {
    /**
     * Root view returned by getRoot; bind supplies it already cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivArrowDown;

    @NonNull
    public final AppCompatImageView ivBottomLeft;

    @NonNull
    public final AppCompatImageView ivBottomRight;

    @NonNull
    public final AppCompatImageView ivLogo;

    @NonNull
    public final AppCompatImageView ivQR;

    @NonNull
    public final AppCompatImageView ivTopLeft;

    @NonNull
    public final AppCompatImageView ivTopRight;

    @NonNull
    public final AppCompatTextView tvFrame;

    /**
     * Argument order matches field order here, so the call in bind lists the views in the same
     * sequence.
     */
    private EditImageQr5Binding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivArrowDown,
            @NonNull AppCompatImageView ivBottomLeft, @NonNull AppCompatImageView ivBottomRight,
            @NonNull AppCompatImageView ivLogo, @NonNull AppCompatImageView ivQR,
            @NonNull AppCompatImageView ivTopLeft, @NonNull AppCompatImageView ivTopRight,
            @NonNull AppCompatTextView tvFrame) {
        this.rootView = rootView;
        this.ivArrowDown = ivArrowDown;
        this.ivBottomLeft = ivBottomLeft;
        this.ivBottomRight = ivBottomRight;
        this.ivLogo = ivLogo;
        this.ivQR = ivQR;
        this.ivTopLeft = ivTopLeft;
        this.ivTopRight = ivTopRight;
        this.tvFrame = tvFrame;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The layout is inflated against parent only for its layout parameters; attaching is done by
     * the explicit addView, which requires a non-null parent when attachToParent is true.
     */
    @NonNull
    public static EditImageQr5Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.edit_image_qr_layout_type_5n, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditImageQr5Binding bind(@NonNull View rootView) {
        // Set before each lookup, so when control leaves the block through a break it names the
        // view whose search failed.
        int id;
        // Any null result breaks out here, and none of the views found so far are kept.
        missingId: {
            id = R.id.ivArrowDown;
            // The search covers descendants of rootView but not rootView itself, and returns null
            // if rootView is not a ViewGroup, which ends binding at this first id.
            AppCompatImageView ivArrowDown = ViewBindings.findChildViewById(rootView, id);
            if (ivArrowDown == null) {
                break missingId;
            }

            id = R.id.ivBottomLeft;
            AppCompatImageView ivBottomLeft = ViewBindings.findChildViewById(rootView, id);
            if (ivBottomLeft == null) {
                break missingId;
            }

            id = R.id.ivBottomRight;
            AppCompatImageView ivBottomRight = ViewBindings.findChildViewById(rootView, id);
            if (ivBottomRight == null) {
                break missingId;
            }

            id = R.id.ivLogo;
            AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.ivQR;
            AppCompatImageView ivQR = ViewBindings.findChildViewById(rootView, id);
            if (ivQR == null) {
                break missingId;
            }

            id = R.id.ivTopLeft;
            AppCompatImageView ivTopLeft = ViewBindings.findChildViewById(rootView, id);
            if (ivTopLeft == null) {
                break missingId;
            }

            id = R.id.ivTopRight;
            AppCompatImageView ivTopRight = ViewBindings.findChildViewById(rootView, id);
            if (ivTopRight == null) {
                break missingId;
            }

            id = R.id.tvFrame;
            AppCompatTextView tvFrame = ViewBindings.findChildViewById(rootView, id);
            if (tvFrame == null) {
                break missingId;
            }

            // The root cast comes after all eight lookups, so a root of another class throws
            // ClassCastException rather than the missing-view error.
            return new EditImageQr5Binding((ConstraintLayout) rootView, ivArrowDown, ivBottomLeft,
                    ivBottomRight, ivLogo, ivQR, ivTopLeft, ivTopRight, tvFrame);
        }
        // For example, if ivQR is absent, id still equals R.id.ivQR and its full resource name
        // goes into the message; the lookups after it never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
