/*
 * Creates the SQLite file that OperateProvider reads and writes. It is a single table whose name
 * comes from the provider, with one text content per uniqueId.
 */
package app.bootstrap;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melvetro.cdday.zxc.OperateProvider;

/**
 * The database behind OperateProvider: one table of saved contents, each under its uniqueId.
 */
public class OperateDbHelper extends SQLiteOpenHelper {

    public OperateDbHelper(Context context) {
        // The file name and schema version 1 are fixed here. Raising the version would call
        // onUpgrade on existing installs.
        super(context, "operate.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // uniqueId has no UNIQUE constraint, so the table itself accepts several rows with the
        // same uniqueId.
        db.execSQL("CREATE TABLE " + OperateProvider.tableName
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, uniqueId TEXT, content TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
