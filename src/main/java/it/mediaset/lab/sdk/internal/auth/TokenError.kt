package it.mediaset.lab.sdk.internal.auth

import it.mediaset.lab.sdk.model.AuthError

/** A token error (AuthError code 3) with the error that caused it, as the second of a session pair. */
fun TokenError(error: Throwable): AuthError = AuthError(3, error)
