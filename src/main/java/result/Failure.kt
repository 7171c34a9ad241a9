package result

/**
 * A failed outcome carried as a value, so a stream can go on after an error.
 */
class Failure<T>(@JvmField val error: Throwable)
