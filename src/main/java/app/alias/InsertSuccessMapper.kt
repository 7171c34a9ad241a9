/*
 * Maps the DAO insert's returned list to Success, whatever the list contains.
 */
package app.alias

internal object InsertSuccessMapper : Function1<List<*>, AliasStorageImpl.InsertResult> {
    override fun invoke(it: List<*>) = AliasStorageImpl.InsertResult.Success
}
