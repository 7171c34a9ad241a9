/*
 * Empty interface that declares no methods, usable only as a type tag.
 */
package it.mediaset.lab.sdk;

public interface SdkCapability {
}
