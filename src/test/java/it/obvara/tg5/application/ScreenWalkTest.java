/*
 * Walks the app from the launcher by dispatching real touch events and checks every screen it
 * reaches: the splash, the consent screen, each bottom tab, each drawer entry, a home card's
 * dialog, its video screen and the play control's dialog. check waits one frame and walks a
 * screen's view tree, putting each size, placement or touch fault into the faults map. touch
 * refuses to tap a view whose centre another view would take. waitFor advances the main looper and
 * each window's scrolling until a condition holds, and follow opens the next started screen
 * through StartApp.open so tearDown destroys it; assertNoFaults reports all faults together at the
 * end.
 */
package it.obvara.tg5.application;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inspector.WindowInspector;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import it.mediaset.tg5.android.R;
import it.obvara.tg5.activity.MainActivity;
import it.obvara.tg5.activity.SplashActivity;

/**
 * The start as a user walks it on a 360x740 dp phone, by touch, to each screen within three touches:
 * each control that a screen shows has a size, lies in the window (or in a list, pager or scroll
 * view that brings it in) and takes the touch at its centre.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class, qualifiers = "w360dp-h740dp-xxhdpi")
public class ScreenWalkTest {
    /** Each fault once, with the first screen that showed it. */
    private final Map<String, String> faults = new LinkedHashMap<>();

    /**
     * Runs after every test, pass or fail, so the screens opened through StartApp.open never
     * outlive it.
     */
    @After
    public void tearDown() {
        StartApp.closeScreens();
    }

    @Test
    public void eachControlWithinThreeTouchesIsShownAndTakesItsTouch() {
        check("splash", open(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class)).getWindow().getDecorView());
        Activity consent = follow("the consent screen");
        check("consent", consent.getWindow().getDecorView());
        touch("consent", consent.findViewById(R.id.gartetro_consent_accept));
        MainActivity main = (MainActivity) follow("the main screen");
        View window = main.getWindow().getDecorView();
        // Home comes last, so its list is the one shown when the dots are looked for below.
        for (int tab : new int[] {R.id.navigation_last_hour, R.id.navigation_editions, R.id.navigation_services,
                R.id.navigation_rubric, R.id.navigation_home}) {
            // The tab's id entry name, such as navigation_editions, labels its waits and checks.
            String name = name(main.findViewById(tab));
            touch("main", main.findViewById(tab));
            // the tab's frame shows at once, its list's rows once the stand-in server answers
            waitFor("the rows of " + name, () -> find(window, v -> v.isShown()
                    && (v instanceof RecyclerView || v instanceof AbsListView) && ((ViewGroup) v).getChildCount() > 0) != null);
            check(name, window);
        }

        // The drawer, and what each entry opens: a screen of the app or another app (a group's title
        // opens nothing; sign-in is the sign-in kit's screen set, whose stand-in shows no screen).
        DrawerLayout drawer = main.menuManager.drawerLayout;
        ListView menu = main.findViewById(R.id.menu_list);
        View navigation = find(main.findViewById(R.id.toolbar), v -> v instanceof ImageButton);
        // Round -1 is the menu_vedi_dopo entry, which lies outside the list, and also checks the
        // opened drawer once; rounds from 0 up are the list's rows on screen.
        for (int i = -1; i < menu.getChildCount(); i++) {
            // Child i is adapter item first-visible-position plus i: with the list starting at
            // item 2, child 0 is item 2. Rows whose view type is not 0 are not touched.
            if (i >= 0 && menu.getAdapter().getItemViewType(menu.getFirstVisiblePosition() + i) != 0) continue;
            touch("main", navigation);
            // The drawer slides open only as waitFor's frames call computeScroll, and its rows
            // exist only once the list is laid out.
            waitFor("the drawer", () -> drawer.isDrawerOpen(GravityCompat.START) && menu.getChildCount() > 0);
            if (i == -1) check("drawer", (View) menu.getParent());
            View entry = i == -1 ? main.findViewById(R.id.menu_vedi_dopo) : menu.getChildAt(i);
            touch("drawer", entry);
            // Peeks without taking the intent, so next can still take it; an entry that starts
            // nothing fails the walk here after 20 s.
            waitFor("what " + describe(entry) + " opens",
                    () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            // Null when the entry opened another app's screen, which is then not checked.
            Activity screen = next();
            if (screen != null) check("drawer > " + screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
            waitFor("the drawer to close", () -> !drawer.isDrawerVisible(GravityCompat.START));
        }

        // A home card's dots (a dialog); the card that holds them, its video screen and play control.
        View dots = find(main.findViewById(R.id.recyclerHome), v -> v.getId() == R.id.dots_box && v.isShown());
        // Dialogs are told apart by identity: the wait ends once the latest dialog is not the one
        // that was latest before the touch.
        Dialog before = ShadowDialog.getLatestDialog();
        touch("home", dots);
        waitFor("the dots' dialog", () -> ShadowDialog.getLatestDialog() != before);
        check("home > dots", ShadowDialog.getLatestDialog().getWindow().getDecorView());
        ShadowDialog.getLatestDialog().dismiss();
        // The card is the dots box's parent view.
        touch("home", (View) dots.getParent());
        Activity vod = follow("the video screen");
        // The play control must be shown before it is checked and touched.
        waitFor("the play control", () -> vod.findViewById(R.id.playVideo).isShown());
        check("home > card > " + vod.getClass().getSimpleName(), vod.getWindow().getDecorView());
        Dialog shown = ShadowDialog.getLatestDialog();
        touch("video", vod.findViewById(R.id.playVideo));
        waitFor("what the play control opens", () -> ShadowDialog.getLatestDialog() != shown);
        check("video > play", ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertNoFaults();
    }

    /**
     * Lists each fault on its own line after a count, as "1 faults:" then "consent: 0 px: ...";
     * passes only when the map is empty.
     */
    private void assertNoFaults() {
        StringBuilder text = new StringBuilder(faults.size() + " faults:");
        faults.forEach((fault, screen) -> text.append("\n").append(screen).append(": ").append(fault));
        assertTrue(text.toString(), faults.isEmpty());
    }

    /**
     * A screen after its next frame: each control (a view with a click listener), and each view that
     * shows something and has an id or takes clicks, has a size and a place in the window, and a
     * clickable one takes the touch at its centre.
     */
    private void check(String screen, View window) {
        // A condition that is already true gives exactly one round of waitFor: 100 ms of clock, a
        // frame of each window, then one more idle and frame, so layout is current before the
        // walk.
        waitFor("a frame of " + screen, () -> true);
        walk(screen, window);
    }

    private void walk(String screen, View v) {
        if (!v.isShown()) return;
        int[] at = new int[2];
        v.getLocationInWindow(at);
        String what = describe(v) + " " + v.getWidth() + "x" + v.getHeight() + " at " + at[0] + "," + at[1];
        // Views with a click listener are always checked; others only when they take clicks or
        // have an id, and also show something, since && binds before ||.
        if (v.hasOnClickListeners() || (v.isClickable() || v.getId() != View.NO_ID) && shows(v)) {
            // The window's edge is the smaller of the root view's size and the display's, in
            // pixels.
            int right = Math.min(v.getRootView().getWidth(), v.getResources().getDisplayMetrics().widthPixels);
            int bottom = Math.min(v.getRootView().getHeight(), v.getResources().getDisplayMetrics().heightPixels);
            int scrolled = scrolled(v);
            // A zero size is recorded and the walk leaves this view, so its children and its touch
            // are not checked.
            if (v.getWidth() == 0 || v.getHeight() == 0) {
                faults.putIfAbsent("0 px: " + what, screen);
                return;
            }
            // Bit 1 of scrolled excuses the horizontal bounds and bit 2 the vertical: a row at y =
            // -40 in a vertical list passes, but the same row reaching past the right edge is
            // recorded.
            if ((scrolled & 1) == 0 && (at[0] < 0 || at[0] + v.getWidth() > right)
                    || (scrolled & 2) == 0 && (at[1] < 0 || at[1] + v.getHeight() > bottom)) {
                faults.putIfAbsent("off the window of " + right + "x" + bottom + ": " + what, screen);
                return;
            }
        }
        Rect seen = new Rect();
        // Only clickable views are hit-tested, at the centre of their visible part; for any other
        // view hit is v itself, which passes.
        View hit = v.isClickable() && v.getGlobalVisibleRect(seen) ? hit(v.getRootView(), seen.centerX(), seen.centerY()) : v;
        // The touch may land on v or on a view inside it; a sibling or an overlay on top is
        // recorded.
        if (hit != v && !within(hit, v)) {
            faults.putIfAbsent("its touch lands on " + (hit == null ? "nothing" : describe(hit)) + ": " + what, screen);
        }
        // Children are walked after their parent's own checks, unless those returned early.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) walk(screen, ((ViewGroup) v).getChildAt(i));
    }

    /** Whether the view shows something: one that shows nothing yet is for code to fill or to show. */
    private static boolean shows(View v) {
        if (v.getVisibility() != View.VISIBLE) return false;
        // A background counts as showing even with no content, as with an empty coloured box.
        if (v.getBackground() != null) return true;
        if (v instanceof TextView) return ((TextView) v).getText().length() > 0;
        if (v instanceof ImageView) return ((ImageView) v).getDrawable() != null;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i))) return true;
        }
        // A group whose children all show nothing shows nothing; a plain view with none of the
        // above counts as showing.
        return !(v instanceof ViewGroup);
    }

    /** The ways a list, pager or scroll view around the view brings it in: 1 across, 2 down. */
    private static int scrolled(View v) {
        int ways = 0;
        // Every ancestor adds its ways, so a card in a horizontal list inside a vertical one gives
        // 1 | 2 = 3.
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            // A RecyclerView without a layout manager brings nothing in.
            if (p instanceof RecyclerView && ((RecyclerView) p).getLayoutManager() != null) {
                RecyclerView.LayoutManager layout = ((RecyclerView) p).getLayoutManager();
                ways |= (layout.canScrollHorizontally() ? 1 : 0) | (layout.canScrollVertically() ? 2 : 0);
            } else if (p instanceof AbsListView || p instanceof ScrollView || p instanceof NestedScrollView) {
                ways |= 2;
            } else if (p instanceof HorizontalScrollView || p.getClass().getName().endsWith("ViewPager")) {
                ways |= 1;
            }
        }
        return ways;
    }

    /** The topmost shown clickable view under a point of the window, in drawing order. */
    private static View hit(View v, int x, int y) {
        Rect r = new Rect();
        // Outside a view's visible part nothing of it can be hit, so its whole subtree is skipped.
        if (!v.isShown() || !v.getGlobalVisibleRect(r) || !r.contains(x, y)) return null;
        List<View> children = new ArrayList<>();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) children.add(((ViewGroup) v).getChildAt(i));
        // List.sort is stable: children of equal Z keep their order, and the loop below tries the
        // last-drawn, topmost one first.
        children.sort(Comparator.comparing(View::getZ));
        for (int i = children.size() - 1; i >= 0; i--) {
            View hit = hit(children.get(i), x, y);
            if (hit != null) return hit;
        }
        // No child took the point: the view takes it only if it is clickable or long-clickable,
        // and null lets the caller go on to the views beneath.
        return v.isClickable() || v.isLongClickable() ? v : null;
    }

    /**
     * True only when group is a strict ancestor of v; false for a null v and for v itself.
     */
    private static boolean within(View v, View group) {
        for (Object p = v == null ? null : v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p == group) return true;
        }
        return false;
    }

    /** A finger's tap at the centre of the view's visible part, through the window; a miss ends the walk. */
    private void touch(String screen, View v) {
        Rect r = new Rect();
        // A hidden view, or one with nothing visible, gives null and so a recorded fault, which
        // ends the walk before the empty rect could be used.
        View hit = v.isShown() && v.getGlobalVisibleRect(r) ? hit(v.getRootView(), r.centerX(), r.centerY()) : null;
        // Accepted when the touch lands on v, inside v, or on a clickable view that holds v, such
        // as a list row.
        if (hit != v && !within(hit, v) && !within(v, hit)) {
            // put rather than putIfAbsent, and assertNoFaults then throws with every fault
            // collected so far.
            faults.put("a touch of " + describe(v) + " lands on " + (hit == null ? "nothing" : describe(hit)), screen);
            assertNoFaults();
        }
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the touch starts comes after it: a system prompt started before is not followed
        }
        long t = SystemClock.uptimeMillis();
        // Down and up share their down time and are 50 ms apart, a tap rather than a long press;
        // they go to the root so the views route them as the platform does.
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
        // A view posts its click on the up event, so this idle is what runs it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the clock and each window's frames (a drawer slides in computeScroll, which drawing calls)
     * and gives the stand-in server's answers time to come, until the condition holds.
     */
    private static void waitFor(String what, BooleanSupplier condition) {
        // The wait is bounded in real time; each round advances the looper's clock 100 ms and then
        // parks 20 ms of real time for work on other threads, such as server answers, to arrive.
        long end = System.currentTimeMillis() + 20_000;
        boolean met;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            WindowInspector.getGlobalWindowViews().forEach(ScreenWalkTest::frame);
            LockSupport.parkNanos(20_000_000L);
            // Read after the frame, so the condition sees the views as drawing left them.
            met = condition.getAsBoolean();
        } while (!met && System.currentTimeMillis() < end);
        // One more idle and frame after the loop, so what the condition's change set off has run
        // before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
        WindowInspector.getGlobalWindowViews().forEach(ScreenWalkTest::frame);
        // Fails with the awaited thing's name once the 20 s have passed.
        assertTrue("waited for " + what, met);
    }

    /** What a frame's drawing runs of each shown view: its computeScroll. */
    private static void frame(View v) {
        // Checks only the view's own flag, but a view that is not VISIBLE stops the recursion for
        // its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        v.computeScroll();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) frame(((ViewGroup) v).getChildAt(i));
    }

    private static Activity follow(String what) {
        // A one-element array lets the lambda hand the screen out; each round takes one started
        // intent, and another app's is dropped while the wait goes on.
        Activity[] screen = new Activity[1];
        waitFor(what, () -> (screen[0] = next()) != null);
        return screen[0];
    }

    /** The screen of the app that was started next, set up as the device does; null for another app's. */
    private static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ResolveInfo info = intent == null ? null : RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // No intent, or one with no component that resolves to nothing or to another package,
        // gives null; the intent is taken from the queue either way.
        if (intent == null || intent.getComponent() == null && (info == null
                || !info.activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName()))) return null;
        // A resolved intent gets the resolved class, so open can load it by name.
        return open(intent.getComponent() != null ? intent : intent.setClassName(info.activityInfo.packageName, info.activityInfo.name));
    }

    private static Activity open(Intent intent) {
        try {
            // Built and set up through StartApp.open, so tearDown destroys it.
            return StartApp.open(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent)).get();
        } catch (ClassNotFoundException e) {
            // A started class that is not on the class path fails the test.
            throw new AssertionError(e);
        }
    }

    /** The first view of the tree, depth first, that matches. */
    private static View find(View v, Predicate<View> match) {
        // The view itself is tested before its children, and the loop stops at the first match.
        View found = match.test(v) ? v : null;
        for (int i = 0; found == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            found = find(((ViewGroup) v).getChildAt(i), match);
        }
        return found;
    }

    private static String name(View v) {
        // The id's resource entry name, such as navigation_home; empty for a view without an id.
        return v.getId() == View.NO_ID ? "" : v.getResources().getResourceEntryName(v.getId());
    }

    private static String describe(View v) {
        // The class with its id name, else the class with the quoted text of an id-less TextView,
        // else the class alone.
        return v.getClass().getSimpleName() + (v.getId() != View.NO_ID ? " " + name(v)
                : v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "");
    }
}
