// Stand-in for the Realm database library (see README): gives the context the store was opened with.
package io.realm.internal;

import android.content.Context;

import io.realm.Realm;

public class SyncObjectServerFacade {

    public static Context getApplicationContext() {
        return Realm.context();
    }
}
