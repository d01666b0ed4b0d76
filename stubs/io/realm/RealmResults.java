// Stand-in for the Realm database library (see README): query results, a snapshot of the stored objects.
package io.realm;

public class RealmResults<E> extends bu<E> {

    public boolean deleteAllFromRealm() {
        for (E object : this) {
            Realm.getDefaultInstance().remove(object);
        }
        return !isEmpty();
    }
}
