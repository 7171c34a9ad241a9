/*
 * Polls a live-edition endpoint every 30 seconds on a Timer and broadcasts what it finds to the
 * app. The first intent handled schedules the single PollingTask. On each tick the task reads the
 * endpoint from the RTI configuration, queues a Volley GET and parses the answer into a LiveItem.
 * It sends that LiveItem, or null on failure, as a local broadcast. The last edition id is stored
 * through Preference, and when a different id arrives the already-notified flag is cleared so the
 * new edition can be announced.
 */
package it.obvara.tg5.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.ResultReceiver;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import it.obvara.tg5.bean.section.live.LiveItem;
import it.obvara.tg5.preference.Preference;
import it.mediaset.rtisdk.RTISdk;
import it.mediaset.rtisdk.modules.config.RTIConfig;
import it.mediaset.rtisdk.net.GETStringRequest;
import it.mediaset.rtisdk.net.VolleyManager;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class PollService extends IntentService {

    private static final String TAG = "PollService";
    /**
     * One task for the service's life; a TimerTask can be scheduled only once.
     */
    private PollingTask pollingTask = new PollingTask();
    /**
     * Poll period in seconds, turned into 30000 ms when the task is scheduled.
     */
    private int pollSeconds = 30;
    /**
     * Seeded from the stored id by the no-argument constructor, and changed only when a response
     * carries a different id.
     */
    private String lastID;
    private static PollService mInstance;

    protected ResultReceiver receiver;

    public PollService() {
        super("PollService");
        Log.d(TAG, "PollService()");
        // Loads the id saved by an earlier run, so after a restart the current edition is not
        // treated as new.
        lastID = Preference.getInstance(RTISdk.getContext()).getIdPolling();
    }

    public PollService(String name) {
        super(name);
        // This constructor leaves lastID null.
        Log.d(TAG, "PollService("+name+")");
    }

    public static PollService getInstance() {
        // Lazily creates one shared instance, without locking.
        if (mInstance==null) {
            mInstance = new PollService();
        }
        return mInstance;
    }

    public void stopService() {
        stopSelf();
    }


    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        Log.d(TAG,"onHandleIntent");
        if (receiver!=null)
            receiver = intent.getParcelableExtra("receiver");
        Timer timerTask = new Timer();
        try {
            // First run after 1 ms, then every pollSeconds*1000 = 30000 ms on the timer's own
            // thread, which keeps running after onHandleIntent returns.
            timerTask.schedule(pollingTask, 1, this.pollSeconds*1000);
        } catch(IllegalStateException e) {
            Log.w(TAG, "TimerTask is scheduled already");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    class PollingTask extends TimerTask {

        private String TAG = "PollingTask";
        private LiveItem live = null;
        String url;
        /**
         * 29000 ms timeout, no retries and backoff multiplier 1, so each request finishes or times
         * out before the next 30 s tick.
         */
        private DefaultRetryPolicy defaultRetryPolicy = new DefaultRetryPolicy(29000, 0, 1);
        private String mockResponse = "{\"response\":true,\"id\":\"edizione-13-00\",\"type\":\"orainonda_tg5\",\"title\":\"Edizione delle 13:00\",\"image\":\"http://img.newscast.example/assets/img/tg5/live_banner.png\",\"date\":\"2017-04-20T14:58:00+0200\",\"attiva\":true,\"status\":\"published\"}";
        private int counter = 0;
        private boolean useMock = false;

        @Override
        public void run() {
            // Read on every tick, so a configuration change takes effect on the next poll; with no
            // URL the tick does nothing.
            url = (String)RTIConfig.configuration.get("rti.polling.resource");
            if (url!=null) {
                if (!useMock) {
                    GETStringRequest request = new GETStringRequest(url,
                            responseListener,
                            responseError);          // don't use cache
                    // The cache is off so every tick reaches the server instead of replaying an
                    // old answer.
                    request.setRequestCache(false);
                    request.setPriority(Request.Priority.HIGH);
                    request.setRetryPolicy(defaultRetryPolicy);
                    VolleyManager.addToRequestQueue(request, TAG);
                } else {
                    Log.d(TAG, "(PollService) GSon response:" + mockResponse);
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    // The mock path parses the fixed JSON above and broadcasts it like a real
                    // answer, without touching the stored id or flag.
                    live = gson.fromJson(mockResponse, LiveItem.class);
                    int random = (new Random()).nextInt() % 3;
                    sendBroadcast();
                }
                // counter only cycles 0, 1, 0, 1 from tick to tick.
                counter++;
                if (counter >= 2)
                    counter = 0;
            }
        }

        private Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, "(PollService) GSon response:" + response);
                try {
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    live = gson.fromJson(response, LiveItem.class);
                    if (live != null) {
                        // The id is saved on every successful parse, even when unchanged.
                        Preference.getInstance(RTISdk.getContext()).saveIdPolling(live.getId());
                        // Compared only when a previous id is known. For example, with a stored id
                        // A, a response with id B sets lastID to B and writes false to the
                        // already-notified flag. With lastID null nothing is compared, and it
                        // stays null.
                        if (lastID!=null && (!lastID.equals(live.getId()))) {
                            lastID = live.getId();
                            Preference.getInstance(RTISdk.getContext()).saveOnAirInteract(false);
                        }
                    }
                } catch (JsonSyntaxException exception) {
                    Log.e(TAG, "MalformedJsonException: Unterminated string");
                    // Malformed JSON is broadcast as null, the same as a network error.
                    live = null;
                }
                sendBroadcast();
            }
        };

        private Response.ErrorListener responseError = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "(PollService) error! -not live-");
                live = null;
                sendBroadcast();
            }
        };

        private void sendBroadcast() {
            Intent intent = new Intent("newdataEdition");
            // Receivers of newdataEdition get the latest LiveItem, or null when the request or
            // parsing failed.
            intent.putExtra("LIVE_VIDEO_RESULT", this.live);
            LocalBroadcastManager.getInstance(RTISdk.getContext()).sendBroadcast(intent);
        }
    }
}
