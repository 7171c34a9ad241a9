/*
 * Follows a web-page deep link end to end. DeepLinkHandler.openUrl starts an activity from the
 * running DeepLinkActivity, and that intent is used to build PollActivity. The PollFragment is
 * then found in its fragment manager, and the test checks the upper-cased subtitle and the URL its
 * web view loaded.
 */
package it.obvara.tg5.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.detail.PollFragment;
import app.reactive.DeepLinkActivity;
import it.mediaset.lab.player.kit.DeepLinkHandler;
import it.obvara.tg5.application.StartApp;

/**
 * Web pages: a "webpage" link opens the poll screen, which shows its title and loads the
 * page in its web view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class PollActivityTest {
    @Test
    public void webPageLinkLoadsThePageInTheWebView() {
        // A running DeepLinkActivity is set up first; its shadow is where the started intent is
        // read back.
        DeepLinkActivity links = Robolectric.buildActivity(DeepLinkActivity.class).setup().get();
        // The page is served by the app's test server.
        String page = StartApp.server.url("pages/elezioni.html");
        DeepLinkHandler.openUrl("tg5://app.tg5.it/webpage?url=" + page + "&title=Elezioni", false);
        Intent intent = shadowOf(links).getNextStartedActivity();

        PollActivity activity = Robolectric.buildActivity(PollActivity.class, intent).setup().get();
        // Draining the looper lets the fragment attach and its page load run.
        shadowOf(Looper.getMainLooper()).idle();
        PollFragment poll = null;
        // The last PollFragment found is kept; if none is found, poll stays null and the final
        // assertion fails.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PollFragment) {
                poll = (PollFragment) fragment;
            }
        }
        // The title "Elezioni" is shown as "ELEZIONI".
        assertEquals("ELEZIONI", activity.subtitleView2.getText().toString());
        // The loaded URL is the page's own URL with the title appended as "?title=Elezioni".
        assertEquals(page + "?title=Elezioni", shadowOf(poll.webView.webView).getLastLoadedUrl());
    }
}
