package app.ovp

/**
 * A response of the OVP gateway as the kit's retrofit services give it.
 */
typealias OvpResponse = retrofit2.Response<*>
