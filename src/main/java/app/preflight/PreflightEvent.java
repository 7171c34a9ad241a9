/*
 * Immutable value describing one preflight flow; the class does not override equals or hashCode,
 * so two events with equal fields compare as different objects.
 */
package app.preflight;

/**
 * What a preflight flow went through: started, with the prompt shown, or finished, with its
 * result. Flows that need no prompt (already granted) send no event.
 */
public final class PreflightEvent {

    public enum Type {
        STARTED,
        FINISHED
    }

    public final Type type;
    /**
     * The flow's action: "consent", "push", "bluetooth".
     */
    public final String action;
    /**
     * The prompt's result; null for STARTED.
     */
    public final Object result;

    public PreflightEvent(Type type, String action, Object result) {
        this.type = type;
        this.action = action;
        this.result = result;
    }

    /**
     * A STARTED event for "consent" prints PreflightEvent{STARTED, consent, null}, because
     * concatenation writes a null result as null.
     */
    @Override
    public String toString() {
        return "PreflightEvent{" + type + ", " + action + ", " + result + "}";
    }
}
