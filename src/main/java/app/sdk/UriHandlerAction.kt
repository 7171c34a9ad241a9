/*
 * Calls owner.assertNotClosed before handing the URI to the native bridge's updateUri.
 */
package app.sdk

import android.net.Uri

internal class UriHandlerAction(
    private val owner: SdkEntry,
    private val uri: Uri,
) : (SdkComponents) -> Unit {

  override fun invoke(components: SdkComponents) {
    owner.assertNotClosed()
    components.nativeBridge.updateUri(uri)
  }
}
