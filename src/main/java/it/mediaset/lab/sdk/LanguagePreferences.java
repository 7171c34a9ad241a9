/*
 * Sets the preferred language and sub-language, each as a Completable.
 */
package it.mediaset.lab.sdk;

import io.reactivex.Completable;

public interface LanguagePreferences {
    Completable setPreferredLanguage(String languageCode);
    Completable setPreferredSubLanguage(String subLanguageCode);
}
