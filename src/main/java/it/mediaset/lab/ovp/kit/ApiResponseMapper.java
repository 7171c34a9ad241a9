/*
 * Captures four values and an extra object when the chain is assembled, then on each apply passes
 * them, together with the incoming Retrofit Response, to RTILabOVPKit.handleTokenResponse, so the
 * static helper sees both earlier request state and the new response.
 */
package it.mediaset.lab.ovp.kit;

import io.reactivex.functions.Function;

import media.RequestContext;

import retrofit2.Response;

public final class ApiResponseMapper implements Function {
	public final Response response;
	public final KitModel source;
	public final RequestContext tokens;
	public final PersonaResponse.Result.Item handler;
	public final Object value;

	public ApiResponseMapper(final Response response , final KitModel source , final RequestContext tokens , final PersonaResponse.Result.Item handler , final Object value)
	{
		this.response = response;
		this.source = source;
		this.tokens = tokens;
		this.handler = handler;
		this.value = value;
	}
	
	@Override
	public final Object apply(Object input) {
		// The input must be a retrofit2.Response; any other type fails the cast with
		// ClassCastException.
		return RTILabOVPKit.handleTokenResponse(this.response , this.source , this.tokens , this.handler , this.value , (Response) input);
	}

}
