/*
 * Two static mappings from input codes to case numbers, with -1 for anything unknown; the class
 * has no instances.
 */
package app.events;

/**
 * Sorts player event codes into the reactions of the ad controller.
 */
public final class EventCodes {
    private EventCodes() {
    }

    /**
     * The cases of an ad session's state (AdListener.state): 1, the session was made and its ad
     * manifest is being loaded, is case 0; 2, the request failed, case 1; 3, the state it starts
     * in before any answer, case 2; any other value is case -1.
     */
    public static int resolve(int state) {
        // Example: 3 gives 2; 0 and 4 give -1.
        return state >= 1 && state <= 3 ? state - 1 : -1;
    }

    /**
     * 1 (playback continues after buffering) gives 0, 6 (playing) 1, 4 (paused) 3, 7 (ended) 5,
     * 2 (buffering) 6; any other code -1, which asks for no reaction.
     */
    public static int classify(int code) {
        // Results 2 and 4 are never produced.
        switch (code) {
            case 1:
                return 0;
            case 6:
                return 1;
            case 4:
                return 3;
            case 7:
                return 5;
            case 2:
                return 6;
            default:
                return -1;
        }
    }
}
