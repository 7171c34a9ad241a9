/*
 * Turns VAST and VMAP ad XML into AdBreak and Ad objects, driven by a caller that reports each
 * element's start, its text and its end. startElement saves attribute values into the shared state
 * holders (adBreak, ad, creative, nonLinearAds, icon) and flags such as inVmap and ad.state.
 * endElement then combines the saved attributes with the element's trimmed text, builds the model
 * object, hands it to the enclosing holder and resets the fields it used. A finished Ad joins the
 * current break, and a closing VMAP AdBreak element appends the finished break to ads. Extension
 * elements are kept as XmlNode trees, built with a stack in popExtension.
 */
package streaming.manifest;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import adinfo.AdSystem;
import ads.AdListener;
import ads.model.Ad;
import ads.model.AdBreak;
import ads.model.ErrorReportTask;
import ads.model.HtmlResource;
import ads.model.IFrameResource;
import ads.model.IndustryIcon;
import ads.model.LinearCreative;
import ads.model.NonLinearAds;
import ads.model.NonLinearCreative;
import ads.model.Pricing;
import ads.model.Resource;
import ads.model.StaticResource;
import ads.model.TrackingEvent;
import ads.model.TrackingEvents;
import ads.model.VideoClicks;
import ads.model.Wrapper;
import app.hls.Dispatcher;
import app.hls.ErrorRequest;
import debug.Debug;
import app.log.DebugLog;

public final class VastParser {

    /**
     * True while inside an ad Extension that is being recorded; startElement then pushes every
     * child element onto ad.extensions.
     */
    public boolean inExtension;
    /**
     * True while inside a CreativeExtension that is being recorded; child elements go onto
     * creative.tagInfo.
     */
    public boolean inCreativeExtension;
    /**
     * Set once a VMAP root element starts and never cleared here; outside VMAP, each finished ad's
     * duration is added to the break's duration.
     */
    public boolean inVmap;
    /**
     * Receives an AdBreak only when a VMAP AdBreak element closes; outside VMAP, finished ads stay
     * in adBreak.ads.
     */
    public final ArrayList ads = new ArrayList();
    /**
     * Text of the element being parsed, set outside these methods; endElement sets it back to null
     * on every return path except none, so text never leaks into the next element.
     */
    public String text = null;
    public final StreamInfo streamInfo = new StreamInfo();
    /**
     * Holds the timing, tracking and ads of the break being built until its closing element.
     */
    public final AdBreakState adBreak = new AdBreakState();
    /**
     * Holds the fields of the Ad being built; its state field records the creative section entered
     * most recently, which decides where Tracking URLs go.
     */
    public final AdState ad = new AdState();
    /**
     * Collects NonLinear creatives and their tracking maps until the NonLinearAds element closes.
     */
    public final Index nonLinearAds = new Index();
    /**
     * Shared by Linear and NonLinear creatives for clicks, resources, tracking and extension
     * nodes; reset() runs after each creative is built.
     */
    public final ParseState creative = new ParseState();
    /**
     * Icon fields; a non-null program marks that parsing is inside an Icon, so resource elements
     * go to the icon and not to the creative.
     */
    public final IconState icon = new IconState();
    public final AdListener listener;

