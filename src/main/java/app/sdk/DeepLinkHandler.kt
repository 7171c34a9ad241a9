/*
 * Records a deep-link Uri in the client context, running the owner's state check first.
 */
package app.sdk

import android.net.Uri

class DeepLinkHandler(private val owner: SdkEntry, private val uri: Uri) :
    Function1<SdkComponents, Unit> {
    override fun invoke(components: SdkComponents) {
        owner.checkState()
        components.clientContextRecorder.recordUri(uri)
    }
}
