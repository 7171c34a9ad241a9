/*
 * Abstract holder of a single typed value; each subclass decides where value() gets it from.
 */
package it.mediaset.lab.player.kit.internal;

/**
 * A result of the kit's internal steps that carries one value (app.analytics.DispatchFunction
 * kind 3 takes it out).
 */
public abstract class InternalResult<T> {
    public abstract T value();
}
