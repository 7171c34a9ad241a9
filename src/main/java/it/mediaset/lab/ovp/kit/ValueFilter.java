package it.mediaset.lab.ovp.kit;

import android.util.Pair;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import app.analytics.TrackerInfo;

import it.mediaset.lab.player.kit.PlayerController;
import it.mediaset.lab.player.kit.PlayerView;
import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.internal.Location;

/**
 * Dispatches on kind; case 0 assumes the AuthResponse holds a value.
 */
public final class ValueFilter implements Function, Predicate
{
	public final int kind;

	public ValueFilter( int kind) {
		this.kind = kind;
	}

	@Override
	public final Object apply( Object input) {
		switch (this.kind )
		{
		case 0:
			return (Location) ((AuthResponse) input).get();
			case 1:
			{
				// Evaluates to true only for the values 13 and 14.
				return (((Integer) input) . intValue() == 13 || (( Integer ) input) . intValue() == 14 );
			}
			default:
			{
				Pair pair = (Pair) input;
				String sessionId = PlayerView.sessionId;
				// Returns the Boolean in the pair's second slot; a null there is passed through as
				// null.
				return (Boolean) pair.second;
			}
		}
	}

	/**
	 * Kind 5 lets through the tracker info of a running tracker (state "active" or "restarted",
	 * ignoring case); any other kind (3: the ad-event match LiveSessionStarter computes) passes the
	 * Boolean it is given.
	 */
	@Override
	public final boolean test( Object input) {
		if (this.kind == 5) {
			TrackerInfo info = (TrackerInfo) input;
			return info.trackerState().equalsIgnoreCase("active") || info.trackerState().equalsIgnoreCase("restarted");
		}
		return (Boolean) input;
	}
}
