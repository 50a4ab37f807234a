package com.ss.android.socialbase.downloader.network;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class NetworkSpeedTrackerTest {

    @Test
    public void levelSwitchesOnlyAfterStableSamples() throws Exception {
        NetworkSpeedTracker tracker = NetworkSpeedTracker.getInstance();
        java.lang.reflect.Field f = NetworkSpeedTracker.class.getDeclaredField("listeners");
        f.setAccessible(true);
        List<NetworkLevel> seen = new ArrayList<>();
        @SuppressWarnings("unchecked")
        ArrayList<NetworkSpeedTracker.SpeedListener> listeners = (ArrayList<NetworkSpeedTracker.SpeedListener>) f.get(tracker);
        listeners.add(seen::add);
        // 1000 bytes per 1 ns gives 8000 "bps": EXCELLENT once measured.
        tracker.onSample(1000, 1);
        assertEquals(NetworkLevel.EXCELLENT, tracker.getLevel());
        for (int i = 0; i < 3; i++) {
            tracker.onSample(1000, 1);
        }
        assertEquals(0, seen.size());
        for (int i = 0; i < 3; i++) {
            tracker.onSample(1000, 1);
        }
        assertEquals(List.of(NetworkLevel.EXCELLENT), seen);
        // Samples below 3 bps are ignored.
        tracker.onSample(1, 1000);
        assertEquals(NetworkLevel.EXCELLENT, tracker.getLevel());
    }
}
