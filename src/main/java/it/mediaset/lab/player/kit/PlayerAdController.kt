package it.mediaset.lab.player.kit

/** The kit's FreeWheel ad manager under the first commit's name in app.sdk.ConsumerDispatcher kind 5 (its `adContext`). */
typealias PlayerAdController = FreeWheelAdManager
