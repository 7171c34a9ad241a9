/*
 * Turns each HTTP poll result into a manifest and hands changes to the owning loader. While the
 * loader is started, it first schedules the next poll. It then parses the body as XML through a
 * VastParser and builds a DASH manifest when a VMAP was seen, an HLS manifest when a single ad
 * break holds ads, or nothing otherwise. The result is compared with the loader's last one and
 * published only if it differs.
 */
package streaming.manifest;

import ads.model.Ad;
import ads.model.AdBreak;
import app.callback.CallbackAdapter;
import app.callback.ResultCallback;
import ads.AdListener;
import debug.DebugFlags;
import app.log.DebugLog;
import app.hls.HttpResponse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class ManifestResponseHandler implements ResultCallback<HttpResponse> {
    public final ManifestLoader owner;

    public ManifestResponseHandler(ManifestLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(CallbackAdapter result) {
        HttpResponse response = (HttpResponse) result.target;
        ManifestLoader loader = this.owner;

        Long now = System.currentTimeMillis() / 1000L;
        DebugLog.trace();
        AdListener config = loader.config;
        int value = config.timeoutMs;
        if (loader.started) {
            // A non-200 response reschedules with the configured interval and returns without
            // parsing or touching the stored result.
            if (response.statusCode != 200) {
                DebugLog.trace();
                value = loader.config.timeoutMs;
                loader.fetcher.schedule(value);
                return;
            }

            TreeMap headers = response.headers;
            List retryAfterHeader = null;
            if (headers != null) {
                retryAfterHeader = (List) headers.get("Retry-After");
            }

            Integer retryAfter;
            if (retryAfterHeader == null) {
                retryAfter = null;
            } else {
                // Only the first Retry-After value is used.
                String text = (String) retryAfterHeader.get(0);
                retryAfter = ParseUtils.parseInt(text);
            }

            // Retry-After is given in seconds; without it the configured interval is used.
            if (retryAfter == null) {
                value = config.timeoutMs;
            } else {
                // For example, a header of 5 gives 5000 ms, and the same value is stored in the
                // manifest as its retry delay.
                value = retryAfter * 1000;
            }

            loader.fetcher.schedule(value);
        }

        // When the loader is not started, no poll is scheduled, but the body is still parsed and
        // the configured interval becomes the manifest's delay.
        byte[] bytes;
        if ((DebugFlags.flags & 8) > 0) {
            DebugLog.trace();
            bytes = response.body();
            new String(bytes);
        }

        bytes = response.body();

        Manifest manifest;
        try {
            ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
            XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = parserFactory.newPullParser();
            parser.setInput(inputStream, "UTF-8");
            VastParser vastParser = new VastParser(config);
            StreamInfo streamInfo = vastParser.streamInfo;
            ArrayList ads = vastParser.ads;
            AdBreakState adBreak = vastParser.adBreak;
            // One map is reused for every start tag and cleared after each startElement call.
            HashMap<String, String> attributes = new HashMap<>(3);

            // Event codes follow XmlPullParser: 1 (END_DOCUMENT) ends the loop, while 2
            // (START_TAG), 3 (END_TAG) and 4 (TEXT) are forwarded to the VastParser; other events
            // are skipped.
            for (int eventType = parser.getEventType(); eventType != 1; eventType = parser.next()) {
                String token;
                if (eventType != 2) {
                    if (eventType != 3) {
                        if (eventType == 4) {
                            token = parser.getText();
                            vastParser.text = token;
                        }
                    } else {
                        token = parser.getName();
                        vastParser.endElement(token);
                    }
                } else {
                    int i = 0;

                    for (int length = parser.getAttributeCount(); i < length; ++i) {
                        String name = parser.getAttributeName(i);
                        String attributeValue = parser.getAttributeValue(i);
                        attributes.put(name, attributeValue);
                    }

                    token = parser.getName();
                    vastParser.startElement(token, attributes);
                    attributes.clear();
                }
            }

            // A VMAP takes priority over any single ad break collected from the same document.
            if (vastParser.inVmap) {
                if ((DebugFlags.flags & 64) > 0) {
                    DebugLog.trace();
                    DebugLog.trace();
                    int adCount = ads.size();
                    DebugLog.trace();
                    int trackIndex = streamInfo.count;
                    DebugLog.trace();
                }

                String trackName = streamInfo.name;
                manifest = new DashManifest(ads, bytes, value);
            } else if (adBreak.ads.size() > 0) {
                if ((DebugFlags.flags & 64) > 0) {
                    DebugLog.trace();
                    for (Ad ad : (ArrayList<Ad>) adBreak.ads) {
                        DebugLog.trace();
                        ad.toString();
                    }

                    DebugLog.trace();
                }

                // The break's start offset is taken from the first ad in the list only.
                long startOffset = ((Ad) adBreak.ads.get(0)).startOffset;
                int duration = adBreak.duration;
                AdBreak breakInfo = new AdBreak(duration, startOffset);
                breakInfo.addAds(adBreak.ads);
                manifest = new HlsManifest(breakInfo, bytes, value);
            } else {
                manifest = null;
            }
        } catch (XmlPullParserException e) {
            DebugLog.trace();
            manifest = null;
        } catch (IOException e) {
            DebugLog.trace();
            manifest = null;
        }

        if (manifest == null) {
            DebugLog.trace();
            loader.result = null;
        } else if (manifest.equals(loader.result)) {
            DebugLog.trace();
        } else {
            DebugLog.trace();
            loader.result = manifest;
            loader.listeners.publish(manifest);
        }
    }
}
