/*
 * Stores, reads, trims and flags cached event records by sending every operation through
 * ProviderClient with the context from SdkContext; the class has no fields and keeps no state of
 * its own. Writes go through saveEvent, which caps a category at the query's maxCount by evicting
 * one row before it inserts. Reads go through queryEvent and hasEvent, which pass the current time
 * and the category as selection arguments, plus a fixed extra argument when checkVersion is set.
 * The remaining methods delete rows by category, by query type, by time or by key, or rewrite the
 * sent flag.
 */
package com.bytedance.sdk.openadsdk.core.cache2;

import android.content.ContentValues;
import android.database.Cursor;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.multipro.provider2.ProviderClient;
import com.common.decrypt_string;

/**
 * 基于 ProviderClient 的数据库存储实现，通过 Provider 操作数据库
 */
public class EventDbStore implements EventStore {

    /**
     * Caps the category before inserting. A query over this category's rows is counted, and if it
     * already holds maxCount or more rows, the row the cursor lists first is deleted by its
     * category and event key. The new row is then inserted. For example, maxCount 3 with 3 stored
     * rows deletes one and inserts one, which leaves 3. Only one row is evicted per call, so a
     * category that is already above the cap stays above it.
     */
    @Override
    public void saveEvent(String category, EventCache.EventRecord eventRecord, boolean isSent, long createdTime, EventCache.EventQuery eventQuery) {
        // A cap that is zero or negative drops the event entirely: nothing is counted, evicted or
        // inserted.
        if (eventQuery.maxCount() <= 0) {
            return;
        }
        // 查询当前的事件数量
        Cursor cursor = ProviderClient.query(SdkContext.getContext(), decrypt_string.decrypt(new int[]{58790, 203, 195, 210, 199, 249, 197, 199, 197, 206, 195}), null, decrypt_string.decrypt(new int[]{49789, 15, 20, 9, 93, 64, 66}), new String[]{category}, null, null, decrypt_string.decrypt(new int[]{13042, 145, 128, 151, 147, 134, 151, 173, 134, 155, 159, 151, 210, 179, 161, 177}));
        // tag is the target of both the eviction delete and the final insert. eventKey is used as
        // a column name twice: once to read the evicted row's key and once to write the new row's
        // key.
        String tag = decrypt_string.decrypt(new int[]{42056, 37, 45, 60, 41, 23, 43, 41, 43, 32, 45});
        String info_tag = decrypt_string.decrypt(new int[]{17450, 120, 79, 93, 75, 88, 78, 108, 95, 70, 70, 102, 69, 75, 78, 103, 75, 68, 75, 77, 79, 88, 7, 110, 104});
        String eventKey = decrypt_string.decrypt(new int[]{28391, 146, 146, 142, 131});
        // With a null cursor the count is unknown, so no eviction happens, but the insert below
        // still runs.
        if (cursor != null) {
            // 判断已存储的事件数量
            if (eventQuery.maxCount() > 0 && cursor.getCount() >= eventQuery.maxCount()) {
                // The cursor must be moved to its first row before getString can read it. Which
                // row comes first depends on the last string argument of the query above.
                cursor.moveToFirst();
                // 达到上限时删除查询结果中的第一条事件
                String event = cursor.getString(cursor.getColumnIndex(eventKey));
                Logger2.debug(info_tag, decrypt_string.decrypt(new int[]{38561, 197, 195, 129, 129, 211, 196, 209, 205, 192, 194, 196, 155, 129}) + event);
                ProviderClient.delete(SdkContext.getContext(), tag, decrypt_string.decrypt(new int[]{50968, 106, 113, 108, 37, 39, 56, 89, 86, 92, 56, 109, 109, 113, 124, 37, 39}), new String[]{category, event});
            }
            cursor.close();
        }
        // 插入新事件
        ContentValues eventValue = new ContentValues();
        eventValue.put(decrypt_string.decrypt(new int[]{57230, 252, 231, 250}), category);
        eventValue.put(eventKey, eventRecord.eventId);
        eventValue.put(decrypt_string.decrypt(new int[]{37836, 175, 190, 169, 173, 184, 169, 147, 184, 165, 161, 169}), eventRecord.timestamp);
        eventValue.put(decrypt_string.decrypt(new int[]{3388, 81, 89, 72, 93, 99, 88, 93, 72, 93}), eventRecord.payload);
        eventValue.put(decrypt_string.decrypt(new int[]{64549, 86, 68, 83, 64, 122, 83, 64, 87, 86, 76, 74, 75}), eventRecord.status);
        eventValue.put(decrypt_string.decrypt(new int[]{31563, 46, 51, 59, 34, 57, 46, 20, 63, 34, 38, 46}), eventRecord.expireTime);
        eventValue.put(decrypt_string.decrypt(new int[]{46670, 61, 34, 33, 58, 17, 58, 55, 62, 43}), eventQuery.getType());
        // The sent flag is stored as the integer 1 or 0, not as a boolean.
        eventValue.put(decrypt_string.decrypt(new int[]{51757, 68, 94, 114, 88, 94, 68, 67, 74}), isSent ? 1 : 0);
        eventValue.put(decrypt_string.decrypt(new int[]{39527, 23, 21, 14, 8, 21, 14, 19, 30}), createdTime);
        Logger2.debug(info_tag, decrypt_string.decrypt(new int[]{46443, 15, 9, 75, 24, 10, 29, 14, 75, 81, 75}) + eventRecord.eventId);
        ProviderClient.insert(SdkContext.getContext(), tag, eventValue);
    }

