package com.welredor.android

// The short name the media tracker facade keeps its current tracker under (CreateTrackerDependencies).
typealias g_2 = MediaTracker
