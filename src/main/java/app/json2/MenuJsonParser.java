/*
 * Turns menu JSON read with org.json into MenuItem2 objects. parseMenuItem reads one top-level
 * object, sets the given type and an empty index on it, then hands its "indexmenu" array to
 * parseItemList. parseItemList builds a flat level of entries, taking index and type from each
 * object and setting children to null, so the tree built here is at most two levels deep. The
 * constructor stores its argument in the static source field, which neither parser method reads.
 */
package app.json2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * MenuJsonParser Json Menu parser
 *
 *         This component is responsible for reads Menu json
 */
public final class MenuJsonParser {

    public static String source = null;

    public MenuJsonParser(String json){
        source = json;
    }

    /**
     * Single menu parser
     *
     * @param type String
     * @param jMenu JSONObject
     * @return Menu
     * @throws JSONException
     */
    public static MenuItem2 parseMenuItem(String type, JSONObject jMenu) throws JSONException {


        MenuItem2 tmp = new MenuItem2();

        if (jMenu.has("acl")){
            tmp.acl = jMenu.getString("acl");
        }
        if (jMenu.has("imglogo")){
            tmp.imgLogo = jMenu.getString("imglogo");
        }
        if (jMenu.has("id")){
            tmp.itemId = jMenu.getString("id");
        }
        if (jMenu.has("label")){
            tmp.label = jMenu.getString("label");
        }

        // The top-level entry never takes an "index" key from the JSON; it is always the empty
        // string.
        tmp.index = "";

        //current menu type
        if (type != null && type.length() > 0) {
            tmp.type = type;
        } else {
            // A null or empty type both become "", so type is never null on the returned entry.
            tmp.type = "";
        }

        // if current menu has no children, children field will be set to null, to avoid empty array
        try {
            // A missing or non-array "indexmenu" makes getJSONArray throw; the catch below turns
            // that, and any exception out of parseItemList, into null children.
            JSONArray jSubMenus = jMenu.getJSONArray("indexmenu");
            // An empty array skips this block and leaves children at its default null.
            if (jSubMenus.length() > 0) {
                ArrayList<MenuItem2> subMenuList = parseItemList(jSubMenus);
                if (subMenuList.size() > 0) {
                    tmp.children = subMenuList;
                } else {
                    tmp.children = null;
                }
            }
        } catch (Exception e) {
            e.getMessage();
            tmp.children = null;
        }
        return tmp;
    }

    /**
     * menu item list parser
     *
     * @param jItems JSONArray
     * @return MenuItem2 list
     */
    public static ArrayList<MenuItem2> parseItemList(JSONArray jItems) {
        ArrayList<MenuItem2> retList = new ArrayList<MenuItem2>();
        for (int i = 0; i < jItems.length(); i++) {
            MenuItem2 tmp = new MenuItem2();
            JSONObject jMenu;
            try {
                // A non-object element throws ClassCastException, which this catch does not
                // handle, so it escapes the method; a JSONException from getString drops just that
                // element.
                jMenu = (JSONObject) jItems.get(i);

                if (jMenu.has("acl")){
                    tmp.acl = jMenu.getString("acl");
                }
                if (jMenu.has("imglogo")){
                    tmp.imgLogo = jMenu.getString("imglogo");
                }
                if (jMenu.has("id")){
                    tmp.itemId = jMenu.getString("id");
                }
                if (jMenu.has("label")){
                    tmp.label = jMenu.getString("label");
                }
                if (jMenu.has("index")){
                    tmp.index = jMenu.getString("index");
                }
                if (jMenu.has("type")){
                    tmp.type = jMenu.getString("type");
                }
                tmp.children = null;

                retList.add(tmp);

            } catch (JSONException e) {
                e.getMessage();
            }
        }

        return retList;
    }
    
}
