package d3;

import app.media.DispatchAdapter3;

/**
 * The first commit's short name of {@link DispatchAdapter3}: PlayerView and ContinueWatchManager
 * build its error consumers and filters under it.
 */
public final class m_2 extends DispatchAdapter3 {
    public m_2(int kind) {
        super(kind);
    }
}
