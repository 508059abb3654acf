/*
 * Binds the edit_image_qr_layout_type4 layout to typed references for its seven child views,
 * whether the root was created by inflate or passed directly to bind. bind looks the ids up one at
 * a time in a labeled block and builds the binding only when none is missing. Otherwise, the
 * missing id's resource name is reported in a NullPointerException. The root must be a
 * ConstraintLayout, and every field is final and set once.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.qrcode.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class EditImageQr4Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivArrow;

    @NonNull
    public final RoundedImageView ivBackgroundFrame;

    @NonNull
    public final AppCompatImageView ivLogo;

    @NonNull
    public final RoundedImageView viewLayoutEditQRView;

    /**
     * Looked up under the id rlTvFrame, so the field name and the layout id differ.
     */
    @NonNull
    public final RelativeLayout tvFrameContainer;

    @NonNull
    public final AppCompatTextView tvFrame;

    /**
     * Typed as a plain View, so this lookup applies no widget-class cast.
     */
    @NonNull
    public final View viewEmpty;

    /**
     * viewLayoutEditQRView is the last parameter although its field is declared fourth; the call
     * in bind must keep this parameter order.
     */
    private EditImageQr4Binding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivArrow,
            @NonNull RoundedImageView ivBackgroundFrame, @NonNull AppCompatImageView ivLogo,
            @NonNull RelativeLayout tvFrameContainer, @NonNull AppCompatTextView tvFrame,
            @NonNull View viewEmpty, @NonNull RoundedImageView viewLayoutEditQRView) {
        this.rootView = rootView;
        this.ivArrow = ivArrow;
        this.ivBackgroundFrame = ivBackgroundFrame;
        this.ivLogo = ivLogo;
        this.viewLayoutEditQRView = viewLayoutEditQRView;
        this.tvFrameContainer = tvFrameContainer;
        this.tvFrame = tvFrame;
        this.viewEmpty = viewEmpty;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passing the parent lets the inflater build fitting layout parameters while attachToRoot
     * stays false; the explicit addView then attaches the root when asked, which needs a non-null
     * parent.
     */
    @NonNull
    public static EditImageQr4Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.edit_image_qr_layout_type4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditImageQr4Binding bind(@NonNull View rootView) {
        // Remembers the id of the lookup in progress, so the message after the block names the
        // view that was not found.
        int id;
        missingId: {
            // Lookups run in the order ivArrow, ivBackgroundFrame, ivLogo, rlTvFrame, tvFrame,
            // viewEmpty, viewLayoutEditQRView; the first one that is absent stops the rest.
            id = R.id.ivArrow;
            AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.ivBackgroundFrame;
            RoundedImageView ivBackgroundFrame = ViewBindings.findChildViewById(rootView, id);
            if (ivBackgroundFrame == null) {
                break missingId;
            }

            id = R.id.ivLogo;
            AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.rlTvFrame;
            RelativeLayout tvFrameContainer = ViewBindings.findChildViewById(rootView, id);
            if (tvFrameContainer == null) {
                break missingId;
            }

            id = R.id.tvFrame;
            AppCompatTextView tvFrame = ViewBindings.findChildViewById(rootView, id);
            if (tvFrame == null) {
                break missingId;
            }

            id = R.id.viewEmpty;
            View viewEmpty = ViewBindings.findChildViewById(rootView, id);
            if (viewEmpty == null) {
                break missingId;
            }

            id = R.id.viewLayoutEditQRView;
            RoundedImageView viewLayoutEditQRView = ViewBindings.findChildViewById(rootView, id);
            if (viewLayoutEditQRView == null) {
                break missingId;
            }

            // Reached only after all seven lookups succeed; the cast of the root then throws
            // ClassCastException if the root is not a ConstraintLayout.
            return new EditImageQr4Binding((ConstraintLayout) rootView, ivArrow, ivBackgroundFrame,
                    ivLogo, tvFrameContainer, tvFrame, viewEmpty, viewLayoutEditQRView);
        }
        // id still holds the value set just before the failed lookup, so the name resolved here is
        // that of the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
