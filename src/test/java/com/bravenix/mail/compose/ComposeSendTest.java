/*
 * Drives the compose screen end to end against a local mail server, with real SMTP and IMAP
 * traffic. Each test signs in, opens the mailbox, starts compose through ComposeWindows in some
 * mode, fills or checks fields by view id, and sends or saves. It then polls the server's folders
 * and the local database until the expected messages appear. The tests cover new mail with an
 * attachment and shared files, reply, reply all and forward, drafts saved on leaving or by a
 * timer, mailto links, and bad recipients. The MailHost rule supplies a fresh server per test, and
 * waitFor turns asynchronous work into checks that can pass.
 */
package com.bravenix.mail.compose;

import static com.bravenix.mail.compose.ComposeTesting.component;
import static com.bravenix.mail.compose.ComposeTesting.messages;
import static com.bravenix.mail.compose.ComposeTesting.openMailbox;
import static com.bravenix.mail.compose.ComposeTesting.openNew;
import static com.bravenix.mail.compose.ComposeTesting.openStarted;
import static com.bravenix.mail.compose.ComposeTesting.signIn;
import static com.bravenix.mail.compose.ComposeTesting.text;
import static com.bravenix.mail.compose.ComposeTesting.type;
import static com.bravenix.mail.compose.ComposeTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;

import com.bravenix.mail.R;
import com.bravenix.mail.activity.MainActivity;
import com.bravenix.mail.compose.activity.view.ComposeActivity;
import com.bravenix.mail.letters.view.LettersFragment;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.model.message.Message;
import com.bravenix.mail.repositories.message.IDBMessageRepository;
import com.bravenix.mail.testing.MailHost;
import com.icegreen.greenmail.util.GreenMailUtil;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

import jakarta.mail.internet.MimeMessage;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** Compose in each mode through ComposeWindows on a phone; SMTP, Sent and Drafts. */
@RunWith(RobolectricTestRunner.class)
public class ComposeSendTest {

    private static final String ANN = "ann@example.org";
    private static final String BOB = "bob@example.org";
    /**
     * A recipient field holding one address reads as the address in angle brackets followed by a
     * comma and a space.
     */
    private static final String TO_BOB = "<" + BOB + ">, ";

    @Rule
    public MailHost host = new MailHost();

