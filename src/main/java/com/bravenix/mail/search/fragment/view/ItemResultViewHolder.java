/*
 * Shows the result count row in one of three states: hidden but still taking space when the item
 * is not visible, a searching label while in progress, and otherwise a found label followed by the
 * count, using the device variant for local results.
 */
package com.bravenix.mail.search.fragment.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bravenix.mail.R;
import com.bravenix.mail.search.fragment.model.entity.SearchResultCountItem;

class ItemResultViewHolder extends RecyclerView.ViewHolder {

    /**
     * Shared by every instance of this holder; it is cleared before each use, so text from the
     * previous row never leaks in.
     */
    private static StringBuilder BUILDER = new StringBuilder();

    private TextView text;

    ItemResultViewHolder(View view) {
        super(view);
        text = view.findViewById(R.id.item_search_result_text);
    }

    void setData(SearchResultCountItem item) {
        // INVISIBLE rather than GONE keeps the row's height, so the list does not shift when the
        // count appears.
        if (!item.isVisible()) {
            text.setVisibility(View.INVISIBLE);
        } else {
            text.setVisibility(View.VISIBLE);
            Context context = itemView.getContext();
            if (item.isProgress()) {
                text.setText(context.getString(R.string.search_result_searching));
            } else {
                BUILDER.setLength(0);
                if (item.isLocal()) {
                    BUILDER.append(context.getString(R.string.search_result_found_device));
                } else {
                    BUILDER.append(context.getString(R.string.search_result_found));
                }
                // For a count of 7 the text is the chosen label, one space, then 7.
                BUILDER.append(' ').append(item.getCount());

                text.setText(BUILDER.toString());
            }
        }
    }

}
