/*
 * Binds view_toh_edit_text, a LinearLayoutCompat root holding an AutoCompleteTextView, a clear
 * icon and an included hints layout exposed as a nested UrlHintsBinding. inflate builds the view
 * and always passes it to bind. bind resolves edit_text, iv_clear and layout_ext in that order,
 * wrapping the last with UrlHintsBinding.bind. It throws NullPointerException naming the first id
 * that is not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.qrcode.R;

public final class TohEditTextBinding implements ViewBinding {

    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final AutoCompleteTextView editText;

    @NonNull
    public final AppCompatImageView ivClear;

    /**
     * Binding of the included hints layout. Its inner views are reached through this object, not
     * through fields of this class.
     */
    @NonNull
    public final UrlHintsBinding layoutExt;

    private TohEditTextBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull AutoCompleteTextView editText, @NonNull AppCompatImageView ivClear,
            @NonNull UrlHintsBinding layoutExt) {
        this.rootView = rootView;
        this.editText = editText;
        this.ivClear = ivClear;
        this.layoutExt = layoutExt;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static TohEditTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, with a non-null parent used only for layout params. attachToParent
        // true needs a non-null parent for addView, and bind runs after the root is attached.
        View root = inflater.inflate(R.layout.view_toh_edit_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TohEditTextBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id set for the error below.
        int id;
        // edit_text is checked before iv_clear and layout_ext. For example, if both edit_text and
        // layout_ext are missing, the message names edit_text.
        missingId: {
            id = R.id.edit_text;
            AutoCompleteTextView editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.iv_clear;
            AppCompatImageView ivClear = ViewBindings.findChildViewById(rootView, id);
            if (ivClear == null) {
                break missingId;
            }

            id = R.id.layout_ext;
            View layoutExt = ViewBindings.findChildViewById(rootView, id);
            if (layoutExt == null) {
                break missingId;
            }
            // The include view is wrapped by its own binding class before the constructor call, so
            // this binding holds a UrlHintsBinding rather than the raw view.
            UrlHintsBinding binding_layoutExt = UrlHintsBinding.bind(layoutExt);

            // The root is cast only after every lookup and the nested bind succeed. A root that is
            // not a LinearLayoutCompat throws ClassCastException here.
            return new TohEditTextBinding((LinearLayoutCompat) rootView, editText, ivClear,
                    binding_layoutExt);
        }
        // id still holds the id whose lookup failed. getResourceName converts it to a readable
        // resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
