/*
 * Runs one of four actions chosen by kind, casting target to the type that action needs; kinds
 * above 2 ask a SearchView for focus and its keyboard.
 */
package app.background

import com.google.android.material.search.SearchView

class RunnableTask(val kind: Int, val target: Any?) : Runnable {
  override fun run() {
    when (kind) {
      0 -> {
        (target as q3_2).apply {
          val connection = u
          connection?.let { s.H(it) }
        }
      }
      1 -> {
        target as c6.o_2
        // This task can never complete normally
        throw NullPointerException()
      }
      2 -> androidx.work.impl.background.systemalarm.c_2.b(target as androidx.work.impl.background.systemalarm.c_2)
      else -> (target as SearchView).requestFocusAndShowKeyboardIfNeeded()
    }
  }
}
