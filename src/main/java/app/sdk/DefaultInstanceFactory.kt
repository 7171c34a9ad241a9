/*
 * Builds a new NoOpClmProvider on every call, taking no arguments.
 */
package app.sdk

import clm.cohorts.NoOpClmProvider

private object DefaultInstanceFactory : Function0<NoOpClmProvider> {

    override operator fun invoke(): NoOpClmProvider = NoOpClmProvider()
}
