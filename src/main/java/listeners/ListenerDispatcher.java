package listeners;

import androidx.media3.common.util.ListenerSet;

/**
 * The first commit's name of media3's listener set: a {@link CompletionCallback} is one event that
 * the set hands to each of its listeners ({@code invoke(listener)}).
 */
public final class ListenerDispatcher {

    private ListenerDispatcher() {
    }

    /** One listener event: media3's {@link ListenerSet.Event}. */
    public interface CompletionCallback extends ListenerSet.Event<Object> {
    }
}
