/*
 * Binds the fragment_create_phone layout, whose root must be a ScrollView, to typed fields for a
 * phone-number input, an add-phone image and a clear icon. inflate builds the tree and always
 * passes it on to bind. bind resolves the three children by id in a fixed order and either returns
 * a binding holding all of them or throws NullPointerException naming the first id that is absent.
 * getRoot hands back the ScrollView as the view to display.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.qrcode.R;
import com.obralix.qrcode2023.ui.custom.CustomAutoCompleteTextView;

public final class FragmentCreatePhoneBinding implements ViewBinding {

    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final CustomAutoCompleteTextView etPhoneNumber;

    @NonNull
    public final ImageView ivAddPhone;

    @NonNull
    public final AppCompatImageView ivClear1;

    private FragmentCreatePhoneBinding(@NonNull ScrollView rootView,
            @NonNull CustomAutoCompleteTextView etPhoneNumber, @NonNull ImageView ivAddPhone,
            @NonNull AppCompatImageView ivClear1) {
        this.rootView = rootView;
        this.etPhoneNumber = etPhoneNumber;
        this.ivAddPhone = ivAddPhone;
        this.ivClear1 = ivClear1;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCreatePhoneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated detached, so layout params still come from parent when one
        // is given, while attachment is decided just below. With attachToParent true, parent must
        // be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_create_phone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so if a required child is missing the exception is thrown
        // while the root is already a child of parent.
        return bind(root);
    }

    @NonNull
    public static FragmentCreatePhoneBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id set for the error below.
        int id;
        // Lookups run in the order et_phone_number, iv_add_phone, iv_clear1, which decides which
        // id is reported when more than one is missing.
        missingId: {
            id = R.id.et_phone_number;
            CustomAutoCompleteTextView etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (etPhoneNumber == null) {
                break missingId;
            }

            id = R.id.iv_add_phone;
            ImageView ivAddPhone = ViewBindings.findChildViewById(rootView, id);
            if (ivAddPhone == null) {
                break missingId;
            }

            id = R.id.iv_clear1;
            AppCompatImageView ivClear1 = ViewBindings.findChildViewById(rootView, id);
            if (ivClear1 == null) {
                break missingId;
            }

            // The root is cast only after all three children are found, so a root that is not a
            // ScrollView fails here with ClassCastException rather than the missing-view error.
            return new FragmentCreatePhoneBinding((ScrollView) rootView, etPhoneNumber, ivAddPhone,
                    ivClear1);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
