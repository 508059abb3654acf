/*
 * Contract the details presenter calls to show a loaded scan, a searched product, or that either
 * one was not found.
 */
package com.obralix.qrcode.ui.details;

import com.obralix.qrcode.data.models.SearchProduct;
import com.obralix.qrcode.data.models.qr.QRCodeEntity;
import com.obralix.qrcode.ui.base.BaseView;

public interface QREntityDetailsMvpView extends BaseView {

	void showProductNotFound();

	void showEntityNotFound();

	void setDataForViews(QRCodeEntity scan);

	void setDataProductSearched(SearchProduct product);
}
