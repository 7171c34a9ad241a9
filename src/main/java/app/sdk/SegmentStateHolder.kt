/*
 * Holds segment and reaction id lists plus four stores that resolve their repository from
 * sdk.components. Each store lambda passes None through when the SDK has no components and wraps
 * the matching repository in Some otherwise, so once shutdown sets components to None the lambdas
 * yield None.
 */
package app.sdk

/**
 * State backing the segment API methods
 */
internal class SegmentStateHolder(val sdk: Sdk) {

  /**
   * All four id fields start null until something assigns them.
   */
  var segmentIds: List<Int>? = null

  var segmentIdsByKey: Map<String, List<Int>>? = null

  var reactionIds: List<String>? = null

  var reactionIdsByKey: Map<String, List<String>>? = null

  val currentSegments: LazyDelegatingStore =
    LazyDelegatingStore("CurrentSegments") {
      // The lambda reads sdk.components each time LazyDelegatingStore runs it, not when this
      // holder is built.
      when (val components = sdk.components) {
        is arrow.core.None -> components
        is arrow.core.Some -> arrow.core.Some(components.value.segmentsRepository)
      }
    }

  val currentReactions: LazyDelegatingStore =
    LazyDelegatingStore("CurrentReactions") {
      when (val components = sdk.components) {
        is arrow.core.None -> components
        is arrow.core.Some -> arrow.core.Some(components.value.reactionsRepository)
      }
    }

  val currentCohorts: LazyDelegatingStore =
    LazyDelegatingStore("CurrentCohorts") {
      when (val components = sdk.components) {
        is arrow.core.None -> components
        is arrow.core.Some -> arrow.core.Some(components.value.cohortsRepository)
      }
    }

  val currentActivations: LazyDelegatingStore =
    LazyDelegatingStore("CurrentActivations") {
      when (val components = sdk.components) {
        is arrow.core.None -> components
        is arrow.core.Some -> arrow.core.Some(components.value.activationsRepository)
      }
    }
}
