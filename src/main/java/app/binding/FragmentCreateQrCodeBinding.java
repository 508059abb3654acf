/*
 * Binds the fragment_create_qr_code layout, a RelativeLayout root holding an app bar with toolbar
 * and title, a QRRecyclerView and a top toast row with its message text. Either inflate overload
 * inflates the layout and funnels into bind. bind casts the root, then resolves six children by id
 * in a fixed order. It returns a binding holding them all, or throws NullPointerException naming
 * the first id it could not find. contentLayout and rootView end up as the same RelativeLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.obralix.qrcode.R;
import com.obralix.qrcode_theme.view.QRRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentCreateQrCodeBinding implements ViewBinding {

    /**
     * Not a separate child: bind stores the cast root here, so this is the same object that
     * getRoot returns.
     */
    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final QRRecyclerView recyclerView;

    @NonNull
    public final AppBarLayout toolBarCreate;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvMsgToast;

    @NonNull
    public final AppCompatTextView tvTitleScreen;

    @NonNull
    public final LinearLayoutCompat viewToastTop;

    private FragmentCreateQrCodeBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout contentLayout, @NonNull QRRecyclerView recyclerView,
            @NonNull AppBarLayout toolBarCreate, @NonNull Toolbar toolbar,
            @NonNull TextView tvMsgToast, @NonNull AppCompatTextView tvTitleScreen,
            @NonNull LinearLayoutCompat viewToastTop) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.toolBarCreate = toolBarCreate;
        this.toolbar = toolbar;
        this.tvMsgToast = tvMsgToast;
        this.tvTitleScreen = tvTitleScreen;
        this.viewToastTop = viewToastTop;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for a detached inflate with no parent, so the root gets no layout params from a
     * container and is not added anywhere.
     */
    @NonNull
    public static FragmentCreateQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCreateQrCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation is always detached and addView runs separately. With attachToParent true a
        // null parent throws NullPointerException at addView, and bind still runs after the root
        // has been added.
        View root = inflater.inflate(R.layout.fragment_create_qr_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCreateQrCodeBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id set for the error below.
        int id;
        missingId: {
            // This cast runs before any child lookup, so a root that is not a RelativeLayout
            // throws ClassCastException, not the missing-view NullPointerException.
            RelativeLayout contentLayout = (RelativeLayout) rootView;

            // The six lookups run in order: recyclerView, toolBarCreate, toolbar, tvMsgToast,
            // tvTitleScreen, viewToastTop. For example, if toolbar and tvMsgToast are both
            // missing, the break at toolbar's check means only toolbar is reported.
            id = R.id.recyclerView;
            QRRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.toolBarCreate;
            AppBarLayout toolBarCreate = ViewBindings.findChildViewById(rootView, id);
            if (toolBarCreate == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvMsgToast;
            TextView tvMsgToast = ViewBindings.findChildViewById(rootView, id);
            if (tvMsgToast == null) {
                break missingId;
            }

            id = R.id.tvTitleScreen;
            AppCompatTextView tvTitleScreen = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleScreen == null) {
                break missingId;
            }

            id = R.id.viewToastTop;
            LinearLayoutCompat viewToastTop = ViewBindings.findChildViewById(rootView, id);
            if (viewToastTop == null) {
                break missingId;
            }

            // The root is passed twice, once as rootView and once through contentLayout, which
            // holds the same cast reference.
            return new FragmentCreateQrCodeBinding((RelativeLayout) rootView, contentLayout,
                    recyclerView, toolBarCreate, toolbar, tvMsgToast, tvTitleScreen, viewToastTop);
        }
        // Reached only by a break, with id still holding the failed lookup's id. getResourceName
        // turns that into a readable package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
