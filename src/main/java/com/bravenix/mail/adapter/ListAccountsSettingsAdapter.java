/*
 * Lists accounts in settings with their id, email and a mail-service icon, plus a delete button on
 * each row. Rows are inflated from the resource given to the constructor and filled on every
 * getView call from the list passed in. A delete tap is passed back as a position through
 * OnDeleteClickListener, which leaves the removal itself to the caller.
 */
package com.bravenix.mail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravenix.mail.R;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.utils.MailUtility;

import java.util.List;

public class ListAccountsSettingsAdapter extends ArrayAdapter<Account> {
    private Context ctx;
    private int resource;
    private final List<Account> accounts;
    private final OnDeleteClickListener callback;


    public ListAccountsSettingsAdapter(Context context, int resource, List<Account> objects, OnDeleteClickListener callback) {
        super(context, resource, objects);
        // The application context is kept for inflation, so the adapter does not hold on to the
        // caller's context.
        ctx = context.getApplicationContext();
        this.callback = callback;
        accounts = objects;
        this.resource = resource;

    }


    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(ctx);
        if (convertView == null) {
            convertView = inflater.inflate(resource, parent, false);

        }

        Account acc = accounts.get(position);

        ((TextView) convertView.findViewById(R.id.accountID)).setText(Long.toString(acc.getId()));

        ((TextView) convertView.findViewById(R.id.accountName)).setText(acc.getEmail());

        ImageView accountIcon = convertView.findViewById(R.id.accountIcon);
        setAccountImage(accountIcon, acc);


        ((ImageButton) convertView.findViewById(R.id.deleteAccountButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null callback the delete button does nothing.
                if (callback != null) {
                    callback.onClick(position);
                }
            }
        });


        return convertView;
    }

    public interface OnDeleteClickListener {
        void onClick(int position);
    }

    /**
     * The icon resource comes from MailUtility.iconByMail for this account.
     */
    private void setAccountImage(ImageView imageView, Account acc) {
        imageView.setImageResource(MailUtility.iconByMail(acc, true));
    }
}
