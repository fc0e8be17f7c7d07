/*
 * Feeds a drop-down picker of connection security types from a fixed list of seven entries built
 * in the constructor. The closed view and the drop-down rows use separate layouts, and the
 * drop-down colors the title of the entry whose type matches the one set through setSelect.
 * getItem hands back the SecurityItem, which carries the type, a title and two port numbers, for
 * the caller to apply.
 */
package com.bravenix.mail.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravenix.mail.App;
import com.bravenix.mail.R;
import com.bravenix.mail.auth.model.entity.SecurityType;
import com.bravenix.mail.model.SecurityItem;

import java.util.LinkedList;
import java.util.List;

public class ServerSecurityAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private List<SecurityItem> items = new LinkedList<>();
    private SecurityItem select;

    public ServerSecurityAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Titles for the plain types come from the enum's getName, while the "no" entry and each
        // "all certificates" variant use a localized string. Each entry also pairs its type with
        // two port numbers: 143 or 993 first, and 25, 465 or 587 second.
        items.add(new SecurityItem(SecurityType.NO, context.getString(R.string.no), 143, 25));
        items.add(new SecurityItem(SecurityType.SSL, SecurityType.SSL.getName(), 993, 465));
        items.add(new SecurityItem(SecurityType.SSL_NO_TRUST, context.getString(R.string.ssl_all_certificates), 993, 465));
        items.add(new SecurityItem(SecurityType.TLS, SecurityType.TLS.getName(), 993, 587));
        items.add(new SecurityItem(SecurityType.TLS_NO_TRUST, context.getString(R.string.tls_all_certificates), 993, 587));
        items.add(new SecurityItem(SecurityType.STARTTLS, SecurityType.STARTTLS.getName(), 143, 587));
        items.add(new SecurityItem(SecurityType.STARTTLS_NO_TRUST, context.getString(R.string.starttls_all_certificates), 143, 587));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SecurityItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All entries report id 0.
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored, which the lint
        // suppression above allows.
        convertView = inflater.inflate(R.layout.item_security, parent, false);
        TextView title = convertView.findViewById(R.id.item_security_title);
        title.setText(getItem(position).getTitle());

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.item_security_down, parent, false);
        TextView title = convertView.findViewById(R.id.item_security_title);
        SecurityItem item = getItem(position);
        // Matching compares the types' numeric values, so a SecurityItem built elsewhere with the
        // same type is still highlighted; with no selection, no row is colored.
        if (select != null && select.getType().getValue() == item.getType().getValue()) {
            // Only the highlight color is set, and only on a match; other rows keep the layout's
            // color, which holds because each row is freshly inflated.
            title.setTextColor(App.getContext().getResources().getColor(R.color.nc_orange));
        }
        title.setText(getItem(position).getTitle());
        return convertView;
    }

    public SecurityItem getSelect() {
        return select;
    }

    /**
     * Takes effect the next time the drop-down rows are built; nothing here refreshes rows already
     * shown.
     */
    public void setSelect(SecurityItem select) {
        this.select = select;
    }

    /**
     * Returns the adapter's own list, so changes made through it affect getCount and getItem
     * directly.
     */
    public List<SecurityItem> getItems() {
        return items;
    }
}
