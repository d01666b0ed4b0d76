// Stand-in for the Realm database library (see README): the base class of stored models, under its second name.
package io.realm;

public abstract class bp extends RealmObject {
}
