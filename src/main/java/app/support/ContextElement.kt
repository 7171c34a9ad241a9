package app.support

import ym.f_2

interface ContextElement : f_2.b_2 {
    /**
     * Every implementation reports the same companion key.
     */
    override val key: f_2.c_2<*>
        get() = ContextElement

    companion object Key : f_2.c_2<ContextElement>
}
