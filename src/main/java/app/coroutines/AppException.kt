/*
 * Declares an exception type that is only built with no message or cause.
 */
package app.coroutines

class AppException : Exception {

    constructor() : super()
}
