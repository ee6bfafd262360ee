// Part of the in-memory Realtime Database replacement: a location with ordering and limits, where
// listeners are added. Ordering follows the real database's rules.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Builds ordered and limited views of a path in the in-memory tree and registers listeners on
 * them; each builder returns a changed copy.
 */
public class Query {
    final FirebaseDatabase db;
    final List<String> path;
    /** Child path to order by, or null to order by key. */
    private String orderBy;
    private String startAfter;
    private int limit = Integer.MAX_VALUE;

    Query(FirebaseDatabase db, List<String> path) {
        this.db = db;
        this.path = path;
    }

    private Query copy() {
        Query q = new Query(db, path);
        q.orderBy = orderBy;
        q.startAfter = startAfter;
        q.limit = limit;
        return q;
    }

    /**
     * The real SDK throws on a second orderBy call, but this one just replaces the earlier order.
     */
    public Query orderByChild(String child) {
        Query q = copy();
        q.orderBy = child;
        return q;
    }

    public Query orderByKey() {
        Query q = copy();
        q.orderBy = null;
        return q;
    }

    public Query startAfter(String value) {
        Query q = copy();
        q.startAfter = value;
        return q;
    }

    /**
     * The real SDK rejects a limit of zero or less, but there is no check here: 0 gives no
     * children, and a negative limit makes getChildren throw from subList.
     */
    public Query limitToFirst(int limit) {
        Query q = copy();
        q.limit = limit;
        return q;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.listen(this, listener, true);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        db.listen(this, listener, false);
    }

    public void removeEventListener(ValueEventListener listener) {
        db.unlisten(this, listener);
    }

    DataSnapshot snapshot(Object root) {
        return new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), at(root, path), this);
    }

    /** Sorts children in this query's order, then applies startAfter and the limit. */
    static List<DataSnapshot> arrange(Query q, List<DataSnapshot> children) {
        Comparator<DataSnapshot> byKey = (a, b) -> compareKeys(a.getKey(), b.getKey());
        if (q == null || q.orderBy == null) {
            children.sort(byKey);
        } else {
            Comparator<DataSnapshot> byChild = (a, b) -> compareValues(a.child(q.orderBy).value, b.child(q.orderBy).value);
            children.sort(byChild.thenComparing(byKey));
        }
        if (q == null) {
            return children;
        }
        if (q.startAfter != null) {
            children.removeIf(s -> (q.orderBy == null ? compareKeys(s.getKey(), q.startAfter)
                    : compareValues(s.child(q.orderBy).value, q.startAfter)) <= 0);
        }
        return children.size() > q.limit ? children.subList(0, q.limit) : children;
    }

    /** Keys that are 32-bit integers come first, in numeric order, then other keys as text. */
    private static int compareKeys(String a, String b) {
        Integer x = asInt(a), y = asInt(b);
        if (x != null && y != null) {
            return Integer.compare(x, y);
        }
        if (x != null || y != null) {
            return x != null ? -1 : 1;
        }
        return a.compareTo(b);
    }

    private static Integer asInt(String key) {
        try {
            return key.matches("0|-?[1-9][0-9]*") ? Integer.valueOf(key) : null;
        } catch (NumberFormatException tooBig) {
            return null;
        }
    }

    /** Missing values first, then false, true, numbers, strings, and last objects. */
    private static int compareValues(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb || ra < 3 || ra == 5) {
            return Integer.compare(ra, rb);
        }
        return ra == 3 ? Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue())
                : ((String) a).compareTo((String) b);
    }

    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return (Boolean) v ? 2 : 1;
        if (v instanceof Number) return 3;
        if (v instanceof String) return 4;
        return 5;
    }

    static List<String> split(String path) {
        List<String> parts = new ArrayList<>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        return Collections.unmodifiableList(parts);
    }

    static Object at(Object node, List<String> path) {
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }
}
