/*
 * A singleton function object that returns its argument, which Java callers reach through the
 * static instance field.
 */
package query.engine

/**
 * The identity function: gives back its argument unchanged. One shared instance serves every
 * caller.
 */
class IdentityLambda private constructor() : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = value

    companion object {
        @JvmField
        val instance: IdentityLambda = IdentityLambda()
    }
}
