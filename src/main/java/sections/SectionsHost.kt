/*
 * The aliases and the factory let callers name the services tab and its listeners from this
 * package; the factory's unchecked cast presents the raw Volley listener as the String listener a
 * request takes.
 */
package sections

/**
 * The first commit's `sections` names of the services tab (its other class there is
 * ServicesFragment): app.sdk.ConsumerDispatcher kind 2 requests the services feed (queue tag "s")
 * with the tab's response and error listeners.
 */
typealias SectionsHost = app.sections.ServicesFragment

/** The tab's response listener ([app.sections.ServicesResponseListener], a raw Volley listener) as the String listener the request takes. */
@Suppress("FunctionName", "UNCHECKED_CAST")
fun SectionResponseListener(host: SectionsHost): com.android.volley.Response.Listener<String> =
    app.sections.ServicesResponseListener(host) as com.android.volley.Response.Listener<String>

typealias SectionErrorListener = app.sections.ServicesErrorListener
