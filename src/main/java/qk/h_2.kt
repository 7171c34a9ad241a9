package qk

/**
 * Element of the subject that app.session.PlayerEventHandler kind 2 feeds (`subject.onNext(x)`).
 * Nothing in the tree builds that kind, so the element's own class is unknown; the handler only
 * passes the value on, which any value allows.
 */
typealias h_2 = Any
