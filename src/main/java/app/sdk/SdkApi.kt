/*
 * Groups callback, tracking and stop capabilities into one SDK interface with no members of its
 * own.
 */
package app.sdk

interface SdkApi :
    CallbackHost,
    TrackingHost,
    StoppableScope
