package app.bootstrap;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Runs one write statement in a transaction and closes it, for the DAOs written beside the first
 * commit's (SubTaskDao, DayInfoDaoImpl, WidgetScheduleDaoImpl).
 */
public final class RoomWrites {

    private RoomWrites() {
    }

    public static void execute(RoomDatabase database, String sql, Object... args) {
        database.assertNotSuspendingTransaction();
        try (SupportSQLiteStatement statement = database.compileStatement(sql)) {
            SimpleSQLiteQuery.bind(statement, args);
            database.runInTransaction(() -> {
                statement.executeUpdateDelete();
            });
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
