/*
 * A single RxJava Consumer whose kind, fixed at construction, picks one of five actions on a
 * target cast from the stored Object: forwarding a mute flag to an ad session, adding the current
 * program to a watchlist, setting an AtomicInteger to 3, mapping an activity lifecycle event to an
 * app state, or caching a client id. A kind and target that don't match throw ClassCastException
 * on the first accepted value.
 */
package it.mediaset.lab.player.kit;

import android.app.Activity;
import android.util.Pair;

import androidx.lifecycle.Lifecycle;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import it.mediaset.lab.sdk.RxAllActivityLifecycle;
import it.mediaset.lab.sdk.WatchlistRepository;
import it.mediaset.lab.sdk.internal.auth.AuthManager;
import ads.AdListener;

import java.util.concurrent.atomic.AtomicInteger;

public final class ActionConsumer implements Consumer {
   public final int kind;
   public final Object target;

   public ActionConsumer(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void accept(Object x) {
      // Kinds above 3 all fall to the default branch, so any unlisted kind treats the target as an
      // AuthManager and the value as a String.
      switch (this.kind) {
         case 0: {
            ProxyConfig tracker = (ProxyConfig) this.target;
            boolean muted = (Boolean) x;
            AdListener session = tracker.adSession;
            if (session != null) {
               if (muted) {
                  session.notifyEvent("mute");
               } else {
                  session.notifyEvent("unmute");
               }
            }
            return;
         }
         case 1: {
            PlayerView player = (PlayerView) this.target;
            PlayerState current = player.currentMedia;
            PlayerState item;
            if (current != null && current.getProgram() != null) {
               item = player.currentMedia;
            } else {
               item = player.currentMedia;
            }
            if (item != null && item.getProgram() != null) {
               WatchlistRepository service = player.userListProvider;
               if (service != null) {
                  // Items without a program are skipped by the check above.
                  Completable completable = service.addWatchlistEntry(item.getProgram().guid)
                        .observeOn(AndroidSchedulers.mainThread());
                  NoOpAction onComplete = new NoOpAction();
                  PlayerState failedItem = item;
                  // NoOpAction ignores success; a failure is observed on the main thread and goes
                  // to handleActionError with action code 1 and the item whose add failed.
                  completable.subscribe(onComplete, (Consumer<Throwable>) error -> player.handleActionError(1, failedItem, error));
               }
            }
            return;
         }
         // The accepted value is ignored, and lazySet writes 3 with an ordered store that other
         // threads may see slightly later than a volatile write.
         case 2:
            ((AtomicInteger) this.target).lazySet(3);
            return;
         case 3: {
            RxAllActivityLifecycle lifecycle = (RxAllActivityLifecycle) this.target;
            Pair pair = (Pair) x;
            // Only ON_START maps to FOREGROUND; every other event in the pair, ON_STOP or
            // otherwise, maps to BACKGROUND.
            lifecycle.dispatchState((Activity) pair.second,
                  pair.first == Lifecycle.Event.ON_START ? RxAllActivityLifecycle.AppState.FOREGROUND
                  : RxAllActivityLifecycle.AppState.BACKGROUND);
            return;
         }
         default:
            ((AuthManager) this.target).cachedClientId = (String) x;
            return;
      }
   }
}
