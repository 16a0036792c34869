/*
 * Keeps the last timestamp per key in private SharedPreferences and reports whether a new
 * timestamp falls on a different day from the stored one.
 */
package heartbeat;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HeartBeatStorage {
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy z");
    public static HeartBeatStorage instance;
    public final SharedPreferences preferences;

    public HeartBeatStorage(Context context) {
        this.preferences = context.getSharedPreferences("FirebaseAppHeartBeat", 0);
        context.getSharedPreferences("FirebaseAppHeartBeatStorage", 0);
    }

    /**
     * Days are compared as dd/MM/yyyy text plus zone, so two times on one local day match, while a
     * later or earlier day, or a zone change, counts as new and overwrites the stored time.
     */
    public synchronized boolean recordIfNewDay(String str, long timestamp) {
        if (!this.preferences.contains(str)) {
            this.preferences.edit().putLong(str, timestamp).apply();
            return true;
        }
        long lastTimestamp = this.preferences.getLong(str, -1L);
        SimpleDateFormat simpleDateFormat = DATE_FORMAT;
        if (simpleDateFormat.format(new Date(lastTimestamp)).equals(simpleDateFormat.format(new Date(timestamp)))) {
            return false;
        }
        this.preferences.edit().putLong(str, timestamp).apply();
        return true;
    }
}
