package com.sytelin.mobileclient;

import java.lang.reflect.Field;

import com.sytelin.mobileclient.db.DaoProvider;
import com.sytelin.mobileclient.db.dao.localdb.LocalDbManager;

/** Forgets the process-wide database sessions, which Robolectric keeps across tests while each test gets new files. */
public final class Databases {

    private Databases() {
    }

    public static void forget() throws Exception {
        set(DaoProvider.class, "mainSession");
        set(DaoProvider.class, "localSessionCache");
        set(LocalDbManager.class, "instance");
    }

    private static void set(Class<?> owner, String name) throws Exception {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, null);
    }
}
