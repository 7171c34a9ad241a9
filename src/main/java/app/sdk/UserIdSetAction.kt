/*
 * Calls owner.assertNotClosed, then passes the user id to the bridge's updateUserId.
 */
package app.sdk

internal class UserIdSetAction(
    private val owner: SdkEntry,
    private val userId: String,
) : (SdkComponents) -> Unit {

  override fun invoke(components: SdkComponents) {
    owner.assertNotClosed()
    components.nativeBridge.updateUserId(userId)
  }
}
