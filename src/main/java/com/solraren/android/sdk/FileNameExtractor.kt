/*
 * A function object that maps a file to its bare name, without any directory part.
 */
package com.solraren.android.sdk

import java.io.File

internal object FileNameExtractor : (File) -> String {
    override fun invoke(file: File): String = file.name
}
