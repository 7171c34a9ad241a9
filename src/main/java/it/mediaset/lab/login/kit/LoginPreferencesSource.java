/*
 * Interface with no members, implemented by LoginPreferencesStore.
 */
package it.mediaset.lab.login.kit;

public interface LoginPreferencesSource {
}
