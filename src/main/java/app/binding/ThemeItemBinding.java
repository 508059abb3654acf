/*
 * Binds the item_themes layout. inflate builds the tree, and bind finds two image views inside a
 * ConstraintLayout root. The private constructor stores both image views as public fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.qrcode.R;

/**
 * Binding for the item_themes layout.
 */
public final class ThemeItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivChecked;

    /**
     * Filled from the iv_themes id, not from an id matching the field name.
     */
    @NonNull
    public final AppCompatImageView ivThumbnail;

    /**
     * Both image parameters share one type, so swapping them in the call compiles and exchanges
     * the two views.
     */
    private ThemeItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivChecked,
            @NonNull AppCompatImageView ivThumbnail) {
        this.rootView = rootView;
        this.ivChecked = ivChecked;
        this.ivThumbnail = ivThumbnail;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ThemeItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives the view parent's layout params without
        // adding it yet.
        View root = inflater.inflate(R.layout.item_themes, parent, false);
        // With this flag true, parent must be non-null, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ThemeItemBinding bind(@NonNull View rootView) {
        // Looks up every required child; throws naming the first one that is missing.
        int id;
        missingId: {
            id = R.id.iv_checked;
            AppCompatImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
            if (ivChecked == null) {
                break missingId;
            }

            id = R.id.iv_themes;
            AppCompatImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (ivThumbnail == null) {
                break missingId;
            }

            // The root is cast only after both lookups succeed. A root that is not a
            // ConstraintLayout throws ClassCastException here.
            return new ThemeItemBinding((ConstraintLayout) rootView, ivChecked, ivThumbnail);
        }
        // For example, with no iv_themes child, id is R.id.iv_themes, and the message ends with
        // "<package>:id/iv_themes".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
