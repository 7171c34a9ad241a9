package media;

/**
 * An event of the played media, handed to the diagnostics consumers that log it.
 */
public interface MediaEvent {
}
