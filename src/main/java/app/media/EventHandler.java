/*
 * The int kind selects the filter in test: kind 6 negates a Boolean, kind 7 passes events whose
 * count is 2, and other kinds pass pairs whose second element is a ChannelConfig. The other
 * methods ignore kind. fromBundle rebuilds an extras request from a required Uri, accept refreshes
 * a player, and onComplete returns -1 for any task.
 */
package app.media;

import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;

import ads.AdSignal;

import background.Player;

import com.google.firebase.messaging.l_2;

import app.player.controls.BaseEvent;

import mediautil.ListenerList;
import mediautil.ResultListener;

import io.reactivex.functions.Predicate;

import it.mediaset.lab.player.kit.ChannelConfig;

import tasks.Task;
import tasks.TaskCallback;

import tv.freewheel.ad.interfaces.IEvent;
import tv.freewheel.ad.interfaces.IEventListener;

public final class EventHandler implements Bundleable.Creator, ListenerList.EventCallback, ResultListener, TaskCallback, IEventListener, Predicate {
    public final int kind;

    public EventHandler(int i) {
        this.kind = i;
    }

    @Override 
    public final void onEvent(Object obj, EventPayload eventPayload) {
        AdSignal adSignal = (AdSignal) obj;
    }

    @Override
    public final void accept(Object obj) {
        ((Player) obj).refresh();
    }

    @Override
    public final Object onComplete(Task task) {
        Object obj = l_2.c;
        // The result is -1 whatever the task's outcome.
        return -1;
    }

    @Override
    public final Bundleable fromBundle(Bundle bundle) {
        Uri uri = (Uri) bundle.getParcelable(ExtrasProvider.Request.URI_KEY);
        // The Uri is required; if it is absent, getClass throws NullPointerException before the
        // request is built.
        uri.getClass();
        ExtrasProvider.Request.UriExtra uriExtra = new ExtrasProvider.Request.UriExtra(uri);
        return new ExtrasProvider.Request(uriExtra);
    }

    @Override
    public final boolean test(Object obj) {
        boolean z = true;
        switch (this.kind) {
            case 6:
                return !((Boolean) obj).booleanValue();
            case 7:
                // For example, a count of 2 passes, and a count of 1 or 3 fails.
                if (((BaseEvent) obj).getCount() != 2) {
                    z = false;
                }
                return z;
            default:
                return ((Pair) obj).second instanceof ChannelConfig;
        }
    }

    @Override
    public final void run(IEvent iEvent) {
        iEvent.getData().toString();
    }
}
