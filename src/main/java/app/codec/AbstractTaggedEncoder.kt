package app.codec

import android.os.Bundle

/**
 * Base of the push listener: the data of each received message is handed over as a Bundle. The
 * kotlinx.serialization encoder that the renaming had merged under this name is kept apart, as
 * AbstractTaggedEncoder2 in AbstractTaggedEncoder2.kt, out of the build.
 */
abstract class AbstractTaggedEncoder {
    abstract fun encodeBundleValue(value: Bundle)
}
