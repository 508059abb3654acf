/*
 * Hosts the create flow's list screen by adding a ListCreateFragment to its own child container,
 * and exposes that fragment and the child fragment manager to other screens.
 */
package com.obralix.qrcode.ui.create.root;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obralix.qrcode.R;
import com.obralix.qrcode.ui.base.BaseFragment;
import com.obralix.qrcode.ui.create.list.ListCreateFragment;
import com.obralix.qrcode.util.FragmentHelper;

public class CreateFragment extends BaseFragment {

    /**
     * Set on every onCreateView, either to the child already registered under "FR_LIST_CREATE" or
     * to a newly added one. Before the first view creation it is null.
     */
    private ListCreateFragment currentFragment;

    public ListCreateFragment getCurrentFragment() {
        return currentFragment;
    }

    /**
     * The arguments bundle is empty, so any instance is configured the same way.
     */
    public static CreateFragment newInstance() {
        Bundle args = new Bundle();
        CreateFragment fragment = new CreateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_root_create, container, false);

        // The list fragment, tagged "FR_LIST_CREATE", is added once and reused when the view is
        // created again, and getCurrentFragment returns it.
        currentFragment = (ListCreateFragment) getChildFragmentManager().findFragmentByTag("FR_LIST_CREATE");
        // Without this check, each recreation of the view would add another list fragment with the
        // same tag.
        if (currentFragment == null) {
            currentFragment = ListCreateFragment.newInstance();
            FragmentHelper.addFragment(currentFragment, false, "FR_LIST_CREATE", getChildFragmentManager(), R.id.container_create);
        }
        return rootView;
    }

    /**
     * Returns the child manager that holds the list fragment and any screens pushed into the
     * create container.
     */
    public FragmentManager getChildManager() {
        return getChildFragmentManager();
    }

}
