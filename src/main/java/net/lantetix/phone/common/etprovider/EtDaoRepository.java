/*
 * Holds the process-wide Room database and the migrations used to open it. getInstance builds the
 * database once, under the class lock, and later calls return that same object whatever context
 * they pass. The bookmark constants are plain int codes.
 */
package net.lantetix.phone.common.etprovider;

import android.content.Context;

import androidx.room.Room;
import androidx.room.migration.Migration;

import net.lantetix.phone.database.EtDataBase;
import net.lantetix.phone.database.EtDbMigration;

public class EtDaoRepository {
    public static final int BOOKMARK_CHANNEL = 3;
    public static final int BOOKMARK_NEWS = 1;
    public static final int BOOKMARK_VIDEO = 2;
    /**
     * Equals the end version of the last migration, 15 to 16.
     */
    public static final int DB_VERSION = 16;
    public static volatile EtDataBase sInstance;

    public static Migration[] getMigrations() {
        // Room chains these by start and end version. A database at version 10 would follow 10 to
        // 12, then each single step up to 16.
        return new Migration[]{EtDbMigration.INSTANCE.getMIGRATION_1_2(), EtDbMigration.INSTANCE.getMIGRATION_2_3(), EtDbMigration.INSTANCE.getMIGRATION_3_4(), EtDbMigration.INSTANCE.getMIGRATION_4_5(), EtDbMigration.INSTANCE.getMIGRATION_5_6(), EtDbMigration.INSTANCE.getMIGRATION_6_7(), EtDbMigration.INSTANCE.getMIGRATION_7_8(), EtDbMigration.INSTANCE.getMIGRATION_8_9(), EtDbMigration.INSTANCE.getMIGRATION_9_12(), EtDbMigration.INSTANCE.getMIGRATION_10_12(), EtDbMigration.INSTANCE.getMIGRATION_11_12(), EtDbMigration.INSTANCE.getMIGRATION_12_13(), EtDbMigration.INSTANCE.getMIGRATION_13_14(), EtDbMigration.INSTANCE.getMIGRATION_14_15(), EtDbMigration.INSTANCE.getMIGRATION_15_16()};
    }

    public static synchronized EtDataBase getInstance(Context context) {
        if (sInstance == null) {
            // The first caller's context is the one handed to the builder; the file name stays
            // fixed.
            sInstance = (EtDataBase) Room.databaseBuilder(context, EtDataBase.class, "LanteTix_phone.db").addMigrations(getMigrations()).build();
        }
        return sInstance;
    }
}
