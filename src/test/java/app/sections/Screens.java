/*
 * Helpers shared by the tab tests: waitFor idles the main looper until a condition holds, and
 * listTexts and texts read the text a screen shows. listTexts scrolls a RecyclerView row by row so
 * each row is bound before texts walks its views; texts collects depth-first, skipping any subtree
 * that is not visible.
 */
package app.sections;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the tab tests share: waiting on the main looper while the stand-in answers, and the texts a
 * screen shows.
 */
public final class Screens {
    private Screens() {
    }

    /** Runs the main looper until the condition holds (the feeds come from another thread). */
    public static void waitFor(String what, BooleanSupplier condition) {
        // Twenty seconds from now; after that the loop stops and the assertion below reports
        // failure.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep lets work on other threads post their results before the next
                // idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // One last idle runs what was posted when the condition turned true, before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("waited for " + what, condition.getAsBoolean());
    }

    /** The texts the list shows, scrolled from its first row to its last. */
    public static List<String> listTexts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        // No adapter counts as zero rows, giving an empty list.
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            // Scrolling to each position makes the list bind that row; a row not laid out has no
            // holder and is skipped.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null) {
                texts.addAll(texts(holder.itemView));
            }
        }
        // The list is left scrolled back at its first row, as callers found it.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        return texts;
    }

    /** The texts of the shown text views under the view, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Invisible and gone views are skipped along with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // Any TextView counts, including edit fields and buttons, and its text is taken as
            // shown.
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
