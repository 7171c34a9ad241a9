package app.json

import app.json3.EitherAdapterFactory
import app.json3.ObjectAdapterFactory
import app.json3.PairAdapterFactory
import app.json3.ResultAdapterFactory

/*
 * The SDK's Moshi factories under the names its Moshi set-up uses; each is the app.json3 factory
 * for the same kind of value.
 */

/** Values declared as Any: whole doubles are written without a fraction. */
typealias DefaultJsonFactory = ObjectAdapterFactory

/** kotlin.Pair, as a two-element array. */
typealias NestedJsonFactory = PairAdapterFactory

/** Either, read as whichever side parses. */
typealias PolymorphicJsonFactory = EitherAdapterFactory

/** Option, with an empty input or null read as None. */
typealias ValueJsonFactory = ResultAdapterFactory
