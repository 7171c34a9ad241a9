/*
 * Builds the on-screen info for the next program in a binge sequence: its title, one poster image,
 * its synopsis, and a start and end time for the window. The next program's ProgramInfo supplies
 * the text and the image. The window start comes from the closing-credits chapter of the program
 * now playing, when that chapter can be found and parsed. Otherwise it falls back to the
 * controller's windowStart. The window end is always the controller's windowEnd.
 */
package it.mediaset.lab.player.kit;

import android.text.TextUtils;

import it.mediaset.lab.player.kit.internal.skin.model.BingeInfo;
import it.mediaset.lab.sdk.internal.feed.Chapter;
import it.mediaset.lab.sdk.internal.feed.ProgramInfo;
import it.mediaset.lab.sdk.internal.feed.Thumbnail;

import java.util.Map;
import java.util.concurrent.Callable;

public final class BingeInfoCallable implements Callable<Object> {

    /**
     * Feed data of the next program; title, description and thumbnails are read from it.
     */
    public final ProgramInfo programInfo;
    public final BingeController config;
    public final MediaItem2 playerSource;

    public BingeInfoCallable(BingeController config, MediaItem2 playerSource, ProgramInfo programInfo) {
        this.config = config;
        this.programInfo = programInfo;
        this.playerSource = playerSource;
    }

    @Override
    public final Object call() throws Exception {
        String nextTitle = programInfo.title;
        // TextUtils.isEmpty is true for both null and "", so a missing title fails the whole call
        // instead of returning a BingeInfo.
        if (TextUtils.isEmpty(nextTitle)) {
            throw new Exception("Unable to create BingeInfo: title is missing");
        }
        String nextImage = null;
        Map<String, Thumbnail> thumbnails = programInfo.thumbnails;
        if (thumbnails != null) {
            // Only this single thumbnail key is looked up; if it is absent or its url is empty,
            // the image stays null.
            Thumbnail tn = thumbnails.get("image_keyframe_poster-652x367");
            if (tn != null && (!TextUtils.isEmpty(tn.url))) {
                nextImage = tn.url;
            }
        }
        String nextSynopsis = programInfo.description;

        Long ts = null;
        // Credits timing is read only when the current stream is a ProgramPlayRequest; for any
        // other source ts stays null.
        if (playerSource.streamInfo instanceof ProgramPlayRequest) {
            ProgramInfo pInfo = ((ProgramPlayRequest) playerSource.streamInfo).programInfo;
            if (pInfo != null) {
                // Only the first media entry's chapter list is scanned.
                if (pInfo.media != null && !pInfo.media.isEmpty() && pInfo.media.get(0).chapters != null) {
                    // offset of the closing credits chapter from the end of the video
                    for (Chapter chapter : pInfo.media.get(0).chapters) {
                        if (chapter.title.equals("meta:startOfClosingCredits")) {
                            try {
                                // Example: startTime 1500 and duration 1800 give (1500 - 1800) *
                                // 1000 = -300000.
                                ts = (Double.valueOf(chapter.startTime).longValue() - pInfo.duration.longValue()) * 1000;
                            } catch (Exception e) {
                                // On a parse error or a null duration, ts stays null and the
                                // default window start is used.
                                e.printStackTrace();
                            }
                            // The loop stops at the first matching chapter even if parsing failed,
                            // so a later duplicate is never tried.
                            break;
                        }
                    }
                }
            }
        }

        long start = ts == null ? config.windowStart : ts;
        long end = config.windowEnd;

        return new BingeInfo(nextTitle, nextImage, nextSynopsis, start, end);
    }
}
