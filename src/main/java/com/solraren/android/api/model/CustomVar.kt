package com.solraren.android.api.model

/**
 * A custom variable sent with a screen view: its slot [index], its [name] and its [value].
 */
class CustomVar(val index: Int, val name: String, val value: String) {
    override fun toString(): String = "CustomVar($index, $name=$value)"
}
