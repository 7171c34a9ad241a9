/*
 * Wraps a single target object behind many callback interfaces, so one instance can be passed
 * wherever any of them is expected. Each override casts target to the type it needs and forwards
 * the call to it. Because only one target is kept, an instance works only for the overrides whose
 * cast fits what it holds; any other override throws ClassCastException.
 */
package app.background

import android.view.View
import androidx.core.view.WindowInsetsCompat
import com.solraren.android.internal.features.config.ConfigurationRefresher
import com.google.android.material.internal.ViewUtils
import com.google.android.material.search.SearchView
import io.reactivex.functions.BiConsumer
import io.reactivex.functions.Predicate
import it.mediaset.lab.player.kit.AdEventHandler
import it.mediaset.lab.player.kit.MediaTrack
import it.mediaset.lab.player.kit.TrackNameComparer
import tv.freewheel.ad.interfaces.IEvent
import tv.freewheel.ad.interfaces.IEventListener

class ListenerAdapter2(val target: Any?) :
  g3.o_2.a_2<Any?>, d4_2.g_2, com.solraren.android.sdk.y1_2.a_2, ViewUtils.OnApplyWindowInsetsListener,
  BiConsumer<Any?, Any?>, com.uber.rxdogtag.l_2.c_2<Any?>, IEventListener,
  io.reactivex.functions.d_2<Any?, Any?>, Predicate<Any?> {
  override fun a() {
    ConfigurationRefresher.a(target as () -> Unit)
  }

  override fun accept(param1: Any?, param2: Any?) {
    (target as (Any?, Any?) -> Unit).invoke(param1, param2)
  }

  override fun d(item1: Any?, item2: Any?): Boolean {
    target as TrackNameComparer
    item1 as MediaTrack
    item2 as MediaTrack
    // Names are compared ignoring case, so "English" and "english" match; a null name on item1
    // gives false.
    return item1.name?.equals(item2.name, ignoreCase = true) ?: false
  }

  override fun f(userCxn: k3_2.f_2) {
    val session = (target as d4_2).g
    val player = session.s
    // If c0 holds for player and session.p, H is called; otherwise pause happens only when the
    // player exists and K0(1) is true.
    if (g3.j0_2.c0(player, session.p)) {
      g3.j0_2.H(player)
    } else if (player != null && player.K0(1)) {
      player.pause()
    }
  }

  override fun onApplyWindowInsets(
    view: View,
    insets: WindowInsetsCompat,
    padding: ViewUtils.RelativePadding
  ): WindowInsetsCompat {
    return SearchView.a(target as SearchView, view, insets, padding)
  }

  override fun run(event: IEvent) {
    (target as AdEventHandler).onAdEvent(event)
  }

  override fun test(param: Any?): Boolean {
    val type = target as Class<*>
    // Only map entries whose key is exactly the target class pass, because Class equality is
    // identity and subclasses do not match.
    return ((param as Map.Entry<*, *>).key as Class<*>).equals(type)
  }

  override fun invoke(listener: Any?) {
    val info = target as b2_2.d_2
    (listener as d3.w0_2.c_2).t(info.a.i)
  }

  override fun accept(param: Any?) {
    val observer = target as com.uber.rxdogtag.DogTagObserver
    com.uber.rxdogtag.l_2.b(observer.b, observer.a, param as Throwable, "onComplete")
  }
}
