package com.solraren.android.sdk

/**
 * Where the value of an [EventItem] goes in the JSON built by EventJsonBuilder.
 */
internal enum class EventItemKind {
    PRIMARY,
    SECONDARY,
    HEADER,
    BODY,
    FOOTER,
    META,
    NESTED,
}
