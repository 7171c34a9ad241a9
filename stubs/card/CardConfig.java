package card;

/**
 * Stand-in for the Facebook in-app notifications SDK's card configuration (not served), under the
 * name the push service uses; the stand-in draws no cards, so it carries no settings.
 */
public final class CardConfig {
}
