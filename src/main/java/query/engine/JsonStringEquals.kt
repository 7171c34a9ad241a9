package query.engine

import com.welredor.queryengine.interpreter.QJson

class JsonStringEquals(
    private val value: QJson.d_2,
    private val evaluator: PropertyAccessor<Any?>
) : kotlin.jvm.functions.Function1<Any?, Boolean> {

    /**
     * value must be the e_2 variant, or the cast throws. The comparison uses the payload's string
     * form.
     */
    override fun invoke(payload: Any?): Boolean {
        val property = evaluator.asString(payload)
        return property == (value as QJson.d_2.e_2).a
    }
}
