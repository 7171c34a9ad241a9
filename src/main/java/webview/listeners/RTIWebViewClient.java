/*
 * Drives the RTIWebView's controls from WebView page events. onPageStarted marks a load as
 * pending, shows progress and slides the toolbar and footer back into view. onPageFinished hides
 * progress, sets button alphas, the title and the footer from the back/forward history, then
 * clears loadPending. Both error callbacks hide the page, the loading view and the title, show the
 * error layout and clear loadRequested. At page finish the connected flag decides whether the
 * normal controls or the error layout are shown.
 */
package webview.listeners;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import it.obvara.tg5.module.rtisdkconfig.view.webview.AnalyticsUrlListener;
import it.obvara.tg5.module.rtisdkconfig.view.webview.NoOpUrlListener;
import it.obvara.tg5.module.rtisdkconfig.view.webview.RTIWebView;
import it.mediaset.tg5.android.R;

import java.util.Objects;

public final class RTIWebViewClient extends WebViewClient {
    public final RTIWebView webView;

    public RTIWebViewClient(RTIWebView webView) {
        super();
        this.webView = webView;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        RTIWebView webView = this.webView;
        webView.progressBar.setVisibility(View.GONE);

        // When not connected, the finished page is still treated as failed, and the else branch
        // shows the error layout (8 is View.GONE, 0 is View.VISIBLE).
        if (webView.connected) {
            // 255 is full opacity; a control with no history entry to move to is dimmed to
            // buttonsAlpha instead.
            webView.refreshButton.setAlpha(255);
            if (webView.webView.canGoForward()) {
                webView.rightButton.setAlpha(255);
            } else {
                webView.rightButton.setAlpha(webView.buttonsAlpha);
            }
            if (webView.webView.canGoBack()) {
                webView.leftButton.setAlpha(255);
            } else {
                webView.leftButton.setAlpha(webView.buttonsAlpha);
            }
            // The page title replaces the loading view only when titles are shown and no fixed
            // default title was set.
            if (!webView.hideTitle && webView.defaultTitle == null) {
                webView.loadView.setVisibility(View.GONE);
                webView.titleView.setText(view.getTitle());
                webView.titleView.setVisibility(View.VISIBLE);
            }
            if (!webView.hideFooter) {
                boolean showFooter = true;
                // The footer is shown only when the WebView exists and can go back or forward;
                // nothing in this method hides it again, so otherwise it stays as it was.
                if (webView.webView == null || !webView.webView.canGoBack() && !webView.webView.canGoForward()) {
                    showFooter = false;
                }
                if (showFooter) {
                    webView.leftButton.setVisibility(View.VISIBLE);
                    webView.rightButton.setVisibility(View.VISIBLE);
                    webView.footer.setVisibility(View.VISIBLE);
                }
            }
            // With loadRequested set, the finished URL is saved as the url that
            // LoadUrlClickListener and ReloadClickListener later load.
            if (webView.loadRequested) {
                webView.url = url;
            }
            if (view.getTitle() != null && !view.getTitle().equals("")) {
                if (webView.closeEnabled) {
                    webView.closeEnabled = false;
                }
                // Page URL fetching for analytics needs a non-empty title, a requested load,
                // screen tracking switched on and loadPending still set; loadPending is cleared at
                // the end of this method.
                if (webView.loadRequested && webView.screenTrackingEnabled && webView.loadPending) {
                    webView.fetchPageUrl(new AnalyticsUrlListener(webView));
                    webView.fetchPageUrl(new NoOpUrlListener());
                }
            }
        } else {
            webView.webView.setVisibility(8);
            webView.loadView.setVisibility(8);
            webView.titleView.setVisibility(8);
            webView.errorLayout.setVisibility(0);
        }
        // Cleared in both branches so LoadUrlClickListener can start another load.
        webView.loadPending = false;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap icon) {
        super.onPageStarted(view, url, icon);
        RTIWebView webView = this.webView;
        // Set here as well, so loads the WebView starts on its own, such as link taps, also count
        // as pending.
        webView.loadPending = true;
        webView.progressBar.setVisibility(View.VISIBLE);
        webView.progressBar.setProgress(0);
        webView.refreshButton.setAlpha(webView.buttonsAlpha);

        if (!webView.hideTitle && webView.defaultTitle == null) {
            webView.loadView.setVisibility(View.VISIBLE);
            webView.titleView.setVisibility(View.GONE);
        }

        Toolbar toolbar = webView.toolbar;
        // Slides the toolbar back to its resting position over 200 ms; the listener pins
        // translationY to 0 when the animation ends.
        toolbar.animate().translationY(0.0f).setInterpolator(new FastOutSlowInInterpolator()).setDuration(200L).setListener(new ToolbarResetListener(toolbar)).start();

        // With the footer hidden, it is only shown again when it is allowed and there is history to navigate.
        if (webView.hideFooter) {
            if (!webView.footerHidden) {
                return;
            }
            boolean canGoNext = true;
            if (webView.webView == null || !webView.webView.canGoBack() && !webView.webView.canGoForward()) {
                canGoNext = false;
            }
            if (!canGoNext) {
                return;
            }
        }
        LinearLayout footerContainer = webView.footerContainer;
        footerContainer.animate().translationY(0.0f).setInterpolator(new FastOutSlowInInterpolator()).setDuration(200L).setListener(new LayoutResetListener(footerContainer)).start();
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // This overload has no frame information, so any error it reports hides the page.
        super.onReceivedError(view, errorCode, description, failingUrl);
        RTIWebView webView = this.webView;
        webView.webView.setVisibility(8);
        webView.loadView.setVisibility(8);
        webView.titleView.setVisibility(8);
        webView.errorLayout.setVisibility(0);
        webView.loadRequested = false;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        int i = RTIWebView.DEFAULT_VALUE;
        RTIWebView webView2 = this.webView;

        webView2.getClass();
        // Returning false lets the WebView load every URL itself instead of handing it to the app.
        return false;
    }

    @TargetApi(23)
    @Override
    public final void onReceivedError(WebView view, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(view, webResourceRequest, webResourceError);
        webResourceError.getErrorCode();
        Objects.toString(webResourceError.getDescription());
        // Only main-frame failures replace the page with the error layout; a failing subresource,
        // such as an image, leaves the page on screen.
        if (webResourceRequest.isForMainFrame()) {
            RTIWebView webView = this.webView;
            webView.webView.setVisibility(8);
            webView.loadView.setVisibility(8);
            webView.titleView.setVisibility(8);
            // Unlike the older overload, this one also sets the error body from the error_message
            // string.
            webView.errorBody.setText(webView.context.getString(R.string.error_message));
            webView.errorLayout.setVisibility(0);
            webResourceError.toString();
            webView.loadRequested = false;
        }
    }

}
