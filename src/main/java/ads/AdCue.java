package ads;

import java.util.HashMap;
import java.util.Map;

/**
 * One ad cue read from the stream's timed metadata: the media id of the ad, its place in the
 * break (sequence of lastSequence), whether it marks the start, a middle point or the end of the
 * ad, and when it arrived. A cue that only names the programme is not valid for ads.
 */
public final class AdCue {

    public enum CuePosition {
        START("S", 0),
        MID("M", 1),
        END("E", 2);

        /**
         * The positions by the code the metadata carries.
         */
        public static final Map<String, CuePosition> byCode = new HashMap<>();

        static {
            for (CuePosition position : values()) {
                byCode.put(position.code, position);
            }
        }

        public final String code;
        /**
         * Start, middle and end follow each other in this order.
         */
        public final int order;

        CuePosition(String code, int order) {
            this.code = code;
            this.order = order;
        }
    }

    public final String id;
    public final int sequence;
    public final int lastSequence;
    public final CuePosition position;
    public final float duration;
    public final float seconds;
    public final boolean valid;
    /**
     * When the cue arrived, in wall-clock milliseconds.
     */
    public final long timeMillis = System.currentTimeMillis();

    /**
     * A programme cue: no ad, so not valid.
     */
    public AdCue(String programId, float seconds) {
        this.id = programId;
        this.sequence = 0;
        this.lastSequence = 0;
        this.position = null;
        this.duration = 0f;
        this.seconds = seconds;
        this.valid = false;
    }

    public AdCue(String id, int sequence, int lastSequence, CuePosition position, float duration, float seconds) {
        this.id = id;
        this.sequence = sequence;
        this.lastSequence = lastSequence;
        this.position = position;
        this.duration = duration;
        this.seconds = seconds;
        this.valid = id != null && position != null;
    }

    public final boolean isStart() {
        return position == CuePosition.START;
    }

    /**
     * Metadata text without the NUL characters that end ID3 text frames, trimmed; null stays null.
     */
    public static String normalize(String text) {
        return text == null ? null : text.replace("\u0000", "").trim();
    }

    @Override
    public final String toString() {
        return "AdCue[id:" + id + " sequence:" + sequence + "/" + lastSequence + " position:" + position
                + " duration:" + duration + " seconds:" + seconds + " valid:" + valid + "]";
    }
}
