/*
 * Holds one parsed ad with its linear and non-linear creatives, tracking, pricing and wrapper
 * chain, and renders all of it as a readable text dump. The constructor turns empty optional
 * strings into "" and a null non-linear part into an empty one, so readers such as ErrorReportTask
 * can use errorUrl and nonLinear.creatives without null checks. addEvent files named events into
 * timedEvents at positions scaled from the ad's duration. AdBreak.addAds writes startOffset when
 * the ad joins a break.
 */
package ads.model;

import android.text.TextUtils;

import adinfo.AdSystem;
import streaming.manifest.XmlNode;

import java.util.TreeMap;

public final class Ad {
    public final String adTitle;
    public final AdSystem adSystem;
    public final String advertiser;
    public final String altId;
    public final boolean filler;
    /**
     * Not final, unlike most fields, and may be null; toString then prints NONE for impressions.
     */
    public TrackingEvent impressions;
    public final int duration;
    public final LinearCreative linear;
    public final NonLinearAds nonLinear;
    public final String id;
    public final String sourceUrl;
    public final int sequence;
    public final Pricing pricing;
    public final String description;
    public final String requestTag;
    public final Wrapper wrapper;
    public final XmlNode extensions;
    public final int wrapperCount;
    public final String survey;
    public final String errorUrl;
    /**
     * Set to true by both constructors, since the copy constructor goes through the main one.
     */
    public final boolean valid;
    /**
     * Written by AdBreak.addAds as the break start plus the durations of the ads placed before
     * this one in the break.
     */
    public long startOffset;

    /**
     * Maps an integer position to an event name; a TreeMap keeps keys sorted, so iteration follows
     * position order.
     */
    public final TreeMap timedEvents = new TreeMap();
    public long lastPosition = -1;

    /**
     * sourceUrl and requestTag are kept exactly as passed, while the seven other optional strings
     * become "" when null or empty.
     */
    public Ad(String id, String sourceUrl, String altId, int duration, LinearCreative linear, NonLinearAds nonLinear, TrackingEvent impressions, int sequence, Pricing pricing, String description, String adTitle, String advertiser, String survey, String errorUrl, AdSystem adSystem, boolean filler, String requestTag, Wrapper wrapper, XmlNode extensions, int wrapperCount) {
        this.linear = linear;
        NonLinearAds nonLinearAds;
        if (nonLinear != null) {
            nonLinearAds = nonLinear;
        } else {
            nonLinearAds = new NonLinearAds();
        }
        this.nonLinear = nonLinearAds;
        this.duration = duration;
        // linear must not be null: getClass throws NullPointerException here, so such an ad fails
        // at construction rather than later in toString.
        linear.getClass();
        if (TextUtils.isEmpty(id)) {
            id = "";
        }
        this.id = id;
        this.sourceUrl = sourceUrl;
        if (TextUtils.isEmpty(altId)) {
            altId = "";
        }
        this.altId = altId;
        this.impressions = impressions;
        this.sequence = sequence;
        this.pricing = pricing;
        if (TextUtils.isEmpty(description)) {
            description = "";
        }
        this.description = description;
        if (TextUtils.isEmpty(adTitle)) {
            adTitle = "";
        }
        this.adTitle = adTitle;
        if (TextUtils.isEmpty(advertiser)) {
            advertiser = "";
        }
        this.advertiser = advertiser;
        if (TextUtils.isEmpty(survey)) {
            survey = "";
        }
        this.survey = survey;
        if (TextUtils.isEmpty(errorUrl)) {
            errorUrl = "";
        }
        this.errorUrl = errorUrl;
        this.adSystem = adSystem;
        this.filler = filler;
        this.requestTag = requestTag;
        this.wrapper = wrapper;
        this.extensions = extensions;
        this.wrapperCount = wrapperCount;
        this.valid = true;
    }

    /**
     * The fraction is scaled by duration and truncated toward zero. With duration 30, fraction
     * 0.25 gives 7.5 and is stored at 7; if 7 is taken the event goes to 8, then 9, and so on.
     */
    public final void addEvent(String event, double fraction) {
        int position = (int) (fraction * ((double) this.duration));
        // Move forward to the next free position so no event is overwritten
        while (true) {
            TreeMap treeMap = this.timedEvents;
            if (treeMap.containsKey(position)) {
                position++;
            } else {
                treeMap.put(position, event);
                return;
            }
        }
    }

