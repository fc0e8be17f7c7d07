/*
 * Holds the name and image views of one recipient row and shows a contact's name, falling back to
 * its email when the name is missing.
 */
package com.bravenix.mail.fragments;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravenix.mail.R;
import com.bravenix.mail.model.Contact;

public class ContactViewHolder {

    @BindView(R.id.item_recipient_title) TextView name;
    @BindView(R.id.item_recipient_img) ImageView img;

    private Contact data;

    public ContactViewHolder(View view) {
        ButterKnife.bind(this, view);
    }

    public void setData(Contact data) {
        this.data = data;
        String name = data.getName();
        // Null or empty names, the text "null " with a trailing space in any letter case, and a
        // single space all count as missing; "null" without the trailing space is shown as it is.
        if (TextUtils.isEmpty(name) ||
                name.equalsIgnoreCase("null ") || name.equals(" ")) {
            this.name.setText(data.getEmail());
        } else {
            this.name.setText(name);
        }
    }
}
