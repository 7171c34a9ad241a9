/*
 * ThirdPartyUsageRecorder is both a PageInfoApi and a TrackingHost.
 */
package app.sdk

import network.PageInfoApi

interface ThirdPartyUsageRecorder : PageInfoApi, TrackingHost
