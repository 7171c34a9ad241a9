/*
 * Abstract progress snapshot: position, duration, buffered position and percentage, as ints.
 */
package it.mediaset.lab.player.kit;

public abstract class ProgressState {

    public abstract int position();
    public abstract int duration();
    public abstract int bufferedPosition();
    public abstract int percentage();
}
