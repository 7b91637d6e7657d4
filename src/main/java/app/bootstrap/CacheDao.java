/*
 * Stores cache entries in a table named "cache" through BaseDao, using CacheEntity's own helpers
 * to convert rows and content values. One shared instance, built on a CookieDbHelper database, is
 * reached through getInstance. Lookups and deletes match the key column with a bound argument, and
 * a null key returns before any query.
 */
package app.bootstrap;

import android.content.ContentValues;
import android.database.Cursor;

import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.db.BaseDao;

import java.util.List;

public class CacheDao extends BaseDao<CacheEntity<?>> {

     public static  CacheDao getInstance(){
         return InstanceHolder.getInstance();
     }

    public static class InstanceHolder {

        /**
         * Created once, when the JVM first loads InstanceHolder on the first getInstance call.
         */
        private static final CacheDao INSTANCE = new CacheDao();

        private InstanceHolder() {
        }

        public static CacheDao getInstance() {
            return INSTANCE;
        }
    }

    private CacheDao() {
        super(new CookieDbHelper());
    }

    @Override
    public String getTableName() {
        return "cache";
    }

    @Override
    public void unInit() {

    }

    @Override
    public ContentValues getContentValues(CacheEntity<?> object) {
        return CacheEntity.getContentValues(object);
    }

    @Override
    public CacheEntity<?> parseCursorToBean(Cursor cursor) {
        return CacheEntity.parseCursorToBean(cursor);
    }

    /**
     * 删除缓存
     */
    public boolean deleteByKey(String key) {
        // A null key returns false without touching the database.
        if (key == null) return false;
        return delete("key=?", new String[]{key});
    }

    /**
     * 保存缓存
     */
    public <T> CacheEntity<T> save(String key, CacheEntity<T> CacheEntity) {
        // The key is written onto the entity before it goes to r, so the stored entry carries the
        // key given here; the same object is returned.
        CacheEntity.setKey(key);
        r(CacheEntity);
        return CacheEntity;
    }

    /**
     * 删除全部缓存
     */
    public boolean deleteAll() {
        return c();
    }

    /**
     * 查询缓存，不用知道缓存的是什么对象
     */
    public CacheEntity<?> findByKey(String key) {
        if (key == null) return null;
        List<CacheEntity<?>> list = query("key=?", new String[]{key});
        // If several rows share a key, only the first is used; no rows gives null.
        return list.size() > 0 ? list.get(0) : null;
    }

    /**
     * 查询缓存，并转换为指定类型
     */
    @SuppressWarnings("unchecked")
    public <T> CacheEntity<T> findByKeyAs(String key,Class<T> clazz) {
        // The cast is unchecked at runtime, so a wrong T shows up only where the cached data is
        // read.
        return (CacheEntity<T>) findByKey(key);
    }

    /**
     * 查询所有缓存
     */
    public List<CacheEntity<?>> getAll() {
        return j();
    }
}
