package com.bravenix.mail.letters;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bravenix.mail.App;
import com.bravenix.mail.R;
import com.bravenix.mail.activity.MainActivity;
import com.bravenix.mail.letters.view.LettersFragment;
import com.bravenix.mail.model.message.Letter;
import com.bravenix.mail.presentation.sidemenu.uimodel.SMFolderUI;
import com.bravenix.mail.testing.MailHost;
import com.bravenix.mail.utils.LaunchUtil;
import com.icegreen.greenmail.imap.ImapHostManager;
import com.icegreen.greenmail.store.MailFolder;
import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMailUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The main screen as the launcher opens it, past the welcome and EULA screens. */
final class Screens {

    private Screens() {
    }

    static MainActivity openMain() {
        Context context = RuntimeEnvironment.getApplication();
        LaunchUtil.setWelcomeScreenAccepted(context);
        LaunchUtil.setEulaAccepted(context);
        return Robolectric.buildActivity(MainActivity.class).setup().visible().get();
    }

    static LettersFragment letters(MainActivity main) {
        return LettersFragment.findInstance(main.getSupportFragmentManager());
    }

    static int count(MainActivity main) {
        return letters(main).getAdapter().getLettersCount();
    }

    /** The listed letters' subjects, in list order. */
    static String subjects(MainActivity main) {
        List<String> subjects = new ArrayList<>();
        for (Letter letter : letters(main).getAdapter().getLetterList()) {
            subjects.add(letter.getMessage().getSubject());
        }
        return subjects.toString();
    }

    /** The listed letter with this subject, or null. */
    static Letter letter(MainActivity main, String subject) {
        for (Letter letter : letters(main).getAdapter().getLetterList()) {
            if (subject.equals(letter.getMessage().getSubject())) {
                return letter;
            }
        }
        return null;
    }

    /** Pulls the list down, as a user does, and waits until its spinner stops. */
    static void pullToRefresh(MainActivity main) throws InterruptedException {
        SwipeRefreshLayout refresh = main.findViewById(R.id.fr_message_list_swipe_to_refresh);
        refresh.setRefreshing(true);
        letters(main).onRefresh();
        waitFor(() -> !refresh.isRefreshing());
    }

    /**
     * Waits until the app's IO threads have been idle for a few rounds: the prefetch of the rows'
     * bodies that the list starts is then over, as it is by the time a user acts on a row.
     */
    static void waitForQuiet() throws InterruptedException {
        int[] quietRounds = {0};
        waitFor(() -> {
            boolean busy = Thread.getAllStackTraces().keySet().stream()
                    .anyMatch(t -> t.getName().startsWith("RxCachedThreadScheduler")
                            && (t.getState() == Thread.State.RUNNABLE || t.getState() == Thread.State.BLOCKED));
            quietRounds[0] = busy ? 0 : quietRounds[0] + 1;
            return quietRounds[0] >= 3;
        });
    }

    /** The row on screen for the letter at {@code position}. */
    static View row(MainActivity main, int position) {
        RecyclerView list = letters(main).getView().findViewById(R.id.fr_message_list_collection);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of the view {@code id} inside {@code view}, or of {@code view} itself for 0. */
    static String text(View view, int id) {
        return ((TextView) (id == 0 ? view : view.findViewById(id))).getText().toString();
    }

    static long accountId(String email) {
        return App.getInstance().getAppComponent().getDBAccountRepository().getAccountByEmail(email).getId();
    }

    /** Taps the side panel's folder row named {@code name}. */
    static void chooseFolder(MainActivity main, String name) {
        ListView folders = main.findViewById(R.id.fr_main_side_panel_folders);
        for (int i = 0; i < folders.getCount(); i++) {
            Object item = folders.getItemAtPosition(i);
            if (item instanceof SMFolderUI && name.equals(((SMFolderUI) item).getName())) {
                folders.performItemClick(null, i, folders.getItemIdAtPosition(i));
                return;
            }
        }
        fail("no folder " + name + " in the side panel");
    }

    /** The names of the side panel's folders. */
    static List<String> folders(MainActivity main) {
        ListView folders = main.findViewById(R.id.fr_main_side_panel_folders);
        List<String> names = new ArrayList<>();
        for (int i = folders.getHeaderViewsCount(); i < folders.getCount(); i++) {
            names.add(((SMFolderUI) folders.getItemAtPosition(i)).getName());
        }
        return names;
    }

    static DialogFragment dialog(MainActivity main, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The server folder {@code name} of {@code email}, made when missing. */
    static MailFolder folder(MailHost host, String email, String name) {
        return folder(host, email, name, true);
    }

    static MailFolder folder(MailHost host, String email, String name, boolean create) {
        ImapHostManager imap = host.greenMail.getManagers().getImapHostManager();
        GreenMailUser user = host.greenMail.getUserManager().getUser(email);
        MailFolder folder = imap.getFolder(user, name);
        try {
            return folder != null || !create ? folder : imap.createMailbox(user, name);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Puts a message straight into a server folder, as a client's APPEND would. Each one is a
     * minute newer than the one before, so the list's order (newest first) is known.
     */
    static void put(MailHost host, MailFolder folder, String from, String to, String subject) {
        folder.appendMessage(GreenMailUtil.createTextEmail(to, from, subject, subject + " body",
                        host.greenMail.getSmtp().getServerSetup()),
                new jakarta.mail.Flags(), new Date(System.currentTimeMillis() - 3600000 + 60000 * ++appended));
    }

    private static int appended;

    /**
     * Runs the main looper until the condition holds; IMAP work runs on real threads. Each round
     * lets a frame's time pass on the main looper too, so the list lays out new rows as on a
     * device.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not reached in 10 s", condition.getAsBoolean());
    }
}
