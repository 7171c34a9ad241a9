/*
 * Defines an ad tracker contract on top of Tracker, with a nested immutable value type that
 * describes one ad and a chainable builder for Java callers. Every property is optional. The only
 * rule is that a duration, when given, is not negative. That rule is checked both in the builder's
 * setter and in the data class's init block, so a bad value fails at setDurationInSeconds rather
 * than later at build.
 */
package com.welredor.android

import androidx.annotation.Keep
import sdk.Tracker

interface AdTracker : Tracker {

    /**
     * The properties of an ad.
     *
     * @property title The ad title.
     * @property durationInSeconds The ad duration in seconds. Must not be negative.
     * @property isMuted If the audio is muted.
     * @property campaignId The campaign id.
     * @property creativeId The creative id.
     */
    data class AdProperties @JvmOverloads constructor(
        val title: String? = null,
        val durationInSeconds: Int? = null,
        val isMuted: Boolean? = null,
        val campaignId: String? = null,
        val creativeId: String? = null
    ) {
        init {
            require((durationInSeconds ?: 0) >= 0) { "Duration should not be negative" }
        }

        /**
         * Keep stops code shrinking from removing or renaming the builder, so callers can still
         * reach it by name.
         */
        @Keep
        class Builder {
            private var title: String? = null
            private var durationInSeconds: Int? = null
                set(value) {
                    // Mirrors the init check so the error is raised at the setter call that
                    // supplied the bad value.
                    require((value ?: 0) >= 0) { "Duration should not be negative" }
                    field = value
                }
            private var isMuted: Boolean? = null
            private var campaignId: String? = null
            private var creativeId: String? = null

            fun setTitle(title: String?): Builder {
                // apply returns this same builder, which lets setter calls be chained.
                return apply {
                    this.title = title
                }
            }

            fun setDurationInSeconds(integer: Int?): Builder {
                return apply {
                    this.durationInSeconds = integer
                }
            }

            fun setIsMuted(isMuted: Boolean?): Builder {
                return apply {
                    this.isMuted = isMuted
                }
            }

            fun setCampaignId(campaignId: String?): Builder {
                return apply {
                    this.campaignId = campaignId
                }
            }

            fun setCreativeId(creativeId: String?): Builder {
                return apply {
                    this.creativeId = creativeId
                }
            }

            /**
             * Each call creates a new instance from the current fields, so the builder can be
             * reused afterwards and later changes do not affect an instance already built.
             */
            fun build(): AdProperties {
                return AdProperties(
                    title = title,
                    durationInSeconds = durationInSeconds,
                    isMuted = isMuted,
                    campaignId = campaignId,
                    creativeId = creativeId
                )
            }
        }
    }
}
