/*
 * Serves as several small Rx callbacks, with kind choosing which one. As a Function, kind 0 reads
 * an AnalyticsKitConfig's property and kind 1 builds a localhost proxy URL from a ProxyHandle. Any
 * other kind maps a map entry's BaseKit value to its ready() result.
 */
package it.mediaset.lab.player.kit;

import app.hls.HlsProxyServer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import it.obvara.tg5.config.model.kit.AnalyticsKitConfig;
import it.mediaset.lab.sdk.BaseKit;
import media.MediaEvent;
import ads.ProxyHandle;

import java.util.Map;

public final class DiagnosticsHandler implements Consumer<Object>, Function<Object, Object> {
    public final int kind;

    public DiagnosticsHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object o) {
        switch (kind) {
            case 0:
                {
                    MediaEvent event = (MediaEvent) o;
                    int level = ConfigLog.level;
                    return;
                }
            case 1:
                {
                    Throwable error = (Throwable) o;
                    String tag = PlayerView.TAG;
                    return;
                }
            default:
                {
                    Throwable error = (Throwable) o;
                    int level = SessionLog.level;
                    return;
                }
        }
    }

    @Override
    public Object apply(Object o) {
        // Any kind other than 0 or 1 falls to default, so its input must be a Map.Entry.
        switch (kind) {
            case 0:
                return ((AnalyticsKitConfig) o).property;
            case 1:
                {
                    ProxyHandle handle = (ProxyHandle) o;
                    HlsProxyServer server = handle.stream;
                    return server != null ? "http://localhost:" + server.mListenPort + "/" + handle.url : "";
                }
            default:
                // The entry's value must be a BaseKit; any other type throws ClassCastException.
                return ((BaseKit) ((Map.Entry) o).getValue()).ready();
        }
    }
}
