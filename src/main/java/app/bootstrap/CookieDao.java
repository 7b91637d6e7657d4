/*
 * Stores OkGo SerializableCookie objects in the "cookie" table of a CookieDbHelper database, and
 * leaves row conversion to SerializableCookie's own static helpers. init must be given a Context
 * before the first getInstance, because the constructor reads appContext exactly once.
 */
package app.bootstrap;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.lzy.okgo.cookie.SerializableCookie;
import com.lzy.okgo.db.BaseDao;

public class CookieDao extends BaseDao<SerializableCookie> {

    private static Context appContext = null;
    /**
     * volatile lets the double-checked creation in getInstance hand a fully built object to other
     * threads.
     */
    private static volatile CookieDao instance = null;

    private CookieDao() {
        super(new CookieDbHelper(appContext));
    }

    public static CookieDao getInstance() {
        if (instance == null) {
            synchronized (CookieDao.class) {
                if (instance == null) {
                    instance = new CookieDao();
                }
            }
        }
        return instance;
    }

    public static void init(Context context) {
        appContext = context;
    }

    @Override
    public ContentValues getContentValues(SerializableCookie cookie) {
        return SerializableCookie.getContentValues(cookie);
    }

    @Override
    public SerializableCookie parseCursorToBean(Cursor cursor) {
        return SerializableCookie.parseCursorToBean(cursor);
    }

    @Override
    public void unInit() {
    }

    @Override
    public String getTableName() {
       return "cookie";
    }
}
