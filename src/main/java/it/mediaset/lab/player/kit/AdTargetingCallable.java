/*
 * Builds the query parameters for an ad targeting request from a program's metadata and the play
 * session, then passes them to the parser's request method. The program comes from the constructor
 * argument, or from the session when that is null; with neither, call returns a failed Single
 * instead of throwing. Ad break cue points come from the break-titled chapters of the first media
 * item. The A/B label falls back to the service's program key when the session has none.
 */
package it.mediaset.lab.player.kit;

import android.text.TextUtils;

import io.reactivex.Single;
import it.mediaset.lab.sdk.SdkConstants;
import it.mediaset.lab.sdk.internal.ConsentUtils;
import it.mediaset.lab.sdk.internal.feed.Chapter;
import it.mediaset.lab.sdk.internal.feed.Media;
import it.mediaset.lab.sdk.internal.feed.ProgramInfo;
import it.mediaset.lab.sdk.internal.feed.Tag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

public final class AdTargetingCallable implements Callable {

    public final AdTargetingParser service;
    public final ProgramInfo programInfo;
    public final ProgramPlayRequest session;
    public final String playRequestId;
    public final String adSiteSectionId;
    public final String playerBehavior;
    public final String purposesConsent;
    public final String userContext;

    /**
     * Arguments put playerBehavior before playRequestId. Both are Strings, so swapped arguments
     * would compile silently.
     */
    public AdTargetingCallable(AdTargetingParser adTargetingService, ProgramInfo programInfo, ProgramPlayRequest session, String playerBehavior, String playRequestId, String adSiteSectionId, String purposesConsent, String userContext) {
        this.service = adTargetingService;
        this.programInfo = programInfo;
        this.session = session;
        this.playerBehavior = playerBehavior;
        this.playRequestId = playRequestId;
        this.adSiteSectionId = adSiteSectionId;
        this.purposesConsent = purposesConsent;
        this.userContext = userContext;
    }

    @Override
    public Object call() {
        // Extract the program info
        final ProgramInfo program = programInfo != null ? programInfo : session.programInfo;

        // Only a missing program is rejected here. The session is dereferenced further down
        // regardless, so it must be non-null even when programInfo is supplied.
        if(program == null)
            return Single.error(new Exception("Unable to build AdTargeting request: invalid programInfo"));

        // parse the media and chapters
        final List<Media> medias = program.media;
        // Only the first media item's chapters are read. A null or empty media list, or a null
        // first element, leaves cuePointsParam null, so the cuepoints key maps to null.
        List<Chapter> chapters = medias != null && !medias.isEmpty() && medias.get(0) != null ? medias.get(0).chapters : null;
        String cuePointsParam = null;
        if(chapters != null) {

            // chapters titled as a numeric range or "adv:..." mark ad breaks
            ArrayList breaksChapters = new ArrayList();


            for (Chapter c : chapters) {
                String title = c.title;
                // matches needs the whole title to fit: "0-120" and "adv:pre" qualify, while
                // "Intro" and "1-2x" do not.
                if (title != null && title.matches("[0-9]+-[0-9]+|adv:.*")) {
                    breaksChapters.add(c);
                }
            }

            ArrayList cuePoints = new ArrayList();

            // Cue points keep the chapters' original order.
            for (Chapter c : (List<Chapter>)breaksChapters) {
                cuePoints.add(c.startTime);
            }

            List<String> vodAppPackages = SdkConstants.vodAppPackages;
            // When chapters exist but none is a break, join yields an empty string rather than
            // null. Breaks starting at 0 and 600 give "0,600".
            cuePointsParam = TextUtils.join(",", cuePoints);
        }

        final Integer duration = program.duration;
        final String durationParam = duration == null ? null : String.valueOf(duration);
        final List<Tag> tags = program.tags;
        final String typologyParam = tags == null ? null : PlayerUtils.findTagTitle("typology", tags);

        // HashMap accepts null values, so every key below is present even when its value is null.
        HashMap params = new HashMap();

        params.put("guid", session.programId);
        params.put("seriesId", program.seriesId);
        params.put("editorialType", program.editorialType);
        params.put("duration", durationParam);
        params.put("typology", typologyParam);
        params.put("cuepoints", cuePointsParam);
        params.put("playerBehavior", playerBehavior);
        params.put("playRequestId", playRequestId);
        params.put("appName", service.appName);
        params.put("adSiteSectionId", adSiteSectionId);
        // The session's playbackInfo must be non-null here.
        params.put("adLoad", session.playbackInfo.adGroup());

        ProgramKey programKey = service.programKey;

        String abTest = session.abLabel;
        // isEmpty treats null and "" alike. A session label "B" is used as is, while an empty one
        // takes programKey.key, so programKey must then be non-null.
        String abLabel = TextUtils.isEmpty(abTest) ? programKey.key : abTest;
        params.put("abLabel", abLabel);

        params.put("purposesConsentsValues", purposesConsent);

        params.put("userContext", userContext);
        // request the ad targeting with the collected parameters
        return service.request(params);
    }
}
