package it.mediaset.lab.player.kit

// app.sdk.ConfigCallable kind 1 (AuthManager's start): the step that runs once the stored auth
// state is read (doFinally) is AuthStateRunnable's AuthManager kind, which starts following the
// auth state changes.
typealias PlayerKitFunction = AuthStateRunnable
