/*
 * Builds a label by joining the computed view path, a flutter marker and the bridge target path
 * with '|', so a label A and a target B give A|flutter|B.
 */
package com.solraren.android.sdk

class FlutterTargetPath(
    descriptor: ViewPath,
    eventBridgeTargetPath: String,
) : Labeled {

    val path: String

    init {
        descriptor.computePath()
        path = "${descriptor.label()}|flutter|$eventBridgeTargetPath"
    }

    override fun label(): String = path
}
