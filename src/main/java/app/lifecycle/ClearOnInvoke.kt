/*
 * Ignores the pair and releases the holder's resource, so each emitted pair triggers a release.
 */
package app.lifecycle

class ClearOnInvoke(
    val holder: ResourceHolder,
) : Function1<Pair<*, *>, Unit> {
    override fun invoke(pair: Pair<*, *>) {
        holder.releaseCloseable()
    }
}
