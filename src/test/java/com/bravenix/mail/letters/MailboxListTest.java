package com.bravenix.mail.letters;

import static com.bravenix.mail.letters.Screens.count;
import static com.bravenix.mail.letters.Screens.openMain;
import static com.bravenix.mail.letters.Screens.row;
import static com.bravenix.mail.letters.Screens.subjects;
import static com.bravenix.mail.letters.Screens.text;
import static com.bravenix.mail.letters.Screens.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bravenix.mail.App;
import com.bravenix.mail.R;
import com.bravenix.mail.activity.MainActivity;
import com.bravenix.mail.model.AccountType;
import com.bravenix.mail.testing.MailHost;
import com.icegreen.greenmail.store.MailFolder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The inbox's letters over IMAP, pull to refresh, older pages, the smart inbox. */
@RunWith(RobolectricTestRunner.class)
public class MailboxListTest {

    @Rule
    public MailHost host = new MailHost();

    @Test
    public void inboxShowsServerLettersAndPullToRefreshFetchesNewMail() throws Exception {
        host.signIn("ann@example.com");
        host.deliver("bob@example.com", "ann@example.com", "Hello", "First body");

        MainActivity main = openMain();
        waitFor(() -> count(main) == 1);
        View row = row(main, 0);
        assertEquals("bob@example.com", text(row, R.id.item_message_recipient));
        assertEquals("Hello", text(row, R.id.item_message_subject));
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_message_unread_mark).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.item_message_flag).getVisibility());

        // A subject beyond Latin-1 is listed; an encoded word in it is decoded, and the text after
        // it is kept once.
        host.deliver("carl@example.com", "ann@example.com", "Second, счёт (=?UTF-8?Q?Q1?=) =?", "Second body");
        // JavaMail asks an open folder for new mail (NOOP) only after a second without commands.
        Thread.sleep(1100);
        Screens.pullToRefresh(main);
        waitFor(() -> subjects(main).contains("Second, счёт (Q1) =?"));
        // A refresh also loads the bodies of the rows on screen, for their short content. This one
        // may drop the load it started for Hello when the new mail comes in first, and then loads
        // only the rows on screen before the new letter is laid out; a second pull finds both.
        Screens.pullToRefresh(main);
        // The load marks the listed letter itself before its stored row is read back and bound, so
        // the wait is for the bound row.
        waitFor(() -> "First body".equals(text(row(main, Screens.letters(main).getAdapter().getLetterList()
                .indexOf(Screens.letter(main, "Hello"))), R.id.item_message_content).trim()));
        assertEquals(2, count(main));
    }

    @Test
    public void scrollingToTheEndLoadsAnOlderPage() throws Exception {
        host.signIn("ann@example.com");
        MailFolder inbox = Screens.folder(host, "ann@example.com", "INBOX");
        for (int i = 1; i <= 53; i++) {
            Screens.put(host, inbox, "bob@example.com", "ann@example.com", "Letter " + i);
        }

        MainActivity main = openMain();
        // The first load takes the newest 50.
        waitFor(() -> count(main) == 50);
        RecyclerView list = main.findViewById(R.id.fr_message_list_collection);
        list.scrollBy(0, 100000);
        waitFor(() -> count(main) == 53);
    }

    @Test
    public void smartAccountShowsInboxSentAndDraftsOfAllAccounts() throws Exception {
        host.signIn("ann@example.com");
        host.signIn("bob@example.com");
        host.deliver("carl@example.com", "ann@example.com", "To Ann", "a");
        host.deliver("carl@example.com", "bob@example.com", "To Bob", "b");
        Screens.put(host, Screens.folder(host, "ann@example.com", "Sent"), "ann@example.com", "carl@example.com", "Ann sent");
        Screens.put(host, Screens.folder(host, "bob@example.com", "Sent"), "bob@example.com", "carl@example.com", "Bob sent");
        Screens.put(host, Screens.folder(host, "bob@example.com", "Drafts"), "bob@example.com", "carl@example.com", "Bob draft");

        MainActivity main = openMain();
        // With a second account the unified account becomes the current one.
        assertEquals(AccountType.SMART, App.getInstance().getAppComponent()
                .getCurrentMailboxInfoRepository().getCurrentAccount().getAccountType());
        waitFor(() -> subjects(main).equals("[To Ann, To Bob]") || subjects(main).equals("[To Bob, To Ann]"));
        // Each row names its account.
        assertEquals(View.VISIBLE, row(main, 0).findViewById(R.id.item_message_smart_assign).getVisibility());
        Screens.chooseFolder(main, "Sent");
        waitFor(() -> subjects(main).equals("[Ann sent, Bob sent]") || subjects(main).equals("[Bob sent, Ann sent]"));
        Screens.chooseFolder(main, "Drafts");
        waitFor(() -> subjects(main).equals("[Bob draft]"));
    }
}
