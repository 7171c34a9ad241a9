package holders;

/**
 * Missing and unknow view holder.
 */

public final class MissingHolder extends BoxViewHolder {

    /**
     * Protected constructor of a final class, so only code in this package can create it.
     */
    protected MissingHolder() {
        super(null);
    }
}
