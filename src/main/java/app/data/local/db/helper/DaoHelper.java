package app.data.local.db.helper;

import android.database.sqlite.SQLiteDatabase;

import com.normenia.beautyme.model.dao.DaoMaster;
import com.normenia.beautyme.model.dao.DaoSession;

/**
 * Database handles that MyApp.onCreate opens once for the whole process.
 */
public class DaoHelper {
    public static SQLiteDatabase database;
    public static DaoMaster daoMaster;
    public static DaoSession daoSession;
}
