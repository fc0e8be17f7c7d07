/*
 * Drives SearchActivity as a user would. openSearch signs the accounts in, opens MainActivity,
 * waits until each account's mail is in the local database, and starts the search screen from the
 * toolbar's menu item, setting the fields the tests use. Each test calls openSearch first, then
 * sets the SearchView query without submit for the device search or with submit for the server
 * search. It then polls the RecyclerView's rows through rows and text, where the first row is a
 * count header and each account row is followed by its messages.
 */
package com.bravenix.mail.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravenix.mail.App;
import com.bravenix.mail.R;
import com.bravenix.mail.activity.MainActivity;
import com.bravenix.mail.di.AppComponent;
import com.bravenix.mail.search.activity.view.SearchActivity;
import com.bravenix.mail.testing.MailHost;
import com.bravenix.mail.utils.LaunchUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Search from the mailbox toolbar: typing searches the database, submitting searches the IMAP
 * server; results are grouped under their account, and a result opens in the viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Rule
    public MailHost host = new MailHost();

    private SearchActivity search;
    private SearchView searchView;
    private RecyclerView results;

    static void await(BooleanSupplier condition) throws InterruptedException {
        com.bravenix.mail.testing.MailHost.waitFor(condition);
    }

    /**
     * Walks the view tree depth first and appends the text of each visible TextView followed by |,
     * so a header row gives "Found on the device: 1|"; TextViews that are not VISIBLE themselves
     * add nothing.
     */
    private static String text(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(text(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }

    /** The result rows as shown, each row's visible texts joined. */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        // Only the RecyclerView's attached children are read, so rows that are not laid out do not
        // appear.
        for (int i = 0; i < results.getChildCount(); i++) rows.add(text(results.getChildAt(i)));
        return rows;
    }

    /**
     * Polls the repository's search for the account until it finds the subject, which shows that
     * the initial sync has stored it.
     */
    private void awaitInDatabase(String email, String subject) throws InterruptedException {
        AppComponent component = App.getInstance().getAppComponent();
        long accountId = component.getDBAccountRepository().getAccountByEmail(email).getId();
        await(() -> !component.getDBMessageRepository().searchMessages(accountId, subject).blockingGet().isEmpty());
    }

    /** Starts the mailbox as the launcher does and taps search in its toolbar. */
    private MainActivity openSearch(String... emails) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        LaunchUtil.setWelcomeScreenAccepted(context);
        LaunchUtil.setEulaAccepted(context);
        for (String email : emails) host.signIn(email);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Every test delivers a message with report in its subject to each account beforehand, so
        // awaiting report confirms each account's sync.
        for (String email : emails) awaitInDatabase(email, "report");
        // The click only records the start intent, so the search activity is then built from that
        // intent by hand.
        shadowOf(main).clickMenuItem(R.id.main_action_search);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        search = Robolectric.buildActivity(SearchActivity.class, next).setup().get();
        searchView = search.findViewById(R.id.search_view);
        results = search.findViewById(R.id.ac_search_result_list);
        return main;
    }

    @Test
    public void findsLettersInDatabaseAndOnServerAndOpensOne() throws Exception {
        host.user("alice@localhost");
        host.deliver("bob@localhost", "alice@localhost", "Quarterly report", "numbers inside");
        host.deliver("bob@localhost", "alice@localhost", "Lunch", "pizza");
        // openSearch has already waited for the sync, so the delivery that follows reaches only
        // the server.
        openSearch("alice@localhost");
        // Delivered after the mailbox was read: only the server has it.
        host.deliver("carol@localhost", "alice@localhost", "Annual report", "more numbers");

        // Typing searches the database.
        searchView.setQuery("report", false);
        // One local match gives three rows: the header, the account row and the message row.
        await(() -> rows().size() == 3 && rows().get(0).equals("Found on the device: 1|"));
        assertEquals("alice@localhost|", rows().get(1));
        assertTrue(rows().get(2).contains("Quarterly report"));

        // Submitting the same text searches the server.
        searchView.setQuery("report", true);
        // The server finds both report messages, which gives the header, the account row and two
        // message rows.
        await(() -> rows().size() == 4 && rows().get(0).equals("Found on the server: 2|"));
        assertEquals("alice@localhost|", rows().get(1));
        // The order of the two server results is not fixed here, so either position is accepted.
        assertTrue(rows().get(2).contains("Quarterly report") || rows().get(3).contains("Quarterly report"));
        View annual = results.getChildAt(rows().get(2).contains("Annual report") ? 2 : 3);
        assertTrue(text(annual).contains("carol@localhost"));

        // Tapping the row's root opens the viewer inside the search screen, and its subject view
        // appears once the message has loaded.
        annual.findViewById(R.id.item_message_root).performClick();
        await(() -> search.findViewById(R.id.viewer_subject) != null);
        assertEquals("Annual report", ((TextView) search.findViewById(R.id.viewer_subject)).getText().toString());
    }

    @Test
    public void emptyQueryStartsNothingAndNoMatchSaysSo() throws Exception {
        host.user("alice@localhost");
        host.deliver("bob@localhost", "alice@localhost", "Quarterly report", "numbers inside");
        openSearch("alice@localhost");
        View nothingFound = search.findViewById(R.id.ac_search_empty_placeholder);

        searchView.setQuery("", true);
        // Sleeping and then idling the main looper gives any delayed search time to post a result
        // before the test asserts that none came.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(text(search.getWindow().getDecorView()).contains("Found"));
        assertEquals(View.GONE, nothingFound.getVisibility());

        // Typing searches the device; submitting soon after drops that search for the server's.
        searchView.setQuery("report", false);
        // The short gap before submitting leaves the device search pending when the server search
        // starts.
        Thread.sleep(100);
        searchView.setQuery("report", true);
        Thread.sleep(1000);
        await(() -> rows().size() == 3 && rows().get(0).equals("Found on the server: 1|"));
        // A second wait after the server result arrives checks that a late device result does not
        // replace the header.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Found on the server: 1|", rows().get(0));

        searchView.setQuery("zebra", true);
        // A query with no match leaves a single row and shows the placeholder.
        await(() -> nothingFound.getVisibility() == View.VISIBLE && rows().size() == 1);
        assertEquals("Nothing found", ((TextView) nothingFound).getText().toString());
    }

    @Test
    public void unifiedInboxGroupsResultsUnderTheirAccount() throws Exception {
        host.user("alice@localhost");
        host.user("dave@localhost");
        host.deliver("bob@localhost", "alice@localhost", "Quarterly report", "numbers inside");
        host.deliver("bob@localhost", "dave@localhost", "Weekly report", "numbers");
        host.deliver("bob@localhost", "dave@localhost", "Other", "more");
        openSearch("alice@localhost", "dave@localhost");

        searchView.setQuery("report", false);
        // Two local matches under two accounts give five rows: the header, then an account row and
        // a message row for each account.
        await(() -> rows().size() == 5 && rows().get(0).equals("Found on the device: 2|"));
        assertEquals("alice@localhost|", rows().get(1));
        assertTrue(rows().get(2).contains("Quarterly report"));
        assertEquals("dave@localhost|", rows().get(3));
        assertTrue(rows().get(4).contains("Weekly report"));

        // On the server each account's folders are searched once.
        searchView.setQuery("report", true);
        await(() -> rows().size() == 5 && rows().get(0).equals("Found on the server: 2|"));
        // Account order on the server is not fixed, so each account row at 1 and 3 is matched by
        // its name with the message row after it.
        for (int header = 1; header < 5; header += 2) {
            assertTrue(rows().get(header + 1).contains(
                    rows().get(header).startsWith("alice") ? "Quarterly report" : "Weekly report"));
        }
    }
}
