/*
 * Binds a header row whose root is a LinearLayoutCompat to its checkbox and header text. inflate
 * creates the row from item_header_qr_code and always passes it to bind. bind finds both children
 * by id, checkbox first, and either returns a binding or throws NullPointerException naming the
 * first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.qrcode.R;

public final class ItemHeaderQrCodeBinding implements ViewBinding {

    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final CheckBox chkHeader;

    @NonNull
    public final AppCompatTextView tvHeader;

    private ItemHeaderQrCodeBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull CheckBox chkHeader, @NonNull AppCompatTextView tvHeader) {
        this.rootView = rootView;
        this.chkHeader = chkHeader;
        this.tvHeader = tvHeader;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHeaderQrCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The row is inflated detached so a non-null parent only supplies layout params. Callers
        // such as list adapters can pass false and leave attachment to the list. True with a null
        // parent throws at addView.
        View root = inflater.inflate(R.layout.item_header_qr_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHeaderQrCodeBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id set for the error below.
        int id;
        // chk_header is checked before tv_header, so when both are missing the message names
        // chk_header.
        missingId: {
            id = R.id.chk_header;
            CheckBox chkHeader = ViewBindings.findChildViewById(rootView, id);
            if (chkHeader == null) {
                break missingId;
            }

            id = R.id.tv_header;
            AppCompatTextView tvHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvHeader == null) {
                break missingId;
            }

            // The cast to LinearLayoutCompat happens only after both children are found. A root of
            // another type throws ClassCastException here.
            return new ItemHeaderQrCodeBinding((LinearLayoutCompat) rootView, chkHeader, tvHeader);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
