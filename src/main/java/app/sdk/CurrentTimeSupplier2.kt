/*
 * Supplies wall-clock milliseconds since the epoch, which can jump if the device clock changes.
 */
package app.sdk

public object CurrentTimeSupplier2 : Function0<Long> {

  public override fun invoke(): Long {
    return System.currentTimeMillis()
  }
}
