/*
 * Converts ClmSegmentationRequest to and from a JSON object with the keys userId and userCohorts.
 * Each value is handed to an adapter fetched from Moshi once, at construction. fromJson accepts
 * the keys in any order and skips unknown ones. It throws when a key holds null or is absent.
 * toJson writes both keys in a fixed order.
 */
package com.welredor.android.classificationmodels.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class ClmSegmentationRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ClmSegmentationRequest>() {
  /**
   * The index of each name here is what selectName returns, so 0 maps to userId and 1 to
   * userCohorts in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userId", "userCohorts")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "userId")

  /**
   * The boxed Integer class is the element type, which matches how List<Int> is held at runtime.
   */
  private val listOfIntAdapter: JsonAdapter<List<Int>> =
      moshi.adapter<List<Int>>(Types.newParameterizedType(List::class.java, Integer::class.javaObjectType),
      emptySet(), "userCohorts")

  public override fun fromJson(reader: JsonReader): ClmSegmentationRequest {
    var userId: String? = null
    var userCohorts: List<Int>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
            "userId", reader)
        1 -> userCohorts = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userCohorts",
            "userCohorts", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps the reader positioned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A repeated key is not rejected: the later value simply overwrites the earlier one before
    // this check runs.
    return ClmSegmentationRequest(
        userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
        userCohorts = userCohorts ?: throw Util.missingProperty("userCohorts", "userCohorts", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ClmSegmentationRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userId")
    stringAdapter.toJson(writer, value_.userId)
    writer.name("userCohorts")
    listOfIntAdapter.toJson(writer, value_.userCohorts)
    writer.endObject()
  }

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ClmSegmentationRequest").append(')') }
}
