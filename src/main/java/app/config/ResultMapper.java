/*
 * Maps upstream values by kind into lists or further Singles. A remote config value holding a JSON
 * array becomes a list of parsed objects, and program info becomes a Single that computes binge
 * info for an item. Any other kind starts a now-next lookup for a channel item. The source and
 * argument fields change meaning with the kind and are cast on each call, so a mismatched pair
 * fails with ClassCastException.
 */
package app.config;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.internal.operators.single.SingleMap;

import it.mediaset.lab.player.kit.BingeController;
import it.mediaset.lab.player.kit.ChannelFeedController;
import it.mediaset.lab.player.kit.BingeInfoCallable;
import it.mediaset.lab.player.kit.CallSignSession;
import it.mediaset.lab.player.kit.MediaItem2;
import it.mediaset.lab.player.kit.internal.NowNextResult;
import it.mediaset.lab.sdk.NowNextProvider;
import it.mediaset.lab.sdk.internal.feed.ProgramInfo;

import java.util.ArrayList;

import mappers.IndexedMapper;

import org.json.JSONArray;
import org.json.JSONException;

import app.reactive.ActionDispatcher;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

public final class ResultMapper implements Function {

    public final int kind;
    public final Object source;
    public final Object argument;

    public ResultMapper(int kind, Object source, Object argument) {
        this.kind = kind;
        this.source = source;
        this.argument = argument;
    }

    @Override
    public final Object apply(Object object) {
        int kind = this.kind;
        Object argument = this.argument;
        Object source = this.source;
        switch (kind) {
            case 0:
                RemoteConfigRepository remoteConfigRepository = (RemoteConfigRepository) source;
                Class valueType = (Class) argument;
                FirebaseRemoteConfigValue value = (FirebaseRemoteConfigValue) object;
                remoteConfigRepository.getClass();
                ArrayList list = new ArrayList();
                // Each array element is read as a string and parsed by Gson into the value type. A
                // JSONException stops the loop and the elements parsed so far are returned, so a
                // value that is not an array yields an empty list.
                try {
                    JSONArray jsonArray = new JSONArray(value.asString());
                    for (int index = 0; index < jsonArray.length(); index++) {
                        list.add(remoteConfigRepository.gson.fromJson(jsonArray.getString(index), valueType));
                    }
                } catch (JSONException e) {
                }
                return list;
            case 1:
                BingeController bingeController = (BingeController) source;
                MediaItem2 item = (MediaItem2) argument;
                ProgramInfo programInfo = (ProgramInfo) object;
                int bingeFlags = BingeController.STATE_IDLE;
                bingeController.getClass();
                // Returns a Single rather than a value, so this kind fits a flatMap; the callable
                // runs only when that Single is subscribed.
                return new SingleFromCallable(new BingeInfoCallable(bingeController, item, programInfo));
            default:
                ChannelFeedController channelFeedController = (ChannelFeedController) source;
                MediaItem2 channelItem = (MediaItem2) argument;
                int feedFlags = ChannelFeedController.DEFAULT_INDEX;
                channelFeedController.getClass();
                // The call sign is the feed id of the item's stream info, which must be a
                // CallSignSession.
                String callSign = ((CallSignSession) channelItem.streamInfo).feedId;
                NowNextProvider handler = channelFeedController.sdk;
                // Without an SDK handler the lookup fails as an error Single. Otherwise the
                // request runs on the io scheduler, and its result is mapped before
                // ActionDispatcher handles it with the item.
                Single nowNext = handler == null ? Single.error(new Exception("NowNext handler not implemented")) : new SingleMap(handler.getNowNext(callSign, NowNextResult.class).subscribeOn(io.reactivex.schedulers.Schedulers.io()), new IndexedMapper(2));
                return new SingleMap(nowNext, new ActionDispatcher(2, channelItem));
        }
    }
}
