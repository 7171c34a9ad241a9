/*
 * Function object that logs each value, passing Logger2.log a null argument and a block that calls
 * valueMapper.
 */
package app.rx

import app.logging.Logger2

internal class StoreValueAction(
  private val reporter: Logger2, private val valueMapper: (Any?) -> String?
) : (Any?) -> Unit {

  override fun invoke(value: Any?) {
    reporter.log(null) {
      valueMapper.invoke(value)
    }
  }
}
