/*
 * RecyclerView adapter that shows one email string per row. The create and bind callbacks delegate
 * to the public inflateHolder and bindHolder. Tapping a row's text forwards the clicked view and
 * the row position to an ItemClickListener.
 */
package com.obralix.qrcode.ui.create.email;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obralix.qrcode.R;

import java.util.ArrayList;
import java.util.List;

public class EmailAdapter extends RecyclerView.Adapter<EmailAdapter.EmailHolder> {

	/**
	 * Row order and getItemCount follow this list, so row n shows emails.get(n).
	 */
	private List<String> emails = new ArrayList<>();
	private ItemClickListener listener;

	@Override
	public EmailHolder onCreateViewHolder(ViewGroup body, int position) {
		return inflateHolder(body, position);
	}

	@Override
	public void onBindViewHolder(EmailHolder holder, int position) {
		bindHolder(holder, position);
	}

	public EmailHolder inflateHolder(ViewGroup body, int position) {
		// attachToRoot is false because the RecyclerView attaches the row view itself.
		View view = LayoutInflater.from(body.getContext()).inflate(R.layout.item_email, body, false);
		return new EmailHolder(view);
	}
	public void bindHolder(EmailHolder holder, int position) {
		holder.tvEmail.setText(emails.get(position));
		// The lambda captures the position at bind time; a holder reused for another row gets a
		// fresh listener on its next bind.
		holder.tvEmail.setOnClickListener(view -> onItemClick(position, view));
	}

	private void onItemClick(int position, View view) {
		listener.onItemClick(view, position);
	}

	@Override
	public int getItemCount() {
		return emails.size();
	}

	/**
	 * ButterKnife fills tvEmail in the constructor, so it is set before bindHolder runs.
	 */
	static class EmailHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.tv_email_item)
		TextView tvEmail;

		EmailHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}
}
