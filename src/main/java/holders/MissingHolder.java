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

    /**
     * The row of a box the editions feed has no holder for: the view is shown as it is, unbound.
     */
    public MissingHolder(android.view.View view) {
        super(view);
    }
}
