/*
 * Binds an RTILabOVPKit so a chain can call it with a single input: kind 0 logs in with a
 * LoginRequest through the static loginWithRequest, and every other kind fetches the persona for a
 * String input.
 */
package it.mediaset.lab.ovp.kit;

import io.reactivex.functions.Function;

import it.mediaset.lab.ovp.kit.internal.apigw.login.LoginRequest;

public final class LoginPersonaFunction implements Function {
	public final int kind;
	public final RTILabOVPKit kit;
	
	public LoginPersonaFunction(final RTILabOVPKit kit , final int what)
	{
		this.kind = what;
		this.kit = kit;
	}
	
	@Override
	public final Object apply(Object input) {
		switch (this.kind) {
		case 0:
			return RTILabOVPKit.loginWithRequest(this.kit , (LoginRequest) input);
		default:
			return this.kit.getPersona((String) input);
		}
	}
}
