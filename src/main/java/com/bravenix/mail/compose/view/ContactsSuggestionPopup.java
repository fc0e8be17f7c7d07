/*
 * Shows contact autocomplete suggestions in a popup list and reports the one the user taps. The
 * static factory inflates the popup layout and passes it both as the window content and as the
 * root in which the RecyclerView is found. The constructor wires that list to a nested adapter
 * that keeps one deduplicated list. A row tap sends its current adapter position to the popup,
 * which looks up the matching suggestion, passes it to the listener and dismisses itself. Callers
 * can append suggestions later and read back the field identifier given at creation.
 */
package com.bravenix.mail.compose.view;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravenix.mail.R;
import com.bravenix.mail.contacts.model.entity.ContactSuggestion;
import com.bravenix.mail.views.avatar.RoundedLetterView;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup view class to render a list of contact autocomplete suggestion records
 */
class ContactsSuggestionPopup extends PopupWindow {

    /**
     * Receives the suggestion the user tapped; it is called before the popup dismisses itself.
     */
    interface IContactSuggestionChooseListener {

        void onChoose(ContactSuggestion contactSuggestion);
    }

    private ContactsSuggestionAdapter adapter;

    /**
     * Opaque value supplied by the caller and only handed back through getFieldPlace, so the
     * caller can tell which input the popup belongs to.
     */
    private int fieldPlace;

    private ContactsSuggestionPopup(View contentView,
                                    int width,
                                    int height,
                                    boolean focusable,
                                    View activityRootView,
                                    int fieldPlace,
                                    List<ContactSuggestion> suggestions,
                                    IContactSuggestionChooseListener cancelListener) {

        super(contentView, width, height, focusable);
        // INPUT_METHOD_NEEDED lets the popup work alongside the soft keyboard, and
        // setOutsideTouchable lets the window receive touches outside its bounds.
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setOutsideTouchable(true);
        setFieldPlace(fieldPlace);

        // The adapter's callback carries only a position; the lambda captures the listener so that
        // lookup and dismissal both happen in pickSuggestion.
        adapter = new ContactsSuggestionAdapter(position -> pickSuggestion(cancelListener, position));
        // Here activityRootView is the inflated popup content from create, so the RecyclerView is
        // found inside the popup's own layout.
        final RecyclerView rvSuggestions = (RecyclerView)activityRootView.findViewById(R.id.rv_contacts_suggestions);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activityRootView.getContext());
        rvSuggestions.setLayoutManager(layoutManager);
        rvSuggestions.setHasFixedSize(false);
        rvSuggestions.setNestedScrollingEnabled(false);
        rvSuggestions.setItemAnimator(new DefaultItemAnimator());
        rvSuggestions.setClickable(true);
        rvSuggestions.addItemDecoration(new DividerItemDecoration(rvSuggestions.getContext(), layoutManager.getOrientation()));
        // dataset mutations must not be new instances, only operations in adapter must be used
        rvSuggestions.setAdapter(adapter);

