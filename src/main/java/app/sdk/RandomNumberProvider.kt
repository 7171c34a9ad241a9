/*
 * Returns a uniform random integer from 1 to 100 inclusive, since nextInt(100) yields 0 to 99.
 */
package app.sdk

import kotlin.random.Random

internal class RandomNumberProvider(
    private val receiver: SdkComponents,
) : () -> Int {

  override fun invoke(): Int {
    return Random.nextInt(100) + 1
  }
}
