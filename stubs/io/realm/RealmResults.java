// Stand-in for the Realm database library (see README): query results, a snapshot of the stored objects.
package io.realm;

public class RealmResults<E> extends bu<E> {

    /** deleteAllFromRealm */
    public boolean a() {
        for (E object : this) {
            Realm.m().remove(object);
        }
        return !isEmpty();
    }
}
