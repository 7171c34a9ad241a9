/*
 * Fetches one video description by URL with Volley and hands the result to the listener given at
 * construction. The response must be a JSON object whose data member holds the video; that member
 * is serialized again and mapped with Gson onto Video. A result goes to onCompleted, while a
 * network error, a missing data member or a null result goes to onError.
 */
package it.obvara.tg5.service;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.model.Video;
import it.mediaset.rtisdk.net.GETStringRequest;
import it.mediaset.rtisdk.net.VolleyManager;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoService {

    private static final String TAG = "VideoService";
    /**
     * May be null; then results are dropped without notice.
     */
    private VideoServiceListener mListener;

    public VideoService(VideoServiceListener listener) {
        mListener = listener;
    }

    public void execute(String url, boolean clearCache) {
        Log.d(TAG, "HomeService() execute() "+url);
        // Drops any cached copy first, so this request reaches the network.
        if (clearCache) {
            VolleyManager.removeDataFromCache(url);
        }

        GETStringRequest request = new GETStringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Video video = null;
                        JSONObject responseObject = null;

                        try {
                            responseObject = new JSONObject(response);
                            // getJSONObject throws JSONException when data is missing or not an
                            // object, which ends in onError.
                            String rawJson = responseObject.getJSONObject("data").toString();
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            video = gson.fromJson(rawJson, Video.class);
                            if (mListener != null) {
                                if (video != null) {
                                    mListener.onCompleted(video);
                                } else {
                                    mListener.onError();
                                }
                            }
                        } catch (JSONException e) {
                            if (mListener != null) {
                                mListener.onError();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d(TAG, "error recived " + error);
                        if (mListener != null) {
                            mListener.onError();
                        }
                    }
                });

        // HIGH priority puts this request ahead of normal ones in the Volley queue.
        request.setPriority(Request.Priority.HIGH);
        VolleyManager.addToRequestQueue(request, TAG);
    }

}
