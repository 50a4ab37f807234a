/*
 * A Runnable queued by ConfigManager2.asyncSave; when DbExecutor runs it, it logs the pending list
 * if debug is on and passes the same list to writeToDatabase on the executor's thread.
 */
package com.xiaomi.onetrack.config;

import com.common.decrypt_string;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

class ConfigSaveTask implements Runnable{
    final ConfigManager2 owner;
    /**
     * Raw type that holds the caller's list by reference; it is passed unchecked to
     * writeToDatabase, which expects TrackRecord elements.
     */
    final ArrayList list;
    ConfigSaveTask(ConfigManager2 configManager2, ArrayList records){
        owner = configManager2;
        list = records;
    }
    @Override
    public void run() {
        if (Logger2.DEBUG) {
            Logger2.debug(decrypt_string.decrypt(new int[]{20571, 24, 52, 53, 61, 50, 60, 31, 57, 22, 58, 53, 58, 60, 62, 41}), decrypt_string.decrypt(new int[]{58939, 78, 75, 95, 90, 79, 94, 1, 27}) + list);
        }
        owner.writeToDatabase(list);
    }
}
