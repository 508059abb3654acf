/*
 * Displays a single QR entity (type icon, time, title, favourite state and detail rows) together
 * with one main action that matches its type, and handles the buttons on that screen. initView
 * creates and attaches a presenter. setDataForViews(Long) asks it to load by id, and the
 * view-interface methods setDataForViews(QRCodeEntity), showProductNotFound,
 * setDataProductSearched and showEntityNotFound receive the outcomes. The type string stored at
 * load time decides which panels are visible and which branch each click takes. Closing releases
 * the presenter and then either presses back on the activity or notifies a close listener after a
 * short delay.
 */
package com.obralix.qrcode.ui.details;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obralix.qrcode.Flags;
import com.obralix.qrcode.R;
import com.obralix.qrcode.data.models.SearchProduct;
import com.obralix.qrcode.data.models.qr.QRCodeEntity;
import com.obralix.qrcode.ui.base.view.BaseDetailsView;
import com.obralix.qrcode.ui.details.adapter.QREntityDetailsAdapter;
import com.obralix.qrcode.ui.details.model.DetailItem;
import com.obralix.qrcode.util.AppIntents;
import com.obralix.qrcode.util.AppUtils;
import com.obralix.qrcode.decoder.QRCodeDecoder;
import com.utility.DebugLog;
import com.utility.UtilsLib;

import java.util.ArrayList;

public class QREntityDetailsView extends BaseDetailsView implements QREntityDetailsMvpView {

    @BindView(R.id.rv_qr_details)
    RecyclerView rvQRDetails;

    @BindView(R.id.tv_title_qr_details)
    TextView tvTitle;

    @BindView(R.id.iv_qr_detail_type)
    ImageView ivQRType;

    @BindView(R.id.tv_qr_details_time)
    TextView tvQRDetailsTime;

    @BindView(R.id.iv_qr_details_favorite)
    ImageView ivFavorite;

    @BindView(R.id.iv_qr_details_no_favorite)
    ImageView ivNoFavorite;

    @BindView(R.id.tv_qr_details_content)
    TextView tvQRDetailsTitle;

    @BindView(R.id.btn_action_qr_entity)
    View btnActionQREntity;

    @BindView(R.id.ll_qr_register_product)
    LinearLayout llRegisterProduct;

    @BindView(R.id.ll_qr_details_action_text)
    LinearLayout llActionQREntityText;

    @BindView(R.id.iv_qr_details_action)
    ImageView ivQRDetailsAction;

    @BindView(R.id.iv_qr_details_action_background)
    ImageView ivActionButtonBackground;

    @BindView(R.id.tv_qr_details_action)
    TextView tvQRDetailsAction;

    @BindView(R.id.iv_bg_btn_search_product)
    ImageView ivBgBtnSearchProduct;

    @BindView(R.id.iv_bg_btn_register_product)
    ImageView ivBgBtnRegisterProduct;

    @BindView(R.id.tv_register_product)
    TextView tvRegisterProduct;

    /**
     * Created lazily on the first load. Every caller checks it for null first, so
     * setupRecyclerView runs at most once per view.
     */
    private QREntityDetailsAdapter adapter;
    /**
     * Handed to the adapter once, then cleared and refilled in place rather than replaced, so the
     * adapter always sees the same list.
     */
    private ArrayList<DetailItem> items = new ArrayList<>();
    private QRCodeEntity entity;
    /**
     * Id of the shown entity, kept so refreshData and the favourite toggle work without the entity
     * object.
     */
    private Long entityId = 0L;
    /**
     * Type key of the current entity. It is empty until data arrives, so every type-matching click
     * handler does nothing before then.
     */
    private String entityType = "";
    /**
     * Local favourite flag. A click flips it and pushes it to the presenter, and each load resets
     * it from the entity.
     */
    private boolean favorite = false;

    private QREntityDetailsPresenter presenter;
    private DetailsCloseListener closeListener;

    /**
     * Public flag that lets only the first load of a product entity search online; later loads
     * look the product up locally.
     */
    public boolean firstLoad = true;

    /**
     * Kept separately because the close, contact and calendar paths cast it to Activity, so those
     * paths need an activity context.
     */
    private Context context;

    public QREntityDetailsView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * With a close listener, closing notifies the listener instead of pressing back on the
     * activity.
     */
    public QREntityDetailsView(Context context, DetailsCloseListener closeListener) {
        super(context);
        this.context = context;
        this.closeListener = closeListener;
    }

