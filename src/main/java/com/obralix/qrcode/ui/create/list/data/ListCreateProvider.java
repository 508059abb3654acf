/*
 * Supplies the fixed rows of the create list, pairing each localized label with its icon drawable.
 */
package com.obralix.qrcode.ui.create.list.data;

import android.content.Context;

import com.obralix.qrcode.R;

import java.util.Arrays;
import java.util.List;

public class ListCreateProvider {
    private Context context;

    public ListCreateProvider(Context context) {
        this.context = context;
    }

    /**
     * Returns a new fixed-size list of nine items on each call, in display order; adding or
     * removing through it throws UnsupportedOperationException. The labels also serve as the keys
     * ListCreateFragment compares against, so changing a label resource changes both the shown
     * text and which form opens.
     */
    public List<ListCreateItem> getItems(){
        return Arrays.asList(new ListCreateItem(context.getString(R.string.lbl_email), R.drawable.row_mail),
                new ListCreateItem(context.getString(R.string.lbl_message), R.drawable.row_sms),
                new ListCreateItem(context.getString(R.string.lbl_location), R.drawable.row_location),
                new ListCreateItem(context.getString(R.string.lbl_event), R.drawable.row_event),
                new ListCreateItem(context.getString(R.string.lbl_contact), R.drawable.row_contact),
                new ListCreateItem(context.getString(R.string.lbl_telephone), R.drawable.row_call),
                new ListCreateItem(context.getString(R.string.lbl_text), R.drawable.row_note),
                new ListCreateItem(context.getString(R.string.lbl_wifi), R.drawable.row_wifi),
                new ListCreateItem(context.getString(R.string.lbl_url), R.drawable.row_link));
    }
}
