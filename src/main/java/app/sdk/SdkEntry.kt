/*
 * Combines the tracker, callback and component host contracts into one SDK entry type.
 */
package app.sdk

import ki.TrackerBase

internal interface SdkEntry : TrackerBase, CallbackHost, ComponentHost {
}
