/*
 * Lists mail services for sign-in, each shown either as its image or as its name. getView inflates
 * a row on first use, gives it a view id chosen by service type and keeps a ViewHolder in the tag
 * for reuse; setData then picks image or text. Items come from ArrayAdapter's own storage through
 * getItem.
 */
package com.bravenix.mail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravenix.mail.R;
import com.bravenix.mail.model.MailBox;

import java.util.List;

public class MailBoxesAdapter extends ArrayAdapter<MailBox> {

    private final LayoutInflater inflater;
    private final int resource;

    public MailBoxesAdapter(Context context, int resource, List<MailBox> objects) {
        super(context, resource, objects);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.resource = resource;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MailBox serviceItem = getItem(position);
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(resource, parent, false);
            // The id is set only when a row is inflated, so a reused row keeps the id it got for
            // the service it first showed.
            if (serviceItem != null) setId(convertView, serviceItem);

            holder = new ViewHolder(convertView);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Data is set for new and reused rows alike, and each branch of setData sets both
        // visibilities, so a reused row shows nothing left over from its previous service.
        holder.setData(serviceItem);

        return convertView;
    }


    static class ViewHolder {

        @BindView(R.id.item_other_service_txt)
        TextView txt;

        @BindView(R.id.item_other_service_img)
        ImageView img;

        ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }

        public void setData(MailBox item) {
            // -1 means the service has no image, so its name is shown instead
            if (item.getImg() == -1) {
                txt.setText(item.getName());
                txt.setVisibility(View.VISIBLE);
                img.setVisibility(View.GONE);
            } else {
                img.setImageResource(item.getImg());
                txt.setVisibility(View.GONE);
                img.setVisibility(View.VISIBLE);
            }

        }

    }

    private void setId(View convertView, MailBox serviceItem) {
        // Each listed service type maps to its own view id; any value not listed leaves the
        // inflated row's id unchanged.
        switch (serviceItem.getMailBox()) {
            case GMAIL:
                convertView.setId(R.id.auth_item_google);
                break;
            case YANDEX:
                convertView.setId(R.id.auth_item_yandex);
                break;
            case MAIL_RU:
                convertView.setId(R.id.auth_item_mailru);
                break;
            case OUTLOOK:
                convertView.setId(R.id.auth_item_outlook);
                break;
            case PRIVATE_CLOUD:
                convertView.setId(R.id.auth_item_psn);
                break;
            case OTHER:
                convertView.setId(R.id.auth_item_other);
                break;
        }
    }

}
