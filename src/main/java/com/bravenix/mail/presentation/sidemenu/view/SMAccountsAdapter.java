/*
 * Feeds a list widget with one row per account, and builds each row entirely in code rather than
 * from a layout. update() swaps in a new copy of the list and notifies observers. getView() reuses
 * a recycled row when it is given one and rebinds that row's holder. The holder creates the icon,
 * an orange unread badge at the top end and a warning mark at the bottom end, and bind() sets all
 * three from an SMAccountUI.
 */
package com.bravenix.mail.presentation.sidemenu.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravenix.mail.R;
import com.bravenix.mail.presentation.sidemenu.uimodel.SMAccountUI;

import java.util.ArrayList;
import java.util.List;

/**
 * Account icons of the side menu. Each row is the account's icon (the active variant for the
 * selected account) with its unread count and, for an account with a problem, a warning mark.
 */
public class SMAccountsAdapter extends BaseAdapter {

    /**
     * These sizes are in dp and ViewHolder.dp converts them to pixels for the device.
     * BADGE_TEXT_SP is the exception: it is in scaled pixels and goes to setTextSize as such.
     */
    private static final int ICON_PADDING_DP = 8;
    private static final int BADGE_TEXT_SP = 10;
    private static final int BADGE_PADDING_DP = 3;
    private static final int MARK_SIZE_DP = 16;

    /**
     * The adapter keeps its own copy, so changes to the caller's list show only after the next
     * update() call.
     */
    private final List<SMAccountUI> accounts = new ArrayList<>();

    /**
     * The old rows are cleared before the copy, so a null argument throws from addAll after those
     * rows are already gone.
     */
    public void update(List<SMAccountUI> accounts) {
        this.accounts.clear();
        this.accounts.addAll(accounts);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return accounts.size();
    }

    @Override
    public SMAccountUI getItem(int position) {
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return accounts.get(position).getId();
    }

    /**
     * Row ids are account ids, so each account should appear at most once in the list.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder(parent.getContext());
            convertView = holder.root;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bind(getItem(position));
        return convertView;
    }

    private static final class ViewHolder {
        final FrameLayout root;
        final ImageView icon;
        final TextView unreadCount;
        final ImageView problemMark;

        ViewHolder(Context context) {
            int iconPadding = dp(context, ICON_PADDING_DP);
            int badgePadding = dp(context, BADGE_PADDING_DP);

            // Uses AbsListView.LayoutParams because getView hands this root back as a list item.
            root = new FrameLayout(context);
            root.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            icon = new ImageView(context);
            icon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
            root.addView(icon, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER));

            GradientDrawable badgeBackground = new GradientDrawable();
            // The corner radius equals the badge's minimum width, which rounds the ends fully. A
            // single digit gives roughly a circle, and a count such as 128 gives a pill.
            badgeBackground.setCornerRadius(dp(context, MARK_SIZE_DP));
            badgeBackground.setColor(ContextCompat.getColor(context, R.color.nc_orange));
            unreadCount = new TextView(context);
            unreadCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, BADGE_TEXT_SP);
            unreadCount.setTextColor(ContextCompat.getColor(context, R.color.white));
            unreadCount.setGravity(Gravity.CENTER);
            // The minimum width keeps a one-digit badge from shrinking narrower than the mark's
            // size.
            unreadCount.setMinWidth(dp(context, MARK_SIZE_DP));
            unreadCount.setPadding(badgePadding, 0, badgePadding, 0);
            unreadCount.setBackground(badgeBackground);
            root.addView(unreadCount, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.END));

            problemMark = new ImageView(context);
            problemMark.setImageResource(R.drawable.ic_action_warning);
            root.addView(problemMark, new FrameLayout.LayoutParams(
                    dp(context, MARK_SIZE_DP), dp(context, MARK_SIZE_DP),
                    Gravity.BOTTOM | Gravity.END));
        }

        /**
         * Both branches set visibility, because a recycled row still carries the badge and mark of
         * the account it showed before.
         */
        void bind(SMAccountUI account) {
            icon.setImageResource(account.getIcon());
            if (account.getUnreadCount() > 0) {
                unreadCount.setText(String.valueOf(account.getUnreadCount()));
                unreadCount.setVisibility(View.VISIBLE);
            } else {
                unreadCount.setVisibility(View.GONE);
            }
            problemMark.setVisibility(account.isHasProblem() ? View.VISIBLE : View.GONE);
        }

        /**
         * Multiplies by the display density and truncates. For example, 3dp at density 1.5 gives
         * 4.5, which becomes 4 pixels.
         */
        private static int dp(Context context, int value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    context.getResources().getDisplayMetrics());
        }
    }
}
