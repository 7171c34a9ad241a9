/*
 * Holds three strings set once in the constructor; nothing is checked, so null or empty values are
 * passed on as given.
 */
package it.mediaset.lab.ovp.kit;

/**
 * Where a play request came from in the recommender's listings: the values the recommender API
 * takes with each call (see {@code RecommenderService}), carried by a PlayRequest so the play can
 * be traced back to the listing that offered it.
 */
public final class RecommenderContext {
    public final String uxReference;
    public final String cwId;
    public final String traceCid;

    public RecommenderContext(String uxReference, String cwId, String traceCid) {
        this.uxReference = uxReference;
        this.cwId = cwId;
        this.traceCid = traceCid;
    }
}
