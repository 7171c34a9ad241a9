package it.mediaset.lab.sdk.internal;

public abstract class NetworkEvent2 {
    public abstract String event();
}
