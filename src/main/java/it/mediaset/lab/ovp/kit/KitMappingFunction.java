/*
 * Kind picks one of four behaviours. Kind 0 forwards a token state and preferred-language request
 * to RTILabOVPKit. Kind 1 builds the periodic continue-watching stream for a ContinueWatchManager.
 * Kind 2 fetches SMIL for a request through the content manager's client. Other kinds decide
 * whether an AuthManager must persist a new token state. The stored arguments are cast per kind,
 * so each kind must be created with matching types.
 */
package it.mediaset.lab.ovp.kit;

import android.util.Pair;

import combiners.PairCombiner;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.Maybe;

import it.mediaset.lab.analytics.kit.SolrarenFunction;
import it.mediaset.lab.analytics.kit.PlayerSubtitleFunction;
import it.mediaset.lab.login.kit.LoginKitConsumer;
import it.mediaset.lab.ovp.kit.internal.apigw.login.PreferredLanguagesRequest;
import it.mediaset.lab.player.kit.ContentManager;
import it.mediaset.lab.player.kit.ContinueWatchManager;
import it.mediaset.lab.player.kit.SmilMetadataConsumer;
import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.internal.auth.AuthManager;
import it.mediaset.lab.sdk.internal.auth.TokenState;

import java.util.concurrent.TimeUnit;

import okhttp3.Request;

import predicates.StatePredicate;

import util.EventPair;

import watch.WatchCondition;
import watch.WatchDataFilter;

public final class KitMappingFunction implements Function
{
	public final int kind;
	public final Object firstArg;
	public final Object secondArg;

	public KitMappingFunction( int kind,  Object firstArg,  Object secondArg) {
		this.kind = kind;
		this.firstArg = firstArg;
		this.secondArg = secondArg;
	}

	@Override
	public final Object apply( Object input) {
		switch (this.kind )
		{
		case 0:
			return RTILabOVPKit.updatePreferredLanguages((RTILabOVPKit) this.firstArg, (PreferredLanguagesRequest) this.secondArg, (TokenState) input);
			case 1:
			{
				final ContinueWatchManager manager = ( ContinueWatchManager ) this. firstArg;
				final ContinueWatchManager.WatchData watchData = ( ContinueWatchManager.WatchData ) this. secondArg;
				
				final Pair pair = (Pair) input;

				// Ticks start at once and repeat every minWatchSeconds on the Android main thread.
				// The ticker stops when dataStream emits a value passing StatePredicate(5), and
				// repeatWhen may restart it. It is merged with filtered, de-duplicated watch data,
				// and the whole stream ends once WatchCondition fails.
				final io.reactivex.Observable stream = io.reactivex.Observable.merge(
						io.reactivex.Observable.interval(0, manager.minWatchSeconds, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
								.takeUntil(manager.dataStream.filter(new StatePredicate(5)))
								.repeatWhen((Function) new PlayerSubtitleFunction(1, manager, watchData)),
						manager.dataStream.filter(new WatchDataFilter(manager, watchData)).doOnNext(new LoginKitConsumer(4, manager)).distinctUntilChanged())
						.takeWhile(new WatchCondition(manager, watchData));
				
				PairCombiner combiner = new PairCombiner();
				
				// Each emission is paired with the latest duration; emissions that arrive before
				// durationSubject has emitted anything are dropped by withLatestFrom.
				return stream
						.withLatestFrom(manager.durationSubject , combiner)
						.flatMap( new SolrarenFunction(2 , manager , watchData));
			}
			case 2:
			{
				
				final ContentManager contentManager = ( ContentManager ) this. firstArg;
				final String smilType = ( String ) this. secondArg;

				final Request config = ( Request ) input;
				final String videoId = config. url().toString();
				
				Maybe retval = Maybe.empty();
				
				io.reactivex.Single smil;
				// A missing client gives a failed Single with a fixed message, so subscribers get
				// an error signal rather than a NullPointerException here.
				if (contentManager. client == null)
				{
					smil = io.reactivex.Single. error( new Exception( "Unable to fetch smil: mediaSource handler not available" ));
				} else
				{
					smil = contentManager. client. getSmil( config );
				}
				final SmilMetadataConsumer smilMetadataConsumer = new SmilMetadataConsumer( contentManager, smilType, config );
				
				// Since retval is always empty, the result is in effect the SMIL fetch itself, and
				// SmilMetadataConsumer runs only after a successful fetch.
				return retval.switchIfEmpty(
				smil.doAfterSuccess( smilMetadataConsumer ) );
			}
		default:
			final AuthManager manager = (AuthManager) this.firstArg;
			final TokenState tokenState = (TokenState) this.secondArg;

			final EventPair value = (EventPair) input;
			int initialValue = AuthManager.initialValue;
			
			// nothing to update when there is no new state and the stored token already belongs to this client
			String clientId = (String) value.first;
			// value.second must be an AuthResponse; orElse(null) yields the stored token or null
			// when absent.
			TokenState responseToken = (TokenState) ((AuthResponse) value.second). orElse(null);
			if (tokenState == null && responseToken != null && responseToken.clientId() != null && responseToken.clientId().equals(clientId))
				return io.reactivex.Completable.complete();
			
			// In every other case the given state is saved, with null wrapped as an empty
			// AuthResponse; a non-null tokenState is saved even when the client ids match.
			return manager.saveState(AuthResponse.ofNullable(tokenState), Boolean.TRUE);
	}
	}
}
