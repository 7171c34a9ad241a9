/*
 * Handles coroutine exceptions by logging a message with each caught throwable through the
 * injected logger.
 */
package app.coroutines

import app.net.config.e_2
import app.concurrent.a0_2
import ym.a_2
import ym.f_2

class Dispatcher(private val logger: e_2) :
    a_2(a0_2.a_2),
    a0_2 {
    override fun M(
        context: f_2,
        exception: Throwable,
    ) {
        logger.b("Caught coroutine exception $exception")
    }
}