    /**
     * Returns only the first matching row as a new EventRecord. It returns null when the provider
     * gives back no cursor or an empty one. Every branch passes the current time and the category
     * as selection arguments, and adds a third argument, 6430, when checkVersion is set.
     */
    @Override
    public EventCache.EventRecord queryEvent(String category, EventCache.EventQuery eventQuery) {
        // The time is read once, so every argument built from it in this call carries the same
        // value.
        long currentTime = System.currentTimeMillis();
        Cursor cursor = null;
        switch (eventQuery.sortMode()) {
            case BY_CREATED_TIME: {
                // checkVersion switches to a selection that takes three arguments instead of two.
                // The same switch appears in removeEvents and hasEvent.
                if (eventQuery.checkVersion()) {
                    cursor = ProviderClient.query(SdkContext.getContext(), decrypt_string.decrypt(new int[]{57362, 127, 119, 102, 115, 77, 113, 115, 113, 122, 119}), null, decrypt_string.decrypt(new int[]{60830, 251, 230, 238, 247, 236, 251, 193, 234, 247, 243, 251, 190, 160, 161, 190, 223, 208, 218, 190, 236, 247, 234, 190, 163, 161, 190, 223, 208, 218, 190, 237, 255, 232, 251, 193, 232, 251, 236, 237, 247, 241, 240, 190, 163, 161, 190, 223, 208, 218, 190, 247, 237, 193, 235, 237, 247, 240, 249, 190, 163, 190, 174}), new String[]{String.valueOf(currentTime), category, String.valueOf(6430)}, null, null, decrypt_string.decrypt(new int[]{32095, 47, 45, 54, 48, 45, 54, 43, 38, 127, 27, 26, 12, 28}));
                } else {
                    cursor = ProviderClient.query(SdkContext.getContext(), decrypt_string.decrypt(new int[]{4907, 70, 78, 95, 74, 116, 72, 74, 72, 67, 78}), null, decrypt_string.decrypt(new int[]{19390, 219, 198, 206, 215, 204, 219, 225, 202, 215, 211, 219, 158, 128, 129, 158, 255, 240, 250, 158, 204, 215, 202, 158, 131, 129, 158, 255, 240, 250, 158, 215, 205, 225, 203, 205, 215, 208, 217, 158, 131, 158, 142}), new String[]{String.valueOf(currentTime), category}, null, null, decrypt_string.decrypt(new int[]{47724, 28, 30, 5, 3, 30, 5, 24, 21, 76, 40, 41, 63, 47}));
                }
            }
            break;
            case BY_TIMESTAMP: {
                if (eventQuery.checkVersion()) {
                    cursor = ProviderClient.query(SdkContext.getContext(), decrypt_string.decrypt(new int[]{27818, 199, 207, 222, 203, 245, 201, 203, 201, 194, 207}), null, decrypt_string.decrypt(new int[]{50978, 71, 90, 82, 75, 80, 71, 125, 86, 75, 79, 71, 2, 28, 29, 2, 99, 108, 102, 2, 80, 75, 86, 2, 31, 29, 2, 99, 108, 102, 2, 81, 67, 84, 71, 125, 84, 71, 80, 81, 75, 77, 76, 2, 31, 29, 2, 99, 108, 102, 2, 75, 81, 125, 87, 81, 75, 76, 69, 2, 31, 2, 18}), new String[]{String.valueOf(currentTime), category, String.valueOf(6430)}, null, null, decrypt_string.decrypt(new int[]{9769, 74, 91, 76, 72, 93, 76, 118, 93, 64, 68, 76, 9, 109, 108, 122, 106}));
                } else {
                    cursor = ProviderClient.query(SdkContext.getContext(), decrypt_string.decrypt(new int[]{63256, 117, 125, 108, 121, 71, 123, 121, 123, 112, 125}), null, decrypt_string.decrypt(new int[]{22209, 164, 185, 177, 168, 179, 164, 158, 181, 168, 172, 164, 225, 255, 254, 225, 128, 143, 133, 225, 179, 168, 181, 225, 252, 254, 225, 128, 143, 133, 225, 168, 178, 158, 180, 178, 168, 175, 166, 225, 252, 225, 241}), new String[]{String.valueOf(currentTime), category}, null, null, decrypt_string.decrypt(new int[]{25550, 173, 188, 171, 175, 186, 171, 145, 186, 167, 163, 171, 238, 138, 139, 157, 141}));
                }
            }
            break;
            // Any sort mode other than the two above lands here and passes null as the last
            // argument, where the other branches pass a string.
            default:
                if (eventQuery.checkVersion()) {
                    cursor = ProviderClient.query(SdkContext.getContext(), decrypt_string.decrypt(new int[]{57196, 1, 9, 24, 13, 51, 15, 13, 15, 4, 9}), null, decrypt_string.decrypt(new int[]{52910, 203, 214, 222, 199, 220, 203, 241, 218, 199, 195, 203, 142, 144, 145, 142, 239, 224, 234, 142, 220, 199, 218, 142, 147, 145, 142, 239, 224, 234, 142, 221, 207, 216, 203, 241, 216, 203, 220, 221, 199, 193, 192, 142, 147, 145, 142, 239, 224, 234, 142, 199, 221, 241, 219, 221, 199, 192, 201, 142, 147, 142, 158}), new String[]{String.valueOf(currentTime), category, String.valueOf(6430)}, null, null, null);
                } else {
                    cursor = ProviderClient.query(SdkContext.getContext(), decrypt_string.decrypt(new int[]{53163, 198, 206, 223, 202, 244, 200, 202, 200, 195, 206}), null, decrypt_string.decrypt(new int[]{9389, 200, 213, 221, 196, 223, 200, 242, 217, 196, 192, 200, 141, 147, 146, 141, 236, 227, 233, 141, 223, 196, 217, 141, 144, 146, 141, 236, 227, 233, 141, 196, 222, 242, 216, 222, 196, 195, 202, 141, 144, 141, 157}), new String[]{String.valueOf(currentTime), category}, null, null, null);
                }
        }
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // Four columns are read from the first row, and the record is built from payload,
                // timestamp, expiry and event key, in that order of constructor arguments.
                String payload = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{20741, 104, 96, 113, 100, 90, 97, 100, 113, 100})));
                long timestamp = cursor.getLong(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{44162, 225, 240, 231, 227, 246, 231, 221, 246, 235, 239, 231})));
                long expireTime = cursor.getLong(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{53570, 39, 58, 50, 43, 48, 39, 29, 54, 43, 47, 39})));
                String eventKey = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{24605, 104, 104, 116, 121})));
                Logger2.debug(decrypt_string.decrypt(new int[]{49098, 152, 175, 189, 171, 184, 174, 140, 191, 166, 166, 134, 165, 171, 174, 135, 171, 164, 171, 173, 175, 184, 231, 142, 136}), decrypt_string.decrypt(new int[]{57518, 202, 204, 142, 201, 203, 218, 148, 142}) + eventKey);
                // The cursor is closed before this early return so it is not left open. The
                // empty-result case closes it below instead.
                cursor.close();
                return new EventCache.EventRecord(payload, timestamp, expireTime, eventKey);
            }
            cursor.close();
        }
        // Null means no match, and it is also the result when the provider returned no cursor.
        return null;
    }

    /**
     * Deletes rows using the category as the only selection argument.
     */
    @Override
    public void deleteByKey(String category) {
        ProviderClient.delete(SdkContext.getContext(), decrypt_string.decrypt(new int[]{52212, 153, 145, 128, 149, 171, 151, 149, 151, 156, 145}), decrypt_string.decrypt(new int[]{22899, 1, 26, 7, 83, 78, 76}), new String[]{category});
    }

    /**
     * Deletes rows matched by the query's type, the same value saveEvent writes alongside each
     * record.
     */
    @Override
    public void deleteByQuery(EventCache.EventQuery eventQuery) {
        ProviderClient.delete(SdkContext.getContext(), decrypt_string.decrypt(new int[]{15256, 245, 253, 236, 249, 199, 251, 249, 251, 240, 253}), decrypt_string.decrypt(new int[]{26772, 231, 248, 251, 224, 203, 224, 237, 228, 241, 180, 169, 171}), new String[]{eventQuery.getType()});
    }

    /**
     * Deletes rows by category and the current time, and inserts 6430 as a middle argument when
     * checkVersion is set. The argument order differs from queryEvent and hasEvent, where the time
     * comes first and the category second.
     */
    @Override
    public void removeEvents(String category, EventCache.EventQuery eventQuery) {
        long currentTime = System.currentTimeMillis();
        if (eventQuery.checkVersion()) {
            ProviderClient.delete(SdkContext.getContext(), decrypt_string.decrypt(new int[]{20161, 172, 164, 181, 160, 158, 162, 160, 162, 169, 164}), decrypt_string.decrypt(new int[]{18456, 106, 113, 108, 56, 37, 39, 56, 89, 86, 92, 56, 48, 107, 121, 110, 125, 71, 110, 125, 106, 107, 113, 119, 118, 57, 37, 39, 56, 87, 74, 56, 125, 96, 104, 113, 106, 125, 71, 108, 113, 117, 125, 56, 36, 39, 49}), new String[]{category, String.valueOf(6430), String.valueOf(currentTime)});
        } else {
            ProviderClient.delete(SdkContext.getContext(), decrypt_string.decrypt(new int[]{20161, 172, 164, 181, 160, 158, 162, 160, 162, 169, 164}), decrypt_string.decrypt(new int[]{50244, 54, 45, 48, 100, 121, 123, 100, 5, 10, 0, 100, 33, 60, 52, 45, 54, 33, 27, 48, 45, 41, 33, 100, 120, 123}), new String[]{category, String.valueOf(currentTime)});
        }
    }

    /**
     * Deletes one entry by category and origin, using the same two-argument shape as the eviction
     * delete in saveEvent. The origin is logged before the delete runs.
     */
    @Override
    public void removeEntry(String category, String origin) {
        Logger2.debug(decrypt_string.decrypt(new int[]{18578, 192, 247, 229, 243, 224, 246, 212, 231, 254, 254, 222, 253, 243, 246, 223, 243, 252, 243, 245, 247, 224, 191, 214, 208}), decrypt_string.decrypt(new int[]{53733, 129, 135, 197, 151, 128, 136, 138, 147, 128, 197, 223, 197}) + origin);
        ProviderClient.delete(SdkContext.getContext(), decrypt_string.decrypt(new int[]{12345, 84, 92, 77, 88, 102, 90, 88, 90, 81, 92}), decrypt_string.decrypt(new int[]{21634, 240, 235, 246, 162, 191, 189, 162, 195, 204, 198, 162, 247, 247, 235, 230, 162, 191, 189}), new String[]{category, origin});
    }

    /**
     * Writes 0 into a flag column for the category's rows. The row count the update returns is
     * only logged, never returned to the caller.
     */
    @Override
    public void resetSentFlag(String category) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(decrypt_string.decrypt(new int[]{14618, 115, 105, 69, 111, 105, 115, 116, 125}), 0);
        int update = ProviderClient.update(SdkContext.getContext(), decrypt_string.decrypt(new int[]{56573, 144, 152, 137, 156, 162, 158, 156, 158, 149, 152}), contentValues, decrypt_string.decrypt(new int[]{43041, 83, 72, 85, 1, 28, 30}), new String[]{category});
        Logger2.debug(decrypt_string.decrypt(new int[]{19372, 254, 201, 219, 205, 222, 200, 234, 217, 192, 192, 224, 195, 205, 200, 225, 205, 194, 205, 203, 201, 222, 129, 232, 238}), decrypt_string.decrypt(new int[]{37014, 242, 244, 182, 228, 243, 245, 249, 224, 243, 228, 239, 182, 245, 249, 227, 248, 226, 172}) + update);
    }

    /**
     * Sets the flag on the row identified by category and origin. Unlike saveEvent, which stores 1
     * or 0, this method puts a Boolean into ContentValues, and it ignores the update's result.
     */
    @Override
    public void updateFlag(String category, String origin, boolean isSent) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(decrypt_string.decrypt(new int[]{43163, 242, 232, 196, 238, 232, 242, 245, 252}), isSent);
        Logger2.debug(decrypt_string.decrypt(new int[]{222, 140, 187, 169, 191, 172, 186, 152, 171, 178, 178, 146, 177, 191, 186, 147, 191, 176, 191, 185, 187, 172, 243, 154, 156}), decrypt_string.decrypt(new int[]{38313, 205, 203, 137, 218, 221, 200, 221, 220, 218, 137, 147, 137}) + isSent + decrypt_string.decrypt(new int[]{3322, 214, 218, 143, 143, 147, 158, 218, 192, 218}) + origin);
        ProviderClient.update(SdkContext.getContext(), decrypt_string.decrypt(new int[]{61903, 162, 170, 187, 174, 144, 172, 174, 172, 167, 170}), contentValues, decrypt_string.decrypt(new int[]{30977, 115, 104, 117, 33, 60, 62, 33, 64, 79, 69, 33, 116, 116, 104, 101, 33, 60, 62}), new String[]{category, origin});
    }

    /**
     * Runs the same time-and-category query as queryEvent's default branch, with no ordering, and
     * reports only whether any row came back.
     */
    @Override
    public boolean hasEvent(String category, EventCache.EventQuery eventQuery) {
        long currentTime = System.currentTimeMillis();
        boolean hasResult = false;
        Cursor cursor = null;
        if (eventQuery.checkVersion()) {
            cursor = ProviderClient.query(SdkContext.getContext(), decrypt_string.decrypt(new int[]{45125, 40, 32, 49, 36, 26, 38, 36, 38, 45, 32}), null, decrypt_string.decrypt(new int[]{21042, 87, 74, 66, 91, 64, 87, 109, 70, 91, 95, 87, 18, 12, 13, 18, 115, 124, 118, 18, 64, 91, 70, 18, 15, 13, 18, 115, 124, 118, 18, 65, 83, 68, 87, 109, 68, 87, 64, 65, 91, 93, 92, 18, 15, 13, 18, 115, 124, 118, 18, 91, 65, 109, 71, 65, 91, 92, 85, 18, 15, 18, 2}), new String[]{String.valueOf(currentTime), category, String.valueOf(6430)}, null, null, null);
        } else {
            cursor = ProviderClient.query(SdkContext.getContext(), decrypt_string.decrypt(new int[]{48747, 6, 14, 31, 10, 52, 8, 10, 8, 3, 14}), null, decrypt_string.decrypt(new int[]{37806, 203, 214, 222, 199, 220, 203, 241, 218, 199, 195, 203, 142, 144, 145, 142, 239, 224, 234, 142, 220, 199, 218, 142, 147, 145, 142, 239, 224, 234, 142, 199, 221, 241, 219, 221, 199, 192, 201, 142, 147, 142, 158}), new String[]{String.valueOf(currentTime), category}, null, null, null);
        }
        // A null cursor counts as no event, so hasResult stays false. Otherwise the result is true
        // only when the count is above zero, and the cursor is closed either way.
        if (cursor != null) {
            hasResult = cursor.getCount() <= 0 ? false : true;
            cursor.close();
        }
        return hasResult;
    }
}
