/*
 * Checks the daily VUD cycle bounds against values worked out from a clock reading taken just
 * before each tracker is built, and how consumption draws capacity across licences. The cycle test
 * tries the current minute of the day and the minute twelve hours away, so one start falls today
 * and the other, when it is still ahead of now, on the previous day. Each tracker is stopped in
 * finally so its task does not outlive the test.
 */
package com.hp.autopassj.core.vud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.autopassj.core.license.License;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The VUD cycle is the UTC day that started at the last occurrence of the start minute, half open;
 * VUD consumption takes capacity from the licenses in order and raises each one's peak.
 */
class VUDCycleTrackerTest {

	private static final long DAY = 24L * 60 * 60 * 1000;

	@Test
	void cycleIsTheDayStartedAtTheLastStartMinute() {
		long now = System.currentTimeMillis();
		// Epoch milliseconds modulo a day give the time into the UTC day; 13:05 UTC, for example,
		// gives minute 785.
		int minuteOfDay = (int) ((now % DAY) / 60000);
		for (int startMinute : new int[] { minuteOfDay, (minuteOfDay + 720) % 1440 }) {
			VUDCycleTracker tracker = new VUDCycleTracker(startMinute, () -> { });
			try {
				// Today's UTC midnight plus startMinute; if that is still ahead of now, the last
				// occurrence was yesterday. At minute 100 the second start, minute 820, is ahead,
				// so it moves back one day.
				long expectedStart = now - (now % DAY) + startMinute * 60000L;
				if (expectedStart > now) {
					expectedStart -= DAY;
				}
				assertEquals(expectedStart, tracker.getVUDCycleStartTime());
				assertEquals(expectedStart + DAY, tracker.getVUDCycleEndTime());
				// The start itself is inside the cycle, one millisecond before it is outside, and
				// so is the end, so the range is closed at the start and open at the end.
				assertTrue(tracker.isConsumedDuringCurrentCycle(expectedStart));
				assertFalse(tracker.isConsumedDuringCurrentCycle(expectedStart - 1));
				assertFalse(tracker.isConsumedDuringCurrentCycle(expectedStart + DAY));
			} finally {
				tracker.stopVUDTask();
			}
		}
	}

	@Test
	void consumptionTakesCapacityInOrderAndRaisesPeak() {
		License first = new License();
		first.setLicenseID("V1");
		first.setCapacity(10);
		License second = new License();
		second.setLicenseID("V2");
		second.setCapacity(5);
		VUDTrackingInfo firstInfo = new VUDTrackingInfo(4, 6, 0);
		VUDTrackingInfo secondInfo = new VUDTrackingInfo(5, 0, 0);
		Map<License, VUDTrackingInfo> infos = new LinkedHashMap<>();
		infos.put(first, firstInfo);
		infos.put(second, secondInfo);

		// Asking 10 when only 4 + 5 = 9 remain takes nothing and gives null, and the first licence
		// keeps its 4.
		assertNull(CycleConsumptionManager.takeCapacity(infos, 10, 99L));
		assertEquals(4, firstInfo.getAvailableCapacityLong());

		// Licences are drawn in map order: all 4 from V1, raising its peak from 6 to 10, then the
		// remaining 2 from V2, leaving 5 - 2 = 3 and a peak of 2, with time 99 stamped as the last
		// consumption.
		Map<License, Long> taken = CycleConsumptionManager.takeCapacity(infos, 6, 99L);
		assertEquals(Long.valueOf(4), taken.get(first));
		assertEquals(Long.valueOf(2), taken.get(second));
		assertEquals(0, firstInfo.getAvailableCapacityLong());
		assertEquals(10, firstInfo.getPeakConsumptionLong());
		assertEquals(3, secondInfo.getAvailableCapacityLong());
		assertEquals(2, secondInfo.getPeakConsumptionLong());
		assertEquals(99L, secondInfo.getTimeOfLastConsumption());
	}
}
