package io.reactivex.subjects

/** RxJava's PublishSubject under the release build's short name (app.net.ActionConsumer kind 4), for Kotlin users. */
typealias c_2<T> = PublishSubject<T>
