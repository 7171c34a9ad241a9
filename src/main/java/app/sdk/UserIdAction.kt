/*
 * Sets the user id on the native bridge, with no closed-state check first.
 */
package app.sdk

internal class UserIdAction(
    private val userId: String,
) : (SdkComponents) -> Unit {

  override fun invoke(components: SdkComponents) {
    components.nativeBridge.setUserId(userId)
  }
}
