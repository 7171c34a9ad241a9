/*
 * Kind 0 forwards a refresh response with the stored kit and token state to
 * RTILabOVPKit.onRefreshResponse. Any other kind turns a media fetch error into an "error"
 * SmilEventData for the given guid and pushes it to the content manager's state subject. The error
 * is then swallowed by returning an empty Maybe.
 */
package it.mediaset.lab.ovp.kit;

import io.reactivex.functions.Function;

import it.mediaset.lab.player.kit.ContentManager;
import it.mediaset.lab.player.kit.SmilEventData;
import it.mediaset.lab.sdk.internal.auth.TokenState;

import retrofit2.Response;

public final class ErrorEventPublisher implements Function
{
	public final int kind;
	public final Object firstArg;
	public final Object secondArg;

	public ErrorEventPublisher( int kind,  Object firstArg,  Object secondArg) {
		this.kind = kind;
		this.firstArg = firstArg;
		this.secondArg = secondArg;
	}

	@Override
	public final Object apply( Object input) {
		switch (this.kind )
		{
		case 0:
			return RTILabOVPKit.onRefreshResponse((RTILabOVPKit) this.firstArg , ( TokenState ) this.secondArg , (Response) input);
			default:
			final ContentManager client = (ContentManager) this.firstArg;
			final String mediaGuid = (String) this.secondArg;

			final Throwable error = (Throwable) input;
			
			// For a SmilTokenException, the wrapped smilException is reported instead of the wrapper
			// itself.
			final Throwable cause = error instanceof ContentManager.SmilTokenException ? ((ContentManager.SmilTokenException) error).smilException : error;
			// publish an error event and complete without a value
			final SmilEventData action = new SmilEventData("error", mediaGuid, cause);
			// The event reaches stateSubject subscribers synchronously inside apply, before anyone
			// subscribes to the returned Maybe.
			client.stateSubject.onNext(action);
			return io.reactivex.Maybe.empty();
	}
	}
}
