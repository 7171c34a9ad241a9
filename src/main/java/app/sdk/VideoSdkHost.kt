package app.sdk

import java.io.Closeable

/**
 * The media tracker facade's hold on the SDK (Sdk.videoTrackerApi): a component host that closing
 * the SDK closes, which stops the media tracker it keeps.
 */
internal interface VideoSdkHost : ComponentHost, Closeable