        // Initial suggestions are loaded after setAdapter through setData, which drops duplicates.
        adapter.setData(suggestions);
    }

    /**
     * Width matches the parent and height wraps the rows; focusable is false, so the popup does
     * not take focus from the field that opened it.
     */
    public static ContactsSuggestionPopup create(Context context,
                                                 int fieldPlace,
                                                 List<ContactSuggestion> suggestions,
                                                 IContactSuggestionChooseListener cancelListener) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_list_contacts_suggestions, null, false);
        return new ContactsSuggestionPopup(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                false,
                contentView,
                fieldPlace,
                suggestions,
                cancelListener);
    }

    /**
     * The popup dismisses on every tap. The listener is skipped when the position is NO_POSITION,
     * for example when the row is mid-update, or when there is no data.
     */
    private void pickSuggestion(IContactSuggestionChooseListener listener, int position) {
        if (adapter != null) {
            List<ContactSuggestion> data = adapter.getData();
            if (data != null && position != RecyclerView.NO_POSITION) {
                listener.onChoose(data.get(position));
            }
        }
        dismiss();
    }

    private void setFieldPlace(int fieldPlace) {
        this.fieldPlace = fieldPlace;
    }

    int getFieldPlace() {
        return this.fieldPlace;
    }

    /**
     * Appends to the shown list rather than replacing it, and does nothing if the adapter is
     * absent.
     */
    void updateSuggestions(List<ContactSuggestion> suggestions) {
        if (adapter != null) {
            adapter.updateData(suggestions);
        }
    }

    /**
     * Owns one final list that is only changed in place, so the RecyclerView always reads the same
     * instance.
     */
    static class ContactsSuggestionAdapter extends RecyclerView.Adapter<ContactsSuggestionAdapter.ViewHolder> {

        private final List<ContactSuggestion> data;

        private ViewHolder.OnClickListener clickListener;

        ContactsSuggestionAdapter(ViewHolder.OnClickListener clickListener) {
            data = new ArrayList<>();
            this.clickListener = clickListener;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_suggestion, parent, false);
            return new ViewHolder(v, clickListener);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.bind(data.get(position));
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Example: with [a, b] shown, updateData([b, c]) leaves [a, b, c]. Existing entries are
         * never removed here.
         */
        void updateData(List<ContactSuggestion> suggestions) {
            addSuggestionsWithoutDuplicates(suggestions);
            notifyDataSetChanged();
        }

        /**
         * Duplicates are found with List.contains, so by ContactSuggestion.equals, and repeats
         * inside the incoming list are dropped too. Each check scans the whole list, so the cost
         * grows with the square of the size.
         */
        private void addSuggestionsWithoutDuplicates(List<ContactSuggestion> suggestions) {
            for (ContactSuggestion suggestion : suggestions) {
                if (!data.contains(suggestion)) {
                    data.add(suggestion);
                }
            }
        }

        /**
         * Replaces the contents: it clears the list, adds the new entries without duplicates, then
         * refreshes every row.
         */
        public void setData(List<ContactSuggestion> suggestions) {
            this.data.clear();
            addSuggestionsWithoutDuplicates(suggestions);
            notifyDataSetChanged();
        }

        /**
         * Returns the internal list itself, so changes made through it bypass the adapter's
         * notifications.
         */
        public List<ContactSuggestion> getData() {
            return data;
        }

        static class ViewHolder extends RecyclerView.ViewHolder {

            interface OnClickListener {
                void onClick(int position);
            }

            private final TextView tvName;
            private final TextView tvEmail;
            private final RoundedLetterView ivAvatar;

            private View itemView;

            private OnClickListener clickListener;

            ViewHolder(View itemView, OnClickListener clickListener) {
                super(itemView);
                tvName = (TextView) itemView.findViewById(R.id.tv_name);
                tvEmail = (TextView) itemView.findViewById(R.id.tv_email);
                ivAvatar = (RoundedLetterView) itemView.findViewById(R.id.iv_avatar);
                this.itemView = itemView;
                this.clickListener = clickListener;
            }

            private void bind(ContactSuggestion contact) {
                // The listener is set again on each bind and reads getAdapterPosition when
                // clicked, so a recycled row reports its current position, not the one it was
                // bound at.
                itemView.setOnClickListener(view -> clickListener.onClick(getAdapterPosition()));
                String email = contact.getEmail();
                String name = contact.getName();
                setTextAndVisibility(name, tvName);
                setTextAndVisibility(email, tvEmail);

                // The avatar is only updated when an email exists. Its letters come from the name,
                // or from the email when the name is empty, and the email alone is passed for the
                // background colour.
                if (ivAvatar == null || TextUtils.isEmpty(email)) {
                    return;
                }

                ivAvatar.setTextBySplitting(TextUtils.isEmpty(name) ? email : name);
                ivAvatar.setBackgroundColorByText(email);
            }

            /**
             * Null or empty text hides the view with GONE so it takes no space. A view missing
             * from the row layout is skipped.
             */
            private void setTextAndVisibility(String text, TextView textView) {
                if (textView == null) {
                    return;
                }

                if (TextUtils.isEmpty(text)) {
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(text);
                }
            }
        }
    }

}
