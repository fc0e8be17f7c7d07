/*
 * Adapts the search repository to a RecyclerView with three row kinds: message rows, account group
 * headers and a result count row. The repository supplies the item count and each position's view
 * type. onCreateViewHolder picks the layout and holder from that type, and onBindViewHolder
 * fetches the matching data for the position. Message rows report clicks back to the search result
 * view.
 */
package com.bravenix.mail.search.fragment.view;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravenix.mail.R;
import com.bravenix.mail.letters.view.adapter.LetterViewHolder;
import com.bravenix.mail.search.fragment.model.repo.messages.ISearchRepositoryAdapter;

public class SearchMessagesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values must match what the repository returns from getItemViewType, since both
     * creation and binding switch on them.
     */
    public static final int TYPE_ITEM_MESSAGE = 0;
    public static final int TYPE_ITEM_GROUP = 1;
    public static final int TYPE_ITEM_RESULT = 2;

    private static final int LAYOUT = R.layout.item_message;
    private static final int LAYOUT_VIEW_TABLET = R.layout.item_message_viewer;

    private boolean tabletMode;

    private ISearchResultView searchResultView;
    private ISearchRepositoryAdapter repository;

    SearchMessagesListAdapter(ISearchRepositoryAdapter repositoryAdapter, ISearchResultView view, boolean tablet) {
        this.repository = repositoryAdapter;
        this.searchResultView = view;
        tabletMode = tablet;
    }

    private View inflate(ViewGroup parent, @LayoutRes int id){
        return LayoutInflater.from(parent.getContext()).inflate(id, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        View view;
        switch (viewType) {
            case TYPE_ITEM_MESSAGE:
                // Tablet mode swaps in the viewer variant of the message layout; the flag is fixed
                // at construction, so changing it needs a new adapter.
                view = inflate(parent, tabletMode ? LAYOUT_VIEW_TABLET : LAYOUT);
                vh = new LetterViewHolder(view, null);
                break;
            case TYPE_ITEM_GROUP:
                view = inflate(parent, R.layout.item_search_group);
                vh = new ItemGroupViewHolder(view);
                break;
            case TYPE_ITEM_RESULT:
            // An unknown view type also gets a result row, so creation never fails, but binding
            // below matches no case and leaves such a row unfilled.
            default:
                view = inflate(parent, R.layout.item_search_result);
                vh = new ItemResultViewHolder(view);
        }
        return vh;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_ITEM_MESSAGE:
                LetterViewHolder holderLetter = (LetterViewHolder) holder;
                holderLetter.setData(repository.getMessage(position), false, false);
                // The listener captures the position passed to this bind, so a click reports that
                // index until the row is bound again.
                holderLetter.setOnClickListener(view -> searchResultView.onRecyclerItemClick(position));
                break;
            case TYPE_ITEM_GROUP:
                ItemGroupViewHolder holderGroup = (ItemGroupViewHolder) holder;
                holderGroup.setData(repository.getGroup(position));
                break;
            case TYPE_ITEM_RESULT:
                ItemResultViewHolder holderResult = (ItemResultViewHolder) holder;
                // Every result row binds the same single count item; the position is not used.
                holderResult.setData(repository.getResultCountItem());
                break;
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Count and types both come from the repository, so the positions passed to getMessage and
        // getGroup are its own indexes.
        return repository.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return repository.getItemCount();
    }


}
