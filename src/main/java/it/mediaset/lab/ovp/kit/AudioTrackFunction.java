/*
 * Kind selects one of three mappings. Kind 0 parses a Retrofit response through RTILabOVPKit with
 * a stored string. Kind 1 turns track descriptions into an audio selection for a player view.
 * Other kinds decide whether a playback error triggers a token renewal or propagates. The failure
 * count lives in the AtomicInteger passed as firstArg, so it carries over between errors that
 * reach the same instance.
 */
package it.mediaset.lab.ovp.kit;

import io.reactivex.functions.Function;

import it.mediaset.lab.player.kit.ContentManager;
import it.mediaset.lab.player.kit.PlaybackEvent;
import it.mediaset.lab.player.kit.PlayerUtils;
import it.mediaset.lab.player.kit.PlayerView;
import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.RTILabContext;
import it.mediaset.lab.sdk.RtiLabSdk;
import it.mediaset.lab.sdk.internal.auth.TokenState;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Response;

import app.cast.model.TrackInfo;

public final class AudioTrackFunction implements Function
{
	public final int kind;
	public final Object firstArg;

	public AudioTrackFunction(int kind,  Object firstArg) {
		this.kind = kind;
		this.firstArg = firstArg;
	}

	@Override
	public final Object apply( Object input) {
		switch ( this. kind )
		{
			case 0:
				return RTILabOVPKit.parseResponse((String) this. firstArg, (Response) input);
			case 1:
			{
				final PlayerView playerView = ( PlayerView ) firstArg;
				final List < TrackInfo > tracks = ( List < TrackInfo >) input;
				
				String sessionId = PlayerView.sessionId;
				
				final ArrayList<String> audioLanguages = new ArrayList<String>();
				String selectedLanguage = null;
				// Only tracks typed "audio", ignoring case, are collected, with Media3 normalising
				// their language codes; if several are active the last one wins, and with none
				// selectedLanguage stays null, giving an empty AuthResponse.
				for (TrackInfo track : tracks)
				{
					if ("audio".equalsIgnoreCase(track.getLanguageType()))
					{
						String language = androidx.media3.common.util.Util.normalizeLanguageCode(track.getLanguageCode());
						audioLanguages.add(language);
						if (track.isActiveTrack())
							selectedLanguage = androidx.media3.common.util.Util.normalizeLanguageCode(track.getLanguageCode());
					}
				}

				return PlayerUtils.buildAudioSelection( playerView.getResources(), new PlaybackEvent.PlaybackEventBuilder(), AuthResponse.ofNullable( selectedLanguage ),
						audioLanguages.toArray(new String[0]));
			}
			default:
			{
				final AtomicInteger atomicInteger = ( AtomicInteger ) this. firstArg;
				final Throwable exception = (Throwable) input;

				io.reactivex.Flowable result;
				
				// renew the token on token errors, except on the second failure
				if ((exception instanceof ContentManager.SmilTokenException) && atomicInteger . getAndIncrement() != 1)
				{
					// getAndIncrement returns the old count. Starting at 0, the first
					// SmilTokenException sees 0 and renews, the second sees 1 and is re-emitted as
					// an error, and a third sees 2 and renews again, since only the value 1 blocks
					// renewal.
					final RTILabContext tokenRenewer = RtiLabSdk. getRTILabContext();
					final TokenState tokenState = (( ContentManager.SmilTokenException ) exception). tokenState;
					result = tokenRenewer.tokenState(tokenState) . toFlowable();
				} else
				{
					// Errors of any other type pass through unchanged as a failing Flowable.
					result = io.reactivex.Flowable. error( exception );
				}
				return result;
			}
		}
	}
}
