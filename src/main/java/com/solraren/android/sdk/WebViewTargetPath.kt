/*
 * Builds a label by joining the computed view path, a webview marker and the web view target path
 * with '|', so A and B give A|webview|B.
 */
package com.solraren.android.sdk

class WebViewTargetPath(
    descriptor: ViewPath,
    eventWebViewTargetPath: String,
) : Labeled {

    val path: String

    init {
        descriptor.computePath()
        path = "${descriptor.label()}|webview|$eventWebViewTargetPath"
    }

    override fun label(): String = path
}
