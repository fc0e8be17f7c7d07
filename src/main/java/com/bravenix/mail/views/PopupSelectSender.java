package com.bravenix.mail.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bravenix.mail.R;
import com.bravenix.mail.adapter.AccountSettingsAdapter;
import com.bravenix.mail.model.account.Account;

import java.util.List;

/**
 * Drop-down list of accounts to send from. The listener gets the picked account together with
 * the popup, and decides when to dismiss it.
 */
public class PopupSelectSender extends PopupWindow {

    private PopupSelectSender(ListView contentView) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    public static PopupSelectSender create(Context context, List<Account> accounts,
                                           OnSenderSelectListener listener) {
        ListView listView = new ListView(context);
        AccountSettingsAdapter adapter = new AccountSettingsAdapter(context, accounts);
        listView.setAdapter(adapter);

        PopupSelectSender popup = new PopupSelectSender(listView);
        // A background lets a touch outside the popup dismiss it.
        popup.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.white)));
        popup.setOutsideTouchable(true);
        listView.setOnItemClickListener((parent, view, position, id) ->
                listener.onSenderSelect(popup, adapter.getItem(position)));
        return popup;
    }

    public interface OnSenderSelectListener {
        void onSenderSelect(PopupWindow popupWindow, Account account);
    }
}
