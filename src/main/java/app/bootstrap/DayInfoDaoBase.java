/*
 * Room queries over day_info, each list ordered by sort ascending. The Flowable methods emit again
 * whenever the table changes. Plain methods run at once on the caller's thread, while Maybe and
 * Completable ones run when subscribed.
 */
package app.bootstrap;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.melvetro.cdday.database.entity.DayEntity;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;

import java.util.List;

/**
 * Room DAO for day_info; DayInfoDaoImpl is its implementation.
 */
@Dao
public abstract class DayInfoDaoBase {

    /**
     * This gives 0 when no row has the id, which lets a caller test whether it exists.
     */
    @Query("SELECT count(id) FROM day_info WHERE id = :id")
    public abstract Maybe<Integer> observeCount(int id);

    /**
     * Returns the row with the lowest sort value, or completes empty when the table has no rows.
     */
    @Query("SELECT * FROM day_info ORDER BY sort ASC LIMIT 1")
    public abstract Maybe<DayEntity> observeFirst();

    /**
     * All rows are deleted before the new list is inserted, inside one transaction. Observers
     * therefore never see the empty table in between, and a failed insert keeps the old rows.
     */
    @Transaction
    public void replaceAll(List<DayEntity> days) {
        deleteAll();
        insertAll(days);
    }

    @Query("DELETE FROM day_info WHERE id = :id")
    public abstract Completable deleteById(int id);

    @Query("DELETE FROM day_info")
    public abstract void deleteAll();

    @Query("SELECT * FROM day_info WHERE id = :id")
    public abstract Flowable<DayEntity> observeById(int id);

    @Query("SELECT * FROM day_info WHERE id = :id")
    public abstract DayEntity getById(int id);

    @Query("SELECT count(id) FROM day_info")
    public abstract int count();

    /**
     * REPLACE overwrites a row with the same key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract Completable insert(DayEntity day);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertAll(List<DayEntity> days);

    /**
     * observeList and observeLunarList leave out rows whose is_from_server is set, while the Full
     * variants keep them.
     */
    @Query("SELECT * FROM day_info WHERE is_from_server = 0 ORDER BY sort ASC")
    public abstract Flowable<List<DayEntity>> observeList();

    @Query("SELECT * FROM day_info WHERE is_top = 1 ORDER BY sort ASC")
    public abstract List<DayEntity> getTopList();

    @Query("SELECT * FROM day_info WHERE is_top = 0 ORDER BY sort ASC")
    public abstract List<DayEntity> getNormalList();

    @Query("SELECT * FROM day_info ORDER BY sort ASC")
    public abstract Flowable<List<DayEntity>> observeFullList();

    @Query("SELECT * FROM day_info WHERE repeat_type = :repeatType ORDER BY sort ASC")
    public abstract Flowable<List<DayEntity>> observeListByType(int repeatType);

    @Query("SELECT * FROM day_info ORDER BY sort ASC")
    public abstract List<DayEntity> getList();

    @Query("SELECT * FROM day_info WHERE is_lunar = 1 AND is_from_server = 0 ORDER BY sort ASC")
    public abstract Flowable<List<DayEntity>> observeLunarList();

    @Query("SELECT * FROM day_info WHERE is_lunar = 1 ORDER BY sort ASC")
    public abstract Flowable<List<DayEntity>> observeFullLunarList();
}
