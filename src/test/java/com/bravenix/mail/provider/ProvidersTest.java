/*
 * Tests the app's content providers through the application's ContentResolver, along with the
 * legacy tables and the start-up migration behind them. start accepts the welcome and EULA screens
 * and fetches the app's dependency component, which gives access to the repositories, the legacy
 * database helper and the migration. The tests sign in and deliver mail through MailHost, insert
 * rows through the provider URIs, and read them back with column. open reads cached inline parts
 * back through the attachment provider. The legacy account row one test creates is deleted in a
 * finally block, so the start-up migration of later tests does not meet it.
 */
package com.bravenix.mail.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import com.bravenix.mail.App;
import com.bravenix.mail.activity.MainActivity;
import com.bravenix.mail.di.AppComponent;
import com.bravenix.mail.letters.view.LettersFragment;
import com.bravenix.mail.service.MessagesService;
import com.bravenix.mail.testing.MailHost;
import com.bravenix.mail.utils.LaunchUtil;
import com.icegreen.greenmail.util.GreenMailUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The content providers of the manifest, asked through a ContentResolver as another app would.
 * AccountsProvider and MsgsProvider read the legacy MAIL tables (ORMLite DataBaseHelper, handed
 * on by HelperFactory); AttachmentProvider opens the inline parts the app caches per message.
 */
