/*
 * RxJava Function whose kind picks one of several small extractions from the incoming value. Kind
 * 0 parses a JSON string into LiveItemResponse with Gson and returns the content of its data;
 * kinds 1 and 2 read a result status and an event payload; kind 3 turns login info into an
 * SVOD-rights flag; kind 4 returns a new Object; any other kind returns a map's entry set. Each
 * call casts the input to the type its kind expects, so a mismatched input throws
 * ClassCastException.
 */
package player2;

import com.google.gson.GsonBuilder;

import io.reactivex.functions.Function;

import it.obvara.tg5.bean.section.live.LiveItemResponse;
import it.mediaset.lab.player.kit.PlayerView;
import it.mediaset.lab.player.kit.internal.PlayerInternalEvent;
import it.mediaset.lab.player.kit.internal.skin.VodSkinView;
import it.mediaset.lab.sdk.internal.ConsentUtils;
import it.mediaset.lab.sdk.internal.SyntheticUserInfo;
import it.mediaset.lab.sdk.internal.auth.LoginInfo;
import it.mediaset.lab.sdk.model.SdkResult;

import java.util.Map;

import app.player.controls.OverlayEvent;

public final class ValueExtractor implements Function {
    public final int kind;

    public ValueExtractor(int i) {
        this.kind = i;
    }

    @Override
    public final Object apply(Object obj) {
        switch (kind) {
            case 0:
                String itemResponse = (String) obj;
                GsonBuilder gsonBuilder = new GsonBuilder();
                // Sets the builder flag before create() builds the parser, so it applies to this
                // parse only.
                gsonBuilder.serializeNulls();
                // A new Gson is built for every call, and the chained getters assume the parsed
                // JSON has a data object.
                return gsonBuilder.create().fromJson(itemResponse, LiveItemResponse.class).getData().getContent();
            case 1:
                return ((SdkResult) obj).status();
            case 2:
                return ((PlayerInternalEvent) obj).getPayload();
            case 3:
                LoginInfo loginInfo = (LoginInfo) obj;
                String tag = PlayerView.TAG;
                SyntheticUserInfo info = loginInfo.getSyntheticUserInfo();
                // true only when the "MediasetPlay_SVOD" right is present and active
                Boolean hasSvodRights;
                // A missing user info or rights map yields false rather than null, so subscribers
                // always receive a non-null Boolean.
                if (info == null) {
                    hasSvodRights = Boolean.FALSE;
                } else {
                    Map<String, SyntheticUserInfo.SpecificStatus> rights = info.channelRightsStatus();
                    if (rights == null) {
                        hasSvodRights = Boolean.FALSE;
                    } else {
                        SyntheticUserInfo.SpecificStatus status = rights.get("MediasetPlay_SVOD");
                        hasSvodRights = status != null && ConsentUtils.isTrue(status.active());
                    }
                }
                return hasSvodRights;
            case 4:
                OverlayEvent it = (OverlayEvent) obj;
                int i = VodSkinView.RELATED_VIEW_ID;
                return new Object();
            default:
                // Raw Map, so the entries come back untyped; a non-Map input throws
                // ClassCastException.
                return ((Map) obj).entrySet();
        }
    }
}
