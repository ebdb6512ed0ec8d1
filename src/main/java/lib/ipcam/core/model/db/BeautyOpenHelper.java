/*
 * A DaoMaster.OpenHelper that inherits table creation and rebuilds the schema on every upgrade.
 */
package lib.ipcam.core.model.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.normenia.beautyme.model.dao.DaoMaster;

import org.greenrobot.greendao.database.Database;

public class BeautyOpenHelper extends DaoMaster.OpenHelper {

    public BeautyOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Any version change drops DEVICE_BEAN if it exists and recreates it empty, so the stored
        // devices are lost.
        DaoMaster.dropAllTables(db, true);
        onCreate(db);
    }
}
