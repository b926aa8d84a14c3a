package com.hp.autopassj.core.consumable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.hp.autopassj.core.license.License;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The consumption arithmetic (of the tracker and the VUD and VUH managers too): capacity is taken
 * from the licenses in order, each giving what it has left, and nothing is taken when they have
 * less than asked together.
 */
class ConsumableManagerTest {

	@Test
	void takesCapacityFromLicensesInOrderOrNotAtAll() {
		License first = new License();
		License second = new License();
		License third = new License();
		first.setLicenseID("L1");
		second.setLicenseID("L2");
		third.setLicenseID("L3");
		// Capacity is taken in insertion order, so the map has to keep that order.
		Map<License, Long> available = new LinkedHashMap<>();
		available.put(first, 3L);
		available.put(second, 0L);
		available.put(third, 5L);

		// 6 is taken as 3 from L1 and 3 of L3's 5. L2 has nothing left and gets no entry.
		Map<License, Long> taken = ConsumableManager.takeCapacity(available, 6L);
		assertEquals(2, taken.size());
		assertEquals(3L, taken.get(first));
		assertEquals(3L, taken.get(third));

		// Together the licences hold 3 + 0 + 5 = 8, which is less than 9, so nothing is taken and
		// null is returned.
		assertNull(ConsumableManager.takeCapacity(available, 9L));
	}
}
