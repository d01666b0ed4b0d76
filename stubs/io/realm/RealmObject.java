// Stand-in for the Realm database library (see README): the base class of stored models.
package io.realm;

public abstract class RealmObject implements RealmModel {

    /** Removes this object from the store. */
    public void deleteFromRealm() {
        // An object that is not stored is ignored silently here, unlike Realm, which throws for an
        // unmanaged object.
        Realm.getDefaultInstance().remove(this);
    }
}
