/*
 * Shows one saved QR entity by building a details view in code and placing it in the layout's
 * container. Only the entity id travels through the arguments bundle. newInstance stores it,
 * onCreate reads it back, and onViewCreated hands it to the details view, which loads the entity.
 * onDestroyView releases the details view so that its presenter is torn down along with the view
 * hierarchy.
 */
package com.obralix.qrcode.ui.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obralix.qrcode.R;
import com.obralix.qrcode.data.models.qr.QRCodeEntity;
import com.obralix.qrcode.ui.base.BaseFragment;
import com.obralix.qrcode.util.ActivityHelper;

import java.util.Objects;

public class QREntityDetailsFragment extends BaseFragment {
    /**
     * Created in onCreateView and released in onDestroyView; a new one is built each time the view
     * is recreated.
     */
    private QREntityDetailsView detailsView;
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;
    /**
     * Read from the arguments in onCreate; getLong yields 0 when the key is absent.
     */
    private Long entityId = 0L;

    public static QREntityDetailsFragment newInstance(QRCodeEntity entity) {
        QREntityDetailsFragment fragment = new QREntityDetailsFragment();
        Bundle args = new Bundle();
        // Only the id is stored, so a recreated fragment can rebuild itself from its arguments and
        // load the entity by id.
        args.putLong("QR_ENTITY_ID", entity.getId());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireNonNull throws if the fragment was created without arguments, so newInstance is
        // the way to build it.
        entityId = Objects.requireNonNull(getArguments()).getLong("QR_ENTITY_ID");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_details, container, false);
        // Binding must come before fragmentContainer is used two lines below.
        ButterKnife.bind(this, rootView);

        detailsView = new QREntityDetailsView(getContext());
        fragmentContainer.addView(detailsView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only once the view hierarchy exists, because the details view writes the
        // result into its bound child views.
        detailsView.setDataForViews(entityId);
    }


    @Override
    public void onResume() {
        // The activity hook runs before super.onResume, and requireNonNull throws if the fragment
        // is not attached.
        ActivityHelper.onActivityResumed(Objects.requireNonNull(getActivity()));
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // The null check covers the case where onCreateView never ran, so no details view exists.
        if (detailsView != null) {
            detailsView.release();
        }
        super.onDestroyView();
    }
}
