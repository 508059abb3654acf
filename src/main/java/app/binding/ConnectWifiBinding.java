/*
 * Holds typed references to three views inside an already inflated view tree whose root is a
 * ConstraintLayout: a guideline, an image view and a title. There is no inflate here, so callers
 * inflate the layout themselves and pass its root to bind. bind looks up each child by id in a
 * fixed order and returns a binding only when all of them are found. Otherwise it throws
 * NullPointerException naming the first id it could not find. The root is kept twice, as rootView
 * and as contentLayout.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.utility.R;

public final class ConnectWifiBinding implements ViewBinding {

    /**
     * Same object as the root view: bind casts the root itself rather than searching for a child
     * with this id.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final Guideline guideline;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivConnectWifi;

    @NonNull
    public final TextView title;

    private ConnectWifiBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
            @NonNull AppCompatImageView ivConnectWifi, @NonNull ConstraintLayout contentLayout,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.guideline = guideline;
        this.ivConnectWifi = ivConnectWifi;
        this.contentLayout = contentLayout;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConnectWifiBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id set for the error below.
        int id;
        // id is set just before each lookup, so a break leaves it on the first view that was not
        // found. For example, with the guideline present but ivConnectWifi absent, the message
        // names ivConnectWifi.
        missingId: {
            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            // This id comes from a different R class than the guideline and title ids, but it is
            // searched for under the same root in the same way.
            id = com.obralix.qrcode.R.id.ivConnectWifi;
            AppCompatImageView ivConnectWifi = ViewBindings.findChildViewById(rootView, id);
            if (ivConnectWifi == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root is not a ConstraintLayout, and that
            // happens before the title is looked up.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new ConnectWifiBinding((ConstraintLayout) rootView, guideline, ivConnectWifi,
                    contentLayout, title);
        }
        // getResourceName turns the numeric id into its package:type/entry form, so the message
        // ends in something like id/title rather than a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
