/*
 * Tests an RTIWebView under Robolectric, built directly on the application wrapped in an AppCompat
 * light theme, with no activity around it. The first test goes through the page's life: it loads
 * with setUrl, then the connectivity-lost callback swaps the web view for the error layout, then
 * the connectivity-restored callback swaps them back and reloads. It then sends a back key through
 * BackKeyListener. The second test checks that colours from XML attributes and from setters called
 * before setUrl are applied once the page loads. Each test ends with release.
 */
package it.obvara.tg5.module.rtisdkconfig.view.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;

import it.mediaset.tg5.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import webview.listeners.BackKeyListener;

/**
 * A web page: the page is loaded, replaced by the network error while offline, and
 * loaded again once the connection is back; back goes to the page before.
 */
@RunWith(RobolectricTestRunner.class)
public class RTIWebViewTest {
    @Test
    public void offlinePageShowsTheErrorAndReloadsWhenOnlineAgain() {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        // A null attribute set leaves every styled value at the view's defaults, unlike the second
        // test.
        RTIWebView view = new RTIWebView(context, null);

        view.setUrl("https://page.test/sondaggio");
        // The WebView shadow records the URL of the last load, so setUrl has loaded the page by
        // the time it returns.
        assertEquals("https://page.test/sondaggio", shadowOf(view.webView).getLastLoadedUrl());
        assertEquals(View.GONE, view.progressBar.getVisibility());

        // Called directly rather than through a real network change, so the view's reaction is
        // tested without any connectivity broadcast.
        view.onConnectivityLost();
        assertEquals(View.GONE, view.webView.getVisibility());
        assertEquals(View.VISIBLE, view.errorLayout.getVisibility());
        assertEquals(context.getString(R.string.error_network), view.errorBody.getText().toString());

        view.onConnectivityRestored();
        assertEquals(View.VISIBLE, view.webView.getVisibility());
        assertEquals(View.GONE, view.errorLayout.getVisibility());
        // After the reconnect the last loaded URL is again the page from setUrl.
        assertEquals("https://page.test/sondaggio", shadowOf(view.webView).getLastLoadedUrl());

        // Back on a page with history goes to the page before; its down event reaches the page,
        // which then gives up the focus.
        shadowOf(view.webView).pushEntryToHistory("https://page.test/sondaggio");
        shadowOf(view.webView).pushEntryToHistory("https://page.test/risultati");
        // The key event goes straight to the listener rather than being dispatched through the
        // view hierarchy.
        new BackKeyListener(view).onKey(view.webView, KeyEvent.KEYCODE_BACK,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The shadow counts goBack calls, so exactly one step back was taken for a single down
        // event.
        assertEquals(1, shadowOf(view.webView).getGoBackInvocations());

        // Frees the view before the test ends.
        view.release();
    }

    @Test
    public void coloursGivenBeforeThePageLoadsShowOnceItDoes() {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        // From the layout's attributes, and from the setters that PollFragment calls before setUrl.
        RTIWebView view = new RTIWebView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.wvColorToolbar, "#00FF00")
                .addAttribute(R.attr.wvColorTitle, "#0000FF")
                .build());
        // Given through setters, after construction but before setUrl.
        view.setColorFooter("#FFFF00");
        view.setUserAgent("NewsApp");

        view.setUrl("https://page.test/sondaggio");
        // "#00FF00" has no alpha digits, so it parses as opaque 0xFF00FF00, which is Color.GREEN;
        // "#0000FF" likewise becomes Color.BLUE.
        assertEquals(Color.GREEN, ((ColorDrawable) view.toolbar.getBackground()).getColor());
        assertEquals(Color.BLUE, view.titleView.getCurrentTextColor());
        assertEquals(Color.YELLOW, ((ColorDrawable) view.footer.getBackground()).getColor());
        // The custom agent is appended to the WebView's default agent string after the "
        // RTIWebview - " marker, so only the suffix is checked.
        assertTrue(view.webView.getSettings().getUserAgentString().endsWith(" RTIWebview - NewsApp"));

        view.release();
    }
}
