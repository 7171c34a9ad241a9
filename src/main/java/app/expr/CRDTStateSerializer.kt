/*
 * Serializes a CRDTState as a plain JSON element. Decoding reads the element and hands it to
 * JsonPathParser.parseRoot. Encoding converts the state with toJson and normalizes it before
 * writing. The descriptor reuses the JsonElement descriptor under the name CRDTState.
 */
package app.expr

import app.expr.JsonTransforms.normalize
import app.expr.JsonTransforms.toJson
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonElement

public object CRDTStateSerializer: KSerializer<CRDTState> {
    override fun deserialize(decoder: Decoder): CRDTState {
        return JsonPathParser.parseRoot(decoder.decodeSerializableValue(JsonElement.serializer()))
    }

    override val descriptor: SerialDescriptor = SerialDescriptor("CRDTState", JsonElement.serializer().descriptor)

    override fun serialize(encoder: Encoder, value: CRDTState) {
        encoder.encodeSerializableValue(
            JsonElement.serializer(),
            normalize(value.toJson())
        )
    }
}
