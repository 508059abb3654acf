/*
 * Binds layout_extra_sms_result, a LinearLayoutCompat root made of three included sub-layouts: add
 * to contact, send MMS and send SMS. Each is exposed as its own nested binding. inflate inflates
 * the layout and calls bind. bind finds each include by id and wraps it with that include's
 * binding class before looking up the next. It throws NullPointerException naming the first
 * include id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.qrcode.R;

public final class LayoutExtraSmsResultBinding implements ViewBinding {

    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * These three fields are bindings of included sub-layouts. Code reaches the views inside each
     * include through them, not through direct fields here.
     */
    @NonNull
    public final ViewChildAddToContactBinding viewChildAddToContact;

    @NonNull
    public final SendMmsItemBinding viewChildSendMms;

    @NonNull
    public final SendSmsItemBinding viewChildSendSms;

    private LayoutExtraSmsResultBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull ViewChildAddToContactBinding viewChildAddToContact,
            @NonNull SendMmsItemBinding viewChildSendMms,
            @NonNull SendSmsItemBinding viewChildSendSms) {
        this.rootView = rootView;
        this.viewChildAddToContact = viewChildAddToContact;
        this.viewChildSendMms = viewChildSendMms;
        this.viewChildSendSms = viewChildSendSms;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutExtraSmsResultBinding inflate(@NonNull LayoutInflater inflater) {
        // A detached inflate with no parent: the root gets no container layout params and is not
        // added to any view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutExtraSmsResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached. A non-null parent supplies layout params, and addView attaches only
        // when asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_extra_sms_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutExtraSmsResultBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id set for the error below.
        int id;
        missingId: {
            id = R.id.view_child_add_to_contact;
            // The include is looked up as a plain View. Its typed binding is built on the
            // following line from that view.
            View viewChildAddToContact = ViewBindings.findChildViewById(rootView, id);
            if (viewChildAddToContact == null) {
                break missingId;
            }
            // Each nested bind runs before the next lookup, so the sub-bindings are built in the
            // order add to contact, send MMS, send SMS. Anything the nested bind throws ends this
            // method early.
            ViewChildAddToContactBinding binding_viewChildAddToContact = ViewChildAddToContactBinding.bind(viewChildAddToContact);

            id = R.id.view_child_send_mms;
            View viewChildSendMms = ViewBindings.findChildViewById(rootView, id);
            if (viewChildSendMms == null) {
                break missingId;
            }
            SendMmsItemBinding binding_viewChildSendMms = SendMmsItemBinding.bind(viewChildSendMms);

            // The send-SMS include is looked up last. If it alone is missing, the other two
            // sub-bindings have already been built when the break happens.
            id = R.id.view_child_send_sms;
            View viewChildSendSms = ViewBindings.findChildViewById(rootView, id);
            if (viewChildSendSms == null) {
                break missingId;
            }
            SendSmsItemBinding binding_viewChildSendSms = SendSmsItemBinding.bind(viewChildSendSms);

            // The root is cast only after all three sub-bindings exist. A root that is not a
            // LinearLayoutCompat throws ClassCastException here.
            return new LayoutExtraSmsResultBinding((LinearLayoutCompat) rootView,
                    binding_viewChildAddToContact, binding_viewChildSendMms,
                    binding_viewChildSendSms);
        }
        // Only a break reaches this point, with id on the missing include. getResourceName gives
        // its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
