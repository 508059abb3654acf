/*
 * Shows a list of title and content detail pairs in a RecyclerView, one inflated row per item,
 * with the content rendered from HTML markup.
 */
package com.obralix.qrcode.ui.details.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obralix.qrcode.R;
import com.obralix.qrcode.ui.details.model.DetailItem;

import java.util.List;

public class QREntityDetailsAdapter extends RecyclerView.Adapter<QREntityDetailsAdapter.MyViewHolder> {

	private Context context;
	private List<DetailItem> items;

	public QREntityDetailsAdapter(Context context, List<DetailItem> items) {
		this.context = context;
		// The list is kept by reference, so the caller's later changes show after a notify call.
		this.items = items;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Passing false leaves attaching the row to the RecyclerView itself.
		View view = inflater.inflate(R.layout.adapter_content_qr_entity, parent, false);
		return new MyViewHolder(view);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {
		DetailItem item = items.get(position);
		holder.tvTitle.setText(item.title);
		// Html.fromHtml turns tags in the content into styled text instead of showing them
		// literally.
		holder.tvContent.setText(Html.fromHtml(item.content));
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	static class MyViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.tv_title) TextView tvTitle;
		@BindView(R.id.tv_content) TextView tvContent;

		MyViewHolder(View itemView) {
			super(itemView);
			// Fills tvTitle and tvContent through the generated row binding.
			ButterKnife.bind(this, itemView);
		}
	}
}
