package it.mediaset.lab.sdk

/** A user event of the SDK context (app.sdk.ConsumerDispatcher kind 3 hands it to the analytics kit): UserEvent. */
typealias SdkEvent = UserEvent
