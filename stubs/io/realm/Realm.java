// Stand-in for the Realm database library (see README): the database, under its readable name.
package io.realm;

public class Realm extends aw {

    Realm() {
    }
}
