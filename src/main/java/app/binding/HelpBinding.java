/*
 * Binds the fragment_help layout. inflate builds the tree, and bind resolves nine children by id
 * and adds the root itself as rootFragment. The private constructor stores all of them as public
 * final fields. Five of the looked-up children, llFAQ through llTip, are LinearLayoutCompat views
 * checked one after another.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.obralix.qrcode.R;

/**
 * Binding for the fragment_help layout.
 */
public final class HelpBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final AppCompatImageView ivBack;

    /**
     * This is one of five fields of type LinearLayoutCompat filled from ids of the same name. The
     * compiler cannot tell them apart, so the id-to-field pairing lies entirely in bind.
     */
    @NonNull
    public final LinearLayoutCompat llFAQ;

    @NonNull
    public final LinearLayoutCompat llFeedback;

    @NonNull
    public final LinearLayoutCompat llScanning;

    @NonNull
    public final LinearLayoutCompat llSupport;

    @NonNull
    public final LinearLayoutCompat llTip;

    /**
     * This is the same object as rootView. bind fills it by casting the root, so it is never
     * reported missing.
     */
    @NonNull
    public final LinearLayoutCompat rootFragment;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppCompatTextView tvTitleScreen;

    /**
     * The parameter order must match the call in bind. Seven parameters are LinearLayoutCompat,
     * including rootView and rootFragment, so a swapped pair compiles and binds the wrong view.
     */
    private HelpBinding(@NonNull LinearLayoutCompat rootView, @NonNull AppBarLayout appBarLayout,
            @NonNull AppCompatImageView ivBack, @NonNull LinearLayoutCompat llFAQ,
            @NonNull LinearLayoutCompat llFeedback, @NonNull LinearLayoutCompat llScanning,
            @NonNull LinearLayoutCompat llSupport, @NonNull LinearLayoutCompat llTip,
            @NonNull LinearLayoutCompat rootFragment, @NonNull Toolbar toolbar,
            @NonNull AppCompatTextView tvTitleScreen) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.ivBack = ivBack;
        this.llFAQ = llFAQ;
        this.llFeedback = llFeedback;
        this.llScanning = llScanning;
        this.llSupport = llSupport;
        this.llTip = llTip;
        this.rootFragment = rootFragment;
        this.toolbar = toolbar;
        this.tvTitleScreen = tvTitleScreen;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static HelpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent without attaching lets it provide layout params while the view stays
        // detached until the check below.
        View root = inflater.inflate(R.layout.fragment_help, parent, false);
        // A true flag needs a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on the already attached view, so its missing-view exception leaves the view in
        // parent.
        return bind(root);
    }

    @NonNull
    public static HelpBinding bind(@NonNull View rootView) {
        // Looks up every required child; throws naming the first one that is missing.
        int id;
        missingId: {
            id = R.id.app_bar_layout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.ivBack;
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.llFAQ;
            LinearLayoutCompat llFAQ = ViewBindings.findChildViewById(rootView, id);
            if (llFAQ == null) {
                break missingId;
            }

            id = R.id.llFeedback;
            LinearLayoutCompat llFeedback = ViewBindings.findChildViewById(rootView, id);
            if (llFeedback == null) {
                break missingId;
            }

            id = R.id.llScanning;
            LinearLayoutCompat llScanning = ViewBindings.findChildViewById(rootView, id);
            if (llScanning == null) {
                break missingId;
            }

            id = R.id.llSupport;
            LinearLayoutCompat llSupport = ViewBindings.findChildViewById(rootView, id);
            if (llSupport == null) {
                break missingId;
            }

            id = R.id.llTip;
            LinearLayoutCompat llTip = ViewBindings.findChildViewById(rootView, id);
            if (llTip == null) {
                break missingId;
            }

            // Casting the root throws ClassCastException for any type other than
            // LinearLayoutCompat. This is reached only after the seven earlier lookups pass.
            LinearLayoutCompat rootFragment = (LinearLayoutCompat) rootView;

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvTitleScreen;
            AppCompatTextView tvTitleScreen = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleScreen == null) {
                break missingId;
            }

            // rootView is passed twice, as the root and as rootFragment, so both fields refer to
            // one object.
            return new HelpBinding((LinearLayoutCompat) rootView, appBarLayout, ivBack, llFAQ,
                    llFeedback, llScanning, llSupport, llTip, rootFragment, toolbar, tvTitleScreen);
        }
        // For example, with no llSupport child, id is R.id.llSupport when the loop breaks, and the
        // message ends with "<package>:id/llSupport".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
