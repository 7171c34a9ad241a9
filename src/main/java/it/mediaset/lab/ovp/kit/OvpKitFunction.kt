package it.mediaset.lab.ovp.kit

// app.sdk.ConfigCallable kind 1 (AuthManager's start): the stored auth state, as a response, is
// applied and saved back (published to the state changes) by OvpActionHandler's AuthManager kind.
typealias OvpKitFunction = OvpActionHandler
