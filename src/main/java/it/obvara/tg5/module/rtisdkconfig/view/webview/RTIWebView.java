/*
 * Custom layout that wraps a WebView with a toolbar, footer buttons, a progress bar, an error
 * panel and a full-screen container. The constructor only records styled attributes into fields.
 * On its first run, setUrl inflates the layout, binds the child views, replays the stored colours,
 * opacities and user agent, wires the buttons and registers a ConnectivityReceiver; every call
 * then loads a non-empty address. The receiver calls onConnectivityLost and
 * onConnectivityRestored, which swap the page for the error layout and back, reloading the stored
 * url. fetchPageUrl reads the page's og:url or canonical link through JavaScript for a
 * UrlListener, and release unregisters the receiver and destroys the web view.
 */
package it.obvara.tg5.module.rtisdkconfig.view.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import webview.listeners.BackKeyListener;
import webview.listeners.CloseClickListener;
import webview.listeners.GoBackClickListener;
import webview.listeners.GoForwardClickListener;
import webview.listeners.LoadUrlClickListener;
import webview.listeners.RTIWebViewClient;
import webview.listeners.RefreshClickListener;
import webview.listeners.ReloadClickListener;
import webview.listeners.ShareDialogClickListener;
import webview.listeners.ToggleClickListener;
import webview.listeners.WebViewMarker;

import it.mediaset.tg5.android.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * Implements ConnectivityListener so the receiver created in setUrl can switch between the page
 * and the error layout.
 */
public class RTIWebView extends RelativeLayout implements ConnectivityReceiver.ConnectivityListener {
    /**
     * Fallback passed to getColor in the constructor; each read there is guarded by hasValue, so
     * the stored colour comes from the attribute.
     */
    public static final int DEFAULT_VALUE = 0;
    public FrameLayout fullscreenContainer;
    public WebView webView;
    public TextView titleView;
    public LinearLayout footer;
    public Toolbar toolbar;
    public ImageView readLaterButton;
    public ImageView shareButton;
    public ImageView refreshButton;
    public ImageView leftButton;
    public ImageView rightButton;
    public ProgressBar progressBar;
    public ImageView closeButton;
    public ImageView backButton;
    public RelativeLayout errorLayout;
    /**
     * Shown in titleView by the first setUrl, and only when both quickReturn and hideTitle are
     * false.
     */
    public String defaultTitle = null;
    public TextView loadView;
    /**
     * Set by CustomChromeClient.onShowCustomView and cleared by onHideCustomView, together with
     * customViewCallback below.
     */
    public View customView;
    public WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Receives the network error text in onConnectivityLost.
     */
    public CustomTextView errorBody;
    public LinearLayout footerContainer;
    /**
     * Follows the last connectivity callback: false after onConnectivityLost, true after
     * onConnectivityRestored.
     */
    public boolean connected = true;
    /**
     * Created and registered by the first setUrl; release unregisters it and sets it back to null,
     * so a second release leaves it alone.
     */
    public ConnectivityReceiver connectivityReceiver;
    public boolean readLater = false;
    /**
     * Last non-empty address passed to setUrl; onConnectivityRestored reloads it and
     * CanonicalUrlCallback falls back to it.
     */
    public String url = null;
    /**
     * Guards the one-time setup in setUrl and is set only after every view has been bound and
     * wired.
     */
    public boolean initialized = false;
    public boolean loadPending = false;
    /**
     * Set to true again by each setUrl call that starts a load.
     */
    public boolean loadRequested = true;
    public boolean closeEnabled = true;
    public Dialog dialog = null;
    /**
     * Proprietà personalizzate che descrivono lo screen da tracciare.
     */
    public Map<String, String> screenProperties = null;
    /**
     * Consente di impostare il tipo di bottone presente nella toolbar:
     * 10 nessun bottone, 11 bottone chiudi, 12 bottone indietro
     */
    public int closeButtonStyle = 10;
    /**
     * Consente di impostare l'effetto quickreturn della webview
     */
    public boolean quickReturn = false;
    /**
     * Consente di impostare la visibilità del'edit view sul titolo in toolbar
     */
    public boolean hideTitle = false;
    /**
     * Consente di impostare la visibilità dei bottoni di navigazione nel footer
     */
    public boolean hideNavButtons = false;
    /**
     * Consente di impostare la visibilità del footer
     */
    public boolean hideFooter = false;
    /**
     * Consente di impostare lo stato del footer, se aperto o chiuso
     */
    public boolean footerHidden = false;
    /**
     * Consente di impostare la visibilità del bottone share nel footer
     */
    public boolean hideShare = false;
    /**
     * Consente di impostare la visibilità del bottone refresh nel footer
     */
    public boolean hideRefresh = false;
    /**
     * Consente di impostare la visibilità del bottone readLater nel footer
     */
    public boolean hideReadLater = false;
    /**
     * Button opacity on a 0 to 255 scale, written by both setButtonsOpacity overloads; the float
     * overload maps 0 to 1 onto this range.
     */
    public int buttonsAlpha = 50;
    public boolean screenTrackingEnabled = true;
    /**
     * Colour filters that setIconReadLater applies to the read-later button for the selected and
     * unselected states.
     */
    public int readLaterSelectedColor = 0xFF0000;
    public int readLaterUnselectedColor = 0xFFFFFF;
    /**
     * Colours, opacities and user agent as last set; null until set. setUrl applies them once it
     * binds the views.
     */
    public Integer toolbarColor = null;
    public Integer footerColor = null;
    public Integer iconColor = null;
    public Integer backColor = null;
    public Integer progressBarColor = null;
    public Integer titleColor = null;
    public Float toolbarAlpha = null;
    public Float footerAlpha = null;
    public String userAgent = null;
    /**
     * True while a full-screen custom view is attached; onHideCustomView checks it, so a second
     * hide call does nothing.
     */
    public boolean customViewShown = false;
    /**
     * Context the view was created with, used for inflation, receiver registration, string lookup,
     * finishing the Activity and starting the share intent.
     */
    public final Context context;

