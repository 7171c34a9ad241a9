/*
 * An exception from resolve escapes call. When this runs as a Bolts task, that exception faults
 * the task, and ResolvedUrlContinuation then falls back to the link.
 */
package deeplink;

import android.net.Uri;

import java.util.concurrent.Callable;

/**
 * The background step of opening a web link: resolves it with the resolver.
 */
public final class ResolveUrlCallable implements Callable<Uri> {
    public final UrlResolver resolver;
    public final Uri uri;

    public ResolveUrlCallable(UrlResolver resolver, Uri uri) {
        this.resolver = resolver;
        this.uri = uri;
    }

    @Override
    public Uri call() throws Exception {
        return resolver.resolve(uri);
    }
}
