// Stand-in for the Realm database library (see README): the marker interface of stored models.
package io.realm;

public interface RealmModel {
}
