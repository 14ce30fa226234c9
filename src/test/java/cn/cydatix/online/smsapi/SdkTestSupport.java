package cn.cydatix.online.smsapi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import standin.server.StandInServer;
import standin.telephony.SmsStoreProvider;

/** Test plumbing: the stand-in server and SMS store, fresh SDK singletons, waiting. */
final class SdkTestSupport {

    static StandInServer server;

    /** Starts the stand-in server, points the SDK at it, registers the SMS store. */
    static Application setUp() throws Exception {
        for (Class<?> c : new Class<?>[] {ConversationDataManager.class, CacheDatabase.class,
                EventDatabase.class, AnaDatabase.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            if (f.get(null) instanceof SQLiteOpenHelper) {
                ((SQLiteOpenHelper) f.get(null)).close();
            }
            f.set(null, null);
        }
        Application app = RuntimeEnvironment.getApplication();
        server = StandInServer.start();
        server.pointSdkAt(app);
        SmsStoreProvider store = Robolectric.setupContentProvider(SmsStoreProvider.class, "sms");
        ShadowContentResolver.registerProviderInternal("mms-sms", store);
        return app;
    }

    static void tearDown() {
        server.stop();
    }

    private static long minutes;

    /** Files an SMS in the store, a minute after the one before; type 1 received, 2 sent. Returns its id. */
    static int sms(String address, String body, int type) {
        ContentValues values = new ContentValues();
        values.put("date", System.currentTimeMillis() + 60000 * ++minutes);
        values.put("address", address);
        values.put("body", body);
        values.put("type", type);
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver()
                .insert(Uri.parse("content://sms"), values);
        return Integer.parseInt(uri.getLastPathSegment());
    }

    /** Runs the main looper until condition holds, for about ten seconds at most. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in time");
    }
}
