/*
 * Holds search results in memory as a single shared instance and backs both the result list and
 * the mail viewer. Responses passed to add fill three structures: letters by message id, group
 * responses by negated account id, and an ordered key list that defines the row order. Row 0 is
 * always the count row. The adapter methods turn a position into a key and look it up in the map
 * that holds it. The viewer methods update or remove letters by message id, keeping the count row
 * in step. clearKeys must run before a new search so rows and count start fresh.
 */
package com.bravenix.mail.search.fragment.model.repo.messages;

import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.model.folder.Folder;
import com.bravenix.mail.model.message.Letter;
import com.bravenix.mail.model.message.Message;
import com.bravenix.mail.search.fragment.model.entity.SearchResponse;
import com.bravenix.mail.search.fragment.model.entity.SearchResultCountItem;
import com.bravenix.mail.viewer.IMailViewerContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchMessagesRepository implements ISearchRepositoryAdapter,
        ISearchResultRepository, IMailViewerContract.IImapMessageRepository {

    /**
     * Created lazily on first getInstance call and kept afterwards, so results outlive any single
     * screen.
     */
    private static SearchMessagesRepository instance;

    /**
     * Survives clearKeys; only clearData empties it, so letters stay reachable by id between
     * searches.
     */
    private Map<Long, Letter> mMessages;
    private Map<Long, SearchResponse> mGroups;
    /**
     * Row order for the adapter: the count-row placeholder, then header keys and message ids in
     * arrival order.
     */
    private List<Long> mKeyList;
    /**
     * One object is kept for the repository's lifetime and reset in place rather than replaced.
     */
    private SearchResultCountItem mResultCount;

    public static SearchMessagesRepository getInstance() {
        if (instance == null) {
            instance = new SearchMessagesRepository();
            return instance;
        } else {
            return instance;
        }
    }

    private SearchMessagesRepository() {
        mMessages = new HashMap<>();
        mGroups = new HashMap<>();
        mKeyList = new ArrayList<>();
        mResultCount = new SearchResultCountItem();
        // Seeds the placeholder key, so the key list starts as [0] with one row.
        clearKeys();
    }

    /**
     * Empties everything, whereas clearKeys keeps the letters map.
     */
    public void clearData() {
        clearKeys();
        mMessages.clear();
    }

    public void clearKeys() {
        mGroups.clear();
        mKeyList.clear();
        // position 0 is the result-count row, whatever its key
        mKeyList.add(0L);
        mResultCount.reset();
    }

    /**
     * Example after clearKeys: a response for account 3 with letters 10 and 11 gives keys [0, -3,
     * 10, 11] and a count of 2.
     */
    public void add(SearchResponse response) {
        addGroup(response);

        List<Letter> letters = response.getLetters();

        // Each letter's id is appended to the rows; an id already present in the map is
        // overwritten but gets a second row.
        for (Letter letter : letters) {
            long messageId = letter.getMessage().getId();
            mMessages.put(messageId, letter);
            mKeyList.add(messageId);
        }

        // The local flag reflects only the most recent response, not the whole search.
        mResultCount.addCount(response.getCount())
                .setLocal(response.isLocal());
    }

    /**
     * Replaces the stored letter without touching rows or count, so the id keeps its position.
     */
    public void updateSearchResultMessage(long id, Message message, Account account, Folder folder) {
        mMessages.put(id, new Letter(message, account, folder));
    }

    public Map<Long, Letter> getMessages() {
        return mMessages;
    }

    @Override
    public void add(Message message) {

    }

    @Override
    public void update(Message message) {
        Letter result = mMessages.get(message.getId());
        // Only letters already held are refreshed, and their account and folder are kept; unknown
        // messages are ignored.
        if (result != null) {
            updateSearchResultMessage(message.getId(), message, result.getAccount(), result.getFolder());
        }
    }

    @Override
    public void remove(Message message) {
        mMessages.remove(message.getId());
        // Only a row of the current results is counted; mMessages also keeps letters of earlier
        // searches and of messages opened in the viewer.
        if (mKeyList.remove(message.getId())) {
            mResultCount.addCount(-1);
        }
    }

    @Override
    public Message get(Message message) {
        return null;
    }

    private void addGroup(SearchResponse response) {
        Account account = response.getAccount();

        long key = -account.getId();
        SearchResponse searchResponse = mGroups.get(key);
        // Groups are keyed by the negated account id, so a header key never equals a message id
        // in mKeyList. A local response always replaces the group and adds another header key. A
        // remote response adds one only for an unseen account.
        if (response.isLocal() || searchResponse == null) {
            mGroups.put(key, response);
            mKeyList.add(key);
        }
    }

    @Override
    public void moveToSpam(Message message) {
        remove(message);
    }

    /**
     * Unlike getMessage(int), this looks up by message id and unwraps the Message from its Letter.
     */
    public Message getMessage(long id) {
        Letter searchResult = mMessages.get(id);
        return searchResult == null ? null : searchResult.getMessage();
    }

    @Override
    public Letter getSearchResultMessage(long id) {
        return mMessages.get(id);
    }

    SearchResponse getGroup(String key) {
        // Parses a decimal key, so "-3" yields the group of account 3; a non-numeric string throws
        // NumberFormatException.
        return mGroups.get(Long.valueOf(key));
    }

    @Override
    public Letter getMessage(int position) {
        // For a header or count position the key is not in the letters map, so this returns null.
        long key = mKeyList.get(position);
        return mMessages.get(key);
    }

    @Override
    public SearchResponse getGroup(int position) {
        long key = mKeyList.get(position);
        return mGroups.get(key);
    }

    @Override
    public SearchResultCountItem getResultCountItem() {
        return mResultCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a letter, 1 a group header, 2 the count row; position 0 is the count row
        // whatever key it holds.
        if (position == 0) {
            return 2;
        }

        long position1 = mKeyList.get(position);
        Letter searchResult = mMessages.get(position1);

        if (searchResult != null) {
            return 0;
        } else {
            SearchResponse searchResponse = mGroups.get(position1);
            if (searchResponse != null) {
                return 1;
            }
        }
        // A key found in neither map is also treated as type 2.
        return 2;
    }

    @Override
    public int getItemCount() {
        return mKeyList.size();
    }


    public boolean isEmptyResult() {
        // Looks only at the count, so header rows alone still make the result empty.
        return mResultCount.getCount() == 0;
    }

    /**
     * The result is a view backed by mKeyList. With 5 keys and count 10, endIndex is 5, giving
     * subList(start, 5).
     */
    public List<Long> getKeyList(int start, int count) {
        int listSize = mKeyList.size();
        if (listSize == 0) return mKeyList;
        else {
            int endIndex;
            if (count >= listSize) {
                endIndex = listSize;
            } else {
                endIndex = count;
            }
            return mKeyList.subList(start, endIndex);
        }
    }

    public int indexOf(long messageId) {
        // Returns a row position that counts the count row and headers, or -1 when the id has no
        // row.
        return mKeyList.indexOf(messageId);
    }
}
