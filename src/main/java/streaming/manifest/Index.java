/*
 * Groups three containers, two maps and one list, each created empty per instance; the raw types
 * leave key and element types to callers.
 */
package streaming.manifest;

import java.util.ArrayList;
import java.util.HashMap;

public final class Index {
    public HashMap byId;
    public HashMap byName;
    public ArrayList ordered;

    public Index() {
        HashMap hashMap = new HashMap();
        this.byId = hashMap;

        HashMap hashMap2 = new HashMap();
        this.byName = hashMap2;

        ArrayList arrayList = new ArrayList();
        this.ordered = arrayList;
    }
}
