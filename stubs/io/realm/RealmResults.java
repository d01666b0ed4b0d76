// Stand-in for the Realm database library (see README): query results, a snapshot of the stored objects.
package io.realm;

import java.util.ArrayList;

public class RealmResults<E> extends ArrayList<E> {

    public boolean deleteAllFromRealm() {
        for (E object : this) {
            Realm.getDefaultInstance().remove(object);
        }
        // The list still holds the removed objects afterwards, unlike Realm's results, which
        // become empty.
        return !isEmpty();
    }
}
