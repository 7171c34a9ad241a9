/*
 * Drives the app's start the way a device would and prints what a user sees on each screen. start
 * opens SplashActivity, and every screen then goes through open, which builds it, lets it settle,
 * prints it with show and, on the consent screen, taps Accept. settle runs the main looper and
 * puts the next app screen that was started into the shared field started. The deque screens is
 * the back stack, top at its head: after each settle, start either opens what was started on top,
 * or pops and destroys finishing screens and resumes the one below. The run ends once the top
 * screen neither finishes nor starts anything.
 */
package it.obvara.tg5.application;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartetro.iab.internal.ui.ConsentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import it.mediaset.tg5.android.R;
import it.obvara.tg5.activity.SplashActivity;

/**
 * The app's start as a device runs it, for tools/start; not a test (surefire picks up no class of
 * this name). The app starts as {@link StartApp} starts it, then SplashActivity with the launcher
 * intent, or with a VIEW intent of the link in the system property {@code start.link}. Each screen
 * that opens is started in turn (the one below is paused and stopped, and resumed when the top one
 * finishes); each is printed with its visible texts, and its picture is written to target/screens.
 * On the consent screen Accept is tapped, as a first-time user does. Pictures need native graphics
 * (tools/start sets robolectric.graphicsMode=NATIVE where Robolectric has its native runtime).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class, qualifiers = "w360dp-h640dp-hdpi")
public class DeviceStart {
    /**
     * Robolectric's record of the intents passed to startActivity, drained by settle.
     */
    private final ShadowApplication device = shadowOf(RuntimeEnvironment.getApplication());
    /**
     * The back stack: push, peek and pop all work on the head, so peek is always the top screen.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private final File pictures = new File("target/screens");
    /**
     * Counts the screens shown, so picture names sort in the order the screens opened, as in
     * 1-SplashActivity.png.
     */
    private int shown;
    /** The next screen of the app that was started, not yet opened. */
    private Intent started;

    @Test
    public void start() throws Exception {
        // The directory is relative to the working directory and is made even when no picture will
        // be written.
        pictures.mkdirs();
        String link = System.getProperty("start.link", "");
        // With no start.link the launcher intent is used, with one a VIEW intent of that link;
        // setClass below aims either at SplashActivity.
        Intent next = link.isEmpty()
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        next.setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        while (next != null) {
            open(next);
            next = null;
            // Repeats until a new screen is to be opened or nothing more happens: each round
            // settles the top screen and takes what it started.
            while (next == null && !screens.isEmpty()) {
                settle();
                next = started;
                started = null;
                // The top screen neither started nor finished anything: the run ends here, with
                // that screen left open.
                if (next == null && !screens.peek().get().isFinishing()) break;
                // Pops every finishing screen; the one below is resumed only when nothing new is
                // about to be opened over it.
                while (!screens.isEmpty() && screens.peek().get().isFinishing()) {
                    screens.pop().pause().stop().destroy();
                    if (!screens.isEmpty() && next == null) screens.peek().restart().resume();
                }
            }
        }
    }

    private void open(Intent intent) throws Exception {
        // The component is always set here: by setClass for the first screen, and by settle for
        // every later one.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // The screen below goes to the background before the new one is created, as when one
        // activity starts another.
        if (!screens.isEmpty()) screens.peek().pause().stop();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent);
        screens.push(controller);
        // setup takes the new screen through create, start, post-create, resume and visible in one
        // call.
        Activity activity = controller.setup().get();
        settle();
        show(activity);
        // Accept is tapped only if settling did not already start another screen; what the tap
        // starts is picked up by the next settle in start.
        if (activity instanceof ConsentActivity && started == null) {
            System.out.println("   (tap: Accept)");
            activity.findViewById(R.id.gartetro_consent_accept).performClick();
        }
    }

    /**
     * Runs the main looper until a screen of the app is started, or the texts have not changed for
     * 1.5 s (20 s at most). A screen of the system or of another app (a permission prompt) is
     * printed, not followed.
     */
    private void settle() throws InterruptedException {
        List<String> texts = null;
        // Each round takes about 100 ms of real time: 200 rounds give the 20 s limit, and 15
        // unchanged rounds in a row the 1.5 s of quiet. A started screen ends the loop at once.
        for (int i = 0, still = 0; i < 200 && still < 15 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            // Drains started intents only until one belongs to the app; any later ones stay queued
            // for the next settle.
            for (Intent intent; started == null && (intent = device.getNextStartedActivity()) != null; ) {
                ResolveInfo screen = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
                if (intent.getComponent() == null && screen == null) {
                    System.out.println("   (opens outside the app: " + intent + " " + intent.getExtras() + ")");
                } else {
                    // An intent that names no component but resolves gets the resolved class, so
                    // open can load it by name.
                    started = intent.getComponent() != null ? intent : intent.setClassName(screen.activityInfo.packageName, screen.activityInfo.name);
                }
            }
            List<String> now = screens.isEmpty() ? null : texts(screens.peek().get().getWindow().getDecorView(), new ArrayList<>());
            // The first round compares with null and so always resets the count; texts that never
            // change end the loop after 16 rounds, about 1.6 s.
            still = now != null && now.equals(texts) ? still + 1 : 0;
            texts = now;
        }
    }

    /**
     * Collects texts depth first, each parent before its children, one entry per text view with
     * its newlines turned into spaces.
     */
    private static List<String> texts(View view, List<String> into) {
        // A hidden view's whole subtree is skipped.
        if (!view.isShown()) return into;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // On the screen, not scrolled out of it.
            if (view.getGlobalVisibleRect(new Rect())) into.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Named by the running count and the class, so a screen opened twice gets two files.
        File picture = new File(pictures, ++shown + "-" + activity.getClass().getSimpleName() + ".png");
        if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            // Drawn in memory at the decor view's laid-out size in pixels and written as lossless
            // PNG, for which the quality 100 has no effect.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(picture)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } else {
            // Without native graphics nothing is drawn, and the screen is printed with no picture.
            picture = null;
        }
        System.out.println("== " + activity.getClass().getName() + "  (" + (picture != null ? picture : "no picture") + ")");
        for (String text : texts(root, new ArrayList<>())) System.out.println("   " + text);
    }
}
