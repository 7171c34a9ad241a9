package it.mediaset.lab.ovp.kit;

import io.reactivex.functions.Function;

import it.mediaset.lab.sdk.BaseKit;

import java.util.Map;

import retrofit2.Response;

/**
 * Dispatches on kind; the default case expects a Map.Entry whose value is a registered kit.
 */
public final class ReadyStateFunction implements Function
{
	public final int kind;

	public ReadyStateFunction(int i) {
		this.kind = i;
	}

	@Override
	public final Object apply( Object obj ) throws Exception
	{
		switch ( this. kind )
		{
			case 0:
				return LoginParser.extractTokenData( null , (Response)obj);
			case 1:
			{
				// Emits a fresh placeholder object; only the emission matters, not its value.
				return new Object();
			}
			default:
			{
				return ((BaseKit) ((Map.Entry) obj).getValue()).ready();
			}
		}
	}
}