    @Override
    public void initView() {
        // Inflated without attaching and then added by hand, so ButterKnife binds against this
        // inflated root.
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.view_qr_details, this, false);
        addView(mView);
        ButterKnife.bind(this, mView);
        // One presenter per view; setDataForViews(QRCodeEntity) calls attachView on it again on
        // each load.
        presenter = new QREntityDetailsPresenter(getContext());
        presenter.attachView(this);
        // A TextView's selected state is what starts marquee scrolling when marquee ellipsizing is
        // set on it.
        tvRegisterProduct.setSelected(true);
    }

    private void setupRecyclerView() {
        adapter = new QREntityDetailsAdapter(context, items);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvQRDetails.setLayoutManager(layoutManager);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        rvQRDetails.setItemAnimator(itemAnimator);
        // Turned off so the list does not dispatch nested scroll events to a parent.
        rvQRDetails.setNestedScrollingEnabled(false);
        rvQRDetails.setAdapter(adapter);
    }

    /**
     * Id-only entry point: it records the id and asks the presenter to load, and nothing is drawn
     * until an entity comes back. With no presenter, the id is only stored.
     */
    public void setDataForViews(Long entityId) {
        this.entityId = entityId;
        if (presenter != null) {
            presenter.loadEntity(entityId);
        }
    }

    @Override
    public void setDataForViews(QRCodeEntity entity) {

        // A null entity is ignored, and the previous content stays on screen.
        if (entity == null) return;
        presenter.attachView(this);
        // closeDetailsView clears resumed and the product-search clicks set cancelled; each load
        // puts both flags back.
        presenter.resumed = true;
        presenter.cancelled = false;

        this.entity = entity;
        entityId = this.entity.getId();
        entityType = this.entity.getType();
        // The stored value overwrites any earlier local toggle.
        favorite = this.entity.isFavorite();

        ivQRType.setImageResource(QRCodeDecoder.getInstance().getRowIcon(entityType));
        tvQRDetailsTime.setText(AppUtils.formatDateTime(getContext(), this.entity.getCreated()));
        tvTitle.setText(QRCodeDecoder.getInstance().getActionLabel(context, entityType));
        tvQRDetailsTitle.setText(this.entity.getTitle());

        updateFavoriteIcon();
        updateActionButton();

        // Rows are rebuilt from scratch on every load, replacing any product search rows.
        items.clear();
        items.addAll(QRCodeDecoder.getInstance().buildDetailRows(context, this.entity));

        if (adapter == null) {
            setupRecyclerView();
        }
        adapter.notifyDataSetChanged();

        // The register panel is hidden on each load; only showProductNotFound shows it again.
        llRegisterProduct.setVisibility(View.GONE);

        // Text entities get the email and SMS actions, and every other type gets the single action
        // button.
        if (entityType.equals("QR_TEXT")) {
            llActionQREntityText.setVisibility(View.VISIBLE);
            btnActionQREntity.setVisibility(View.GONE);
        } else {
            llActionQREntityText.setVisibility(View.GONE);
            btnActionQREntity.setVisibility(View.VISIBLE);
        }

        // Example: opening a product entity that has a product id while online clears firstLoad
        // and searches online. A later refreshData load of the same view takes the else branch and
        // looks the product up locally. When offline on the first load, only a toast appears, and
        // firstLoad is still cleared.
        if (entityType.equals("QR_PRODUCT")) {
            if (firstLoad) {
                firstLoad = false;
                if (this.entity.getQrProduct() != null && this.entity.getQrProduct().getProduct_id() != null) {
                    if (UtilsLib.isNetworkConnect(context)) {
                        presenter.searchProduct(this.entity.getQrProduct().getProduct_id());
                    } else {
                        UtilsLib.showToast(context, context.getString(R.string.lbl_alert_not_connect));
                    }
                }
            } else if (this.entity.getQrProduct() != null) {
                presenter.findProductLocally(this.entity.getQrProduct().getProduct_id());
            }
        }
    }

    @Override
    public void showProductNotFound() {
        // Replaces both action areas with the register panel. In the lite flavour, both button
        // backgrounds also switch to a grey round shape.
        llRegisterProduct.setVisibility(View.VISIBLE);
        llActionQREntityText.setVisibility(View.GONE);
        btnActionQREntity.setVisibility(View.GONE);
        if (Flags.liteFlavor) {
            ivBgBtnSearchProduct.setBackgroundResource(R.drawable.bg_round_gray);
            ivBgBtnRegisterProduct.setBackgroundResource(R.drawable.bg_round_gray);
        }
    }

    @Override
    public void setDataProductSearched(SearchProduct product) {
        // Search rows replace the entity's rows in the same list; the header set during the load
        // is left as it is.
        items.clear();
        items.addAll(QRCodeDecoder.getInstance().buildSearchRows(context, product));
        if (adapter == null) {
            setupRecyclerView();
        }
        adapter.notifyDataSetChanged();
        llRegisterProduct.setVisibility(View.GONE);
        // Brings the main action button back after the not-found state hid it.
        btnActionQREntity.setVisibility(View.VISIBLE);
    }

    public void updateFavoriteIcon() {
        // Both icons are hidden first and then exactly one is shown, so the two never appear
        // together.
        ivFavorite.setVisibility(GONE);
        ivNoFavorite.setVisibility(GONE);
        if (favorite) {
            ivFavorite.setVisibility(VISIBLE);
        } else {
            ivNoFavorite.setVisibility(VISIBLE);
        }
    }

    public void updateActionButton() {
        // Icon, background and label all come from the decoder keyed by entityType, so entityType
        // must be set before this runs.
        ivQRDetailsAction.setImageResource(QRCodeDecoder.getInstance().getRowIconRes(entityType));
        ivActionButtonBackground.setImageResource(QRCodeDecoder.getInstance().getButtonBackground(entityType));
        tvQRDetailsAction.setText(QRCodeDecoder.getInstance().getActionLabel(context, entityType));
    }

    @Override
    public void refreshData() {
        // Marks the presenter resumed again, since closing clears that flag, and reloads by the
        // stored id.
        super.refreshData();
        if (presenter != null) {
            presenter.resumed = true;
            presenter.loadEntity(entityId);
        }
    }

    @Override
    public void release() {
        // The presenter is destroyed before the base release. The field is not cleared, and a
        // later load calls attachView on the same instance.
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.release();
    }

    @Override
    public void showEntityNotFound() {
        // A missing entity closes the view exactly as the close button does.
        closeDetailsView();
    }

    @OnClick(R.id.btn_close_details)
    void closeDetailsView() {
        // Order matters: cancel the presenter's pending hide, mark it not resumed, release, and
        // only then leave.
        presenter.cancelHide();
        presenter.resumed = false;
        release();
        if (closeListener == null) {
            ((Activity) context).onBackPressed();
        } else {
            Handler handler = new Handler();
            // Example: with a listener, onDetailsClosed runs about 200 ms after the tap, posted on
            // the looper of the thread that made this Handler.
            handler.postDelayed(this::notifyClosed, 200);
        }
    }

    private void notifyClosed() {
        // Checked again because this runs later, from the handler.
        if (closeListener != null) {
            closeListener.onDetailsClosed();
        }
    }

    @OnClick(R.id.ll_qr_details_send_email)
    void sendEmailFromQRText() {
        // Does nothing until a text entity is loaded; the text goes in as the mail body.
        if (entity == null || entity.getQrText() == null) return;
        UtilsLib.callEmailApplication(context, "", "", entity.getQrText().getText());
    }

    @OnClick(R.id.ll_qr_details_send_sms)
    void sendSMSFromQRText() {
        if (entity == null || entity.getQrText() == null) return;
        UtilsLib.sendSMS(context, entity.getQrText().getText(), "", "");
    }

    @OnClick(R.id.ll_qr_register_product)
    void searchProduct() {
        // Cancels the pending hide and sets cancelled (both undone on the next load), then opens
        // an online search for the product id.
        if (entityType.equals("QR_PRODUCT") && entity != null) {
            presenter.cancelHide();
            presenter.cancelled = true;
            AppUtils.searchProductOnline(context, entity.getQrProduct().getProduct_id());
        }
    }

    @OnClick(R.id.tv_register_product)
    void registerProduct() {
        // Only product entities open the website, and the entity object itself is not needed.
        if (entityType.equals("QR_PRODUCT")) {
            AppIntents.openWebsite(context);
        }
    }

    @OnClick(R.id.iv_qr_details_share)
    void shareQREntity() {
        // These are independent ifs, but entityType holds one value, so at most one branch runs
        // and shares that type's raw data. An unknown type shares nothing.
        if (entityType.equals("QR_TEXT")) {
            if (entity != null)
                AppUtils.shareText(context, entity.getQrText().getRaw_data(), entityType);
        }
        if (entityType.equals("QR_CONTACT")) {
            if (entity != null)
                AppUtils.shareText(context, entity.getQrContact().getRawData(), entityType);
        }
        if (entityType.equals("QR_WIFI")) {
            if (entity != null)
                AppUtils.shareText(context, entity.getQrWifi().getRaw_data(), entityType);
        }
        if (entityType.equals("QR_TELEPHONE")) {
            if (entity != null)
                AppUtils.shareText(context, entity.getQrTelephone().getRaw_data(), entityType);
        }
        if (entityType.equals("QR_URL")) {
            if (entity != null)
                AppUtils.shareText(context, entity.getQrUrl().getRaw_data(), entityType);
        }
        if (entityType.equals("QR_PRODUCT")) {
            if (entity != null)
                AppUtils.shareText(context, entity.getQrProduct().getRaw_data(), entityType);
        }
        if (entityType.equals("QR_MESSAGE")) {
            if (entity != null)
                AppUtils.shareText(context, entity.getQrMessage().getRaw_data(), entityType);
        }
        if (entityType.equals("QR_LOCATION")) {
            if (entity != null)
                AppUtils.shareText(context, entity.getQrLocation().getRaw_data(), entityType);
        }
        if (entityType.equals("QR_EMAIL")) {
            if (entity != null)
                AppUtils.shareText(context, entity.getQrEmail().getRaw_data(), entityType);
        }
        if (entityType.equals("QR_EVENT")) {
            if (entity != null)
                AppUtils.shareText(context, entity.getQrEvent().getRaw_data(), entityType);
        }
    }

    @OnClick(R.id.iv_qr_details_favorite_action)
    void favoriteQREntity() {
        // The icon updates at once, and the presenter is given the new value for the stored id.
        favorite = !favorite;
        updateFavoriteIcon();
        presenter.updateFavorite(entityId, favorite);
    }

    @OnClick(R.id.btn_action_qr_entity)
    void actionQREntity() {
        // Contact and event actions go through a permission request first; telephone, wifi, URL
        // and the other types act directly.
        if (entityType.equals("QR_CONTACT")) {
            requestContactPermission();
        }
        if (entityType.equals("QR_WIFI")) {
            if (entity != null)
                AppUtils.connectWifi(context, entity.getQrWifi());
        }
        if (entityType.equals("QR_TELEPHONE")) {
            callPhone();
        }
        if (entityType.equals("QR_URL")) {
            if (entity != null)
                AppUtils.openUrl(context, entity.getQrUrl().getUri());
        }
        if (entityType.equals("QR_PRODUCT")) {
            if (entity != null) {
                // Same flag handling as the register panel's search click before opening the
                // online search.
                presenter.cancelHide();
                presenter.cancelled = true;
                AppUtils.searchProductOnline(context, entity.getQrProduct().getProduct_id());
            }
        }
        if (entityType.equals("QR_MESSAGE")) {
            if (entity != null)
                UtilsLib.sendSMS(context, entity.getQrMessage().getBody(), entity.getQrMessage().getNumbers(),
                        context.getString(R.string.lbl_alert_call_send_sms_failed));
        }
        if (entityType.equals("QR_LOCATION")) {
            if (entity != null) {
                AppUtils.openMap(context, entity.getQrLocation().getLatitude(), entity.getQrLocation().getLongitude());
            }
        }
        if (entityType.equals("QR_EMAIL")) {
            if (entity != null) {
                UtilsLib.callEmailApplication(context, entity.getQrEmail().getTos(), entity.getQrEmail().getSubject(), entity.getQrEmail().getBody());
            }
        }
        if (entityType.equals("QR_EVENT")) {
            requestCalendarPermission();
        }
    }

    @SuppressLint("CheckResult")
    private void requestContactPermission() {
        if (entity == null) return;
        // The boolean delivered to the first callback chooses between adding the contact and
        // showing a denial message; errors are only logged.
        new com.c.a.b((Activity) context).b(Manifest.permission.WRITE_CONTACTS).subscribe(
                granted -> {
                    if (granted) {
                        AppUtils.addContact(context, entity.getQrContact());
                    } else {
                        AppUtils.showMessage(context, context.getString(R.string.lbl_alert_read_contact_permission_denied));
                    }
                },
                error -> DebugLog.loge(error.getMessage())
        );

    }

    @SuppressLint("CheckResult")
    private void requestCalendarPermission() {
        if (entity == null) return;
        // Both calendar permissions are requested together, and a single granted flag decides
        // whether the event is added.
        new com.c.a.b((Activity) context).b(Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR).subscribe(
                granted -> {
                    if (granted) {
                        AppUtils.addEvent(context, entity.getQrEvent());
                    } else {
                        AppUtils.showMessage(context, context.getString(R.string.lbl_alert_calendar_permission_denied));
                    }
                },
                error -> DebugLog.loge(error.getMessage())
        );

    }

    @SuppressLint("CheckResult")
    private void callPhone() {
        // Unlike the contact and event actions, the call starts directly with no permission step
        // here.
        if (entity != null) {
            AppUtils.callPhoneNumber(context, entity.getQrTelephone().getNumber());
        }
    }
}
