/*
 * Holds mutable scratch state for walking a manifest document: the node tree root, period and
 * adaptation-set flags, segment numbering and timing values, and several collections for items and
 * lookups. reset lets one instance be reused for another document.
 */
package streaming.manifest;

import java.util.ArrayList;
import java.util.HashMap;

public final class ParseState {
    public XmlNode root;
    public String baseUrl;
    public String mpdId;
    public ArrayList items = new ArrayList();
    public ArrayList tagInfo = new ArrayList();
    public HashMap keyMap = new HashMap();
    public HashMap valueMap = new HashMap();
    public ArrayList listItems = new ArrayList();
    public ArrayList sequence = new ArrayList();
    public HashMap lookup = new HashMap();
    public String mediaType;
    public String periodId;
    public String currentText;
    public int elementCount;
    public String location;
    public String value;
    public String lastTag;
    public boolean inAdaptationSet;
    public int startNumber;
    public int endNumber;
    public int timescale;
    public int duration;
    public boolean inPeriod;
    /**
     * active starts true and reset restores it to true; every other flag resets to false.
     */
    public boolean active = true;
    public String lang;
    public String codecs;

    // Restores every field to its initial value.
    public final void reset() {
        this.mpdId = null;
        // Collections are replaced rather than cleared, so a list or map taken from this state
        // before reset keeps its contents.
        this.items = new ArrayList();
        this.sequence = new ArrayList();
        this.lookup = new HashMap();
        this.tagInfo = new ArrayList();
        this.root = null;
        this.keyMap = new HashMap();
        this.valueMap = new HashMap();
        this.listItems = new ArrayList();
        this.mediaType = null;
        this.periodId = null;
        this.baseUrl = null;
        this.currentText = null;
        this.elementCount = 0;
        this.location = null;
        this.value = null;
        this.lastTag = null;
        this.inAdaptationSet = false;
        this.startNumber = 0;
        this.endNumber = 0;
        this.timescale = 0;
        this.duration = 0;
        this.inPeriod = false;
        this.active = true;
        this.lang = null;
        this.codecs = null;
    }
}
