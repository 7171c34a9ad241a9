package it.mediaset.lab.player.kit;

/**
 * Raised when a PlayRequest does not match the single PlayerType this view accepts.
 */
public final class UnsupportedPlayRequestException extends Exception {

    public final PlayerType request;

    public UnsupportedPlayRequestException(PlayerType request) {
        this.request = request;
    }

    @Override
    public final String getMessage() {
        return "Unable to process the provided PlayRequest: this PlayerView supports " + this.request + " only.";
    }
}
