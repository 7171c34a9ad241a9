/*
 * Two final strings set once and sent as given, with no check for null or empty.
 */
package it.mediaset.lab.ovp.kit.internal.apigw;

/**
 * JSON body of the recommender's event call: which content the user acted on and how.
 */
public class RecommenderEvent {
    public final String contentId;
    public final String eventType;

    public RecommenderEvent(String contentId, String eventType) {
        this.contentId = contentId;
        this.eventType = eventType;
    }
}
