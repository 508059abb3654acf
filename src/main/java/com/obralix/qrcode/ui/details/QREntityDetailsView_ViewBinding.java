/*
 * Binds the details screen's views and click handlers onto a QREntityDetailsView instance, then
 * undoes both on unbind. The constructor looks up each view by id in the inflated layout and
 * stores it in the target's field. For the buttons it attaches a listener that forwards to the
 * matching target method, and it keeps those views here so unbind can detach them. After unbind
 * the target and every bound field are null, and a second unbind throws.
 */
package com.obralix.qrcode.ui.details;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obralix.qrcode.R;

public class QREntityDetailsView_ViewBinding implements Unbinder {
	/**
	 * Set in the constructor and cleared at the start of unbind; its being null is how a repeated
	 * unbind is detected.
	 */
	private QREntityDetailsView target;

	/**
	 * Views that got a click listener, kept only so unbind can remove those listeners.
	 */
	private View viewCloseDetails;
	private View viewShare;
	private View viewActionQREntity;
	private View viewSendEmail;
	private View viewSendSMS;
	private View viewSearchProduct;
	private View viewRegisterProduct;
	private View viewFavorite;

	public QREntityDetailsView_ViewBinding(QREntityDetailsView target, View source) {
		this.target = target;

		View view;
		// Each required lookup fails with an exception naming the quoted field or method if the id
		// is absent or the view has another type, so the layout and the fields must stay in step.
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_qr_details, "field 'tvTitle'", TextView.class);
		target.tvQRDetailsTime = Utils.findRequiredViewAsType(source, R.id.tv_qr_details_time, "field 'tvQRDetailsTime'", TextView.class);
		target.tvQRDetailsTitle = Utils.findRequiredViewAsType(source, R.id.tv_qr_details_content, "field 'tvQRDetailsTitle'", TextView.class);
		target.ivQRType = Utils.findRequiredViewAsType(source, R.id.iv_qr_detail_type, "field 'ivQRType'", ImageView.class);
		target.ivActionButtonBackground = Utils.findRequiredViewAsType(source, R.id.iv_qr_details_action_background, "field 'ivActionButtonBackground'", ImageView.class);
		target.ivQRDetailsAction = Utils.findRequiredViewAsType(source, R.id.iv_qr_details_action, "field 'ivQRDetailsAction'", ImageView.class);
		target.tvQRDetailsAction = Utils.findRequiredViewAsType(source, R.id.tv_qr_details_action, "field 'tvQRDetailsAction'", TextView.class);
		target.tvRegisterProduct = Utils.findRequiredViewAsType(source, R.id.tv_register_product, "field 'tvRegisterProduct'", TextView.class);
		target.ivNoFavorite = Utils.findRequiredViewAsType(source, R.id.iv_qr_details_no_favorite, "field 'ivNoFavorite'", ImageView.class);
		target.ivFavorite = Utils.findRequiredViewAsType(source, R.id.iv_qr_details_favorite, "field 'ivFavorite'", ImageView.class);
		target.ivBgBtnSearchProduct = Utils.findRequiredViewAsType(source, R.id.iv_bg_btn_search_product, "field 'ivBgBtnSearchProduct'", ImageView.class);
		target.ivBgBtnRegisterProduct = Utils.findRequiredViewAsType(source, R.id.iv_bg_btn_register_product, "field 'ivBgBtnRegisterProduct'", ImageView.class);
		target.rvQRDetails = Utils.findRequiredViewAsType(source, R.id.rv_qr_details, "field 'rvQRDetails'", RecyclerView.class);
		// This button is both a bound field and a click target, so it is stored in both places
		// before its listener is set.
		view = Utils.findRequiredView(source, R.id.btn_action_qr_entity, "field 'btnActionQREntity' and method 'actionQREntity'");
		target.btnActionQREntity = view;
		viewActionQREntity = view;
		// The listener captures target, which is why unbind must detach it; the debouncing base
		// drops further clicks until it re-enables itself with a post to the view.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.actionQREntity();
			}
		});
		target.llActionQREntityText = Utils.findRequiredViewAsType(source, R.id.ll_qr_details_action_text, "field 'llActionQREntityText'", LinearLayout.class);
		target.llRegisterProduct = Utils.findRequiredViewAsType(source, R.id.ll_qr_register_product, "field 'llRegisterProduct'", LinearLayout.class);
		// The close, email, SMS, search, register, share and favourite buttons below have no field
		// on the target, only a listener.
		view = Utils.findRequiredView(source, R.id.btn_close_qr_details, "method 'closeDetailsView'");
		viewCloseDetails = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.closeDetailsView();
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_action_qr_email, "method 'sendEmailFromQRText'");
		viewSendEmail = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.sendEmailFromQRText();
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_action_qr_sms, "method 'sendSMSFromQRText'");
		viewSendSMS = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.sendSMSFromQRText();
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_search_product, "method 'searchProduct'");
		viewSearchProduct = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.searchProduct();
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_register_product, "method 'registerProduct'");
		viewRegisterProduct = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.registerProduct();
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_share_qr_details, "method 'shareQREntity'");
		viewShare = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.shareQREntity();
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_qr_details_favorite, "method 'favoriteQREntity'");
		viewFavorite = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.favoriteQREntity();
			}
		});
	}

	@Override
	public void unbind() {
		// Reads target into a local and nulls the field before clearing, so a second call finds
		// null and throws.
		QREntityDetailsView target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling the fields releases the target's references to this layout's views.
		target.tvTitle = null;
		target.tvQRDetailsTime = null;
		target.tvQRDetailsTitle = null;
		target.ivQRType = null;
		target.ivActionButtonBackground = null;
		target.ivQRDetailsAction = null;
		target.tvQRDetailsAction = null;
		target.tvRegisterProduct = null;
		target.ivNoFavorite = null;
		target.ivFavorite = null;
		target.ivBgBtnSearchProduct = null;
		target.ivBgBtnRegisterProduct = null;
		target.rvQRDetails = null;
		target.btnActionQREntity = null;
		target.llActionQREntityText = null;
		target.llRegisterProduct = null;

		// Removing each listener drops the views' hold on the target through the captured
		// reference.
		viewActionQREntity.setOnClickListener(null);
		viewActionQREntity = null;
		viewCloseDetails.setOnClickListener(null);
		viewCloseDetails = null;
		viewSendEmail.setOnClickListener(null);
		viewSendEmail = null;
		viewSendSMS.setOnClickListener(null);
		viewSendSMS = null;
		viewSearchProduct.setOnClickListener(null);
		viewSearchProduct = null;
		viewRegisterProduct.setOnClickListener(null);
		viewRegisterProduct = null;
		viewShare.setOnClickListener(null);
		viewShare = null;
		viewFavorite.setOnClickListener(null);
		viewFavorite = null;
	}
}
