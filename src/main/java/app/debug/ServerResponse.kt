package app.debug

/**
 * The server response to identity publication.
 */
@Suppress("unused")
public sealed interface ServerResponse
