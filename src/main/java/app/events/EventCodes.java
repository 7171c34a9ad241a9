package app.events;

/**
 * Sorts player event codes into the reactions of the ad controller.
 */
public final class EventCodes {
    private EventCodes() {
    }

    /**
     * 1 (playback continues after buffering) gives 0, 6 (playing) 1, 4 (paused) 3, 7 (ended) 5,
     * 2 (buffering) 6; any other code -1, which asks for no reaction.
     */
    public static int classify(int code) {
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
