package com.hp.autopassj.core.trackingstore.registry;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.autopassj.common.Constants;
import com.hp.autopassj.exception.core.TrackingStoreAccessException;
import com.hp.autopassj.services.crypto.HPCrypto;

import java.util.prefs.Preferences;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * A registry store made after the shared stores were set (as the feature-usage paths set them first)
 * gets the nodes of its own paths, which its reads and writes need.
 */
class RegistryTrackingStoreTest {

	/**
	 * Every node of this test sits under the user preferences node of the Constants package.
	 */
	private final Preferences root = Preferences.userNodeForPackage(Constants.class);
	/**
	 * The nanoTime suffix keeps the node names of separate runs apart, and teardown matches on it.
	 */
	private final String test = "registryTrackingStoreTest" + System.nanoTime();

	/**
	 * Removes every node this run made, both the u1/u2 and the c1/c2 ones, then flushes so the
	 * backing store drops them too.
	 */
	@AfterEach
	void removeNodes() throws Exception {
		for (String path : root.childrenNames()) {
			if (path.startsWith(test)) {
				root.node(path).removeNode();
			}
		}
		root.flush();
	}

	@Test
	void laterStoreCreatesItsOwnNodes() throws Exception {
		RegistryTrackingStoreModel model = new RegistryTrackingStoreModel();
		// The static shared stores are set before the constructor runs, as the feature-usage paths
		// set them.
		RegistryTrackingStore.primaryStore = model.getVUDTrackingStoreModel(Constants.primaryStorePath, test + "u1");
		RegistryTrackingStore.secondaryStore = model.getVUDTrackingStoreModel(Constants.primaryStorePath, test + "u2");
		// The constructor may fail later with 8006. The test only checks that the nodes of its own
		// paths were made before that.
		try {
			new RegistryTrackingStore(test + "c1", test + "c2", HPCrypto.EncryptionMode.CONSUMABLE);
		} catch (TrackingStoreAccessException hiddenDigestName) {
			// 8006 at the hidden digest name of the last-modified key, after the stores are set
		}
		assertTrue(root.nodeExists(test + "c1"));
		assertTrue(root.nodeExists(test + "c2"));
	}
}
