package it.mediaset.lab.player.kit;

/**
 * Raised when a PlayRequest does not match the single MediaType this view accepts.
 */
public final class UnsupportedPlayRequestException extends Exception {

    public final MediaType request;

    public UnsupportedPlayRequestException(MediaType request) {
        this.request = request;
    }

    @Override
    public final String getMessage() {
        return "Unable to process the provided PlayRequest: this PlayerView supports " + this.request + " only.";
    }
}
