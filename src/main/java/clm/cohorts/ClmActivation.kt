package clm.cohorts

/**
 * The ad targeting of the classification models service: the segment ids to send to the ad
 * server (GAM) and the tags for the Xandr SSP.
 */
data class ClmActivation(
    val activations: List<String>,
    val tags: List<String>,
)
