/*
 * A one-method contract for a registered kit that exposes a single untyped value.
 */
package it.mediaset.lab.sdk.internal;

/**
 * A registered kit that hands out one value: app.session.SwitchingHandler's default function
 * kind maps such a kit to its value.
 */
public interface SdkComponentImpl {
    Object value();
}
