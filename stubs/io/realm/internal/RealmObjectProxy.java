// Stand-in for the Realm database library (see README): the interface of managed proxies. The
// stand-in stores the model objects themselves, so no object implements it.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
