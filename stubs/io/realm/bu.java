// Stand-in for the Realm database library (see README): query results, under their second name.
package io.realm;

import java.util.ArrayList;

public class bu<E> extends ArrayList<E> {

    /** get(index) */
    public E a(int index) {
        return get(index);
    }
}
