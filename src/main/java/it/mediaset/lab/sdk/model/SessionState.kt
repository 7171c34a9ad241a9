package it.mediaset.lab.sdk.model

/** The SDK's session result under its first-commit name (the lead's join: SessionState is SdkResult), for Kotlin importers. */
typealias SessionState = SdkResult
