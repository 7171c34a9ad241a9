package query.engine

class ListPaddingMonoid(
    private val minSize: Number
) : Combiner<Any?> {
    override fun identity(): List<Any> = emptyList()

    /**
     * Both arguments must be lists. For example, with minSize 3, a = [x] and b = [y, z, w] give
     * [x, y, z]. A list already at minSize is returned unchanged.
     */
    override fun combine(a: Any?, b: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val b2 = b as List<Any?>
        @Suppress("UNCHECKED_CAST")
        val list = a as List<Any?>
        val n = minSize.toInt()
        // appends leading elements of the new list until the size limit is reached
        return if (n > list.size) {
            list + b2.take(n - list.size)
        } else {
            list
        }
    }
}
