/*
 * A FreeWheel event listener that runs when an ad request completes. It splits the context's
 * temporal slots by time position class, replaces the manager's three slot lists and midroll
 * infos, pushes each list to its subject, and then completes the pending request Single. The
 * manager is shared state: every completion overwrites what the previous one stored.
 */
package listeners;

import io.reactivex.SingleEmitter;
import it.mediaset.lab.player.kit.AdCompletion;
import it.mediaset.lab.player.kit.FreeWheelAdManager;
import tv.freewheel.ad.interfaces.IAdContext;
import tv.freewheel.ad.interfaces.IConstants;
import tv.freewheel.ad.interfaces.IEvent;
import tv.freewheel.ad.interfaces.IEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The end of an ad request: the temporal slots the ad server answered are sorted into the
 * manager's preroll, midroll and postroll lists (and their subjects), and the request's Single
 * gets the answer (AdCompletion: the requested asset id and the slot counts). A request that
 * brought no slots gives empty lists, so content plays without ads.
 */
public final class RequestCompleteListener implements IEventListener {
    public final FreeWheelAdManager manager;
    /** The playback time of a forced midroll ("restart-seek" slot), or null for a start request. */
    public final Integer forcedMidroll;
    public final SingleEmitter emitter;

    public RequestCompleteListener(FreeWheelAdManager manager, Integer forcedMidroll, SingleEmitter emitter) {
        this.manager = manager;
        this.forcedMidroll = forcedMidroll;
        this.emitter = emitter;
    }

    @Override
    public void run(IEvent event) {
        FreeWheelAdManager manager = this.manager;
        // New lists are made on each run, so the manager never keeps the slots of an earlier
        // answer.
        List prerolls = new ArrayList<>();
        List midrolls = new ArrayList<>();
        List postrolls = new ArrayList<>();
        IAdContext adContext = manager.adContext;
        // The context is dropped on release; a late answer then brings no slots.
        if (adContext != null && adContext.getTemporalSlots() != null) {
            for (tv.freewheel.ad.interfaces.ISlot slot : adContext.getTemporalSlots()) {
                IConstants.TimePositionClass position = slot.getSlotTimePositionClass();
                // Each slot goes to at most one list; a position class other than these three is
                // dropped.
                if (position == IConstants.TimePositionClass.PREROLL) {
                    prerolls.add(slot);
                } else if (position == IConstants.TimePositionClass.MIDROLL) {
                    midrolls.add(slot);
                } else if (position == IConstants.TimePositionClass.POSTROLL) {
                    postrolls.add(slot);
                }
            }
        }
        manager.prerollSlots = prerolls;
        manager.midrollSlots = midrolls;
        manager.postrollSlots = postrolls;
        // buildMidrollInfos is called only after the new slot lists are in place on the manager.
        manager.midrollInfos = manager.buildMidrollInfos();
        // The subjects emit even empty lists, so their subscribers get a value for every answer,
        // with ads or without.
        manager.prerollSubject.onNext(prerolls);
        manager.midrollSubject.onNext(midrolls);
        manager.postrollSubject.onNext(postrolls);
        // When the subscriber is gone, the manager state is still updated and only the completion
        // is skipped.
        if (!emitter.isDisposed()) {
            emitter.onSuccess(new AdCompletion(manager.requestedAssetId, manager.getSlotCounts()));
        }
    }
}
