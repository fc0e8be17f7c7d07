/*
 * Supplies the letters list to a RecyclerView: letters fill positions 0 to size-1 and, while the
 * footer flag is on, one extra footer row sits at position size. View types, item ids and item
 * count all follow that layout, and each bind passes the current selection, smart and tablet modes
 * into LetterViewHolder.setData. Selection is kept in a separate list that is toggled, filled or
 * cleared from outside, while row clicks and long clicks are forwarded to ILettersView. Mode
 * setters that affect drawing call notifyDataSetChanged so rows are rebound.
 */
package com.bravenix.mail.letters.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.bravenix.mail.R;
import com.bravenix.mail.model.message.Letter;
import com.bravenix.mail.presentation.letters.view.ILettersView;

import java.util.ArrayList;
import java.util.List;

public class LettersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int LAYOUT = R.layout.item_message;
    private static final int FOOTER_LAYOUT = R.layout.footer_layout;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    public static final int FOOTER_COUNT = 1;
    /**
     * Fixed id returned for the footer row, so with stable ids the footer keeps the same id across
     * data changes.
     */
    private static final long FOOTER_ID = -123L;
    private static final int LAYOUT_VIEW_TABLET = R.layout.item_message_viewer;

    /**
     * Static, so every adapter instance shares it; setTabletViewerMode also copies it into
     * LetterViewHolder.
     */
    private static boolean tabletViewerMode;
    private View progressFooter;
    /**
     * Starts true, so the footer is counted in getItemCount before setShowFooter is ever called.
     */
    private boolean isProgressFooterShown = true;
    private boolean smartMode;
    private boolean selectionMode;

    private List<Letter> letterList = new ArrayList<>();
    /**
     * Matched by equals through contains and remove, so it relies on Letter's equality.
     */
    private List<Letter> selectedItems = new ArrayList<>();

    private ILettersView lettersView;

    public LettersAdapter(ILettersView lettersView) {
        this.lettersView = lettersView;
        // Stable ids require getItemId to give each row a unique id; letters use the message id
        // and the footer uses FOOTER_ID.
        setHasStableIds(true);
    }


    private LayoutInflater getLayoutInflater(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than the two handled here.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_FOOTER) {
            progressFooter = getLayoutInflater(parent).inflate(FOOTER_LAYOUT, parent, false);
            holder = new FooterViewHolder(progressFooter);
        } else if (viewType == TYPE_ITEM) {
            // The tablet flag is read when the row is created, so the chosen layout comes from the
            // mode in force at inflation time.
            View view = getLayoutInflater(parent).inflate(tabletViewerMode ? LAYOUT_VIEW_TABLET : LAYOUT, parent, false);
            holder = new LetterViewHolder(view, lettersView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LetterViewHolder) {
            LetterViewHolder vh = (LetterViewHolder) holder;
            Letter letter = letterList.get(position);
            // The row counts as selected only when selection mode is on and the letter is in
            // selectedItems; with the mode off a leftover selected letter still binds as
            // unselected.
            vh.setData(letter, selectionMode && selectedItems.contains(letter), smartMode);
            vh.setOnClickListener(view -> {
                // NO_POSITION while a data change waits for layout; there is no row to act on yet.
                int clickedPosition = vh.getAdapterPosition();
                if (clickedPosition != RecyclerView.NO_POSITION)
                    lettersView.onRecyclerItemClick(letter, clickedPosition);
            });
            vh.setOnLongClickListener(view -> lettersView.onLongRecyclerItemClick(letter));
        }
    }

    @Override
    public long getItemId(int position) {
        // The footer sits just past the letters: with 3 letters, position 3 returns FOOTER_ID and
        // positions 0 to 2 return their message ids.
        return position == letterList.size() ? FOOTER_ID : letterList.get(position).getMessage().getId();
    }

    @Override
    public int getItemViewType(int position) {
        return position == letterList.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    public int getLettersCount() {
        return letterList.size();
    }

    @Override
    public int getItemCount() {
        // With 3 letters and the footer shown the count is 4; with it hidden, 3.
        return isProgressFooterShown ? letterList.size() + FOOTER_COUNT : letterList.size();
    }

    public Letter getItem(int index) {
        Letter letter = null;
        // An index at or past the letters, such as the footer position, returns null.
        if (index < letterList.size()) {
            letter = letterList.get(index);
        }
        return letter;
    }

    public void setData(List<Letter> list) {
        // The list is kept by reference, not copied, so hideLetters, update and clearData also
        // change the caller's list.
        this.letterList = list;
        notifyDataSetChanged();
    }

    public void hideLetters(List<Letter> mTempHiddenLetters) {
        for (Letter letter : mTempHiddenLetters) {
            // Each letter is found by equals and removed with its own notification; letters not in
            // the list give -1 and are skipped.
            int i = letterList.indexOf(letter);
            if ((i >= 0) && (i < letterList.size())) {
                letterList.remove(i);
                notifyItemRemoved(i);
            }
        }
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    public void setTabletViewerMode(boolean tabletViewerMode) {
        LettersAdapter.tabletViewerMode = tabletViewerMode;
        LetterViewHolder.tabletViewerMode = tabletViewerMode;
        notifyDataSetChanged();
    }

    /**
     * The selection is cleared only when the current mode is off: off to on starts empty, while on
     * to off keeps the selected letters until selection is next turned on.
     */
    public void setSelectionMode(boolean selectionMode) {
        if (!this.selectionMode)
            clearSelection();
        this.selectionMode = selectionMode;
    }

    public void setSmartMode(boolean isSmartAdapter) {
        this.smartMode = isSmartAdapter;
        notifyDataSetChanged();
    }

    private void clearSelection() {
        selectedItems.clear();
    }


    /**
     * Toggles membership: selecting an already selected letter deselects it. No redraw is
     * triggered here.
     */
    public void select(Letter letter) {
        if (selectedItems.contains(letter))
            selectedItems.remove(letter);
        else
            selectedItems.add(letter);
    }

    /**
     * Replaces the letter in place and redraws only that row; position must lie within the letters
     * list.
     */
    public void update(int position, Letter letter) {
        letterList.remove(position);
        letterList.add(position, letter);
        notifyItemChanged(position);
    }

    /**
     * Adds every current letter after clearing, so no letter appears twice.
     */
    public void selectAll() {
        selectedItems.clear();
        selectedItems.addAll(letterList);
    }

    /**
     * Returns the live list, so changes by the caller alter this adapter's selection.
     */
    public List<Letter> getSelected() {
        return selectedItems;
    }

    public void clearData() {
        letterList.clear();
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return letterList.isEmpty();
    }


    /**
     * Until a footer has been created only the shown flag is updated and the list redrawn.
     */
    public void setShowFooter(boolean isShowFooter) {
        // Until a footer has been created only the shown flag is updated and the list redrawn.
        if (progressFooter == null) {
            isProgressFooterShown = isShowFooter;
            notifyDataSetChanged();
            return;
        }
        // The flag changes the item count, and the visibility change also hides the already
        // inflated footer view.
        if (isShowFooter) {
            isProgressFooterShown = true;
            progressFooter.setVisibility(View.VISIBLE);
        } else {
            isProgressFooterShown = false;
            progressFooter.setVisibility(View.GONE);
        }
        notifyDataSetChanged();
    }

    public List<Letter> getLetterList() {
        return letterList;
    }

    /**
     * Holds the footer row; onBindViewHolder ignores it because it is not a LetterViewHolder.
     */
    private static final class FooterViewHolder extends RecyclerView.ViewHolder {

        FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