@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {

    /**
     * Mailbox names on the MailHost server: the first is signed in, and the second only appears as
     * a sender.
     */
    private static final String ANN = "ann@localhost";
    private static final String BOB = "bob@localhost";

    @Rule
    public MailHost host = new MailHost();

    private Application app;
    private ContentResolver resolver;
    private AppComponent component;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        // Both flags are set before any activity is built, because these tests build MainActivity
        // directly rather than through the launcher flow.
        LaunchUtil.setWelcomeScreenAccepted(app);
        LaunchUtil.setEulaAccepted(app);
        resolver = app.getContentResolver();
        // This is the app's own component, so the repositories and migration used here share the
        // app's state.
        component = App.getInstance().getAppComponent();
    }

    @Test
    public void accountsAndMessagesProvidersServeTheLegacyTablesNotTheAppsMail() throws Exception {
        host.signIn(ANN);
        host.deliver(BOB, ANN, "Hello", "First body");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LettersFragment fragment = LettersFragment.findInstance(main.getSupportFragmentManager());
        // Waiting for the letter list shows that the app has stored the delivered message before
        // the providers are checked.
        waitFor(() -> fragment.getAdapter().getLettersCount() == 1);
        // The account is present in the app's repository, which the provider checks below set
        // against the legacy tables.
        assertNotNull(component.getDBAccountRepository().getAccountByEmail(ANN));

        // getType answers from the URI alone, with no rows needed.
        assertEquals("vnd.android.cursor.dir/vnd.com.collabio.mail.accounts.accounts",
                resolver.getType(AccountsProvider.ACCOUNTS_CONTENT_URI));
        assertEquals("vnd.android.cursor.dir/vnd.model.message", resolver.getType(MsgsProvider.URI_SMART_INBOX));
        // The app keeps its accounts and mail in Room (MailDatabase); these providers read the
        // legacy tables, whose accounts the start's migration moves into Room.
        assertFalse(column(AccountsProvider.ACCOUNTS_CONTENT_URI, "account_email").contains(ANN));
        assertFalse(column(MsgsProvider.URI_ACCOUNTS_CONTENT, "account_email").contains(ANN));
        assertFalse(column(MsgsProvider.URI_MESSAGES_CONTENT, "subject").contains("Hello"));
        assertFalse(column(MsgsProvider.URI_SEARCH_MESSAGES_CONTENT, "subject").contains("Hello"));
        assertFalse(column(MsgsProvider.URI_SMART_INBOX, "subject").contains("Hello"));
        // The folders URI answers a query with null rather than a cursor, so column cannot be used
        // on it.
        assertNull(resolver.query(MsgsProvider.URI_FOLDERS_CONTENT, null, null, null, null));
    }

    @Test
    public void rowsWrittenThroughTheProvidersComeBackFromEachUri() {
        // The provider returns the new row's URI, and parseId reads the id from its last segment
        // for use as the messages' folder_id.
        long folderId = ContentUris.parseId(resolver.insert(MsgsProvider.URI_FOLDERS_CONTENT,
                values("account_id", 1, "folder_name", "Inbox", "folder_full_name", "INBOX", "folder_type", 4)));
        // The receive dates put Older before Newer in time, so the ordering assertion below can
        // tell sort order from insertion order.
        long olderId = ContentUris.parseId(resolver.insert(MsgsProvider.URI_MESSAGES_CONTENT,
                values("folder_id", folderId, "subject", "Older", "receiveDate", 1000L, "global_uid", "pt-1")));
        resolver.insert(MsgsProvider.URI_MESSAGES_CONTENT,
                values("folder_id", folderId, "subject", "Newer", "receiveDate", 2000L, "global_uid", "pt-2"));

        // Newest first: 2000 sorts ahead of 1000, even though Newer was inserted second.
        assertEquals(Arrays.asList("Newer", "Older"), column(MsgsProvider.URI_MESSAGES_CONTENT, "subject"));
        // messages/<id> gives just that message.
        assertEquals(Arrays.asList("Older"),
                column(ContentUris.withAppendedId(MsgsProvider.URI_MESSAGES_CONTENT, olderId), "subject"));
        // The selection qualifies global_uid with MESSAGES, and folder_name comes back beside the
        // subject, so this URI joins each message with its folder row.
        try (Cursor smart = resolver.query(MsgsProvider.URI_SMART_INBOX, new String[]{"subject", "folder_name"},
                "MESSAGES.global_uid = ?", new String[]{"pt-1"}, null)) {
            assertTrue(smart.moveToFirst());
            assertEquals("Older", smart.getString(0));
            assertEquals("Inbox", smart.getString(1));
        }
        // The selection is passed through as SQL, so LIKE with % on both sides matches the text
        // anywhere in the subject.
        try (Cursor found = resolver.query(MsgsProvider.URI_SEARCH_MESSAGES_CONTENT, new String[]{"subject"},
                "subject LIKE ?", new String[]{"%Newer%"}, null)) {
            assertEquals(1, found.getCount());
        }

        // The refresh token is "" as the ORMLite model writes it; Room's column takes no null.
        Uri carol = resolver.insert(AccountsProvider.ACCOUNTS_CONTENT_URI, values("account_email", "carol@localhost",
                "account_name", "Carol", "INBOX_GAUTH_REFRESH_TOKEN", ""));
        try {
            // The URI returned by insert points at the new row itself, so querying it yields
            // exactly that account.
            assertEquals("carol@localhost", column(carol, "account_email").get(0));
            // MsgsProvider's accounts URI with the same id reaches the same legacy row, so both
            // providers read one accounts table.
            Uri sameRow = ContentUris.withAppendedId(MsgsProvider.URI_ACCOUNTS_CONTENT, ContentUris.parseId(carol));
            assertEquals("Carol", column(sameRow, "account_name").get(0));
            // The next start's migration takes the account into the app and empties the legacy row.
            assertTrue(component.migration().migrateAccounts());
            assertTrue(component.getDBAccountRepository().contains("carol@localhost"));
            assertTrue(column(carol, "account_email").isEmpty());
        } finally {
            // A row left behind would be migrated (or fail to be) at every later test's start.
            component.getDatabaseHelper().getWritableDatabase()
                    .delete("ACCOUNTS", "account_email = ?", new String[]{"carol@localhost"});
        }
    }

    @Test
    public void aWrongUriIsRefused() {
        try {
            // A path the accounts authority does not match is refused with
            // IllegalArgumentException rather than an empty cursor; fail() runs only if no
            // exception comes.
            resolver.query(Uri.parse("content://com.collabio.mail.accounts/contacts"), null, null, null, null);
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().startsWith("Wrong URI"));
        }
        try {
            // Inserting needs the collection URI; an id-suffixed URI is refused in the same way.
            resolver.insert(ContentUris.withAppendedId(AccountsProvider.ACCOUNTS_CONTENT_URI, 1),
                    values("account_email", "dan@localhost"));
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().startsWith("Wrong URI"));
        }
    }

    @Test
    public void attachmentProviderOpensTheInlineImagesTheAppCached() throws Exception {
        host.signIn(ANN);
        // Delivers a raw MIME message straight to the server user: an HTML part that references
        // one inline image by cid, plus two inline image parts, each with the Content-ID that open
        // will ask for.
        host.greenMail.getUserManager().getUserByEmail(ANN).deliver(GreenMailUtil.newMimeMessage(
                "From: " + BOB + "\r\nTo: " + ANN + "\r\nSubject: Logo\r\nMIME-Version: 1.0\r\n"
                        + "Content-Type: multipart/related; boundary=\"b1\"\r\n\r\n"
                        + "--b1\r\nContent-Type: text/html; charset=utf-8\r\n\r\n<img src=\"cid:logo@host\">\r\n"
                        + inlineImage("logo", "iVBORw0KGgo=") + inlineImage("mark", "R0lGODlh") + "--b1--\r\n"));

        // MainActivity binds MessagesService, whose onBind hands the legacy tables' helper on;
        // the system's part (creating and binding the service) is played here.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        // A one-slot array lets the lambda below store the intent it finds, since a lambda can
        // only capture effectively final locals.
        Intent[] bound = new Intent[1];
        // Polls until the activity's create step has asked for the service to start, and keeps
        // that intent.
        waitFor(() -> (bound[0] = shadowOf(app).getNextStartedService()) != null);
        // The service is created and bound from the captured intent before the activity moves past
        // create.
        Robolectric.buildService(MessagesService.class, bound[0]).create().bind();
        // This is the rest of the lifecycle that setup() would run, split from create so the
        // service can be bound in between.
        MainActivity main = controller.start().postCreate(null).resume().visible().get();
        LettersFragment fragment = LettersFragment.findInstance(main.getSupportFragmentManager());
        // Waits for the downloaded body as well as the row, since the cached parts the provider
        // opens come with the body.
        waitFor(() -> fragment.getAdapter().getLettersCount() == 1
                && fragment.getAdapter().getItem(0).getMessage().isBodyDownloaded());

        // Two parts, so at least one attachment row id differs from the message id the cache
        // folder is named after.
        assertEquals("\u0089PNG\r\n\u001a\n", open("logo@host"));
        assertEquals("GIF89a", open("mark@host"));

        // Once the cache is cleared there is nothing to open.
        long messageId = fragment.getAdapter().getItem(0).getMessage().getId();
        // The cache file sits in a folder named after the message id and is named by the content
        // id joined to the file name, here logo@host plus logo.png; delete must succeed for the
        // next check to mean anything.
        assertTrue(new File(new File(app.getCacheDir(), String.valueOf(messageId)), "logo@hostlogo.png").delete());
        // With the file gone, the provider gives no descriptor and open returns null.
        assertNull(open("logo@host"));
    }

    /**
     * Builds one inline part inside the b1 boundary: the name gives both the file name and the
     * Content-ID (name@host), and the base64 text is the part's body.
     */
    private static String inlineImage(String name, String base64) {
        return "--b1\r\nContent-Type: image/png; name=\"" + name + ".png\"\r\nContent-Transfer-Encoding: base64\r\n"
                + "Content-ID: <" + name + "@host>\r\nContent-Disposition: inline; filename=\"" + name + ".png\"\r\n\r\n"
                + base64 + "\r\n";
    }

    private String open(String contentId) throws Exception {
        // The content id goes in angle brackets as a single path segment, as in the Content-ID
        // header, and appendPath encodes those characters.
        Uri uri = new Uri.Builder().scheme("content").authority("com.collabio.mail.attachmentprovider")
                .appendPath("<" + contentId + ">").build();
        // A null descriptor means the provider has no cached file for that id.
        ParcelFileDescriptor descriptor = resolver.openFileDescriptor(uri, "r");
        if (descriptor == null) {
            return null;
        }
        // Closing the stream closes the descriptor's file (Robolectric can't close it a second time).
        try (FileInputStream in = new FileInputStream(descriptor.getFileDescriptor())) {
            // A single read of at most 16 bytes is enough for the short headers compared here.
            byte[] read = new byte[16];
            // ISO-8859-1 maps each byte 0 to 255 to the char of the same value, so binary header
            // bytes survive the conversion.
            return new String(read, 0, in.read(read), StandardCharsets.ISO_8859_1);
        }
    }

    /**
     * Collects one column from every row of an unfiltered query, in the provider's own order; an
     * unknown column name makes getColumnIndexOrThrow throw IllegalArgumentException.
     */
    private List<String> column(Uri uri, String name) {
        List<String> values = new ArrayList<>();
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            int index = cursor.getColumnIndexOrThrow(name);
            while (cursor.moveToNext()) {
                values.add(cursor.getString(index));
            }
        }
        return values;
    }

    /**
     * Takes alternating key and value arguments and stores each value as its String.valueOf text,
     * so 4 or 1000L go in as strings.
     */
    private static ContentValues values(Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        return values;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        com.bravenix.mail.testing.MailHost.waitFor(condition);
    }
}
