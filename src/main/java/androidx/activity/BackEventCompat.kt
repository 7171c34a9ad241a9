/*
 * Holds a snapshot of a platform back-gesture event. Its four read-only values are read from the
 * event once, in the constructor, and toString prints them.
 */
package androidx.activity

import android.window.BackEvent

class BackEventCompat public constructor(backEvent: BackEvent) {
  @JvmField
  val touchX: Float = a_2.a.d(backEvent)

  @JvmField
  val touchY: Float = a_2.a.e(backEvent)

  @JvmField
  val progress: Float = a_2.a.b(backEvent)

  /** The edge that the swipe is starting from on the screen. */
  @JvmField
  val swipeEdge: Int = a_2.a.c(backEvent)

  /**
   * Prints the four fields in declaration order inside "BackEventCompat{...}".
   */
  override fun toString(): String {
    val sb = StringBuilder()
    sb.append("BackEventCompat{")
    sb.append("touchX=").append(touchX)
    sb.append(", touchY=").append(touchY)
    sb.append(", progress=").append(progress)
    sb.append(", swipeEdge=").append(swipeEdge)
    sb.append('}')
    return sb.toString()
  }
}
