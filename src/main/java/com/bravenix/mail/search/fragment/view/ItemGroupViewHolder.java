/*
 * Shows one account header in the search result list: the account's email address, with the normal
 * colors and a hidden icon for a supported response, or the error colors and a visible icon when
 * the response is marked unsupported.
 */
package com.bravenix.mail.search.fragment.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravenix.mail.R;
import com.bravenix.mail.search.fragment.model.entity.SearchResponse;

class ItemGroupViewHolder extends RecyclerView.ViewHolder {

    /**
     * Opaque ARGB colors; the error pair replaces the normal pair for unsupported responses.
     */
    static final int BG_COLOR = 0xFFF5F5F5;
    static final int BG_ERROR_COLOR = 0xFFFFE3E6;

    static final int TEXT_COLOR = 0xFF777777;
    static final int TEXT_ERROR_COLOR = 0xFFFF7182;

    private TextView name;
    private ImageView icon;

    ItemGroupViewHolder(View view) {
        super(view);
        name = view.findViewById(R.id.item_search_group_name);
        icon = view.findViewById(R.id.item_search_group_icon);
    }

    void setData(SearchResponse item) {
        // A null item changes nothing, so a recycled row keeps the colors and text of its previous
        // binding.
        if (item != null) {
            if (item.isUnsupported()) {
                itemView.setBackgroundColor(BG_ERROR_COLOR);
                name.setTextColor(TEXT_ERROR_COLOR);
                icon.setVisibility(View.VISIBLE);
            } else {
                itemView.setBackgroundColor(BG_COLOR);
                name.setTextColor(TEXT_COLOR);
                icon.setVisibility(View.GONE);
            }
            // The account is read without a check, so a non-null response must carry an account.
            name.setText(item.getAccount().getEmail());
        }
    }
}
