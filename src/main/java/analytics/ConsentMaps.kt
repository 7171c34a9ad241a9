/*
 * Extension properties that expose ConsentState's two consent maps under shorter names; each is a
 * getter that reads the underlying property on every access.
 */
package analytics

import it.mediaset.lab.sdk.ConsentState

// TrackingTask's names for the two consent maps of the user's ConsentState (its slots 1..size).
// V1 (cp17, 11 slots by default) is the TCF purposes map (`getVendorConsents` = ConsentSettings'
// tcfPurposesMap); V2 (cp9, 5 slots by default) is the category purposes map (`getPurposeConsents`).
internal val ConsentState.consentsV1: Map<Int, Boolean> get() = vendorConsents
internal val ConsentState.consentsV2: Map<Int, Boolean> get() = purposeConsents
