package app.sdk

// The SDK's event tracker facade (Sdk.eventTrackerApi) is TrackerImpl, the host of EventTracker.
internal typealias EventTrackerApi = TrackerImpl
