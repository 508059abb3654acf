/*
 * Presenter for the scan details screen: it loads a stored QR entity into the view, toggles its
 * favourite flag, and looks up a product first in the local repository and then over the network.
 * Network results arrive through the ProductSearchListener callbacks. A hit is shown and cached. A
 * failure shows not-found and, after a two-second delay, opens an external product search for the
 * last query. It listens on the default EventBus from construction until onDestroy, and reloads or
 * drops the shown entity when the history or a favourite changes.
 */
package com.obralix.qrcode.ui.details;

import android.content.Context;
import android.os.Handler;

import com.obralix.qrcode.event.EventType;
import com.obralix.qrcode.event.QREvent2;
import com.obralix.qrcode.data.DataManager;
import com.obralix.qrcode.data.database.QRCodeRepository;
import com.obralix.qrcode.data.models.SearchProduct;
import com.obralix.qrcode.data.models.qr.QRCodeEntity;
import com.obralix.qrcode.data.network.ProductSearchListener;
import com.obralix.qrcode.data.network.ProductSearcher;
import com.obralix.qrcode.ui.base.BasePresenter;
import com.obralix.qrcode.util.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class QREntityDetailsPresenter extends BasePresenter<QREntityDetailsMvpView> implements ProductSearchListener {

	private Context context;
	private final QRCodeRepository dataManager;
	private String lastQuery = "";
	private Long entityId = 0L;
	private Handler handler;
	/**
	 * Guards the delayed search. It is set by cancelHide and by the runnable itself, and cleared
	 * only in scheduleHide, so once it is true a later onSearchFailed does nothing.
	 */
	boolean cancelled = false;
	boolean resumed = true;

	private Runnable hideRunnable = new Runnable() {
		@Override public void run() {
			if (!cancelled) {
				cancelled = true;
				AppUtils.openProductSearch(context, lastQuery);
			}
		}
	};

	QREntityDetailsPresenter(Context context) {
		this.context = context;
		dataManager = DataManager.getInstance().getQrCodeRepository();
		EventBus.getDefault().register(this);
	}

	@Override public void onDestroy() {
		super.onDestroy();
		cancelHide();
		EventBus.getDefault().unregister(this);
	}

	void updateFavorite(Long qrID, boolean isFavorite) {
		dataManager.setFavorite(qrID, isFavorite);
	}

	void loadEntity(Long entityId) {
		this.entityId = entityId;
		QRCodeEntity scan = dataManager.getEntity(entityId);
		if (scan != null && getMvpView() != null) {
			getMvpView().setDataForViews(scan);
		} else if (scan == null && getMvpView() != null) {
			getMvpView().showEntityNotFound();
		}
	}

	void searchProduct(String query) {
		lastQuery = query;
		// A local miss has already shown not-found; a network hit then replaces it.
		if (findProductLocally(query)) return;
		new ProductSearcher(this).search(query);
	}

	boolean findProductLocally(String query) {
		SearchProduct searchedProduct = dataManager.getSearchProduct(query);
		if (searchedProduct != null && getMvpView() != null) {
			getMvpView().setDataProductSearched(searchedProduct);
			return true;
		} else if (getMvpView() != null) {
			getMvpView().showProductNotFound();
		}

		return false;
	}

	private void scheduleHide() {
		cancelHide();
		cancelled = false;
		handler.postDelayed(hideRunnable, 2000);
	}

	void cancelHide() {
		// Creates the handler lazily, so scheduleHide, which calls this first, always has one.
		if (handler == null) handler = new Handler();
		cancelled = true;
		handler.removeCallbacks(hideRunnable);
	}

	@Override public void onProductFound(final SearchProduct product) {
		if (getMvpView() != null) {
			getMvpView().setDataProductSearched(product);
		}

		try {
			dataManager.saveSearchProduct(product);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override public void onSearchFailed() {
		if (getMvpView() != null && resumed && !cancelled) {
			scheduleHide();
			getMvpView().showProductNotFound();
		}
	}

	@Subscribe public void onMessageEvent(QREvent2 event) {
		if (event.getType() == EventType.HISTORY_LIST_CHANGED) {
			// Zero is the initial id, meaning no entity has been loaded yet.
			if (entityId > 0) {
				QRCodeEntity scan = DataManager.getInstance().getQrCodeRepository().getEntity(entityId);
				if (scan == null && getMvpView() != null) {
					getMvpView().showEntityNotFound();
				}
			}

		} else if (event.getType() == EventType.QR_CODE_FAVOURITE) {
			Long id = event.getValue();
			// Compares with equals because both values are boxed Longs.
			if (id.equals(entityId)) loadEntity(id);
		}
	}
}