    /**
     * Attribute values are stored in fields. The colour and opacity setters called here find their
     * views still null, so setUrl applies the stored values once it has bound the views.
     */
    public RTIWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // The indices read below are positions in the R.styleable.RTIWebView array, and each is
        // read only when hasValue reports a value for it.
        TypedArray a = context.getTheme().obtainStyledAttributes(
            attrs,
            R.styleable.RTIWebView,
            0, 0);

        // The finally block recycles the TypedArray even if a getter throws, as TypedArray
        // requires.
        try {
            a.hasValue(22);

            if (a.hasValue(0)) {
                // Only stored here; the first setUrl shows the matching toolbar button.
                this.setCloseButtonStyle((a.getInt(0, 0)));
            }

            if (a.hasValue(21)) {
                this.setUserAgent(a.getString(21));
            }

            if (a.hasValue(9)) {
                this.setDefaultTitle(a.getString(9));
            }

            if (a.hasValue(18)) {
                // Flag attributes are integers: 1 turns the option on and any other value leaves
                // it off, so 2 gives false.
                this.hideTitle = a.getInt(18, 0) == 1;
            }

            if (a.hasValue(20)) {
                this.quickReturn = a.getInt(20, 0) == 1;
            }

            if (a.hasValue(16)) {
                this.hideRefresh = a.getInt(16, 0) == 1;
            }

            if (a.hasValue(17)) {
                this.hideShare = a.getInt(17, 0) == 1;
            }

            if (a.hasValue(15)) {
                this.hideReadLater = a.getInt(15, 0) == 1;
            }
            if (a.hasValue(14)) {
                this.hideNavButtons = a.getInt(14, 0) == 1;
            }

            if (a.hasValue(11)) {
                this.hideFooter = a.getInt(11, 0) == 1;
            }

            if (a.hasValue(12)) {
                // Inverted reading: a value of 0 hides the footer and any other value keeps it
                // visible; without the attribute footerHidden stays false.
                this.footerHidden = a.getInt(12, 1) == 0;
            }
            if (a.hasValue(7)) {
                // The views are still null at this point, so these setters only store the colour
                // in its field.
                this.setColorToolbar(a.getColor(7, DEFAULT_VALUE));
            }

            if (a.hasValue(2)) {
                this.setColorFooter(a.getColor(2, DEFAULT_VALUE));
            }

            if (a.hasValue(3)) {
                this.setColorIcon(a.getColor(3, DEFAULT_VALUE));
            }

            if (a.hasValue(1)) {
                this.setColorBack(a.getColor(1, DEFAULT_VALUE));
            }

            if (a.hasValue(4)) {
                this.setProgressBarColor(a.getColor(4, DEFAULT_VALUE));
            }

            if (a.hasValue(6)) {
                this.setColorTitle(a.getColor(6, DEFAULT_VALUE));
            }

            if (a.hasValue(5)) {
                this.setColorReadLaterSelected(a.getColor(5, DEFAULT_VALUE));
            }

            if (a.hasValue(8)) {
                this.setColorReadLaterUnselected(a.getColor(8, DEFAULT_VALUE));
            }

            if (a.hasValue(19)) {
                // Opacities are floats from 0 to 1; the .22f defaults never apply because each
                // read is guarded by hasValue.
                setToolbarOpacity(a.getFloat(19, .22f));
            }

            if (a.hasValue(10)) {
                setFooterOpacity(a.getFloat(10, .22f));
            }

            if (a.hasValue(13)) {
                // Goes through the float overload, which converts a 0 to 1 value to the 0 to 255
                // buttonsAlpha.
                this.setButtonsOpacity(a.getFloat(13, .22f));
            }
        } finally {
            a.recycle();
        }
    }

    /**
     * Values outside 0 to 1 are ignored. An alpha of 1.0 maps straight to 255 because 1.0 × 256
     * would leave the 0 to 255 range; any other value gives floor(alpha × 256), so 0.5 gives 128
     * and 0.22 gives 56.
     */
    private void setButtonsOpacity(float alpha) {
        if (alpha >= 0f && alpha <= 1f) {
            this.buttonsAlpha = (int) Math.floor(alpha == 1.0 ? 255.0 : alpha * 256.0);
        }
    }

    /**
     * Each colour and opacity setter stores the value first and applies it only if its view is
     * bound; setUrl replays the stored values after binding.
     */
    private void setColorBack(int color) {
        this.backColor = color;
        if (backButton != null)
            backButton.setColorFilter(color);
    }

    /**
     * Tints every bound icon, the back button included.
     */
    private void setColorIcon(int color) {
        this.iconColor = color;
        if (this.backButton != null)
            this.backButton.setColorFilter(color);

        if (this.closeButton != null)
            this.closeButton.setColorFilter(color);

        if (this.shareButton != null)
            this.shareButton.setColorFilter(color);

        if (this.refreshButton != null)
            this.refreshButton.setColorFilter(color);

        if (this.leftButton != null)
            this.leftButton.setColorFilter(color);

        if (this.rightButton != null)
            this.rightButton.setColorFilter(color);

        if (this.readLaterButton != null)
            this.readLaterButton.setColorFilter(color);

    }

    private void setColorReadLaterSelected(int color) {
        this.readLaterSelectedColor = color;
    }

    private void setColorReadLaterUnselected(int color) {
        this.readLaterUnselectedColor = color;
    }

    /**
     * Colours both the toolbar title and the loading label.
     */
    private void setColorTitle(int color) {
        this.titleColor = color;
        if (this.titleView != null)
            this.titleView.setTextColor(color);
        if (this.loadView != null)
            this.loadView.setTextColor(color);
    }

    private void setColorToolbar(int color) {
        this.toolbarColor = color;
        if (this.toolbar != null)
            this.toolbar.setBackgroundColor(color);
    }

    /**
     * MULTIPLY blends the colour with the progress drawable's own pixels rather than replacing
     * them.
     */
    private void setProgressBarColor(int color) {
        this.progressBarColor = color;
        if (this.progressBar != null)
            this.progressBar.getProgressDrawable().setColorFilter(color, android.graphics.PorterDuff.Mode.MULTIPLY);
    }

    private void setColorFooter(int color) {
        this.footerColor = color;
        if (this.footer != null) {
            this.footer.setBackgroundColor(color);
        }
    }

    /**
     * Kept boxed so that null means not set, which setUrl uses to skip the replay.
     */
    private void setFooterOpacity(float alpha) {
        this.footerAlpha = alpha;
        if (footer != null) {
            footer.setAlpha(alpha);
        }
    }

    private void setToolbarOpacity(float alpha) {
        this.toolbarAlpha = alpha;
        if (toolbar != null)
            toolbar.setAlpha(alpha);
    }

    /**
     * Acts only when a page is hidden, as after onConnectivityLost. It shows the page and title
     * again, hides the error layout, reloads url through setUrl (whose setup has already run) and
     * restores the footer controls that the configuration does not hide.
     */
    @Override
    public final void onConnectivityRestored() {
        this.connected = true;
        if (this.webView != null && this.url != null) {
            if (this.webView.getVisibility() != View.VISIBLE) {
                this.webView.setVisibility(View.VISIBLE);
                if (titleView != null) {
                    titleView.setVisibility(View.VISIBLE);
                }
                errorLayout.setVisibility(View.GONE);
                this.setUrl(this.url);
                if (this.refreshButton != null) {
                    if (!hideRefresh)
                        this.refreshButton.setVisibility(View.VISIBLE);
                }
                if (this.shareButton != null) {
                    if (!this.hideShare) {
                        this.shareButton.setVisibility(View.VISIBLE);
                    }
                }
                if (this.leftButton != null && this.rightButton != null) {
                    // Navigation buttons come back INVISIBLE rather than GONE when hidden, as
                    // setUrl sets them, so the footer keeps their space.
                    int navVisibility = hideNavButtons ? View.INVISIBLE : View.VISIBLE;
                    this.leftButton.setVisibility(navVisibility);
                    this.rightButton.setVisibility(navVisibility);
                }
            }
        }
    }

    @Override
    public final void onConnectivityLost() {
        this.connected = false;
        this.webView.setVisibility(View.GONE);
        if (titleView != null) {
            titleView.setVisibility(View.GONE);
        }
        if (refreshButton != null) {
            refreshButton.setVisibility(View.GONE);
        }
        if (shareButton != null) {
            shareButton.setVisibility(View.GONE);
        }
        if (leftButton != null && rightButton != null) {
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
        }
        errorBody.setText(context.getString(R.string.error_network));
        errorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The close button: leaves the page by finishing the screen that shows it.
     */
    public final void close() {
        // With any other kind of context the call does nothing.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Removes this view from the receiver's list, unregisters the receiver and drops the
     * reference, so a repeated call skips this block; the web view is then destroyed.
     */
    public final void release() {
        if (this.connectivityReceiver != null) {
            if (this.connectivityReceiver.receivers != null && !this.connectivityReceiver.receivers.isEmpty()) {
                this.connectivityReceiver.receivers.remove(this);
            }
            context.unregisterReceiver(this.connectivityReceiver);
            this.connectivityReceiver = null;
        }
        if (this.webView != null) {
            this.webView.destroy();
        }
    }

    /**
     * Legge l'og:url della pagina; se assente ripiega sul link canonical.
     */
    public final void fetchPageUrl(final UrlListener listener) {
        // Requires webView to be bound by setUrl. This script yields the og:url meta content, or
        // an empty string when the tag is absent; the listener is called once, from whichever
        // callback finishes the lookup.
        String script = "(function() { var url=document.querySelector(\"meta[property='og:url']\");return ((url != undefined)? url.content : ''); })();";

        webView.evaluateJavascript(script, new ValueCallback<String>() {
            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public final void onReceiveValue(String s) {
                // evaluateJavascript returns the result JSON-encoded, so quoted text "abc" loses
                // its quotes; an empty result stays empty and triggers the canonical lookup.
                s = s.replace("\"", "");
                if (!s.isEmpty()) {
                    listener.onUrlFound(s);
                } else {
                    // CanonicalUrlCallback strips quotes the same way and falls back to the view's
                    // url when the page has no canonical link.
                    webView.evaluateJavascript("(function() { var canonical = document.querySelector('link[rel=canonical]'); return ((canonical != undefined) ? canonical.getAttribute('href') : '' );})()", new CanonicalUrlCallback(listener, RTIWebView.this));
                }
            }
        });
    }

    /**
     * Non-static inner class, so its callbacks read and write the enclosing view's
     * fullscreenContainer, customView and customViewCallback; JsAlertChromeClient extends it.
     */
    public class CustomChromeClient extends WebChromeClient {
        @Override
        public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            if (!TextUtils.isEmpty(consoleMessage.message())) {
                consoleMessage.message();
            }
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public final void onHideCustomView() {
            // Undoes onShowCustomView: it removes the view from the container, hides the container
            // and tells WebView through the stored callback that the view is hidden.
            if (customView != null && customViewShown) {
                customView.setVisibility(View.GONE);
                fullscreenContainer.removeView(customView);
                customView = null;
                fullscreenContainer.setVisibility(View.GONE);
                customViewCallback.onCustomViewHidden();
                customViewShown = false;
            }
        }

        @Override
        public final void onShowCustomView(View view, CustomViewCallback callback) {
            // The callback is stored first so that onHideCustomView can report back; bringToFront
            // draws the container above the page and the toolbar.
            customViewCallback = callback;
            fullscreenContainer.addView(view);
            customView = view;
            fullscreenContainer.setVisibility(View.VISIBLE);
            fullscreenContainer.bringToFront();
            customViewShown = true;
        }
    }

    /**
     * Verifica se l'oggetto è correttamente inizializzato
     * prima di poter procedere con il caricamento della url
     */
    @Deprecated
    public void setUrl(String url) {


        // One-time setup: register for connectivity, inflate and bind the views, replay the stored
        // styling, configure the WebView and wire the buttons.
        if (!initialized) {
            if (connectivityReceiver == null) {
                this.connectivityReceiver = new ConnectivityReceiver();
                if (this.connectivityReceiver.receivers == null) {
                    this.connectivityReceiver.receivers = new ArrayList();
                }
                // The view joins the listener list before the receiver is registered, so the first
                // broadcast already reaches it.
                this.connectivityReceiver.receivers.add(this);
                // Listens for the platform's connectivity-change broadcast until release
                // unregisters it.
                this.context.registerReceiver(this.connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
            }

            LayoutInflater inflater = LayoutInflater.from(this.context);
            View child = null;

            try {
                // The layout named main is inflated without a parent and added at index 0 with
                // match-parent params; addViewInLayout adds it without requesting a new layout
                // pass.
                child = inflater.inflate(tv.freewheel.ad.R.layout.main, null);

                this.addViewInLayout(child,
                    0,
                    new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                );

                // findViewById searches this view's hierarchy, which now includes the inflated
                // child.
                this.fullscreenContainer = (FrameLayout) findViewById(R.id.wv_fullscreen_view);
                this.webView = (WebView) findViewById(R.id.webView);
                this.loadView = (TextView) findViewById(R.id.toolbar_load);
                this.titleView = (TextView) findViewById(R.id.toolbar_title);
                this.backButton = (ImageView) findViewById(R.id.toolbar_back);
                this.closeButton = (ImageView) findViewById(R.id.toolbar_close);
                this.shareButton = (ImageView) findViewById(R.id.footer_share);
                this.readLaterButton = (ImageView) findViewById(R.id.footer_readLater);
                this.refreshButton = (ImageView) findViewById(R.id.footer_refresh);
                this.leftButton = (ImageView) findViewById(R.id.footer_left);
                this.rightButton = (ImageView) findViewById(R.id.footer_right);
                this.errorLayout = (RelativeLayout) findViewById(R.id.loading_error);
                this.errorBody = (CustomTextView) findViewById(R.id.error_body);
                this.toolbar = (Toolbar) findViewById(R.id.toolbar);
                this.footer = (LinearLayout) findViewById(R.id.footer);
                this.footerContainer = (LinearLayout) findViewById(R.id.footer_container);
                this.progressBar = (ProgressBar) findViewById(R.id.progressbar);

                // Colours and opacities set before the views existed, in the constructor's order,
                // then the user agent.
                if (toolbarColor != null) setColorToolbar(toolbarColor);
                if (footerColor != null) setColorFooter(footerColor);
                // setColorBack runs after setColorIcon, so a separate back colour overrides the
                // icon colour on the back button.
                if (iconColor != null) setColorIcon(iconColor);
                if (backColor != null) setColorBack(backColor);
                if (progressBarColor != null) setProgressBarColor(progressBarColor);
                if (titleColor != null) setColorTitle(titleColor);
                if (toolbarAlpha != null) setToolbarOpacity(toolbarAlpha);
                if (footerAlpha != null) setFooterOpacity(footerAlpha);
                // The stored agent is appended to the WebView's default string here, once, because
                // this setup runs once.
                if (userAgent != null) setUserAgent(userAgent);

                // BackKeyListener receives the web view's key events.
                webView.setOnKeyListener(new BackKeyListener(this));
            } catch (InflateException e) {
                e.getMessage();
            }

            // ImageView.setAlpha(int) takes 0 to 255, so 50 leaves these buttons roughly 20%
            // opaque.
            rightButton.setAlpha(50);
            leftButton.setAlpha(50);
            refreshButton.setAlpha(50);

            // Hidden at start; JsAlertChromeClient updates the progress value as pages load.
            progressBar.setVisibility(GONE);
            loadView.setVisibility(GONE);

            // Quick return hides the toolbar and gives the footer container a
            // QuickReturnFooterBehavior; the cast requires its layout params to be
            // CoordinatorLayout.LayoutParams.
            if (this.quickReturn) {
                toolbar.setVisibility(GONE);
                CoordinatorLayout.LayoutParams param = (CoordinatorLayout.LayoutParams) footerContainer.getLayoutParams();
                QuickReturnFooterBehavior behavior = new QuickReturnFooterBehavior();
                param.setBehavior(behavior);
                footerContainer.requestLayout();
            } else {
                // Without quick return, the default title is shown unless it is hidden or unset.
                if (!hideTitle && defaultTitle != null) {
                    titleView.setVisibility(VISIBLE);
                    titleView.setText(defaultTitle);
                }
            }

            // JavaScript must be on for fetchPageUrl and for the alert messages that
            // JsAlertChromeClient handles.
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setWebViewClient(new RTIWebViewClient(this));
            // In compatibility mode the platform decides which insecure subresources a secure page
            // may still load.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

            webView.setWebChromeClient(new JsAlertChromeClient(this));

            // The toolbar button is configured only when the toolbar is shown. For example, style
            // 12 hides close and shows back wired to RefreshClickListener; any value other than 11
            // or 12 hides both.
            if (!quickReturn) {
                switch (closeButtonStyle) {
                    case 10:
                        this.closeButton.setVisibility(View.INVISIBLE);
                        this.backButton.setVisibility(View.INVISIBLE);

                        this.closeButton.setVisibility(View.INVISIBLE);
                        this.backButton.setVisibility(View.INVISIBLE);
                        break;

                    case 11:
                        this.backButton.setVisibility(View.INVISIBLE);
                        this.closeButton.setVisibility(View.VISIBLE);
                        this.closeButton.setOnClickListener(new CloseClickListener(this));
                        break;

                    case 12:
                        this.closeButton.setVisibility(View.INVISIBLE);
                        this.backButton.setVisibility(View.VISIBLE);
                        this.backButton.setOnClickListener(new RefreshClickListener(this));
                        break;

                    default:
                        this.closeButton.setVisibility(View.INVISIBLE);
                        this.backButton.setVisibility(View.INVISIBLE);
                }
            }

            // Each footer button is either GONE with no listener or VISIBLE with its click
            // listener.
            if (hideShare) {
                shareButton.setVisibility(GONE);
            } else {
                shareButton.setVisibility(VISIBLE);
                shareButton.setOnClickListener(new ShareDialogClickListener(this));
            }

            if (hideRefresh) {
                refreshButton.setVisibility(GONE);
            } else {
                refreshButton.setVisibility(VISIBLE);
                refreshButton.setOnClickListener(new LoadUrlClickListener(this));
            }

            if (hideReadLater) {
                readLaterButton.setVisibility(GONE);
            } else {
                readLaterButton.setVisibility(VISIBLE);
                readLaterButton.setOnClickListener(new ToggleClickListener(this));
            }

            // INVISIBLE keeps the buttons' space in the footer, and they still get their listeners
            // below.
            if (hideNavButtons) {
                leftButton.setVisibility(View.INVISIBLE);
                rightButton.setVisibility(View.INVISIBLE);
            }

            leftButton.setOnClickListener(new GoBackClickListener(this));
            rightButton.setOnClickListener(new GoForwardClickListener(this));
            // Android makes a view clickable even when its listener is null, so taps on the footer
            // background stop at the footer.
            footer.setOnClickListener(null);

            // Either flag removes the footer entirely.
            if (this.hideFooter || this.footerHidden) {
                footer.setVisibility(GONE);
            }

            // The reload button sits in the error layout that onConnectivityLost shows.
            Button reloadButton = (Button) findViewById(R.id.reload);
            reloadButton.setOnClickListener(new ReloadClickListener(this));
            // Set last, so later calls go straight to loading.
            initialized = true;
        }
        // A null or empty address loads nothing and keeps the previous url; a repeated address is
        // loaded again.
        if (this.webView != null && url != null && !url.isEmpty()) {
            this.url = url;
            this.webView.loadUrl(url);
            loadRequested = true;
        }
    }

    /**
     * Before the first setUrl, webView is still null: the value is kept, and setUrl applies it.
     * Each call on the bound view appends another suffix to the current string, so repeated calls
     * accumulate.
     */
    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        if (this.webView != null && !TextUtils.isEmpty(userAgent)) {
            // Example: with a default string D and the value tg, the agent becomes D RTIWebview -
            // tg.
            String initialUserAgentString = webView.getSettings().getUserAgentString();

            webView.getSettings().setUserAgentString(initialUserAgentString + " RTIWebview - " + userAgent);
            String addedUserAgentString = webView.getSettings().getUserAgentString();
        }
    }

    /**
     * The string overloads parse with Color.parseColor, which accepts #RRGGBB, #AARRGGBB or a
     * colour name and throws IllegalArgumentException otherwise; "#FF0000", for example, gives
     * opaque red.
     */
    @Deprecated
    public void setColorToolbar(String color) {
        this.setColorToolbar(Color.parseColor(color));
    }

    @Deprecated
    public void setColorTitle(String color) {
        this.setColorTitle(Color.parseColor(color));
    }

    @Deprecated
    public void setColorFooter(String color) {
        this.setColorFooter(Color.parseColor(color));
    }

    @Deprecated
    public void setColorIcon(String color) {
        this.setColorIcon(Color.parseColor(color));
    }

    @Deprecated
    public void setColorBack(String color) {
        this.setColorBack(Color.parseColor(color));
    }

    @Deprecated
    public void setProgressBarColor(String color) {
        this.setProgressBarColor(Color.parseColor(color));
    }

    /**
     * Only stored; the colour takes effect at the next setIconReadLater call.
     */
    @Deprecated
    public void setColorReadLaterSelected(String color) {
        this.setColorReadLaterSelected(Color.parseColor(color));
    }

    @Deprecated
    public void setColorReadLaterUnselected(String color) {
        this.setColorReadLaterUnselected(Color.parseColor(color));
    }

    /**
     * Takes the 0 to 255 value directly; out-of-range values such as 300 are ignored.
     */
    @Deprecated
    public void setButtonsOpacity(int alpha) {
        if (alpha >= 0 && alpha <= 255) {
            this.buttonsAlpha = alpha;
        }
    }

    /**
     * Read only by the first setUrl, so it must be set before that call to appear.
     */
    public void setDefaultTitle(String defaultTitle) {
        this.defaultTitle = defaultTitle;
    }

    /**
     * Like the title, read only during the first setUrl.
     */
    public void setCloseButtonStyle(int style) {
        this.closeButtonStyle = style;
    }

    public void setReadLaterButtonListener(UrlListener listener) {
    }

    public void setShareButtonListener(WebViewMarker listener) {
    }

    /**
     * Does nothing, not even store the state, until setUrl has bound the button; after that it
     * tints the button with the selected or unselected colour.
     */
    public void setIconReadLater(boolean set) {
        if (this.readLaterButton != null) {
            this.readLater = set;
            if (readLater) {
                this.readLaterButton.setColorFilter(readLaterSelectedColor);
            } else {
                this.readLaterButton.setColorFilter(readLaterUnselectedColor);
            }
        }
    }

    public void setmRTIWebviewListener(UrlListener listener) {
    }

    /**
     * Proprietà personalizzate che descrivono lo screen da tracciare.
     */
    public void setScreenProperties(Map<String, String> properties) {
        // Keeps the map reference itself, so later changes to the map reach AnalyticsUrlListener,
        // which reads tipologia, webview, sezione and contentId.
        this.screenProperties = properties;
    }

    public void setScreenTrackingEnabled(boolean enabled) {
        this.screenTrackingEnabled = enabled;
    }

    /**
     * Callback for a resolved page URL; fetchPageUrl and CanonicalUrlCallback call it, and
     * AnalyticsUrlListener, ShareUrlListener and NoOpUrlListener implement it.
     */
    public interface UrlListener {
        void onUrlFound(String url);
    }

}
