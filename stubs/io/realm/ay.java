// Stand-in for the Realm database library (see README): a transaction. The project's transactions
// override one of the two forms; the store calls a(Realm), which hands on to a(aw) where that is the one overridden.
package io.realm;

public interface ay {

    default void a(aw realm) {
    }

    default void a(Realm realm) {
        a((aw) realm);
    }
}
