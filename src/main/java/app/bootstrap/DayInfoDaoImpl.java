/*
 * Each DAO method is written out by hand over Room. Reads run SQL through DBUtil and turn every
 * cursor row into a DayEntity in query, and counts take the first column. Writes go through
 * RoomWrites or the insertion adapter. Flowable results come from RxRoom.createFlowable watching
 * day_info. Maybe and Completable results wrap the work so it runs only on subscription, and the
 * plain methods run at once on the caller's thread.
 */
package app.bootstrap;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melvetro.cdday.database.entity.DayEntity;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of DayInfoDaoBase over day_info. Each write runs in its own transaction, so
 * observers of the table see it.
 */
public final class DayInfoDaoImpl extends DayInfoDaoBase {
    /**
     * This is the table each Flowable watches, so any write to day_info runs every live query
     * again.
     */
    private static final String[] TABLES = {"day_info"};

    private final RoomDatabase database;

    private final EntityInsertionAdapter<DayEntity> insertAdapter;

    public DayInfoDaoImpl(RoomDatabase database) {
        this.database = database;
        // An entity whose id is 0 is written with a NULL id through nullif(?, 0), and INSERT OR
        // REPLACE overwrites any row holding the same key.
        this.insertAdapter = new EntityInsertionAdapter<DayEntity>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `day_info` (`id`,`name`,`target_date`,`create_date`,`is_top`,`is_lunar`,`repeat_type`,`repeat_value`,`is_from_server`,`sort`,`extra1`,`extra2`,`extra3`,`extra4`,`extra5`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DayEntity entity) {
                // Values follow the column list in order, and SimpleSQLiteQuery.bind picks each
                // bind type from the value's Java type.
                SimpleSQLiteQuery.bind(statement, new Object[]{entity.id, entity.name, entity.targetDate, entity.createDate,
                        entity.isTop, entity.isLunar, entity.repeatType, entity.repeatValue, entity.isFromServer, entity.sort,
                        entity.extra1, entity.extra2, entity.extra3, entity.extra4, entity.extra5});
            }
        };
    }

    /**
     * No type converters are listed, since every column is read as an int, a long or a String.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Maybe<Integer> observeCount(int id) {
        // count returns 0 when no row matches, so this Maybe emits 0 rather than completing empty.
        return Maybe.fromCallable(() -> count("SELECT count(id) FROM day_info WHERE id = ?", id));
    }

    @Override
    public Maybe<DayEntity> observeFirst() {
        // first gives null for an empty table, and Maybe.fromCallable completes without a value on
        // null.
        return Maybe.fromCallable(() -> first(query("SELECT * FROM day_info ORDER BY sort ASC LIMIT 1")));
    }

    @Override
    public Completable deleteById(int id) {
        // Completable.fromAction defers the delete until something subscribes.
        return Completable.fromAction(() -> execute("DELETE FROM day_info WHERE id = ?", id));
    }

    @Override
    public void deleteAll() {
        execute("DELETE FROM day_info");
    }

    @Override
    public Flowable<DayEntity> observeById(int id) {
        Callable<DayEntity> day = () -> first(query("SELECT * FROM day_info WHERE id = ?", id));
        // The callable runs at subscription and after each change to day_info. When the id is
        // missing it returns null, and RxRoom emits nothing for that run.
        return RxRoom.createFlowable(database, false, TABLES, day);
    }

    @Override
    public DayEntity getById(int id) {
        return first(query("SELECT * FROM day_info WHERE id = ?", id));
    }

    @Override
    public int count() {
        return count("SELECT count(id) FROM day_info");
    }

    @Override
    public Completable insert(DayEntity day) {
        // Nothing is written until the Completable is subscribed, and the insert then runs in its
        // own transaction.
        return Completable.fromAction(() -> database.runInTransaction(() -> insertAdapter.insert(day)));
    }

    @Override
    public void insertAll(List<DayEntity> days) {
        // Room throws here when the call comes from inside a coroutine-based suspending
        // transaction.
        database.assertNotSuspendingTransaction();
        database.runInTransaction(() -> insertAdapter.insert(days));
    }

    @Override
    public void replaceAll(List<DayEntity> days) {
        // The base class's deleteAll and insertAll run in one transaction here. The inner
        // runInTransaction of insertAll nests inside it, so a failed insert also rolls back the
        // delete.
        database.runInTransaction(() -> super.replaceAll(days));
    }

    @Override
    public Flowable<List<DayEntity>> observeList() {
        return observe("SELECT * FROM day_info WHERE is_from_server = 0 ORDER BY sort ASC");
    }

    @Override
    public List<DayEntity> getTopList() {
        return query("SELECT * FROM day_info WHERE is_top = 1 ORDER BY sort ASC");
    }

    @Override
    public List<DayEntity> getNormalList() {
        return query("SELECT * FROM day_info WHERE is_top = 0 ORDER BY sort ASC");
    }

    @Override
    public Flowable<List<DayEntity>> observeFullList() {
        return observe("SELECT * FROM day_info ORDER BY sort ASC");
    }

    @Override
    public Flowable<List<DayEntity>> observeListByType(int repeatType) {
        return observe("SELECT * FROM day_info WHERE repeat_type = ? ORDER BY sort ASC", repeatType);
    }

    @Override
    public List<DayEntity> getList() {
        return query("SELECT * FROM day_info ORDER BY sort ASC");
    }

    @Override
    public Flowable<List<DayEntity>> observeLunarList() {
        return observe("SELECT * FROM day_info WHERE is_lunar = 1 AND is_from_server = 0 ORDER BY sort ASC");
    }

    @Override
    public Flowable<List<DayEntity>> observeFullLunarList() {
        return observe("SELECT * FROM day_info WHERE is_lunar = 1 ORDER BY sort ASC");
    }

    private void execute(String sql, Object... args) {
        RoomWrites.execute(database, sql, args);
    }

    private int count(String sql, Object... args) {
        Cursor cursor = DBUtil.query(database, new SimpleSQLiteQuery(sql, args), false, null);
        try {
            // An empty result gives 0 instead of reading a row that is not there.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    private static DayEntity first(List<DayEntity> days) {
        // A missing id comes back as null from getById, and as no value from the Maybe and
        // Flowable callers.
        return days.isEmpty() ? null : days.get(0);
    }

    private Flowable<List<DayEntity>> observe(String sql, Object... args) {
        Callable<List<DayEntity>> days = () -> query(sql, args);
        // The query runs again after any change to day_info, not only to matching rows, so a
        // filtered list can emit an equal list again.
        return RxRoom.createFlowable(database, false, TABLES, days);
    }

    private List<DayEntity> query(String sql, Object... args) {
        Cursor cursor = DBUtil.query(database, new SimpleSQLiteQuery(sql, args), false, null);
        try {
            // The list is sized to the cursor's row count. Each column is found by name, and
            // CursorUtil throws IllegalArgumentException when a column is missing from the result.
            List<DayEntity> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                DayEntity item = new DayEntity();
                item.id = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "id"));
                item.name = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "name"));
                item.targetDate = cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "target_date"));
                item.createDate = cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "create_date"));
                item.isTop = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "is_top"));
                item.isLunar = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "is_lunar"));
                item.repeatType = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "repeat_type"));
                item.repeatValue = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "repeat_value"));
                item.isFromServer = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "is_from_server"));
                item.sort = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "sort"));
                item.extra1 = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "extra1"));
                item.extra2 = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "extra2"));
                item.extra3 = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "extra3"));
                item.extra4 = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "extra4"));
                item.extra5 = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "extra5"));
                result.add(item);
            }
            return result;
        } finally {
            // Closing the cursor in finally keeps it from staying open when reading a row throws.
            cursor.close();
        }
    }
}
