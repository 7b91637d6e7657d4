/*
 * Prunes a directory of daily log files on a background thread, after passing one recent log to
 * the collector, wrapped in a small JSON object. startCleanup starts a thread running
 * LogCleanupTask with this instance. cleanOldLogs is the static route into the synchronized
 * pruning, so concurrent calls on one cleaner run one at a time.
 */
package app.bootstrap;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.alipay.sdk.module.log.LogCollector;

public final class LogCleaner {
    public LogCollector collector = null;
    public File file = null;

    public LogCleaner(String logPath, LogCollector logCollector) {
        this.file = new File(logPath);
        this.collector = logCollector;
    }

    public final void startCleanup() {
        new Thread(new LogCleanupTask(this)).start();
    }

    public static void cleanOldLogs(LogCleaner cleaner) throws JSONException {
        cleaner.deleteStaleLogs();
    }

    /**
     * Builds {"type":"id","error":message} and returns an empty string if building the JSON
     * throws.
     */
    public static String errorJson(String message) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "id");
            json.put("error", message);
            return json.toString();
        } catch (Exception e) {
            return "";
        }
    }

    // Hands the newest log before today's to the collector and deletes the older ones;
    // that log is kept when collecting fails.
    private synchronized void deleteStaleLogs() throws JSONException {
        if (this.file == null) {
            return;
        }
        // Names are compared as strings, so yyyyMMdd.log names sort in date order.
        if (this.file.exists() && this.file.isDirectory() && this.file.list().length != 0) {
            List names = new ArrayList();
            for (String name : this.file.list()) {
                names.add(name);
            }
            Collections.sort(names);
            String target = (String) names.get(names.size() - 1);
            int size = names.size();
            Calendar calendar = Calendar.getInstance();
            Date time = calendar.getTime();
            // Today's log is never touched. With files A, B and today's, B is sent and size drops
            // to 2, so a successful collect deletes A and B. A failed collect drops size to 1 and
            // deletes only A. A lone file for today returns at once.
            if (target.equals(new SimpleDateFormat("yyyyMMdd").format(time) + ".log")) {
                if (names.size() < 2) {
                    return;
                }
                target = (String) names.get(names.size() - 2);
                size--;
            }
            String content = LogFileReader.read(this.file.getAbsolutePath(), target);
            if (!this.collector.logCollect(errorJson(content))) {
                size--;
            }
            for (int i = 0; i < size; i++) {
                String stale = (String) names.get(i);
                new File(this.file, stale).delete();
            }
        }
    }
}
