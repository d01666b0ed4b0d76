// Stand-in for the Realm database library (see README): a query over one model class, matching
// fields by their Java field name.
package io.realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> type;
    private final List<String> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> type) {
        this.realm = realm;
        this.type = type;
    }

    /** For a String field; null matches null. */
    public RealmQuery<E> equalTo(String field, String value) {
        fields.add(field);
        values.add(value);
        return this;
    }

    /** For an int field. */
    public RealmQuery<E> equalTo(String field, Integer value) {
        fields.add(field);
        values.add(value);
        return this;
    }

    /** The matching stored objects, in insertion order. */
    public RealmResults<E> findAll() {
        // The results are a copy taken now and do not follow later changes, unlike Realm, whose
        // results update live.
        RealmResults<E> results = new RealmResults<>();
        synchronized (Realm.LOCK) {
            for (Object object : realm.objects(type)) {
                if (matches(object)) {
                    results.add(type.cast(object));
                }
            }
        }
        return results;
    }

    /** Sorted by one field. */
    public RealmResults<E> findAllSorted(final String field, final Sort sort) {
        RealmResults<E> results = findAll();
        Collections.sort(results, new Comparator<E>() {
            @Override
            @SuppressWarnings("unchecked")
            public int compare(E left, E right) {
                Comparable<Object> a = (Comparable<Object>) Realm.get(left, field);
                Comparable<Object> b = (Comparable<Object>) Realm.get(right, field);
                int order = a == null ? (b == null ? 0 : -1) : b == null ? 1 : a.compareTo(b);
                return sort == Sort.DESCENDING ? -order : order;
            }
        });
        return results;
    }

    private boolean matches(Object object) {
        for (int i = 0; i < fields.size(); i++) {
            if (!Objects.equals(Realm.get(object, fields.get(i)), values.get(i))) {
                return false;
            }
        }
        return true;
    }
}
