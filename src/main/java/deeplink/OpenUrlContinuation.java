/*
 * Runs on the Uri produced by the preceding Bolts task and always returns null for its Void
 * result; a null Uri opens nothing.
 */
package deeplink;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import bolts.Continuation;
import bolts.Task;
import it.mediaset.lab.player.kit.DeepLinkHandler;

/**
 * Opens a resolved link: one that resolved to an app scheme goes the way of the app's links
 * (DeepLinkHandler.openUri); a web address is opened with a view intent.
 */
public final class OpenUrlContinuation implements Continuation<Uri, Void> {
    public final Context context;
    public final boolean fromSmil;

    public OpenUrlContinuation(Context context, boolean fromSmil) {
        this.context = context;
        this.fromSmil = fromSmil;
    }

    @Override
    public Void then(Task<Uri> task) {
        Uri uri = task.getResult();
        if (uri == null) {
            return null;
        }
        // The scheme test ignores case, so HTTPS links also take the intent path. A Uri with no
        // scheme has a null getScheme, matches neither test and goes to DeepLinkHandler.
        if (!"http".equalsIgnoreCase(uri.getScheme()) && !"https".equalsIgnoreCase(uri.getScheme())) {
            // fromSmil matters only on this branch; the intent path ignores it.
            DeepLinkHandler.openUri(uri, fromSmil, context);
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // FLAG_ACTIVITY_NEW_TASK: the context may be the application's.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // The catch covers only ActivityNotFoundException, so any other exception escapes
            // then.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Nothing opens web links on this device; the link is dropped.
            e.printStackTrace();
        }
        return null;
    }
}
