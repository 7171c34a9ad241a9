package app.tracking

/**
 * Id of the page view.
 */
internal data class ViewId(val s: String)
