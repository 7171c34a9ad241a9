/*
 * Runs one of three deferred actions chosen by kind, casting target and extra to what that action
 * needs; any kind other than 0 or 1 runs target as a Runnable.
 */
package app.background

class CommandTask(val kind: Int, val target: Any?, val extra: Any?) :
  Runnable {
  override fun run() {
    when (kind) {
      0 -> {
        val future: ud.a_2<*> = target as ud.q_2<*>
        val list = extra as List<*>
        if (future.a is ud.a_2.b_2) {
          for (i in list.indices) {
            if (list[i] != null) {
              (list[i] as ud.m_2<*>).cancel(false)
            }
          }
        }
      }
      1 -> {
        (target as q3_2).run {
          val connection = extra as k3_2.f_2
          g.L6(connection, Integer.MIN_VALUE, 12, l5_2.N6(j_2(2)))
        }
      }
      else -> {
        val r = target as Runnable
        val session = extra as c6.c0_2
        try {
          r.run()
        } finally {
          session.a()
        }
      }
    }
  }
}
