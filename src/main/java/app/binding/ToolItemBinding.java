/*
 * Binds the item_tool layout. inflate builds the tree, and bind finds an image and a title by id
 * and takes the ConstraintLayout root as clTool. The private constructor stores them, so clTool
 * and getRoot return the same object.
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

/**
 * Binding for the item_tool layout.
 */
public final class ToolItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This is the same object as rootView. bind assigns it by casting the root, not by an id
     * lookup.
     */
    @NonNull
    public final ConstraintLayout clTool;

    @NonNull
    public final AppCompatImageView ivTool;

    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * The parameter order (ivTool before clTool) differs from the field order. bind passes
     * arguments in this constructor order, so a change must be made in both places.
     */
    private ToolItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivTool,
            @NonNull ConstraintLayout clTool, @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.clTool = clTool;
        this.ivTool = ivTool;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets it supply layout params while the view is
        // still unattached.
        View root = inflater.inflate(R.layout.item_tool, parent, false);
        // When this flag is true, parent must be non-null, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolItemBinding bind(@NonNull View rootView) {
        // Looks up every required child; throws naming the first one that is missing.
        int id;
        missingId: {
            id = R.id.ivTool;
            AppCompatImageView ivTool = ViewBindings.findChildViewById(rootView, id);
            if (ivTool == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout throws ClassCastException here, after the
            // ivTool lookup has succeeded.
            ConstraintLayout clTool = (ConstraintLayout) rootView;

            id = R.id.tvTitle;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast once more for the rootView argument. It is the same object as
            // clTool.
            return new ToolItemBinding((ConstraintLayout) rootView, ivTool, clTool, tvTitle);
        }
        // For example, with no tvTitle child, id is R.id.tvTitle, and the message ends with
        // "<package>:id/tvTitle".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
