/*
 * Runs the whole app under Robolectric the way a device launches it. The server rule starts first;
 * then the launcher activity named in the manifest is built and set up. The clock advances a frame
 * at a time until the server has been asked for /config/host and a dialog has appeared. Then the
 * screen, each dialog still showing and the latest toast are printed as text lines.
 */
package mivonor.shipin.app;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as a device would (not part of the normal test run): the server stand-in, then
 * App and the manifest's launcher activity; once the first requests have answered it prints what
 * the screen shows. Run: mvn -q -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Rule public ServerRule rule = new ServerRule();

    @Test public void start() throws Exception {
        // Frames follow the clock, as a display's do; otherwise the splash's endless background
        // scroll would draw frames without end.
        ShadowChoreographer.setPaused(true);
        Context app = RuntimeEnvironment.getApplication();
        // Taken from the manifest, so the run starts whichever activity the app declares as
        // launcher, with the intent it would get.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("server " + rule.server.url() + "; app " + app.getClass().getName() + "; launcher " + launch.getComponent().getClassName());
        // setup drives the activity through create, start, resume and becoming visible.
        Activity screen = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        await(() -> rule.server.hits("/config/host") > 0 && ShadowDialog.getLatestDialog() != null);
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("== dialog on top");
                print(dialog.getWindow().getDecorView());
            }
        }
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }

    /**
     * Waits like ServerRule.await, letting the clock run a frame (16 ms) at a time so that the
     * screen lays out and draws as it would on a display.
     */
    static void await(Callable<Boolean> condition) throws Exception {
        ServerRule.await(() -> {
            // Each check first moves the main looper's clock 16 ms and runs what fell due, so
            // frames and delayed posts go on between checks.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            return condition.call();
        });
    }

    /** The visible texts, buttons and named pictures under view, one a line, bottom first. */
    private static void print(View view) {
        // A hidden view ends the walk for its whole subtree.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String text = ((TextView) view).getText().toString().replace('\n', ' ');
            // A clickable text is prefixed with its class in brackets (a clickable Button reading
            // Agree prints [Button] Agree); other texts are indented two spaces.
            System.out.println((view.isClickable() ? "[" + view.getClass().getSimpleName() + "] " : "  ") + text);
        } else if (view instanceof ImageView && view.getId() != View.NO_ID) {
            System.out.println("  <picture " + view.getResources().getResourceEntryName(view.getId()) + ">");
        }
        if (view instanceof ViewGroup) {
            // Depth first: a parent's own line comes before its children's, which follow in child
            // order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
