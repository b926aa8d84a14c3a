package com.hp.autopassj.core.license.commuter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The commuter license file keeps each license under the unique id of its check out, and unique
 * ids under their description: saving merges into them, removing prunes what is left empty.
 */
class CommuterTextDataSourceTest {

	@TempDir
	Path directory;

	/**
	 * One description holding one unique id, the shape of a single check out.
	 */
	private static DescriptionBean checkOut(String argDescription, String argUniqueId) {
		UniqueIdBean uniqueId = new UniqueIdBean();
		uniqueId.setUniqueId(argUniqueId);
		List<UniqueIdBean> uniqueIds = new ArrayList<UniqueIdBean>();
		uniqueIds.add(uniqueId);
		DescriptionBean description = new DescriptionBean();
		description.setDescription(argDescription);
		description.setuIds(uniqueIds);
		return description;
	}

	@Test
	void licensesAreSavedMergedReadAndRemovedByDescriptionAndUniqueId() throws Exception {
		// An empty file reads as no licences.
		File file = Files.createFile(directory.resolve("commuter.xml")).toFile();
		CommuterTextDataSource dataSource = new CommuterTextDataSource(file.getPath());
		assertTrue(dataSource.getLicenses().isEmpty());

		assertTrue(dataSource.persist(new ArrayList<String>(Arrays.asList("LIC1", "LIC2")), checkOut("build-7", "build-7:1")));
		// same unique id, other case: merged without the duplicate
		dataSource.persist(new ArrayList<String>(Arrays.asList("LIC2", "LIC3")), checkOut("BUILD-7", "build-7:1"));
		// A second unique id under the same description.
		dataSource.persist("LIC4", checkOut("build-7", "build-7:2"));
		dataSource.persist("LIC5", checkOut("nightly", "nightly:1"));

		// Licences come back in the order they were first saved, across descriptions and unique
		// ids.
		assertEquals(Arrays.asList("LIC1", "LIC2", "LIC3", "LIC4", "LIC5"), dataSource.getLicenses());
		// With false the lookup is by unique id, matched without case.
		assertEquals(Arrays.asList("LIC4"), dataSource.getLicenses(false, "BUILD-7:2"));
		// With true the lookup is by description and covers all its unique ids.
		assertEquals(Arrays.asList("LIC1", "LIC2", "LIC3", "LIC4"), dataSource.getLicenses(true, "build-7"));
		// With true and null, every description is listed once.
		assertEquals(Arrays.asList("build-7", "nightly"), dataSource.getAllCheckedOutDetails(true, null));
		assertEquals(Arrays.asList("build-7:1", "build-7:2"), dataSource.getAllCheckedOutDetails(false, "build-7"));

		// An unknown licence gives false, and the renewed licence moves to the end of its unique
		// id's list.
		assertTrue(dataSource.replace("LIC2", "LIC2-RENEWED"));
		assertFalse(dataSource.replace("UNKNOWN", "LIC9"));
		assertEquals(Arrays.asList("LIC1", "LIC3", "LIC2-RENEWED"), dataSource.getLicenses(false, "build-7:1"));

		// removing the last license of a unique id drops it, and a description left empty goes too
		dataSource.removeLicenseSet(Arrays.asList("LIC4", "LIC5"));
		assertEquals(Arrays.asList("build-7"), dataSource.getAllCheckedOutDetails(true, null));
		assertEquals(Arrays.asList("build-7:1"), dataSource.getAllCheckedOutDetails(false, "build-7"));
		dataSource.remove("LIC1");
		assertEquals(Arrays.asList("LIC3", "LIC2-RENEWED"), dataSource.getLicenses());
		// Any write since time 0 counts as dirty. As of the current access time the file is not
		// dirty.
		assertTrue(dataSource.isDirty(0L));
		assertFalse(dataSource.isDirty(dataSource.getCurrentAccessTime()));
	}
}
