/*
 * Starts the polling service once, when the shared instance is built, and hands it an
 * OnAirVideoReceiver that routes results back to this manager. Results with code 9090 carry a
 * LiveItem, which is compared with the stored "live already notified" flag and passed on as 9091
 * (live started) or 9092 (live ended) to every subscribed activity. Activities join through
 * subscribe, which keeps one entry per class and returns an id that unsubscribe later uses.
 * notificateTopBarDiscarded writes the top-bar preference and sends code 9099 to the same
 * subscribers.
 */
package it.obvara.tg5.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import it.obvara.tg5.bean.section.live.LiveItem;
import it.obvara.tg5.preference.Preference;
import it.obvara.tg5.receiver.OnAirVideoReceiver;
import it.obvara.tg5.service.PollService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PollServiceManager implements OnAirVideoReceiver.Receiver{

    private static final String TAG = "PollServiceManager";

    /**
     * Shared instance built on the first getInstance call with that call's context; contexts
     * passed on later calls are ignored.
     */
    private static PollServiceManager mInsance;
    private Context context;

    /**
     * The first call also starts PollService, because the constructor sends the start intent.
     */
    public static PollServiceManager getInstance(Context context) {
        if (mInsance==null)
            mInsance = new PollServiceManager(context);
        return mInsance;
    }

    protected Preference myPreferences;

    /**
     * Parallel lists: entry i of receiverIds is the id returned for entry i of receiverList, so
     * every add or remove must touch both at the same index.
     */
    private List<OnAirVideoReceiver.Receiver> receiverList = new ArrayList<OnAirVideoReceiver.Receiver>();
    private List<Integer> receiverIds = new ArrayList<Integer>();
    /**
     * Grows by one per subscribe and is never reused, so three subscribes return 0, 1 and 2 even
     * if some were removed in between.
     */
    private int nextReceiverId = 0;
    private Intent pollServiceIntent;

    public PollServiceManager(Context ctx){
        Log.i(TAG,"PollService started..");
        if(myPreferences==null)
            myPreferences = Preference.getInstance(ctx);
        this.context = ctx;

        // A Handler built with no arguments is bound to the calling thread's Looper, so service
        // results are delivered on the thread that built this manager.
        OnAirVideoReceiver mReceiver = new OnAirVideoReceiver(new Handler());
        mReceiver.setReceiver(this);

        pollServiceIntent = new Intent(Intent.ACTION_SYNC, null, ctx, PollService.class);
        pollServiceIntent.putExtra("receiver", mReceiver);
        pollServiceIntent.putExtra("requestId", 9090);
        ctx.startService(pollServiceIntent);

    }



    /**
     * Closes the top bar in preferences, then sends code 9099 with the discarded item under the
     * same key the service uses for live results.
     */
    public void notificateTopBarDiscarded(LiveItem video){
        Preference.getInstance(context).setTopBarIsOpen(false);
        Bundle data = new Bundle();
        data.putSerializable("LIVE_VIDEO_RESULT", video);
        Iterator<OnAirVideoReceiver.Receiver> iterator = receiverList.iterator();
        if(receiverList!=null)
            while(iterator.hasNext()) {
                iterator.next().onReceiveResult(9099, data);
            }
    }

    /**
     * Returns an id for the receiver, which is the id to pass to unsubscribe. Throws if
     * the activity does not implement OnAirVideoReceiver.Receiver.
     */
    public synchronized int subscribe(Activity listener) throws Exception {
        Log.i(TAG,"(PollService) subscribe..");
        if (!(listener instanceof OnAirVideoReceiver.Receiver))
            throw new Exception();
        if(receiverList!=null){
            boolean found = false;
            int i;
            for(i = 0; i < receiverList.size(); i++){
                // Matching is by class name, not by instance, so a new instance of an already
                // subscribed activity class replaces the old entry.
                if(receiverList.get(i).getClass().getCanonicalName().equals(listener.getClass().getCanonicalName())){
                    found = true;
                    break;
                }
            }
            if(found){
                // i is an int, so both calls remove by position, keeping the two lists aligned.
                // Example: class A subscribed as id 0 subscribes again, index 0 is dropped and A
                // is appended with id 1; unsubscribe(0) then finds nothing.
                receiverList.remove(i);
                receiverIds.remove(i);
            }

            receiverList.add((OnAirVideoReceiver.Receiver) listener);
            // The returned id is not a list position, so it keeps pointing to the same receiver
            // when other entries are removed.
            receiverIds.add(nextReceiverId);
            return nextReceiverId++;
        }
        return -1;
    }

    /**
     * Removes the receiver registered under the id. An id that is unknown or already replaced is ignored.
     */
    public synchronized void unsubscribe(int id) {
        // indexOf boxes the int and compares by value, giving the position of the id or -1.
        int index = receiverIds.indexOf(id);
        if (index >= 0) {
            receiverList.remove(index);
            receiverIds.remove(index);
        }
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        Log.i(TAG,"(PollService) onReceiveResult" + resultCode);
        if ( resultCode==9090 ) {
            LiveItem video = (LiveItem)resultData.getSerializable("LIVE_VIDEO_RESULT");
            final Iterator<OnAirVideoReceiver.Receiver> iterator = receiverList.iterator();

            // Only a change is forwarded: live with no prior notification sends 9091 with the
            // original bundle, not live after a notification sends 9092 with a null bundle, and
            // matching states send nothing. This method does not update the notified flag itself.
            if(isLiveBean(video) && !myPreferences.isLiveAlreadyNotified()){
                if(receiverList!=null)
                    while(iterator.hasNext()) {
                        iterator.next().onReceiveResult(9091, resultData);
                    }
            }
            else if(!isLiveBean(video) && myPreferences.isLiveAlreadyNotified()){
                if(receiverList!=null)
                    while(iterator.hasNext()) {
                        iterator.next().onReceiveResult(9092, null);
                    }
            }
        }

    }

    /**
     * A missing item counts as not live; otherwise the item's response flag decides.
     */
    private boolean isLiveBean(LiveItem video){
        if(video==null)
            return false;
        return video.getResponse();
    }


}
