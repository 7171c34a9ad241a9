/*
 * Holds a string for RTILabOVPKit calls: kind 0 parses a Retrofit response with
 * parseTokenResponse, and every other kind maps TokenData with mapTokenData.
 */
package it.mediaset.lab.ovp.kit;

import io.reactivex.functions.Function;

import it.mediaset.lab.sdk.internal.auth.TokenData;

import retrofit2.Response;

public final class TokenDataMapper implements Function
{
	public final int kind;
	public final String text;

	public TokenDataMapper( String string, int i) {
		this.kind = i;
		this.text = string;
	}

	@Override
	public final Object apply( Object input) {
		switch (kind )
		{
		case 0:
			return RTILabOVPKit.parseTokenResponse(text, (Response) input);
			default:
				return RTILabOVPKit.mapTokenData(text, (TokenData) input);
	}
	}
}
