/*
 * Checks under Robolectric, with native graphics, how the app starts: the launcher query must
 * resolve to MainActivity, and a fresh install must go from MainActivity to the welcome screen,
 * then the EULA, then authorization, each step reached by clicking an accept button and reading
 * the intent that click started. A second test saves an account before the first launch and polls
 * until the repository is empty after routing to the welcome screen. screenshot lays out an
 * activity's decor view at a fixed size, draws it into a bitmap and writes a PNG, once per screen
 * in the first test.
 */
package com.bravenix.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.bravenix.mail.activity.AuthorizationActivity;
import com.bravenix.mail.activity.EulaActivity;
import com.bravenix.mail.activity.MainActivity;
import com.bravenix.mail.activity.WelcomeActivity;
import com.bravenix.mail.model.account.Account;
import com.bravenix.mail.repositories.accounts.db.IDBAccountRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start: the manifest's launcher with the real App, and the first run through the
 * welcome and EULA screens to adding an account. Also the README's start command: it saves a
 * screenshot of each screen that opens to target/screenshots.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void firstRunLeadsThroughWelcomeAndEulaToAddingAnAccount() throws Exception {
        // Limiting the query to the app's own package keeps it to this manifest's activities;
        // get(0) assumes at least one match, so an empty result fails with an exception rather
        // than an assertion.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        assertEquals(MainActivity.class.getName(), found.get(0).activityInfo.name);
        // Robolectric builds the application class the manifest names, so this confirms App is
        // that class and its component exists before any activity asks for it.
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertNotNull(App.getInstance().getAppComponent());

        // The launcher finishes in onCreate when it routes elsewhere, so it is only created.
        Activity main = Robolectric.buildActivity(MainActivity.class).create().get();
        // A true isFinishing shows MainActivity routed away and closed itself within onCreate.
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        // Each test starts with a fresh application and nothing accepted yet, so the route is the
        // welcome screen.
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());

        // setup() runs create, start, postCreate and resume, and visible() attaches the window, so
        // the decor view can be drawn and its buttons clicked.
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().visible().get();
        screenshot(welcome, "welcome");
        // The click only records the started intent; getNextStartedActivity removes it from the
        // shadow's queue, so each check reads the intent of the latest click.
        welcome.findViewById(R.id.accept_button).performClick();
        next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(EulaActivity.class.getName(), next.getComponent().getClassName());

        Activity eula = Robolectric.buildActivity(EulaActivity.class, next).setup().visible().get();
        screenshot(eula, "eula");
        eula.findViewById(R.id.accept_button).performClick();
        next = shadowOf(eula).getNextStartedActivity();
        assertEquals(AuthorizationActivity.class.getName(), next.getComponent().getClassName());
        // The authorization screen is built only to be captured; nothing in it is clicked.
        screenshot(Robolectric.buildActivity(AuthorizationActivity.class, next).setup().visible().get(), "authorization");

        // Welcome and EULA accepted, still no account: the launcher goes straight to adding one.
        main = Robolectric.buildActivity(MainActivity.class).create().get();
        // A new MainActivity reads the acceptance stored by the two clicks and skips both screens,
        // because the repository still has no account.
        assertEquals(AuthorizationActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void welcomeNotAcceptedRemovesEveryAccount() throws Exception {
        IDBAccountRepository accounts = App.getInstance().getAppComponent().getDBAccountRepository();
        Account account = new Account();
        account.setEmail("left@localhost");
        // The account is saved before any acceptance is stored, so the launcher finds an account
        // but routes to the welcome screen anyway.
        accounts.save(account);

        Activity main = Robolectric.buildActivity(MainActivity.class).create().get();
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The test does not assume removal is finished when create() returns: it polls up to 100
        // times at 50 ms, about five seconds, stopping early once the list is empty, and the
        // assertion below fails if time runs out.
        for (int i = 0; i < 100 && !accounts.getAllAccounts().isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertTrue(accounts.getAllAccounts().isEmpty());
    }

    static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Exact measure specs give every screenshot the same 720 by 1280 size, whatever display
        // Robolectric emulates.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        // With the NATIVE graphics mode set on the class, drawing into the ARGB_8888 bitmap
        // produces real pixels.
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; mkdirs creates the folder when it is
        // missing, and an existing file of the same name is overwritten.
        File out = new File("target/screenshots/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value 100 has no effect; try-with-resources closes
            // the stream even if compress throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
