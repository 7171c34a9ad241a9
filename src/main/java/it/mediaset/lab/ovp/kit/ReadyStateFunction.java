package it.mediaset.lab.ovp.kit;

import io.reactivex.functions.Function;

import it.mediaset.lab.player.kit.internal.skin.VodSkinView;
import it.mediaset.lab.sdk.ReadyProvider;

import java.util.Map;

import retrofit2.Response;

/**
 * Dispatches on kind; the default case expects a Map.Entry whose value is a ReadyProvider.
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
				int hideDelay = VodSkinView. hideDelay;
				// Emits a fresh placeholder object; only the emission matters, not its value.
				return new Object();
			}
			default:
			{
				return ((ReadyProvider) ((Map.Entry) obj).getValue()).ready();
			}
		}
	}
}