    @Override
    public final String toString() {
        XmlNode xmlNode;
        boolean filler = this.filler;
        int duration = this.duration;
        // A filler ad prints only its duration; every other field is skipped.
        if (filler) {
            return "\n-----\nAdvert\n-----\n - Filler duration:" + duration + "\n";
        }
        // Sections are built in separate builders and joined at the end. The printed order is
        // header, title, description, ad system, advertiser, survey, extensions, wrappers,
        // pricing, impressions, then the linear and non-linear dumps.
        StringBuilder sb = new StringBuilder("\n*Impression(s):");
        TrackingEvent trackingEvent = this.impressions;
        if (trackingEvent != null) {
            for (String url : trackingEvent.getUrls()) {
                sb.append("\n - ");
                sb.append(url);
            }
        } else {
            // Appended straight after the heading, giving "*Impression(s):NONE".
            sb.append("NONE");
        }
        StringBuilder sb2 = new StringBuilder(" ");
        Pricing pricing = this.pricing;
        if (pricing != null) {
            sb2.append("Pricing:");
            sb2.append(pricing.value);
            sb2.append("(");
            sb2.append(pricing.currency);
            sb2.append(",");
            // model holds an index into Pricing.MODELS; modelName prints UNKNOWN for -1 or any
            // other out-of-range index.
            sb2.append(Pricing.modelName(pricing.model));
            sb2.append(")");
        }
        StringBuilder sb3 = new StringBuilder(" ");
        AdSystem adSystem = this.adSystem;
        if (adSystem != null) {
            sb3.append("AdSystem:");
            sb3.append((String) adSystem.name);
            sb3.append("(");
            sb3.append((String) adSystem.version);
            sb3.append(")");
        }
        StringBuilder sb4 = new StringBuilder("\n-----\nAdvert\n-----\n ID:");
        sb4.append(this.id);
        sb4.append("(");
        sb4.append(this.altId);
        sb4.append(") duration:");
        sb4.append(duration);
        sb4.append(" sequence:");
        sb4.append(this.sequence);
        String adTitle = this.adTitle;
        sb4.append(TextUtils.isEmpty(adTitle) ? " " : " AdTitle:" + adTitle);
        String description = this.description;
        sb4.append(TextUtils.isEmpty(description) ? " " : " Description:" + description);
        sb4.append(sb3.toString());
        String advertiser = this.advertiser;
        sb4.append(TextUtils.isEmpty(advertiser) ? " " : " Advertiser:" + advertiser);
        String survey = this.survey;
        sb4.append(TextUtils.isEmpty(survey) ? " " : " Survey:" + survey);
        if (!(this.extensions == null || (xmlNode = this.extensions) == null)) {
            sb4.append("\n *Extensions:");
            sb4.append(xmlNode.toString());
        }
        if (this.wrapper != null) {
            sb4.append("\n *Wrappers -\n");
            sb4.append(this.wrapper.toString());
        }
        sb4.append(sb2.toString());
        sb4.append(sb.toString());
        // nonLinear is never null here, because the constructor substitutes an empty NonLinearAds.
        sb4.append(this.linear.toString());
        sb4.append(this.nonLinear.toString());
        return sb4.toString();
    }

    /**
     * The copy shares every referenced object (linear, nonLinear, impressions, pricing, wrapper,
     * extensions) with the source. Only timedEvents, startOffset and lastPosition start fresh, as
     * an empty map, 0 and -1.
     */
    public Ad(Ad ad) {
        this(ad.id, ad.sourceUrl, ad.altId, ad.duration, ad.linear, ad.nonLinear, ad.impressions, ad.sequence, ad.pricing, ad.description, ad.adTitle, ad.advertiser, ad.survey, ad.errorUrl, ad.adSystem, ad.filler, ad.requestTag, ad.wrapper, ad.extensions, ad.wrapperCount);
    }
}
