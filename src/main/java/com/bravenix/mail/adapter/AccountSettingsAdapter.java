/*
 * Backs an account list view with a list owned by the caller: count, items, ids and removal all go
 * straight to that list rather than to ArrayAdapter's own storage. getView inflates a row once,
 * keeps a ViewHolder in the row's tag and, when the row is reused, only sets the email text again.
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
import com.bravenix.mail.model.account.Account;

import java.util.List;

/**
 * Адаптер для списка с аккаунтами
 */

public class AccountSettingsAdapter extends ArrayAdapter<Account> {
    private Context context;
    private List<Account> accountList;

    public AccountSettingsAdapter(Context context, List<Account> accountList) {
        // Passing 0 as the resource leaves ArrayAdapter's built-in storage unused; getCount and
        // getItem below replace its lookups with the given list.
        super(context, 0);
        this.context = context;
        this.accountList = accountList;
    }

    @Override
    public int getCount() {
        return accountList.size();
    }

    @Override
    public Account getItem(int position) {
        return accountList.get(position);
    }

    /**
     * Удаление item на удаление аккаунта
     */
    public void removeItem(Account account) {
        // Removal goes by Account.equals, and notifyDataSetChanged makes the list redraw with the
        // shorter count.
        accountList.remove(account);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from the account id, so two accounts with the same id also share a row id.
        return accountList.get(position).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Account account = accountList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater == null)
                return convertView;

            convertView = inflater.inflate(R.layout.item_accounts, parent, false);
            // Constructing the holder binds all three fields through ButterKnife; the tag lets
            // later calls with a recycled row skip both inflation and lookup.
            holder = new ViewHolder(convertView);
            holder.emailTxt = (TextView) convertView.findViewById(R.id.item_account_email);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.emailTxt.setText(account.getEmail());
        // холдер для переиспользования вьюх во вью списке
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.item_account_email)
        TextView emailTxt;
        @BindView(R.id.item_account_is_active)
        TextView statusTxt;
        @BindView(R.id.item_account_img)
        ImageView icon;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void setData(Account account) {
            emailTxt.setText(account.getEmail());

        }
    }
}
