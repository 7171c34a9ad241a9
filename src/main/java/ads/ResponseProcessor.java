/*
 * Turns a proxy transfer result into an AdBreakController session and always passes that session
 * to the callback, on success and failure alike. A status below 200 or from 400 up, or any
 * transfer error, counts as a failure and sets only an error code. On success, a media key with a
 * non-empty uri becomes the session's adId, its rank becomes delayMillis, and a ManifestLoader is
 * created with a VastResponseHandler registered to receive the manifest. An empty uri sets state 2
 * with error -10.
 */
package ads;

import android.text.TextUtils;

import app.callback.CallbackAdapter;
import app.callback.ResultCallback;
import app.log.DebugLog;
import debug.Debug;
import app.hls.TransferDetails;
import streaming.manifest.ManifestLoader;
import streaming.manifest.MediaKey;

public final class ResponseProcessor implements Runnable {
  public final MediaKey trackingInfo;
  public final TransferDetails response;
  public final ResultCallback listener;
  public final AdListener.ProxyRequestBuilder source;

  public ResponseProcessor(
          AdListener.ProxyRequestBuilder source,
          MediaKey trackingInfo,
          ResultCallback listener,
          TransferDetails response) {
    this.source = source;
    this.response = response;
    this.trackingInfo = trackingInfo;
    this.listener = listener;
  }

  @Override
  public final void run() {
    final AdBreakController session = new AdBreakController(source);
    final TransferDetails response = this.response;
    int errorCode = 0;
    boolean failed = (response.status < 200) || (response.status >= 400);
    if (response.errorType != Debug.ErrorType.NONE) failed = true;
    MediaKey trackingInfo = this.trackingInfo;
    if (!failed && trackingInfo != null) {
      final String url = trackingInfo.uri;
      if (TextUtils.isEmpty(url)) {
        DebugLog.log();
        DebugLog.log();
        session.setState(2, -10);
      } else {
        session.delayMillis = trackingInfo.rank;
        session.source.getClass();
        session.adId = url;
        session.setState(1, 0);
      }
      // Holds only after the non-empty branch, since setState(2, ...) leaves state at 2.
      if (session.adId != null && session.state == 1) {
        ManifestLoader requester = new ManifestLoader(session.adId, session);
        session.adLoader = requester;
        final VastResponseHandler adParser = new VastResponseHandler(session);
        session.adLoader.listeners.register(adParser);
      }
    } else {
      // transfer errors map to negative codes, otherwise the HTTP status is kept
      switch (response.errorType.ordinal()) {
        case 1: {
          errorCode = -3;
          break;
        }
        case 2:
        case 3: {
          errorCode = -1;
          break;
        }
        case 4:
        case 5: {
          errorCode = -2;
          break;
        }
      }
      if (errorCode == 0) {
        errorCode = response.status;
      }
      session.errorCode = errorCode;
      DebugLog.log();
    }
    CallbackAdapter adapter = new CallbackAdapter(session);
    listener.onResult(adapter);
  }

}
