package app.media;

import android.os.Bundle;
import android.util.Pair;

import androidx.media3.common.MediaItem;

import app.player.controls.BaseEvent;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import io.reactivex.functions.Predicate;

import it.mediaset.lab.player.kit.ChannelConfig;

import tv.freewheel.ad.interfaces.IEvent;
import tv.freewheel.ad.interfaces.IEventListener;

/**
 * The kind field is used only by test; the other methods behave the same for every kind.
 */
public final class EventHandler implements Bundleable.Creator<Object>, Continuation<Object, Object>, IEventListener, Predicate {
    public final int kind;

    public EventHandler(int i) {
        this.kind = i;
    }

    public final void onEvent(Object obj, Object eventPayload) {
        // Was an ads library's own no-op event lambda, under renamed types no guess identifies.
        throw new UnsupportedOperationException();
    }

    public final void accept(Object obj) {
        // Was media3-session's own lambda over its package-private player wrapper.
        throw new UnsupportedOperationException();
    }

    /**
     * Always returns -1, whatever the task's outcome.
     */
    @Override
    public final Object then(Task<Object> task) {
        return -1;
    }

    @Override
    public final Object fromBundle(Bundle bundle) {
        // The ad tag URI is required; reading fails when it is missing.
        return MediaItem.AdsConfiguration.fromBundle(bundle);
    }

    @Override
    public final boolean test(Object obj) {
        boolean z = true;
        switch (this.kind) {
            case 6:
                // Kind 6 negates the boolean input.
                return !((Boolean) obj).booleanValue();
            case 7:
                // Kind 7 is true only when the event kind is exactly 2 (a seek by amount or to a position).
                if (((BaseEvent) obj).getKind() != 2) {
                    z = false;
                }
                return z;
            default:
                // Other kinds are true only when the pair's second value is a ChannelConfig, and
                // false for null.
                return ((Pair) obj).second instanceof ChannelConfig;
        }
    }

    @Override
    public final void run(IEvent iEvent) {
        iEvent.getData().toString();
    }
}
