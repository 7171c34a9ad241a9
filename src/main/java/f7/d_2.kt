package f7

/** Arrow's `Some` under the release build's short name (f7 = arrow core), as the audience SDK's alias steps build it. */
typealias d_2<T> = arrow.core.Some<T>
