package sections

/**
 * The first commit's `sections` names of the services tab (its other class there is
 * ServicesFragment): app.sdk.ConsumerDispatcher kind 2 requests the services feed (queue tag "s")
 * with the tab's response and error listeners.
 */
typealias SectionsHost = app.sections.ServicesFragment

typealias SectionResponseListener = app.sections.ServicesResponseListener

typealias SectionErrorListener = app.sections.ServicesErrorListener
