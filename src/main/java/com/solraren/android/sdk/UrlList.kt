/*
 * Wraps a URL list as an event that converts to a protocol message, with the URLs kept in list
 * order.
 */
package com.solraren.android.sdk

internal class UrlList(urls: ArrayList<String>) : Event2(0) {
    val urls: List<String> = urls

    override fun equals(other: Any?): Boolean {
        return other is UrlList && urls == other.urls
    }

    override fun hashCode(): Int {
        // Equal lists give equal hashes, which matches equals comparing the lists element by
        // element.
        return 31 + urls.hashCode()
    }

    override fun toProto(): SrEventProto {
        val builder = SrEventProto.newBuilder()
        val urlsBuilder = UrlListProto.newBuilder()
        urls.forEach { urlsBuilder.addUrls(it) }
        builder.setUrlList(urlsBuilder.build())
        return builder.build()
    }
}
