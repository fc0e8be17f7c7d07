/*
 * Builds contact suggestions from the device address book through the Android contacts provider.
 * For a non-empty request it walks every contact and queries that contact's email rows. It keeps
 * each name and email pair in which either the name or the email contains the request. The queries
 * run only when the returned Observable is subscribed.
 */
package com.bravenix.mail.contacts.model.repo.contacts;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.bravenix.mail.contacts.model.entity.ContactSuggestion;
import com.bravenix.mail.contacts.model.repo.exception.ContactSearchException;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class LocalContactSuggestionRepository implements IContactSuggestionRepository {

    private Context context;

    public LocalContactSuggestionRepository(Context context) {
        this.context = context;
    }

    @Override
    public Observable<List<ContactSuggestion>> getContactSuggestionsObservable(String request) {
        return Observable.fromCallable(() -> getContactSuggestions(request));
    }

    private List<ContactSuggestion> getContactSuggestions(String request) throws ContactSearchException {
        List<ContactSuggestion> suggestions = new ArrayList<>();

        // A null or empty request returns an empty list without touching the provider.
        if (!TextUtils.isEmpty(request)) {
            Cursor phones;
            Cursor emails = null;
            // If the provider returns a null cursor, the result is also an empty list.
            if ((phones = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null)) != null) {
                try {
                    while (phones.moveToNext()) {
                        String id = phones.getString(phones.getColumnIndex(ContactsContract.Contacts._ID));
                        String name = phones.getString(phones.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                        // Each contact costs one extra query filtered by its id, so the work grows
                        // with the size of the address book.
                        emails = context.getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[] { id }, null);
                        while (emails != null && emails.moveToNext()) {
                            String email = emails.getString(emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                            // Matching is a case-sensitive substring test: "ann" matches the name
                            // "Joanna" but not "Anna". Rows with an empty email are skipped, and a
                            // contact with two matching emails gives two suggestions.
                            if (!TextUtils.isEmpty(email) && (name.contains(request) || email.contains(request))) {
                                ContactSuggestion suggestion = new ContactSuggestion(name, email, null);
                                suggestions.add(suggestion);
                            }
                        }
                        // release each contact's email cursor before querying the next one
                        if (emails != null) {
                            emails.close();
                            emails = null;
                        }
                    }
                } finally {
                    // Closes the contacts cursor, and any email cursor still open because reading
                    // threw partway through the loop; emails is nulled after each normal close, so
                    // no cursor is closed twice.
                    if (phones != null) phones.close();
                    if (emails != null) emails.close();
                }

            }
        }
        return suggestions;
    }
}
