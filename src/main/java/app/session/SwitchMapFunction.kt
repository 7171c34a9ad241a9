package app.session

// Each kind wraps a mapper for a different stream type.
internal class SwitchMapFunction(private val kind: Int, private val function: (Any?) -> Any?) :
    io.reactivex.functions.Function<Any?, Any?> {
    /**
     * Every kind currently applies the function unchanged.
     */
    override fun apply(t: Any): Any? {
        return when(kind){
            0 -> {
                function(t)
            }
            1 -> {
                function(t)
            }
            else -> {
            function(t)
            }
        }
    }
}
