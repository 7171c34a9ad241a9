/*
 * Holds everything parsed so far for one Ad element. Fields stay null, zero or false until their
 * element is read, and the extension list starts empty so open extensions can be pushed and
 * popped.
 */
package streaming.manifest;

import adinfo.AdSystem;
import ads.model.LinearCreative;
import ads.model.NonLinearAds;
import ads.model.Pricing;
import ads.model.TrackingEvent;
import ads.model.Wrapper;

import java.util.ArrayList;

/**
 * What VastParser has gathered of the Ad element being read. state names the section that
 * Tracking elements belong to: 1 companion ads, 2 linear (the default), 3 non-linear ads.
 */
public final class AdState {
    /**
     * Starts at 2, so Tracking elements that appear before any section marker are filed as linear.
     */
    public int state = 2;
    public String id;
    public String duration;
    public int sequence;
    public Pricing pricing;
    public String pricingModel;
    public String pricingCurrency;
    public String description;
    public String adTitle;
    public String advertiser;
    public String survey;
    public String errorUrl;
    public AdSystem adSystem;
    public String adSystemVersion;
    public LinearCreative linear;
    public NonLinearAds nonLinearAds;
    public TrackingEvent impression;
    public boolean filler;
    public Wrapper wrapper;
    public int wrapperCount;
    public XmlNode extensionRoot;
    /**
     * The open Extension elements, innermost last.
     */
    public ArrayList extensions = new ArrayList();
}
