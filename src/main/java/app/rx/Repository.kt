/*
 * Interface only; an implementation decides where the strings are kept.
 */
package app.rx

/**
 * Raw string storage under string keys, which the typed stores build on; a null value clears the
 * key.
 */
internal interface Repository {

  fun getString2(key: String): String?

  fun putString2(key: String, value: String?)
}
