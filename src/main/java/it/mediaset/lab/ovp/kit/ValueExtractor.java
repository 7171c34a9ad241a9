/*
 * Small mappings selected by kind. Kind 0 unwraps an AuthResponse through RTILabOVPKit, kind 1
 * casts the input to List, and kind 2 turns a Map into its entry set. Other kinds wrap a
 * TokenState into an EventPair whose second slot is null.
 */
package it.mediaset.lab.ovp.kit;

import io.reactivex.functions.Function;

import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.internal.auth.AuthManager;
import it.mediaset.lab.sdk.internal.auth.TokenState;

import java.util.List;
import java.util.Map;

import util.EventPair;

public final class ValueExtractor implements Function
{
	public final int kind;

	public ValueExtractor( int kind) {
		this.kind = kind;
	}

	@Override
	public final Object apply( Object input) {
		switch (this.kind )
		{
		case 0:
			return RTILabOVPKit.extractValue((AuthResponse) input);
			case 1:
				return ( List ) input;
			case 2:
				// The returned set is the map's live entry view, so later changes to the map show
				// through it.
				return (( Map ) input) . entrySet();
			default:
				final TokenState tokenState = (TokenState) input;
				int initialValue = AuthManager.initialValue;
				return new EventPair<>(tokenState, null);
		}
	}
}
