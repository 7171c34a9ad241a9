package enums;

/**
 * The cases of an ad session's state (AdListener.state): 1, the session was made and its ad
 * manifest is being loaded, is case 0; 2, the request failed, case 1; 3, the state it starts in
 * before any answer, case 2; any other value is case -1.
 */
public final class EventCodes {
    private EventCodes() {
    }

    public static int resolve(int state) {
        return state >= 1 && state <= 3 ? state - 1 : -1;
    }
}
