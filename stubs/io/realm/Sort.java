// Stand-in for the Realm database library (see README): the order of a sorted query.
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
