/*
 * Checks InMemoryTrackingStore through the TrackingStore interface: single and bulk puts into one
 * store, reads of one key or a set of keys, the error on a null key, and clearing. The two names
 * and the encryption mode are only passed to the constructor here.
 */
package com.hp.autopassj.core.autopasstracker.inmemory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.hp.autopassj.core.trackingstore.TrackingStore;
import com.hp.autopassj.exception.core.TrackingStoreAccessException;
import com.hp.autopassj.services.crypto.HPCrypto;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The in-memory store keeps the values put until it is cleared, refuses a null key and has no
 * last-modified time.
 */
class InMemoryTrackingStoreTest {

	@Test
	void keepsValuesUntilClearedAndRefusesNullKeys() throws Exception {
		TrackingStore store = new InMemoryTrackingStore("primary", "secondary", HPCrypto.EncryptionMode.TRACKER);
		store.put("a", "1");
		Map<String, String> values = new HashMap<>();
		values.put("b", "2");
		values.put("a", "3");
		// The bulk put overwrites the earlier value of a, so later reads see 3, not 1.
		store.put(values);

		assertEquals("3", store.get("a"));
		assertEquals("2", store.refreshAndGet("b"));
		// Reading a set of keys returns a map; c was never put, so its lookup gives null.
		Map<String, String> read = store.get(new HashSet<>(Arrays.asList("a", "b", "c")));
		assertEquals("3", read.get("a"));
		assertNull(read.get("c"));

		TrackingStoreAccessException refused = assertThrows(TrackingStoreAccessException.class, () -> store.put(null, "x"));
		assertEquals(5813, refused.getAutopassJErrorDetails().getErrorCode());
		// This store has no last-modified time and throws instead of returning one.
		assertThrows(UnsupportedOperationException.class, store::getLastModifiedTime);

		// clearVUDInfo empties the store here: the value of a reads as null afterwards.
		store.clearVUDInfo();
		assertNull(store.get("a"));
	}
}
