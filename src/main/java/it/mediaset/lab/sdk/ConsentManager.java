/*
 * Contract for checking whether consent should be asked and for asking it from an Activity.
 */
package it.mediaset.lab.sdk;

import android.app.Activity;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface ConsentManager
{
    Completable doAskConsent(Activity paramActivity);

    Single<Boolean> shouldAskConsent();
}
