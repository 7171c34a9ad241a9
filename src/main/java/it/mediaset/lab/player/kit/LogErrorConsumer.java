/*
 * Consumer built with kind 0 or any other value; each branch only reads a static field,
 * PlayerView.TAG or NextEpisodeUpdater.LOG_PRIORITY, and ignores the accepted value.
 */
package it.mediaset.lab.player.kit;

import episodes.NextEpisodeUpdater;
import io.reactivex.functions.Consumer;

public final class LogErrorConsumer implements Consumer {
   public final int kind;

   public LogErrorConsumer(int kind) {
      this.kind = kind;
   }

   // Errors are swallowed
   @Override
   public final void accept(Object x) {
      switch (this.kind) {
         case 0: {
            String tag = PlayerView.TAG;
            return;
         }
         default: {
            int priority = NextEpisodeUpdater.LOG_PRIORITY;
            return;
         }
      }
   }
}
