// Stand-in for the Realm database library (see README): the database. An object store of the model
// classes, kept in memory and saved to a file in the app's files folder after each transaction.
package io.realm;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm {
    static final Object LOCK = new Object();
    private static final Realm INSTANCE = new Realm();
    private static Context context;

    private final Map<Class<?>, List<Object>> store = new LinkedHashMap<>();

    Realm() {
    }

    /** Opens the database file of the app, as at the start of its process. */
    public static void init(Context ctx) {
        synchronized (LOCK) {
            context = ctx.getApplicationContext() == null ? ctx : ctx.getApplicationContext();
            INSTANCE.load();
        }
    }

    public static Realm getDefaultInstance() {
        // One shared instance is always returned and never needs closing, unlike Realm, which
        // hands out counted instances per thread that must be closed.
        return INSTANCE;
    }

    public static Context context() {
        return context;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> type) {
        return new RealmQuery<>(this, type);
    }

    /** Runs the transaction at once on the caller's thread, then saves. */
    public void executeTransaction(Transaction transaction) {
        synchronized (LOCK) {
            // If the transaction throws, the changes it already made stay in memory and nothing is
            // saved, unlike Realm, which cancels the transaction and rolls them back.
            transaction.execute(this);
            save();
        }
    }

    public void beginTransaction() {
    }

    public void commitTransaction() {
        synchronized (LOCK) {
            save();
        }
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        // The caller's own object is stored and returned here, unlike Realm, which returns a
        // managed copy.
        return upsert(object);
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        // An object whose id is already stored replaces the old one here, unlike Realm, which
        // throws when the primary key already exists.
        return upsert(object);
    }

    public void insertOrUpdate(RealmModel object) {
        upsert(object);
    }

    List<Object> objects(Class<?> type) {
        List<Object> objects = store.get(type);
        if (objects == null) {
            objects = new ArrayList<>();
            store.put(type, objects);
        }
        return objects;
    }

    void remove(Object object) {
        synchronized (LOCK) {
            Iterator<Object> it = objects(object.getClass()).iterator();
            while (it.hasNext()) {
                if (it.next() == object) {
                    it.remove();
                }
            }
        }
    }

    private <E> E upsert(E object) {
        synchronized (LOCK) {
            List<Object> objects = objects(object.getClass());
            // Objects are matched by a field literally named id, not by a declared primary key as
            // in Realm; a class without such a field makes field() throw IllegalArgumentException.
            Object id = get(object, "id");
            for (int i = 0; i < objects.size(); i++) {
                if (objects.get(i) == object || Objects.equals(get(objects.get(i), "id"), id)) {
                    objects.set(i, object);
                    return object;
                }
            }
            objects.add(object);
            return object;
        }
    }

    static Object get(Object object, String name) {
        try {
            return field(object.getClass(), name).get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new IllegalArgumentException("No field " + name + " in " + type.getName());
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private File file() {
        return new File(context.getFilesDir(), "default.realm");
    }

    private void save() {
        if (context == null) {
            return;
        }
        try {
            JSONObject root = new JSONObject();
            for (Map.Entry<Class<?>, List<Object>> entry : store.entrySet()) {
                JSONArray rows = new JSONArray();
                for (Object object : entry.getValue()) {
                    JSONObject row = new JSONObject();
                    for (Field field : fields(object.getClass())) {
                        Object value = field.get(object);
                        row.put(field.getName(), value == null ? JSONObject.NULL : value);
                    }
                    rows.put(row);
                }
                root.put(entry.getKey().getName(), rows);
            }
            File file = file();
            File temp = new File(file.getPath() + ".tmp");
            try (OutputStream out = new FileOutputStream(temp)) {
                // The store is written as JSON text under the name default.realm, unlike Realm,
                // whose file of that name holds its own binary format.
                out.write(root.toString().getBytes("UTF-8"));
            }
            if (!temp.renameTo(file)) {
                throw new IOException("Cannot write " + file);
            }
        } catch (IOException | JSONException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    void load() {
        store.clear();
        File file = file();
        if (!file.exists()) {
            return;
        }
        try {
            byte[] data = new byte[(int) file.length()];
            try (InputStream in = new FileInputStream(file)) {
                int read = 0;
                while (read < data.length) {
                    read += in.read(data, read, data.length - read);
                }
            }
            JSONObject root = new JSONObject(new String(data, "UTF-8"));
            Iterator<String> names = root.keys();
            while (names.hasNext()) {
                String name = names.next();
                Class<?> type = Class.forName(name, true, Realm.class.getClassLoader());
                JSONArray rows = root.getJSONArray(name);
                List<Object> objects = objects(type);
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    Object object = type.newInstance();
                    for (Field field : fields(type)) {
                        if (row.has(field.getName())) {
                            field.set(object, value(row, field));
                        }
                    }
                    objects.add(object);
                }
            }
        } catch (IOException | JSONException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object value(JSONObject row, Field field) throws JSONException {
        String name = field.getName();
        Class<?> type = field.getType();
        if (row.isNull(name)) {
            return null;
        } else if (type == int.class) {
            return row.getInt(name);
        } else if (type == long.class) {
            return row.getLong(name);
        } else if (type == double.class) {
            return row.getDouble(name);
        } else if (type == boolean.class) {
            return row.getBoolean(name);
        }
        return row.getString(name);
    }

    /** A unit of work that executeTransaction runs. */
    public interface Transaction {
        void execute(Realm realm);
    }
}
