package app.debug

/**
 * The server response to identity publication.
 */
@Suppress("unused")
public sealed interface ServerResponse

/** The identify call took the identity. */
public object PublishSuccess : ServerResponse

/** The identify call failed with [message], and the HTTP status where there was one. */
public data class PublishFailure(val message: String, val httpCode: Int?) : ServerResponse
