/*
 * Shows the QR code types a user can create and opens the matching form when a row is tapped. When
 * the view is created, it builds a ListCreateProvider, binds the views, and passes the provider's
 * items to a ListCreateAdapter. The adapter reports taps back through CreateListListener. The
 * tapped title is compared with the same string resources the provider used, and the chosen
 * BaseCreateFragment is added to the create fragment manager of the hosting MainActivity. The last
 * opened form is kept so its errors can be cleared when this screen is hidden.
 */
package com.obralix.qrcode.ui.create.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obralix.qrcode.R;
import com.obralix.qrcode.ui.base.BaseFragment;
import com.obralix.qrcode.ui.create.BaseCreateFragment;
import com.obralix.qrcode.ui.create.contact.ContactFragment;
import com.obralix.qrcode.ui.create.email.EmailFragment;
import com.obralix.qrcode.ui.create.event.EventFragment;
import com.obralix.qrcode.ui.create.list.adapter.ListCreateAdapter;
import com.obralix.qrcode.ui.create.list.data.ListCreateItem;
import com.obralix.qrcode.ui.create.list.data.ListCreateProvider;
import com.obralix.qrcode.ui.create.location.LocationFragment;
import com.obralix.qrcode.ui.create.message.MessageFragment;
import com.obralix.qrcode.ui.create.phone.PhoneFragment;
import com.obralix.qrcode.ui.create.text.TextFragment;
import com.obralix.qrcode.ui.create.website.WebSiteFragment;
import com.obralix.qrcode.ui.create.wifi.WiFiFragment;
import com.obralix.qrcode.ui.history.create.CreatedQRHistoryActivity;
import com.obralix.qrcode.ui.main.MainActivity;
import com.obralix.qrcode.util.FragmentHelper;

import java.util.List;

public class ListCreateFragment extends BaseFragment implements CreateListListener {

    /**
     * Set by the binding class when ButterKnife.bind runs; it is null before that and after
     * unbind.
     */
    @BindView(R.id.rv_create_list)
    RecyclerView rvListCreate;
    @BindView(R.id.fr_create_details)
    FrameLayout frCreateDetails;

    /**
     * The arguments bundle is set empty, and nothing here reads it back.
     */
    public static ListCreateFragment newInstance(){
        Bundle args = new Bundle();
        ListCreateFragment fragment = new ListCreateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private ListCreateAdapter adapter;
    private ListCreateProvider provider;
    /**
     * This is the same list instance the adapter holds, so both work on one fixed-size list.
     */
    private List<ListCreateItem> items;

    /**
     * Holds the last form opened from this list, or null until a row is tapped. Each tap replaces
     * it, so onHide clears errors only on the latest form.
     */
    public  BaseCreateFragment currentFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_list, container, false);

        // The provider must exist before setupViews reads its items. Binding must also come first,
        // or rvListCreate would still be null there.
        provider = new ListCreateProvider(getContext());
        ButterKnife.bind(this, view);
        setupViews(view);
        return view;
    }

    @Override
    protected void setupViews(View view) {
        // Creates a fresh list of nine rows each time the view is created.
        items = provider.getItems();
        adapter = new ListCreateAdapter(items, this);
        rvListCreate.setLayoutManager(new LinearLayoutManager(getContext()));
        rvListCreate.setAdapter(adapter);
        rvListCreate.setItemAnimator(new DefaultItemAnimator());
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.btn_open_created_qr_history)
    void openCreatedQRHistory(){
        startActivity(new Intent(getContext(), CreatedQRHistoryActivity.class));
    }

    // Swallows clicks on the container.
    @OnClick(R.id.fr_container_create_list)
    void templeClick(){

    }

    /**
     * Compares the tapped row's title, ignoring case, with each label resource. For example, a
     * title equal to the lbl_wifi text creates a WiFiFragment and adds it under tag FR_WIFI into
     * R.id.container_create. The checks are separate ifs, so a title matching no label adds
     * nothing, and a title equal to two labels would add both, leaving currentFragment on the
     * later one.
     */
    @Override
    public void onCreateItemSelected(String itemType) {
        if (itemType.equalsIgnoreCase(getString(R.string.lbl_email))){
            currentFragment = new EmailFragment();
            // The host context is cast to MainActivity, so this works only while the fragment is
            // attached to that activity. The form goes into the create fragment's manager, not
            // this fragment's own.
            FragmentHelper.addFragment(currentFragment, true, "FR_EMAIL", ((MainActivity) getContext()).getCreateFragment().getCreateFragmentManager(), R.id.container_create);
        }
        if (itemType.equalsIgnoreCase(getString(R.string.lbl_telephone))){
            currentFragment = new PhoneFragment();
            FragmentHelper.addFragment(currentFragment, true, "FR_PHONE", ((MainActivity) getContext()).getCreateFragment().getCreateFragmentManager(), R.id.container_create);
        }
        if (itemType.equalsIgnoreCase(getString(R.string.lbl_message))){
            currentFragment = new MessageFragment();
            FragmentHelper.addFragment(currentFragment, true, "FR_MESSAGE", ((MainActivity) getContext()).getCreateFragment().getCreateFragmentManager(), R.id.container_create);
        }
        if (itemType.equalsIgnoreCase(getString(R.string.lbl_location))){
            currentFragment = new LocationFragment();
            FragmentHelper.addFragment(currentFragment, true, "FR_LOCATION", ((MainActivity) getContext()).getCreateFragment().getCreateFragmentManager(), R.id.container_create);
        }
        if (itemType.equalsIgnoreCase(getString(R.string.lbl_event))){
            currentFragment = new EventFragment();
            FragmentHelper.addFragment(currentFragment, true, "FR_EVENT", ((MainActivity) getContext()).getCreateFragment().getCreateFragmentManager(), R.id.container_create);
        }
        if (itemType.equalsIgnoreCase(getString(R.string.lbl_contact))){
            currentFragment = new ContactFragment();
            FragmentHelper.addFragment(currentFragment, true, "FR_CONTACT", ((MainActivity) getContext()).getCreateFragment().getCreateFragmentManager(), R.id.container_create);
        }
        if (itemType.equalsIgnoreCase(getString(R.string.lbl_text))){
            currentFragment = new TextFragment();
            FragmentHelper.addFragment(currentFragment, true, "FR_TEXT", ((MainActivity) getContext()).getCreateFragment().getCreateFragmentManager(), R.id.container_create);
        }
        if (itemType.equalsIgnoreCase(getString(R.string.lbl_wifi))){
            currentFragment = new WiFiFragment();
            FragmentHelper.addFragment(currentFragment, true, "FR_WIFI", ((MainActivity) getContext()).getCreateFragment().getCreateFragmentManager(), R.id.container_create);
        }
        if (itemType.equalsIgnoreCase(getString(R.string.lbl_url))){
            currentFragment = new WebSiteFragment();
            FragmentHelper.addFragment(currentFragment, true, "FR_WEBSITE", ((MainActivity) getContext()).getCreateFragment().getCreateFragmentManager(), R.id.container_create);
        }
    }

    /**
     * Clears the last form's errors before the base hide logic runs. If no form has been opened
     * yet, it only delegates.
     */
    @Override
    public void onHide() {
        if (currentFragment != null){
            currentFragment.clearErrors();
        }
        super.onHide();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
