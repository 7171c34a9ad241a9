package g3;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import transform.ComposeTransformer;

/**
 * The first commit's short name of the concurrency calls' retry (PlayerView's unlock): a failed
 * call is retried as {@link ComposeTransformer} retries the lock update.
 */
public final class d_2 implements ObservableTransformer<Object, Object> {
    private final ComposeTransformer retry = new ComposeTransformer();

    @Override
    public final ObservableSource<Object> apply(Observable<Object> upstream) {
        return retry.apply(upstream);
    }
}
