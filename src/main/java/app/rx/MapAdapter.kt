package app.rx

import io.reactivex.functions.Function

class MapAdapter(val kind: Int, val function: (Any) -> Any): Function<Any, Any>  {

    /**
     * Kind 0 returns the result as is; other kinds require an io.reactivex.ObservableSource result.
     */
    override fun apply(t: Any): Any = when(kind) {
        0 ->  function.invoke(t)
        else -> function.invoke(t) as io.reactivex.ObservableSource<*>
    }
}
