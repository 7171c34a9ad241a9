/*
 * Wraps each page setter (referrer, URL, title, user id) in an action object and hands it to
 * whenReady. It exposes the resource holder and debug action source that were read from the Sdk
 * once, at construction.
 */
package app.sdk

import android.net.Uri
import app.lifecycle.ResourceHolder

class SdkActionDispatcher(sdk: Sdk) : SdkEntry {

    private val player: ResourceHolder = sdk.resourceHolder
    private val recorder: DebugActionSource = sdk.debugActionSource

    override fun setReferrer(uri: Uri) {
        whenReady(ReferrerUpdateAction(this, uri))
    }

    override fun setUrl(uri: Uri) {
        whenReady(UrlUpdateAction(this, uri))
    }

    override fun setTitle(text: String?) {
        whenReady(TitleUpdateAction(this, text))
    }

    override fun setUserId(userId: String?) {
        whenReady(UserIdSetAction(userId))
    }

    override fun debugActionSource(): DebugActionSource = recorder

    override fun resourceHolder(): ResourceHolder = player
}
