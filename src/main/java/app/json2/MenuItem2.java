/*
 * Mutable holder for one parsed JSON menu entry, optionally holding its own list of child entries.
 */
package app.json2;

import java.util.List;

public final class MenuItem2 {

    public String          acl;
    public String          imgLogo;
    public String          itemId; // id ---- itemId
    public String          label;
    public List<MenuItem2> children;
    public String          index;
    public String          type;
}
