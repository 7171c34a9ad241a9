package app.session.events

import com.google.android.gms.internal.cast.q1_2
import io.reactivex.Maybe
import kotlin.Pair

class ResultToMaybeMapper(@JvmField
                          val key: String,
                          @JvmField
                          val mapper: (Any) -> Any?
) : (Any) -> Maybe<Pair<String, Any>> {

    /**
     * An empty option gives an empty Maybe; a present value is paired with the key.
     */
    override operator fun invoke(result: Any): Maybe<Pair<String, Any>> {
        return when (val option = q1_2.m(mapper(result))) {
            is f7.b_2 -> {
                Maybe.empty()
            }
            is f7.d_2 -> {
                Maybe.just(Pair(key, option.a))
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
