package assets;

import context.ActivityContext;

/**
 * Stand-in for the Facebook in-app notifications SDK's asset manager of a card (not served), under
 * the name the push service uses: the asset source it loads from and the context, set once by its
 * caller.
 */
public final class CardAssetManager {
    public final Object assetSource;
    public ActivityContext context;

    public CardAssetManager(Object assetSource) {
        this.assetSource = assetSource;
    }
}
