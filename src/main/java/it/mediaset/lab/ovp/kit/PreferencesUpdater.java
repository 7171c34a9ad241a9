/*
 * Kind 0 routes a request error, with the stored kit and string, to RTILabOVPKit.onRequestError.
 * Any other kind persists the incoming value into SharedPreferences through a PreferenceStore and
 * then re-emits it.
 */
package it.mediaset.lab.ovp.kit;

import android.content.SharedPreferences;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import it.mediaset.lab.sdk.internal.auth.PreferenceStore;

public final class PreferencesUpdater implements Function
{
	public final int kind;
	public final Object firstArg;
	public final Object secondArg;

	public PreferencesUpdater( int kind,  Object firstArg,  Object secondArg) {
		this.kind = kind;
		this.firstArg = firstArg;
		this.secondArg = secondArg;
	}

	@Override
	public final Object apply( Object input) {
		switch (this.kind )
		{
		case 0:
			return RTILabOVPKit.onRequestError((RTILabOVPKit) this.firstArg ,  (String) this.secondArg, (Throwable) input);
			default:
			final PreferenceStore localPreferenceStore = (PreferenceStore) this.firstArg;
			final SharedPreferences preferences = (SharedPreferences) this.secondArg;
			int i = PreferenceStore.DEFAULT_VERSION;
			
			// write the value to storage, then emit it
			final SharedPreferences.Editor edit = preferences.edit();
			// The Single emits the input only after the write Completable completes; if the write
			// fails, that error propagates and the value is never emitted.
			return localPreferenceStore.write(edit, input).andThen(Single.just( input ));
	}
	}
}
