/*
 * Runs one of six actions, chosen by kind, against target. The constructor does not check target's
 * type, so a mismatch with kind fails with ClassCastException only when run is called.
 */
package androidx.activity

import com.google.android.material.search.SearchView

import coroutines.Job

import java.util.Arrays

import reactive.CompletionListener

import ui.StateController

class n_2(@JvmField val kind: Int, @JvmField val target: Any) : Runnable {

  override fun run() {
    when (kind) {

      0 -> o_2.a(target as o_2)
      1 -> {
        val controller: StateController = target as StateController
        StateController.STATE_IDS
        controller.refresh()
      }
      2 -> {
        val tracker: androidx.room.d_2 = target as androidx.room.d_2
        // Takes l before i. h is closed only if it is non-null, and only while l is still held.
        synchronized(tracker.l) {
          tracker.g = false
          val observedTables = tracker.i
          synchronized(observedTables) {
            Arrays.fill(observedTables.b, false)
            observedTables.d = true
          }
          tracker.h?.close()
        }
      }
      3 -> {
        val job: Job = target as Job
        // Passing null cancels the job without a specific cause.
        job.cancel(null)
      }
      4 -> SearchView.h(target as SearchView)

      else -> {
        (target as CompletionListener).onComplete()
      }
    }
  }
}
