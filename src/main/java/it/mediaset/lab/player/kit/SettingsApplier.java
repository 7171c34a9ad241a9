/*
 * Consumer that ignores the value it receives and writes its stored map and started flag onto the
 * content manager, so the map is shared rather than copied.
 */
package it.mediaset.lab.player.kit;

import io.reactivex.functions.Consumer;

import java.util.Map;

public final class SettingsApplier implements Consumer {
   public final ContentManager target;
   public final Map values;
   public final boolean started;

   public SettingsApplier(ContentManager target, Map values, boolean started) {
      this.target = target;
      this.values = values;
      this.started = started;
   }

   @Override
   public final void accept(Object x) {
      ContentManager target = this.target;
      target.params = this.values;
      target.started = this.started;
   }
}
