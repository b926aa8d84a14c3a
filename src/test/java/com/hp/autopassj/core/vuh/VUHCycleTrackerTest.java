/*
 * Checks the hourly VUH cycle bounds for the current minute of the hour and for the minute half an
 * hour away, working out the expected start from a clock reading taken just before each tracker is
 * built.
 */
package com.hp.autopassj.core.vuh;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The VUH cycle is the hour that started at the last occurrence of the start minute, half open.
 */
class VUHCycleTrackerTest {

	private static final long HOUR = 60L * 60 * 1000;

	@Test
	void cycleIsTheHourStartedAtTheLastStartMinute() {
		long now = System.currentTimeMillis();
		int minuteOfHour = (int) ((now % HOUR) / 60000);
		for (int startMinute : new int[] { minuteOfHour, (minuteOfHour + 30) % 60 }) {
			VUHCycleTracker tracker = new VUHCycleTracker(startMinute, () -> { });
			try {
				// The start is startMinute into the current hour, moved back an hour if still
				// ahead; at minute 10 the other start, minute 40, lies ahead and so falls in the
				// previous hour.
				long expectedStart = now - (now % HOUR) + startMinute * 60000L;
				if (expectedStart > now) {
					expectedStart -= HOUR;
				}
				assertEquals(expectedStart, tracker.getVUHCycleStartTime());
				assertEquals(expectedStart + HOUR, tracker.getVUHCycleEndTime());
				// The last millisecond before the end is inside and the end itself is outside.
				assertTrue(tracker.isConsumedDuringCurrentCycle(expectedStart + HOUR - 1));
				assertFalse(tracker.isConsumedDuringCurrentCycle(expectedStart + HOUR));
			} finally {
				tracker.stopVUHTask();
			}
		}
	}
}
