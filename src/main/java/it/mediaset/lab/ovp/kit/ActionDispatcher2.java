/*
 * One RxJava callback object serves as both Consumer and Function, with kind choosing the
 * behaviour and the two stored arguments cast to what that behaviour needs. As a consumer, kind 0
 * handles the schedule entry whose id equals firstArg. Every other kind tags a playback event with
 * a session id and hands it to the player's analytics tracker. As a function, kinds 0 and 1
 * forward to RTILabOVPKit, kind 2 filters player errors, kind 3 checks the watchlist, and the rest
 * pick between an auth refresh and a stored response. Each kind must be built with matching
 * argument types, or the casts throw ClassCastException.
 */
package it.mediaset.lab.ovp.kit;

import app.config2.ScheduleEntry;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import it.obvara.tg5.service.alarm.AlarmTriggerReceiver;
import it.mediaset.lab.player.kit.PlaybackErrorFilter;
import it.mediaset.lab.player.kit.PlayerException;
import it.mediaset.lab.player.kit.PlayerState;
import it.mediaset.lab.player.kit.PlayerView;
import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.internal.auth.AuthSession;
import it.mediaset.lab.sdk.internal.auth.TokenState;
import it.mediaset.lab.sdk.model.SdkResult;

import it.mediaset.lab.ovp.kit.internal.apigw.login.PersonaResponse;

import java.lang.reflect.Type;
import java.util.List;

import mapping.TokenStateMapper;

import notification.NotificationPublisher;

import prefs.Preferences2;

import retrofit2.Response;

import scheduling.FollowScheduler;

import core.PushDispatcher;

import app.playback.PlaybackEvent;

public final class ActionDispatcher2 implements Function, Consumer
{
	/**
	 * The same kind number means different things in accept and apply: kind 0 is schedule handling
	 * in accept but a persona lookup in apply.
	 */
	public final int kind;
	public final Object firstArg;
	public final Object secondArg;

	public ActionDispatcher2(int kind, Object firstArg, Object secondArg) {
		this.kind = kind;
		this.firstArg = firstArg;
		this.secondArg = secondArg;
	}

	@Override
	public void accept(Object obj) {
		switch (this.kind) {
			case 0: {
				final int requestCode = AlarmTriggerReceiver. requestCode;
				// Entries whose id differs from firstArg are skipped, and the break after the
				// first match means that with duplicate ids only the first entry is handled.
				for ( ScheduleEntry on : ( List<ScheduleEntry> ) obj )
				{
					if ( ! (( String ) this. firstArg ) .equals( on.id ))
						continue;
					
						// A notification is published only when the entry is enabled and active
						// and its id flag is set in Preferences2 for the Context held in
						// secondArg.
						if ( on.enabled
							&& (( String ) this. firstArg ) .equals( on.id )
							&& on.isActive()
							&& Preferences2.getInstance( ( Context ) this. secondArg ) .readFlag( ( String ) this. firstArg ))
						{
							final PushDispatcher registry = PushDispatcher. instance;
							// The publisher is created lazily on first use and kept on the shared
							// PushDispatcher instance for later calls.
							if ( registry.publisher == null )
							{
								registry.publisher = new NotificationPublisher( ( Context ) this. secondArg );
							}

							final Bundle bundle = new Bundle();
							bundle.putString( "link", "tg5://app.tg5.it/live" );
							bundle.putString( "titolo", on.title );
							registry.publisher.encodeBundleValue(bundle);
						}

						// Rescheduling depends only on the stored flag, not on enabled or active,
						// so a flagged but inactive entry is still scheduled, with isActive()
						// passed as false.
						if ( Preferences2.getInstance( ( Context ) this. secondArg ) .readFlag( ( String ) this. firstArg ))
						{
							FollowScheduler.schedule( ( Context ) this. secondArg, on, on.isActive());
						}
						break;
					}
				return;
			}
			default: {
				final PlayerView playerView = (PlayerView) this.firstArg;
				final PlaybackEvent.PlaybackEventBuilder builder = (PlaybackEvent.PlaybackEventBuilder) this.secondArg;
				TokenState tokenState = (TokenState) obj;
				String sessionId = PlayerView.sessionId;
				// The builder keeps its earlier session id unless the token state, its token data
				// and a non-empty sid are all present.
				if (tokenState != null && tokenState.tokenData() != null && !TextUtils.isEmpty(tokenState.tokenData().sid())) {
					builder.sessionId = tokenState.tokenData().sid();
				}
				final PlaybackEvent event = new PlaybackEvent(builder);
				playerView.analyticsTracker.track(event);
				return;
			}
		}
	}

	@Override
	public Object apply(Object obj) {
		switch (kind) {
			case 0:
				return RTILabOVPKit.lookupPersona( (String) firstArg, (String) secondArg, (PersonaResponse) obj);
			case 1:
				return RTILabOVPKit.parseTypedResponse((RTILabOVPKit) this.firstArg, (Type) this.secondArg, (Response) obj);
			case 2: {
				PlaybackErrorFilter errorFilter = (PlaybackErrorFilter) firstArg;
				final io.reactivex.Observable player = (io.reactivex.Observable) secondArg;
				final PlayerException playerException = (PlayerException) obj;
				// An error code equal to "smilMissing", ignoring case, ends the stream with no
				// items; any other code resumes with the Observable from secondArg.
				if (errorFilter.state.getError().getCode().equalsIgnoreCase("smilMissing"))
					return io.reactivex.Observable. empty();
				else
					return player;
			}
			case 3: {
				final PlayerView playerView = (PlayerView) firstArg;
				final PlayerState playerState = (PlayerState) secondArg;
				final SdkResult result = (SdkResult) obj;
				String sessionId = PlayerView.sessionId;
				final String videoId = playerState.getProgram().guid;
				// The SdkResult input is not used; the answer depends only on the guid of the
				// program in the PlayerState from secondArg.
				return playerView.userListProvider.isInWatchlist(videoId).toMaybe();
			}
			default:
				final AuthSession authSession = (AuthSession) firstArg;
				final AuthResponse authResponse = ( AuthResponse ) secondArg;
				final AuthResponse tokenStateResponse = (AuthResponse) obj;
				final int i = AuthSession.DEFAULT_VALUE;
				Object result;
	
				// With a user UID in the incoming token state, the session's refresh chain is
				// returned; without one, the AuthResponse stored in secondArg is emitted
				// unchanged.
				if ( ((TokenState) tokenStateResponse.get()). userUID() != null )
	
				{
					result = authSession. refresh().l(new TokenStateMapper(3)).f(authSession . schedulers.io);
				} else
				{
					result = io.reactivex.Observable. just( authResponse );
				}
				return result;}
	}
}
