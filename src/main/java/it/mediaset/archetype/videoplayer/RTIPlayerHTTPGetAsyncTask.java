/*
 * Fetches a URL on a background thread, reads the whole response body as text and parses it as one
 * JSON object, then hands that object, or null on any failure, to a listener on the UI thread.
 * Network, stream and parse errors are printed and never thrown, so callers only ever see a
 * JSONObject or null. The static helper builds the request URL from a configured template with a
 * "{videoid}" placeholder, falls back to a built-in template, and starts the task.
 */
package it.mediaset.archetype.videoplayer;

import android.os.AsyncTask;

import it.mediaset.rtisdk.modules.config.RTIConfig;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class RTIPlayerHTTPGetAsyncTask extends AsyncTask<String, String, JSONObject>
{
    public interface RTIPlayerHTTPGetAsyncTaskListener
    {
        void onTaskEnd(JSONObject response);
    }

    /**
     * Kept as a field so the finally block can disconnect it whether reading succeeded or threw.
     */
    HttpURLConnection mUrlConnection;
    RTIPlayerHTTPGetAsyncTaskListener mListener;

    public RTIPlayerHTTPGetAsyncTask(RTIPlayerHTTPGetAsyncTaskListener listener)
    {
        mListener = listener;
    }

    @Override
    protected JSONObject doInBackground(String... uri)
    {
        StringBuilder stringBuilder = new StringBuilder();
        InputStream stream = null;
        BufferedReader reader = null;
        String line;

        try
        {
            // Only the first argument is used; with no argument the index error is caught below
            // and the result ends up null.
            URL url = new URL(uri[0]);
            mUrlConnection = (HttpURLConnection) url.openConnection();
            stream = new BufferedInputStream(mUrlConnection.getInputStream());
            reader = new BufferedReader(new InputStreamReader(stream));

            // readLine drops line terminators, so the lines are joined with no separator before
            // parsing.
            while ((line = reader.readLine()) != null)
            {
                stringBuilder.append(line);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (mUrlConnection != null)
            {
                mUrlConnection.disconnect();
            }

            if (stream != null)
            {
                try
                {
                    stream.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }

            if (reader != null)
            {
                try
                {
                    reader.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }

        // After a failed request the builder is empty, so the JSONObject constructor throws and
        // null is returned.
        JSONObject result = null;

        try
        {
            result = new JSONObject(stringBuilder.toString());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Runs on the UI thread with whatever doInBackground returned, including null.
     */
    @Override
    protected void onPostExecute(JSONObject response)
    {
        if (mListener != null)
        {
            mListener.onTaskEnd(response);
        }
    }

    /**
     * videoID must be non-null, because String.replace throws on a null replacement.
     */
    public static RTIPlayerHTTPGetAsyncTask sendCDNRequest(String videoID, final RTIPlayerHTTPGetAsyncTaskListener listener)
    {
        String cdnStrUrl = null;

        // The configured value must be a String or the cast throws; a missing value gives null and
        // selects the default template.
        cdnStrUrl = (String) RTIConfig.configuration.get("vod.player.cdn");

        if (cdnStrUrl == null)
        {
            cdnStrUrl = "http://cdn-selector.example/getCDN.ASPX?streamid={videoid}&type=video-mp4&format=json";
        }

        // Every "{videoid}" occurrence is replaced: with videoID "abc",
        // "streamid={videoid}&type=..." becomes "streamid=abc&type=...".
        cdnStrUrl = cdnStrUrl.replace("{videoid}", videoID);

        // The wrapper null-checks the caller's listener, so passing null is allowed and the
        // response is dropped.
        RTIPlayerHTTPGetAsyncTask rtiHTTPGetAsyncTask = new RTIPlayerHTTPGetAsyncTask(new RTIPlayerHTTPGetAsyncTaskListener()
        {
            @Override
            public void onTaskEnd(JSONObject cdnUrl)
            {
                if (listener != null)
                {
                    listener.onTaskEnd(cdnUrl);
                }
            }
        });

        // execute returns at once; the response arrives later through the listener.
        rtiHTTPGetAsyncTask.execute(cdnStrUrl);

        return rtiHTTPGetAsyncTask;
    }
}
