/*
 * Opens links for the player. URIs with a non-web scheme go first to the external handler when
 * their scheme is listed, and otherwise to an ACTION_VIEW activity. http and https links are
 * resolved in the background and then opened on the UI thread through Bolts continuations. The
 * static fields hold the context, schemes and handler, and must be set before openUrl is called.
 * The class also maps int codes to names and, as a BiFunction, combines a login result with a
 * playback request.
 */
package it.mediaset.lab.player.kit;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import applink.AppLinkListener;
import deeplink.OpenUrlContinuation;
import deeplink.ResolveUrlCallable;
import deeplink.ResolvedUrlContinuation;
import deeplink.UrlResolver;
import io.reactivex.functions.BiFunction;
import it.mediaset.lab.sdk.model.SdkResult;

import java.util.List;
import java.util.concurrent.Executor;

public final class DeepLinkHandler implements BiFunction<SdkResult, PlaybackRequest, Object> {

    public static Context appContext;
    public static List<String> schemes;
    public static AppLinkListener externalHandler;

    public static boolean isSupportedScheme(Uri uri) {
        if (uri != null && schemes != null && !schemes.isEmpty()) {
            String scheme = uri.getScheme();

            for (String s : schemes) {
                if (s != null && s.equalsIgnoreCase(scheme)) {
                    return true;
                }
            }
        }

        return false;
    }

    public static void openUri(Uri uri, boolean fromSmil, Context context) {
        if (uri == null) {
            return;

        }
        // A URI with a null scheme fails both web tests and takes this branch.
        if (!"http".equalsIgnoreCase(uri.getScheme()) && !"https".equalsIgnoreCase(uri.getScheme())) {
            // The handler is asked only for listed schemes. If it returns false, the link falls
            // through to the intent.
            if (isSupportedScheme(uri) && externalHandler != null && externalHandler.handleDeepLink(true, uri)) {
                return;
            }

            Intent intent = new Intent("android.intent.action.VIEW", uri);
            intent.addFlags(268435456);

            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                uri.toString();
                e.printStackTrace();
            }

        } else {
            // web links are resolved in the background before being opened
            UrlResolver resolver = new UrlResolver();
            // Resolution runs on Bolts' background executor, the resolved-URL continuation
            // follows, and opening the link runs on the UI thread executor.
            ResolveUrlCallable resolveCallable = new ResolveUrlCallable(resolver, uri);

            // A failure to submit the task faults the task instead of reaching the caller.
            bolts.Task.callInBackground(resolveCallable).continueWith(new ResolvedUrlContinuation(uri))
                    .continueWith(new OpenUrlContinuation(context, fromSmil), bolts.Task.UI_THREAD_EXECUTOR);
        }
    }

    public static void openUrl(String url, boolean fromSmil) {
        // A null or empty string gives a null Uri, and openUri then returns without doing
        // anything.
        Uri uri = url != null && !url.isEmpty() ? Uri.parse(url) : null;
        openUri(uri, fromSmil, appContext);
    }

    public static String getDeviceName(int type) {
        // Unknown types return the four-letter text "null", not a null reference.
        return type == 1 ? "CAST" : (type == 2 ? "BLUETOOTH" : "null");
    }

    public static String getStateName(int state) {
        // Any code outside 1 to 6 likewise returns the text "null".
        switch (state) {
            case 1:
                return "UNINITIATED";
            case 2:
                return "CHALLENGE_RECEIVED";
            case 3:
                return "MSG_TYPE1_GENERATED";
            case 4:
                return "MSG_TYPE2_RECEVIED";
            case 5:
                return "MSG_TYPE3_GENERATED";
            case 6:
                return "FAILED";
            default:
                return "null";
        }
    }


    /**
     * Despite its name, the second argument is a PlaybackRequest. Both arguments are passed on
     * unchanged, login result first.
     */
    @Override
    public Object apply(SdkResult loginInfo, PlaybackRequest playRequestId) {
        return new b2.c_2<>(loginInfo, playRequestId);
    }
}