    public VastParser(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Gives null for null or empty text, and the trimmed string otherwise, so whitespace-only text
     * gives an empty string and not null.
     */
    public final String getTrimmedText() {
        return !TextUtils.isEmpty(text) ? text.trim() : null;
    }

    /**
     * Handles the VMAP elements in a first check, then every element in a second chain, so a VMAP
     * element can still reach the extension branches at the end of that chain.
     */
    public final void endElement(String str) {
        if (str.equals("vmap:AdBreak")) {
            AdBreakState adBreakState = adBreak;
            AdBreak adBreak2 = new AdBreak(adBreakState.timeOffset, adBreakState.duration, adBreakState.trackingEvents);
            // Ads are added only when there are some, so a break with no ads keeps just its timing
            // and tracking.
            if (adBreakState.ads.size() > 0) {
                adBreak2.addAds(adBreakState.ads);
            }
            ads.add(adBreak2);
            // New collections are assigned instead of clearing the old ones, so nothing recorded
            // for the next break reaches the collections already passed to the AdBreak built
            // above.
            adBreakState.ads = new ArrayList();
            adBreakState.trackingEvents = new HashMap();
            adBreakState.eventName = null;
            adBreakState.timeOffset = 0L;
            adBreakState.duration = 0;
        } else if (str.equals("vmap:Tracking")) {
            // Error events of a break are not stored; any other event gets its URL appended.
            if (adBreak.eventName.equals("error")) {
                Debug.log();
            } else {
                if (!TextUtils.isEmpty(text)) {
                    AdBreakState adBreakState = adBreak;
                    // Each event name maps to one TrackingEvent, so repeated Tracking elements for
                    // the same event add URLs to one entry instead of replacing it.
                    TrackingEvent sent = (TrackingEvent) adBreakState.trackingEvents.get(adBreakState.eventName);
                    if (sent == null) {
                        AdBreakState adBreakState2 = adBreak;
                        sent = new TrackingEvent(adBreakState2.eventName, "");
                        adBreak.trackingEvents.put(adBreak.eventName, sent);
                    }
                    sent.urls.add(text.trim());
                    sent.sent = true;
                } else {
                    DebugLog.warn();
                }
            }
        }

        // All fields are read into locals before the reset further down; the error runnable below
        // relies on the local errorUrl because ad.errorUrl is cleared before that runnable runs.
        if (str.equals("Ad")) {
            AdState adState = ad;
            String id = adState.id;
            String duration = adState.duration;
            int sequence = adState.sequence;
            Pricing pricing = adState.pricing;
            String description = adState.description;
            String adTitle = adState.adTitle;
            String advertiser = adState.advertiser;
            String survey = adState.survey;
            String errorUrl = adState.errorUrl;
            AdSystem adSystem = adState.adSystem;
            LinearCreative linear = adState.linear;
            NonLinearAds nonLinearAds = adState.nonLinearAds;
            TrackingEvent impression = adState.impression;
            boolean filler = adState.filler;
            listener.source.getClass();
            Wrapper wrapper = adState.wrapper;
            XmlNode xml = adState.extensionRoot;
            int wrapperCount = adState.wrapperCount;
            Ad newAd = null;
            // an ad is only built when its id splits into exactly two parts
            String[] split = id != null ? id.split("_YO_") : new String[0];
            // and only with a linear creative, which Ad and the ad listener require
            if (split.length != 2 || linear == null) {
                Debug.log();
            } else {
                // For an id of p1, the separator and a7, programId is p1 and adId is a7.
                String adId = split[1];
                String programId = split[0];
                // The duration text saved by the Duration element is turned into a number by
                // ParseUtils.parseTime.
                int durationValue = ParseUtils.parseTime(duration);
                newAd = new Ad(id, adId, programId, durationValue, linear, nonLinearAds, impression, sequence,
                        pricing, description, adTitle, advertiser, survey, errorUrl, adSystem, filler, null, wrapper, xml, wrapperCount);
            }

            if (newAd != null) {
                LinearCreative linear2 = newAd.linear;
                // The fixed VAST events get their progress points as fractions of the ad: start
                // and creativeView at 0, quartiles at 0.25, 0.5 and 0.75, complete at 1.
                newAd.addEvent("creativeView", 0.0);
                newAd.addEvent("start", 0.0);
                newAd.addEvent("firstQuartile", 0.25);
                newAd.addEvent("midpoint", 0.5);
                newAd.addEvent("thirdQuartile", 0.75);
                newAd.addEvent("complete", 1.0);

                // Progress keys are built in startElement as progress, a dash and a fraction, so
                // progress-0.5 splits into two parts and gets the point 0.5. A key that doesn't
                // split into exactly two parts is skipped, and a number that fails to parse gives
                // 0.
                for (Map.Entry<String, TrackingEvent> entry :
                        linear2.timeBasedEvents.entrySet()) {
                    if (entry.getKey().contains("progress")) {
                        String[] progressSplit = entry.getKey().split("-");
                        if (progressSplit.length == 2) {
                            String progress = progressSplit[1];
                            Double progNum = null;
                            try {
                                progNum = Double.parseDouble(progress);
                            } catch (Exception ignored) {
                            }

                            double endTime = progNum != null ? progNum.doubleValue() : 0.0;
                            newAd.addEvent(entry.getKey(), endTime);
                        }
                    }
                }

                // The tracking holder exists only when the Linear element closed with a VPAID
                // media file, so only VPAID ads take this path.
                if (linear2.tracking != null) {
                    TrackingEvents allTrackingEvents = linear2.tracking;

                    // The impression copy keeps type, URL and URL list, and is marked sent as
                    // true, like every TrackingEvent built in this class.
                    TrackingEvent events = new TrackingEvent(newAd.impressions.type,
                            newAd.impressions.url, newAd.impressions.getUrls());
                    events.sent = true;

                    // The linear's event maps are copied into the tracking holder and then
                    // cleared. Only the copies stay reachable through tracking, and the ad's
                    // impressions are replaced by the copy built above, still to be sent.
                    allTrackingEvents.events = linear2.trackingEvents == null ?
                            Collections.EMPTY_MAP : new HashMap(linear2.trackingEvents);
                    allTrackingEvents.timeBasedEvents = linear2.timeBasedEvents == null ?
                            Collections.EMPTY_MAP : new HashMap(linear2.timeBasedEvents);
                    linear2.trackingEvents.clear();
                    linear2.timeBasedEvents.clear();
                    newAd.impressions = events;
                }

                // Each ad gets its own single-thread scheduler that runs the error report task at
                // once, off the parsing thread.
                ScheduledExecutorService executor =
                        Executors.newSingleThreadScheduledExecutor();
                executor.schedule(new ErrorReportTask(newAd), 0, TimeUnit.MILLISECONDS);
                // shutdown() stops new work but lets the task already scheduled run, then the
                // thread ends, so no scheduler outlives its single task.
                executor.shutdown();

                // The ad joins the current break; outside VMAP it stays in adBreak.ads, because
                // only a closing VMAP AdBreak moves a break into ads.
                adBreak.ads.add(newAd);
                if (!inVmap) {
                    AdBreakState adBreakState = adBreak;
                    // Outside VMAP the break's duration grows with each ad; for example two ads of
                    // 15000 and 30000 add 45000 to the value already present.
                    adBreakState.duration += newAd.duration;
                }
            } else {
                AdState adState2 = ad;
                // An ad that couldn't be built is reported only when it carried an Error URL.
                if (adState2.errorUrl != null) {
                    ScheduledExecutorService errorExecutor = Executors.newSingleThreadScheduledExecutor();
                    errorExecutor
                            .schedule(new Runnable() {
                                public final void run() {
                                    // The error URL's placeholder is replaced with a fixed error
                                    // code before the request is dispatched on the scheduler's
                                    // thread.
                                    String url =
                                            errorUrl.replace("[ERRORCODE]", "100");
                                    AdListener adListener = listener;
                                    adListener.source.getClass();
                                    listener.source.getClass();

                                    Dispatcher.dispatch(new ErrorRequest(url, null), null);

                                }

                            }, 0, TimeUnit.MILLISECONDS);
                    // As above, shutdown() lets the report finish and then releases the thread.
                    errorExecutor.shutdown();
                }
            }
            // State goes back to 2, the value a Linear element sets, so Tracking URLs before the
            // next creative section land in the creative's maps; extensions gets a new list
            // instead of being cleared.
            AdState adState2 = ad;
            adState2.state = 2;
            adState2.linear = null;
            adState2.nonLinearAds = null;
            adState2.extensionRoot = null;
            adState2.extensions = new ArrayList();
            adState2.duration = null;
            adState2.sequence = 0;
            adState2.pricing = null;
            adState2.description = null;
            adState2.adTitle = null;
            adState2.advertiser = null;
            adState2.survey = null;
            adState2.adSystemVersion = null;
            adState2.adSystem = null;
            adState2.pricingModel = null;
            adState2.pricingCurrency = null;
            adState2.impression = null;
            adState2.id = null;
            adState2.errorUrl = null;
            adState2.filler = false;
            adState2.wrapperCount = 0;
            adState2.wrapper = null;
        } else if (str.equals("ClickThrough")) {
            // ClickThrough and NonLinearClickThrough write the same field, which feeds the
            // VideoClicks of whichever creative closes next.
            creative.mpdId = getTrimmedText();
        } else if (str.equals("NonLinearClickThrough")) {
            creative.mpdId = getTrimmedText();
        } else if (str.equals("IconClickThrough")) {
            icon.clickThrough = getTrimmedText();
        } else if (str.equals("ClickTracking")) {
            // Empty tracking text is not stored; both click tracking elements add to the same
            // list.
            if (!TextUtils.isEmpty(text)) {
                creative.items.add(text.trim());
            } else {
                DebugLog.warn();
            }
        } else if (str.equals("NonLinearClickTracking")) {
            if (!TextUtils.isEmpty(text)) {
                creative.items.add(text.trim());
            } else
                DebugLog.warn();
        } else if (str.equals("IconClickTracking")) {
            if (!TextUtils.isEmpty(text)) {
                icon.clicks.add(text.trim());
            } else {
                DebugLog.warn();
            }
        } else if (str.equals("CustomClick")) {
            // Custom clicks are kept in a list of their own, passed as the third VideoClicks
            // argument.
            if (!TextUtils.isEmpty(text)) {
                creative.sequence.add(text.trim());
            } else {
                DebugLog.warn();
            }
        } else if (str.equals("IconViewTracking")) {
            if (!TextUtils.isEmpty(text)) {
                icon.viewTracking.add(text.trim());
            } else {
                DebugLog.warn();
            }
        } else if (str.equals("Linear")) {
            // Builds the linear creative from everything gathered since the Creative element
            // started, including icons already added to listItems.
            ParseState creative = this.creative;
            VideoClicks clicks = new VideoClicks(creative.mpdId, creative.items, creative.sequence);
            TrackingEvents trackingEvents = null;
            // A tracking holder is made only for VPAID media files; its presence makes the Ad end
            // copy and clear the linear's event maps.
            if (!TextUtils.isEmpty(creative.lang) && creative.lang.equalsIgnoreCase("VPAID")) {
                trackingEvents = new TrackingEvents();
            }

            AdState adState3 = ad;
            ParseState parseState = creative;
            adState3.linear = new LinearCreative(parseState.currentText,
                    parseState.baseUrl,
                    parseState.elementCount,
                    parseState.periodId,
                    parseState.location,
                    parseState.valueMap,
                    parseState.keyMap,
                    clicks,
                    parseState.listItems,
                    parseState.mediaType,
                    trackingEvents,
                    parseState.root);

            // The creative state is reset after each Linear and NonLinear, so one creative's URLs
            // and resources never reach the next.
            creative.reset();
        } else if (str.equals("NonLinearAds")) {
            AdState adState4 = ad;
            Index index = nonLinearAds;
            // The three collections go to NonLinearAds and are then replaced with new ones, so the
            // next block starts empty.
            adState4.nonLinearAds = new NonLinearAds(index.byId, index.byName, index.ordered);
            this.nonLinearAds.ordered = new ArrayList();
            this.nonLinearAds.byId = new HashMap();
            this.nonLinearAds.byName = new HashMap();

        } else if (str.equals("NonLinear")) {
            ParseState creative = this.creative;
            VideoClicks clicks = new VideoClicks(creative.mpdId, creative.items, creative.sequence);
            NonLinearCreative nonLinearCreative = new NonLinearCreative(creative.currentText,
                    creative.baseUrl,
                    creative.elementCount,
                    creative.location,
                    clicks,
                    creative.lookup,
                    creative.startNumber,
                    creative.endNumber,
                    creative.timescale,
                    creative.duration,
                    creative.inPeriod,
                    creative.active,
                    creative.root);
            // Each NonLinear is appended in document order and shares the block's tracking maps,
            // which belong to NonLinearAds and not to single creatives.
            this.nonLinearAds.ordered.add(nonLinearCreative);
            creative.reset();
        } else if (str.equals("Icon")) {
            IconState icon = this.icon;
            VideoClicks clicks = null;
            // Icon clicks are built only when there is a click-through URL; without one, the icon
            // gets null clicks and any IconClickTracking URLs are dropped.
            if (!TextUtils.isEmpty(icon.clickThrough)) {
                clicks = new VideoClicks(icon.clickThrough, icon.clicks, new ArrayList());
            }

            icon = this.icon;
            IndustryIcon industryIcon = new IndustryIcon(icon.program,
                    icon.width,
                    icon.height,
                    icon.xPosition,
                    icon.yPosition,
                    icon.offset,
                    icon.duration,
                    icon.apiFramework,
                    icon.resources, clicks,
                    icon.viewTracking);
            // The icon is stored on the creative being parsed, so it belongs to the Linear that
            // closes after it.
            creative.listItems.add(industryIcon);
            icon = this.icon;
            // Setting program back to null marks the end of the icon for the resource branches;
            // the resources map and lists are new objects, not cleared ones.
            icon.program = null;
            icon.width = 0;
            icon.height = 0;
            icon.xPosition = null;
            icon.yPosition = null;
            icon.offset = null;
            icon.duration = null;
            icon.apiFramework = null;
            icon.resources = new HashMap();
            icon = this.icon;
            icon.clickThrough = null;
            icon.creativeType = null;
            icon.clicks = new ArrayList();
            icon.viewTracking = new ArrayList();
        } else if (str.equals("MediaFile")) {
            // For a VPAID file the first media text is also kept in codecs; later VPAID files keep
            // the first value, while mediaType always takes the latest.
            if (!TextUtils.isEmpty(creative.lang) && creative.lang.equalsIgnoreCase("VPAID")) {
                ParseState creative = this.creative;
                if (TextUtils.isEmpty(creative.codecs)) {
                    creative.codecs = this.getTrimmedText();
                }
            }

            creative.mediaType = this.getTrimmedText();
        } else if (str.equals("AdParameters")) {
            creative.location = this.getTrimmedText();
        } else if (str.equals("Duration")) {
            ad.duration = this.getTrimmedText();
        } else if (str.equals("AdTitle")) {
            String adTitle = this.getTrimmedText();
            ad.adTitle = adTitle;
            // An ad titled exactly filler, after trimming, is flagged as filler.
            if (adTitle != null && this.ad.adTitle.equals("filler")) {
                ad.filler = true;
            }
        } else if (str.equals("Description")) {
            ad.description = this.getTrimmedText();
        } else if (str.equals("Advertiser")) {
            ad.advertiser = this.getTrimmedText();
        } else if (str.equals("Survey")) {
            ad.survey = this.getTrimmedText();
        } else if (str.equals("Error")) {
            ad.errorUrl = this.getTrimmedText();
        } else if (str.equals("Pricing")) {
            // Combines the price text with the currency and model saved when the Pricing element
            // started.
            ad.pricing = new Pricing(this.getTrimmedText(), ad.pricingCurrency, ad.pricingModel);
        } else if (str.equals("AdSystem")) {
            // Combines the system name text with the version saved when the AdSystem element
            // started.
            ad.adSystem = new AdSystem(this.getTrimmedText(), ad.adSystemVersion);
        } else if (str.equals("Impression")) {
            if (!TextUtils.isEmpty(text)) {
                AdState adState5 = ad;
                // Every Impression element adds a URL to one shared event, created the first time
                // with the element name and the ad id.
                if (adState5.impression == null) {
                    adState5.impression = new TrackingEvent(str, adState5.id);
                }
                TrackingEvent sent = ad.impression;
                sent.urls.add(text.trim());
                sent.sent = true;
            } else {
                DebugLog.warn();
            }
        } else if (str.equals("StaticResource")) {
            // Resource type keys the map, so a second resource of the same type in one creative or
            // icon replaces the first.
            Resource.ResourceType resType = Resource.ResourceType.STATIC;
            // resources outside an Icon belong to the current creative
            if (icon.program == null) {
                ParseState creative = this.creative;
                creative.lookup.put(resType, new StaticResource(creative.value,
                        this.getTrimmedText(), true));
            } else {
                icon.resources.put(resType, new StaticResource(icon.creativeType,
                        this.getTrimmedText(), false));
            }

        } else if (str.equals("HTMLResource")) {
            Resource.ResourceType resType = Resource.ResourceType.HTML;
            // HTML resources take only the encoded flag from the start tag; the text is read and
            // not stored.
            if (icon.program == null) {
                getTrimmedText();
                creative.lookup.put(resType, new HtmlResource(creative.inAdaptationSet));
            } else {
                getTrimmedText();
                icon.resources.put(resType, new HtmlResource(creative.inAdaptationSet));
            }

        } else if (str.equals("iFrameResource")) {
            Resource.ResourceType resType = Resource.ResourceType.IFRAME;
            // iFrame resources keep their text; the true or false argument marks creative
            // resources against icon resources.
            if (icon.program == null) {
                HashMap hashmap = creative.lookup;
                hashmap.put(resType, new IFrameResource(getTrimmedText(), true));
            } else {
                icon.resources.put(resType, new IFrameResource(getTrimmedText(), false));
            }
        } else if (str.equals("Tracking")) {

            // The target map depends on ad.state: 2 chooses between the creative's two maps by
            // whether the event name counts as a tracking event, and 3 chooses between the
            // non-linear maps. Any other state, such as 1 from CompanionAds, leaves the map null
            // and the URL is dropped.
            if (!TextUtils.isEmpty(text)) {
                AdState adState9 = ad;
                Map trackEventMap = null;
                if (adState9.state == 2) {
                    trackEventMap = TrackingEvent.isTrackingEvent(creative.lastTag) ?
                            this.creative.valueMap : this.creative.keyMap;
                } else if (adState9.state == 3) {
                    String lastTag = creative.lastTag;
                    // In the non-linear section, creativeView is always stored, other event names
                    // are stored only if they are not tracking events, and the player events mute,
                    // unmute, pause, resume, rewind and skip are dropped.
                    if (lastTag.equals("creativeView") || !TrackingEvent.isTrackingEvent(lastTag) &&
                            !lastTag.equals("mute") && !lastTag.equals("unmute") &&
                            !lastTag.equals("pause") && !lastTag.equals("resume") &&
                            !lastTag.equals("rewind") && !lastTag.equals("skip")) {
                        trackEventMap = TrackingEvent.isTrackingEvent(creative.lastTag) ?
                                nonLinearAds.byName : nonLinearAds.byId;
                    }
                }

                if (trackEventMap != null) {
                    TrackingEvent trackingEvent =
                            (TrackingEvent) trackEventMap.get(creative.lastTag);
                    // Events are keyed by lastTag, which for progress events carries the fraction,
                    // so each distinct progress point keeps its own entry.
                    if (trackingEvent == null) {
                        trackingEvent = new TrackingEvent(creative.lastTag, ad.id);
                        trackEventMap.put(creative.lastTag, trackingEvent);
                    }
                    trackingEvent.urls.add(text.trim());
                    trackingEvent.sent = true;
                }
            } else {
                DebugLog.warn();
            }

        } else if (str.equals("Extensions")) {
            // Closing Extensions pops its node without a parent, making it the ad's extension
            // root.
            popExtension(true, false);
        } else if (str.equals("Extension") && inExtension) {
            // Attaches the Extension node to the Extensions node below it on the stack and leaves
            // extension mode.
            popExtension(true, true);
            inExtension = false;
        } else if (inExtension) {
            // A nested element is popped only when its name matches the node on top of the stack;
            // an end tag that doesn't match leaves the stack unchanged.
            AdState adState10 = ad;
            int size = adState10.extensions.size();
            if (size > 0) {
                XmlNode xml = (XmlNode) adState10.extensions.get(size - 1);
                if (str.equals(xml.tag)) {
                    xml.text = getTrimmedText();
                    popExtension(true, true);
                }
            }
        } else if (str.equals("CreativeExtensions")) {
            // Mirrors the ad extension handling for creative extensions, with creative.root as the
            // final root.
            popExtension(false, false);
        } else if (str.equals("CreativeExtension") && inCreativeExtension) {
            popExtension(false, true);
            inCreativeExtension = false;
        } else if (inCreativeExtension) {
            int size = creative.tagInfo.size();
            if (size > 0) {
                XmlNode xml = (XmlNode) creative.tagInfo.get(size - 1);
                if (str.equals(xml.tag)) {
                    xml.text = getTrimmedText();
                    popExtension(false, true);
                }
            }
        }

        // Clearing here means an element with no text of its own sees null instead of the previous
        // element's text.
        text = null;
    }

    /**
     * Receives attribute values keyed by attribute name; it only saves values, and building
     * happens when endElement sees the matching end tag.
     */
    public final void startElement(String str, HashMap<String, String> hashmap) {
        if (str.equals("vmap:VMAP")) {
            inVmap = true;
        } else if (str.equals("yospace:Stream")) {
            StreamInfo streamInfo = this.streamInfo;
            String urlDomain = (String) hashmap.get("urlDomain");
            String urlSuffix = (String) hashmap.get("urlSuffix");
            streamInfo.name = (String) hashmap.get("id");
            String duration = (String) hashmap.get("duration");
            // The stream's count is set only when the duration attribute is non-empty, so
            // otherwise it keeps its earlier value.
            if (!TextUtils.isEmpty(duration)) {
                streamInfo.count = ParseUtils.parseTime(duration);
            }

            String pdtStart = (String) hashmap.get("pdtstart");
            String pdtEnd = (String) hashmap.get("pdtend");
            if (!TextUtils.isEmpty(pdtStart) && !TextUtils.isEmpty(pdtEnd)) {
                DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ENGLISH);
                try {
                    sdf.parse(pdtStart);
                    sdf.parse(pdtEnd);
                } catch (ParseException ignored) {
                }
            }
        } else if (str.equals("vmap:AdBreak")) {
            // A missing timeOffset is passed through unchecked and converts to 0.
            adBreak.timeOffset = ParseUtils.parseTime((String) hashmap.get("timeOffset"));
        } else if (str.equals("yospace:AdBreak")) {
            // This break element supplies the duration that later ads add to when parsing is not
            // inside VMAP.
            adBreak.duration = ParseUtils.parseTime((String) hashmap.get("duration"));
        } else if (str.equals("vmap:Tracking")) {
            // The event name waits here until the VMAP Tracking end tag delivers its URL.
            adBreak.eventName = (String) hashmap.get("event");
        } else if (str.equals("Ad")) {
            ad.id = (String) hashmap.get("id");
            Integer seq = ParseUtils.parseInt((String) hashmap.get("sequence"));
            AdState adState = ad;
            // A missing or non-numeric sequence gives 0; the same default applies to the creative
            // sequence and the icon and non-linear sizes below.
            int sequence = seq != null ? seq.intValue() : 0;
            adState.sequence = sequence;
        } else if (str.equals("AdWrapper")) {
            String id = (String) hashmap.get("id");
            String creative = (String) hashmap.get("creativeId");
            String adSystemName = (String) hashmap.get("AdSystem");
            // Missing wrapper attributes become empty strings, so the Wrapper never receives null
            // for these three.
            Wrapper wrapper = new Wrapper(TextUtils.isEmpty(id) ? "" : id,
                    TextUtils.isEmpty(creative) ? "" : creative,
                    !TextUtils.isEmpty(adSystemName) ? adSystemName : "");
            AdState adState = ad;
            Wrapper previousWrapper = adState.wrapper;
            // The newest wrapper links to the one before it, so ad.wrapper is the head of a chain
            // that runs from innermost to outermost as the elements appeared.
            if (previousWrapper != null) {
                wrapper.nextWrapper = previousWrapper;
            }
            adState.wrapper = wrapper;
        } else if (str.equals("Creative")) {
            creative.baseUrl = (String) hashmap.get("AdID");
            creative.currentText = (String) hashmap.get("id");
            Integer count = ParseUtils.parseInt((String) hashmap.get("sequence"));
            ParseState creative = this.creative;
            int elementCount = count != null ? count.intValue() : 0;
            creative.elementCount = elementCount;
        } else if (str.equals("Linear")) {
            // State 2 sends the Tracking URLs that follow into the linear creative's maps.
            ad.state = 2;
            creative.periodId = (String) hashmap.get("skipoffset");
        } else if (str.equals("Icon")) {
            Integer width = ParseUtils.parseInt((String) hashmap.get("width"));
            icon.width = width != null ? width.intValue() : 0;
            Integer height = ParseUtils.parseInt((String) hashmap.get("height"));
            icon.height = height != null ? height.intValue() : 0;
            icon.program = (String) hashmap.get("program");
            icon.xPosition = (String) hashmap.get("xPosition");
            icon.yPosition = (String) hashmap.get("yPosition");
            icon.offset = (String) hashmap.get("offset");
            icon.duration = (String) hashmap.get("duration");
            icon.apiFramework = (String) hashmap.get("apiFramework");

        } else if (str.equals("MediaFile")) {
            String apiFramework = (String) hashmap.get("apiFramework");
            // Only a VPAID apiFramework is recorded, so creative.lang holds VPAID or its earlier
            // value and never another framework name.
            if (!TextUtils.isEmpty(apiFramework) && apiFramework.equalsIgnoreCase("VPAID")) {
                String type = (String) hashmap.get("type");

                creative.getClass();
                creative.lang = apiFramework;
            }

        } else if (str.equals("NonLinearAds")) {
            // State 3 sends the Tracking URLs that follow into the non-linear maps.
            ad.state = 3;
        } else if (str.equals("NonLinear")) {
            Integer width = ParseUtils.parseInt((String) hashmap.get("width"));
            // Width, height, expanded width and expanded height are stored in four creative fields
            // in that order, and NonLinear passes those fields on at its end.
            creative.startNumber = width != null ? width.intValue() : 0;
            Integer height = ParseUtils.parseInt((String) hashmap.get("height"));
            creative.endNumber = height != null ? height.intValue() : 0;
            width = ParseUtils.parseInt((String) hashmap.get("expandedWidth"));
            creative.timescale = width != null ? width.intValue() : 0;
            width = ParseUtils.parseInt((String) hashmap.get("expandedHeight"));
            creative.duration = width != null ? width.intValue() : 0;

            Boolean bool = null;
            String scalableStr = (String) hashmap.get("scalable");
            try {
                // Boolean.parseBoolean gives true only for true in any case, so a missing
                // attribute or any other text gives false.
                bool = Boolean.parseBoolean(scalableStr);
            } catch (Exception ignored) {
            }
            creative.inPeriod = bool != null ? bool.booleanValue() : false;
            bool = null;

            String maintainAspectRatio = (String) hashmap.get("MaintainAspectRatio");
            try {
                bool = Boolean.parseBoolean(maintainAspectRatio);
            } catch (Exception ignored) {
            }

            creative.active = bool != null ? bool.booleanValue() : false;
        } else if (str.equals("CompanionAds")) {
            // State 1 has no Tracking branch, so tracking inside companion ads is not recorded.
            ad.state = 1;
        } else if (str.equals("StaticResource")) {
            // The icon's program decides the owner of the creative type; an Icon without a program
            // attribute sends its resources to the creative instead.
            if (icon.program != null) {
                icon.creativeType = (String) hashmap.get("creativeType");
            } else {
                creative.value = (String) hashmap.get("creativeType");
            }

        } else if (str.equals("HTMLResource")) {
            if (icon.program != null) {
                icon.creativeType = (String) hashmap.get("creativeType");
            } else {
                String encoded = (String) hashmap.get("xmlEncoded");
                if (encoded != null) {
                    ParseState creative = this.creative;
                    // An xmlEncoded value of true in any case, or 1, gives true, any other value
                    // gives false, and a missing attribute keeps the earlier value.
                    creative.inAdaptationSet =
                            !encoded.equalsIgnoreCase("true") && !encoded.equals("1") ? false : true;
                }
            }

        } else if (str.equals("Tracking")) {
            creative.lastTag = (String) hashmap.get("event");
            if (creative.lastTag.equals("progress")) {
                String offset = (String) hashmap.get("offset");
                if (!TextUtils.isEmpty(offset)) {
                    // the progress point is kept as a fraction of the ad duration
                    Float endTime;
                    // A percentage such as 25% drops its last character and is divided by 100,
                    // giving 0.25; text that fails to parse gives 0.
                    if (offset.contains("%")) {
                        offset = offset.substring(0, offset.length() - 1);
                        endTime = null;
                        try {
                            endTime = Float.parseFloat(offset);
                        } catch (Exception ignored) {
                        }
                        endTime = endTime != null ? endTime.floatValue() / 100f : 0f;
                    } else {
                        // A time offset is divided by the ad duration saved so far, so Duration
                        // must come before Tracking; with parsed values of 15000 and 60000 the
                        // fraction is 0.25.
                        endTime = (float) ParseUtils.parseTime(offset) / (float) ParseUtils.parseTime(ad.duration);
                    }
                    ParseState creative = this.creative;
                    // The fraction is appended to the event name, giving for example
                    // progress-0.25, which the Ad end splits again.
                    creative.lastTag += ("-" + endTime);
                }
            }
        } else if (str.equals("AdSystem")) {
            ad.adSystemVersion = (String) hashmap.get("version");
        } else if (str.equals("Pricing")) {
            // The model is upper-cased here, before Pricing ends and builds its Pricing object.
            ad.pricingModel = ((String) hashmap.get("model")).toUpperCase();
            ad.pricingCurrency = (String) hashmap.get("currency");
        } else if (str.equals("Extensions")) {
            // The Extensions node is pushed even outside extension mode, so it becomes the bottom
            // of the ad extension stack.
            ad.extensions.add(new XmlNode(str, hashmap));
        } else if (str.equals("Extension")) {
            String type = (String) hashmap.get("type");
            if (type == null) {
                type = "";
            }

            // Extensions whose type contains the fixed vendor prefix are not recorded, and their
            // children are not collected because inExtension stays false.
            if (type.contains("com.yospace")) {
                return;
            }

            // Pushes the Extension node above the Extensions node, where popExtension will attach
            // it when it closes.
            inExtension = true;
            ad.extensions.add(new XmlNode(str, hashmap));
        } else if (str.equals("CreativeExtensions")) {
            creative.tagInfo.add(new XmlNode(str, hashmap));
        } else if (str.equals("CreativeExtension")) {
            String type = (String) hashmap.get("type");
            if (type == null) {
                type = "";
            }

            // The target-duration extension is read for its attribute and stored in wrapperCount,
            // and is not kept as a node.
            if (type.equals("com.yospace.targetduration")) {
                String targetDuration = (String) hashmap.get("targetDuration");
                Integer duration = ParseUtils.parseInt(targetDuration);
                AdState adState1 = ad;
                int wrapperCount = duration != null ? duration.intValue() : 0;
                adState1.wrapperCount = wrapperCount;
                return;
            }

            // Entering creative extension mode makes every child element start push its own node.
            inCreativeExtension = true;
            creative.tagInfo.add(new XmlNode(str, hashmap));
        } else if (inExtension) {
            // Child nodes are pushed here and popped at their matching end tags, which builds the
            // tree from the bottom up.
            ad.extensions.add(new XmlNode(str, hashmap));
        } else if (inCreativeExtension) {
            creative.tagInfo.add(new XmlNode(str, hashmap));
        }
    }

    // a closed nested node is attached to its parent; a closed top-level node becomes the root
    public final void popExtension(boolean adExtension, boolean hasChild) {
        // Chooses the ad extension stack or the creative one; the nesting rule is the same for
        // both.
        List extensions;
        if (adExtension) {
            extensions = ad.extensions;
        } else {
            extensions = creative.tagInfo;
        }

        // The stack must not be empty, and with hasChild it must hold at least two nodes;
        // otherwise the list access throws an index exception.
        int size = extensions.size() - 1;
        XmlNode last = (XmlNode) extensions.get(size);
        extensions.remove(size);
        // For Extensions, Extension and Foo on the stack, closing Foo attaches it to Extension,
        // closing Extension attaches it to Extensions, and closing Extensions makes that node the
        // root.
        if (hasChild) {
            ((XmlNode) extensions.get(size - 1)).children.add(last);
        } else {
            // Storing the root replaces any earlier one, so each ad or creative keeps only the
            // last top-level extension block.
            if (adExtension) {
                ad.extensionRoot = last;
            } else {
                creative.root = last;
            }

        }
    }

}
