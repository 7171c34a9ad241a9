// Stand-in for play-services-appset's internal app set ID client, under the name its caller
// (app.callback.CallbackAdapter) uses; written from that caller: it holds the provider, b, that
// makes a local app set ID when the service has none.
package zc;

import appset.AppSetIdProvider;

public class k_2 {
    public final AppSetIdProvider b;

    public k_2(AppSetIdProvider b) {
        this.b = b;
    }
}
