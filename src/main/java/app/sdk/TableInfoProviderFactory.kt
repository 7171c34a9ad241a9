/*
 * Each invoke returns a new lookup, and each lookup reads the schema through the readable database
 * when it runs, so nothing is cached between calls.
 */
package app.sdk

import androidx.room.util.TableInfo

/**
 * Builds the SDK's table info provider (Sdk.tableInfoProvider): given a table's name, it reads that
 * table's schema (Room's TableInfo: its columns, keys and indices) from the SDK's open database.
 */
internal class TableInfoProviderFactory(private val sdk: Sdk) : () -> (String) -> TableInfo {

    override fun invoke(): (String) -> TableInfo =
        { table -> TableInfo.read(sdk.database.openHelper.readableDatabase, table) }
}
