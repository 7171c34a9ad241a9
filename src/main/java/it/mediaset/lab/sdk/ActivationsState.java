package it.mediaset.lab.sdk;

/**
 * What the audience SDK's tracker publishes about the current activations (segments a vendor's
 * ads are targeted on): an update carries them.
 */
public abstract class ActivationsState {
}
