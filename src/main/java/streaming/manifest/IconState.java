/*
 * Collects one Icon's attributes and child elements while it is parsed. The resource map and the
 * click and view-tracking lists start empty, so entries can be added as they appear.
 */
package streaming.manifest;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * What VastParser has gathered of the Icon element being read; program is null outside an Icon.
 */
public final class IconState {
    public String program;
    public int width;
    public int height;
    public String xPosition;
    public String yPosition;
    public String offset;
    public String duration;
    public String apiFramework;
    public HashMap resources = new HashMap();
    public String clickThrough;
    public String creativeType;
    public ArrayList clicks = new ArrayList();
    public ArrayList viewTracking = new ArrayList();
}