    @Test
    public void newAndSharedMessagesGoOutWithTheirAttachmentsAndIntoSent() throws Exception {
        // Ann is the signed-in account; Bob needs a mailbox of his own for delivery to land in.
        Account account = signIn(host, ANN);
        host.user(BOB);
        account.setSignature("Ann from Example");
        // Stored so that the compose screen, which reads the account from the database, shows the
        // signature.
        component().getDBAccountRepository().update(account);
        MainActivity main = openMailbox(account);

        ComposeActivity compose = openNew(main, BOB);
        assertEquals(TO_BOB, text(compose, R.id.fr_compose_to));
        assertEquals(ANN, text(compose, R.id.fr_popup_compose_from_txt));
        assertEquals("Ann from Example", text(compose, R.id.fr_compose_signature));
        type(compose, R.id.fr_compose_subject_editor, "Report");
        type(compose, R.id.fr_compose_editor, "See the file");
        shadowOf(compose).clickMenuItem(R.id.add_attachment);
        // Adding an attachment starts a picker for result; its intent is needed to deliver the
        // picked file back.
        Intent chooser = shadowOf(compose).getNextStartedActivityForResult().intent;
        // A file manager's file:// file, outside the download folder.
        File file = new File(compose.getFilesDir(), "notes.txt");
        FileUtils.writeStringToFile(file, "file content", "UTF-8");
        shadowOf(compose).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(compose).clickMenuItem(R.id.menu_compose_send);

        // Sending is asynchronous, so the test polls until Bob has the message, Sent has Ann's
        // copy, the success toast shows and the screen is closing.
        waitFor(() -> messages(host, BOB, "INBOX").size() == 1 && messages(host, ANN, "Sent").size() == 1
                && compose.getString(R.string.message_sent).equals(ShadowToast.getTextOfLatestToast())
                && compose.isFinishing());
        MimeMessage sent = messages(host, BOB, "INBOX").get(0);
        assertEquals("Report", sent.getSubject());
        String whole = GreenMailUtil.getWholeMessage(sent);
        assertTrue(whole.contains("See the file") && whole.contains("Ann from Example"));
        // The attachment's name appears in the MIME part header and its text in the body.
        assertTrue(whole.contains("filename=notes.txt") && whole.contains("file content"));

        // A file another app shares goes out under its own name.
        File map = new File(compose.getFilesDir(), "shared/map.txt");
        FileUtils.writeStringToFile(map, "map content", "UTF-8");
        // A share intent aimed straight at ComposeActivity, carrying a content URI from the
        // FileProvider with this authority.
        Intent share = new Intent(main, ComposeActivity.class).setAction(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_EMAIL, new String[]{BOB})
                .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(main, "com.collabio.mail.files", map));
        // Built directly from the intent, as when another app starts compose, rather than taken
        // from MainActivity's started activities.
        ComposeActivity shared = Robolectric.buildActivity(ComposeActivity.class, share).setup().get();
        // The sender field filling in shows that the account has loaded.
        waitFor(() -> text(shared, R.id.fr_popup_compose_from_txt).length() > 0);
        type(shared, R.id.fr_compose_subject_editor, "Map");
        shadowOf(shared).clickMenuItem(R.id.menu_compose_send);
        waitFor(() -> messages(host, BOB, "INBOX").size() == 2 && shared.isFinishing());
        // Index 1 is the second delivery, the shared map.
        whole = GreenMailUtil.getWholeMessage(messages(host, BOB, "INBOX").get(1));
        assertTrue(whole.contains("filename=map.txt") && whole.contains("map content"));
    }

    @Test
    public void replyReplyAllAndForwardAreFilledFromTheMessage() throws Exception {
        Account account = signIn(host, ANN);
        // A message from Bob to Ann and Carl, so reply all has another recipient to copy.
        host.deliver(BOB, ANN + ", carl@example.org", "Plans", "Shall we meet?");
        MainActivity main = openMailbox(account);
        LettersFragment letters = LettersFragment.findInstance(main.getSupportFragmentManager());
        // The list fills asynchronously; the message must be present before its item can be read.
        waitFor(() -> letters.getAdapter().getLettersCount() == 1);
        Message message = letters.getAdapter().getItem(0).getMessage();
        // One replies from the viewer, which has loaded and kept the body as here.
        component().getImapGateway().loadMessageBody(message).toBlocking().first();
        component().getDBMessageRepository().update(message);

        // Each mode gets its own screen; the subject, recipient and quote checks below tell the
        // modes apart.
        ComposeActivity reply = open(main, 20, message);
        assertEquals("Re: Plans", text(reply, R.id.fr_compose_subject_editor));
        assertEquals(TO_BOB, text(reply, R.id.fr_compose_to));
        // The quote sits in a WebView, so it is read from the HTML last loaded there.
        assertTrue(quoted(reply).contains("Shall we meet?"));
        // Reply all copies the other recipients, without the account's own address.
        ComposeActivity replyAll = open(main, 30, message);
        assertEquals(TO_BOB, text(replyAll, R.id.fr_compose_to));
        assertEquals("<carl@example.org>, ", text(replyAll, R.id.fr_compose_cc));
        ComposeActivity forward = open(main, 40, message);
        assertEquals("Fwd: Plans", text(forward, R.id.fr_compose_subject_editor));
        assertTrue(quoted(forward).contains("Shall we meet?") && quoted(forward).contains(BOB));
    }

    @Test
    public void leavingWithContentSavesADraftThatOpensAgainAndLeavesDraftsWhenSent() throws Exception {
        Account account = signIn(host, ANN);
        host.user(BOB);
        MainActivity main = openMailbox(account);
        ComposeActivity compose = openNew(main, BOB);
        type(compose, R.id.fr_compose_subject_editor, "Unfinished");
        type(compose, R.id.fr_compose_editor, "To be continued");
        // Back with content asks whether to save; the positive button saves the draft and closes.
        compose.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The account's local folder found through this number, whose message count the draft
        // checks poll.
        long drafts = component().getDBFolderRepository().getFolder(account.getId(), 3).blockingGet().getId();
        IDBMessageRepository repository = component().getDBMessageRepository();
        // Waits for both the server copy and the local copy, since either may land first.
        waitFor(() -> messages(host, ANN, "Drafts").size() == 1
                && repository.getMessagesByFolderId(drafts).blockingGet().size() == 1);
        assertTrue(compose.isFinishing());
        // Kept so the draft can be reopened and sent at the end.
        Message unfinished = repository.getMessagesByFolderId(drafts).blockingGet().get(0);

        // A message sent before any save leaves Drafts as it was; one that the timer saved while
        // it was written is sent as that draft is, and its copy leaves Drafts.
        ComposeActivity quick = openNew(main, BOB);
        type(quick, R.id.fr_compose_subject_editor, "Quick");
        shadowOf(quick).clickMenuItem(R.id.menu_compose_send);
        // Quick's send must finish before the timer-driven case begins, or Drafts counts below
        // would mix both.
        waitFor(() -> messages(host, BOB, "INBOX").size() == 1);
        TestScheduler clock = new TestScheduler();
        // While the hook is set, computation-scheduler work uses the test clock, so the autosave
        // timer that slow's screen sets up can be fired by hand.
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        ComposeActivity slow;
        try {
            slow = openNew(main, BOB);
        } finally {
            // Reset in finally so that later code, even after a failure, gets real schedulers
            // again.
            RxJavaHooks.reset();
        }
        type(slow, R.id.fr_compose_subject_editor, "Slow");
        // Moving the test clock 15 seconds runs the autosave timer once, storing Slow as a second
        // draft.
        clock.advanceTimeBy(15, TimeUnit.SECONDS);
        waitFor(() -> messages(host, ANN, "Drafts").size() == 2
                && repository.getMessagesByFolderId(drafts).blockingGet().size() == 2);
        // The stored draft is handed to the screen's main thread right after it is stored.
        Thread.sleep(500);
        // Runs main-thread tasks queued since the save, so the screen knows its draft before it
        // sends.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(slow).clickMenuItem(R.id.menu_compose_send);
        // Sending slow removes its copy, leaving one draft on the server.
        waitFor(() -> messages(host, BOB, "INBOX").size() == 2 && messages(host, ANN, "Drafts").size() == 1);
        // The remaining draft is the unfinished one, so only slow's copy was removed.
        assertEquals("Unfinished", messages(host, ANN, "Drafts").get(0).getSubject());

        // Reopens the stored draft and checks that its fields are restored.
        ComposeActivity draft = open(main, 50, unfinished);
        assertEquals("Unfinished", text(draft, R.id.fr_compose_subject_editor));
        assertEquals(TO_BOB, text(draft, R.id.fr_compose_to));
        assertTrue(text(draft, R.id.fr_compose_editor).startsWith("To be continued"));
        shadowOf(draft).clickMenuItem(R.id.menu_compose_send);
        // Sending the draft takes the last message out of Drafts.
        waitFor(() -> messages(host, BOB, "INBOX").size() == 3 && messages(host, ANN, "Drafts").isEmpty());
    }

    @Test
    public void storedDraftOpensWithToCcAndBccInTheirOwnFields() throws Exception {
        Account account = signIn(host, ANN);
        MainActivity main = openMailbox(account);
        // A mailto link with cc, bcc and subject, so the saved draft has all three kinds of
        // recipients.
        ComposeWindows.openCustomCompose(main, 60,
                "mailto:" + BOB + "?cc=carl@example.org&bcc=dora@example.org&subject=Copies");
        ComposeActivity compose = openStarted(main);
        waitFor(() -> text(compose, R.id.fr_compose_subject_editor).equals("Copies"));
        type(compose, R.id.fr_compose_editor, "For your records");
        compose.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        long drafts = component().getDBFolderRepository().getFolder(account.getId(), 3).blockingGet().getId();
        IDBMessageRepository repository = component().getDBMessageRepository();
        // Only the local copy is awaited, because the reopen below reads from the database.
        waitFor(() -> repository.getMessagesByFolderId(drafts).blockingGet().size() == 1);

        ComposeActivity draft = open(main, 50, repository.getMessagesByFolderId(drafts).blockingGet().get(0));
        assertEquals(TO_BOB, text(draft, R.id.fr_compose_to));
        assertEquals("<carl@example.org>, ", text(draft, R.id.fr_compose_cc));
        assertEquals("<dora@example.org>, ", text(draft, R.id.fr_compose_bcc));
    }

    @Test
    public void mailtoLinkOpensComposeFilledFromIt() throws Exception {
        MainActivity main = openMailbox(signIn(host, ANN));
        // The body is percent-encoded and should appear decoded in the editor.
        ComposeWindows.openCustomCompose(main, 60, "mailto:" + BOB + "?subject=Tickets&body=Two%20please");
        ComposeActivity mailto = openStarted(main);
        waitFor(() -> text(mailto, R.id.fr_compose_subject_editor).equals("Tickets"));
        assertEquals(TO_BOB, text(mailto, R.id.fr_compose_to));
        assertEquals("Two please", text(mailto, R.id.fr_compose_editor));
    }

    @Test
    public void missingOrBadRecipientShowsTheErrorAndSendsNothing() throws Exception {
        MainActivity main = openMailbox(signIn(host, ANN));
        // No recipient given, so the To field starts empty.
        ComposeActivity compose = openNew(main, null);
        type(compose, R.id.fr_compose_subject_editor, "Nobody");
        shadowOf(compose).clickMenuItem(R.id.menu_compose_send);
        waitFor(() -> compose.getString(R.string.message_compose_error_no_recipients)
                .equals(ShadowToast.getTextOfLatestToast()));
        // Not an address, so sending must fail with a different message than for no recipient.
        type(compose, R.id.fr_compose_to, "bob at example");
        shadowOf(compose).clickMenuItem(R.id.menu_compose_send);
        waitFor(() -> compose.getString(R.string.message_compose_error_invalid_recipients)
                .equals(ShadowToast.getTextOfLatestToast()));
        // A failed send leaves the screen open with its content.
        assertFalse(compose.isFinishing());
        // The server got nothing across both attempts.
        assertEquals(0, host.greenMail.getReceivedMessages().length);
    }

    /**
     * Opens compose in a mode for a stored message and waits until the subject field fills in; it
     * suits only messages that have a subject.
     */
    private static ComposeActivity open(MainActivity main, int mode, Message message) throws Exception {
        ComposeWindows.openCustomCompose(main, mode, message);
        ComposeActivity compose = openStarted(main);
        waitFor(() -> text(compose, R.id.fr_compose_subject_editor).length() > 0);
        return compose;
    }

    private static String quoted(Activity compose) {
        // The quote or forwarded text is rendered as HTML into the WebView, and the shadow keeps
        // the data last loaded.
        return shadowOf((WebView) compose.findViewById(R.id.fr_compose_web)).getLastLoadData().data;
    }
}
