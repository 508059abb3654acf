/*
 * Binds the item_select_image layout: a FrameLayout root holding an image view, a
 * LinearLayoutCompat container and a text view. inflate creates the view without the inflater
 * attaching it, optionally adds it to parent, and passes it to bind. bind checks the three ids in
 * order and builds the binding only when all of them exist. A missing view is reported by resource
 * name in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.qrcode.R;

public final class SelectImageItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppCompatImageView ivAdd;

    /**
     * Found under the layout id llSelect.
     */
    @NonNull
    public final LinearLayoutCompat selectLayout;

    /**
     * Found under the layout id tvTitle, the same id name the fragment_edit_image_qr3 binding uses
     * for its titleText.
     */
    @NonNull
    public final AppCompatTextView titleText;

    private SelectImageItemBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView ivAdd,
            @NonNull LinearLayoutCompat selectLayout, @NonNull AppCompatTextView titleText) {
        this.rootView = rootView;
        this.ivAdd = ivAdd;
        this.selectLayout = selectLayout;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * With a parent, attaching is done here by hand because the inflater is told not to attach;
     * attachToParent true with a null parent fails at addView.
     */
    @NonNull
    public static SelectImageItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_select_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectImageItemBinding bind(@NonNull View rootView) {
        // Holds the id being searched, so that after a break the message can name it.
        int id;
        missingId: {
            // The order is ivAdd, llSelect, tvTitle; the first one absent stops the rest and is
            // the only one reported.
            id = R.id.ivAdd;
            AppCompatImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
            if (ivAdd == null) {
                break missingId;
            }

            id = R.id.llSelect;
            LinearLayoutCompat selectLayout = ViewBindings.findChildViewById(rootView, id);
            if (selectLayout == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The cast to FrameLayout comes last and throws ClassCastException for a root of
            // another type.
            return new SelectImageItemBinding((FrameLayout) rootView, ivAdd, selectLayout,
                    titleText);
        }
        // id still matches the failed lookup, so its resource name is used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
