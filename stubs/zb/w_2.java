// Stand-in for the Cast framework's internal stream-mute request of a RemoteMediaClient
// (play-services-cast-framework is not served), under the short name its callers use: the client
// and the mute flag to send with `h_2.y`.
package zb;

public final class w_2 {
    public final h_2 client;
    public final boolean mute;

    public w_2(h_2 client, boolean mute) {
        this.client = client;
        this.mute = mute;
    }
}
