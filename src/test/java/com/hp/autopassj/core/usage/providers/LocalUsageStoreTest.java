/*
 * Checks that persisting usage appends '~' separated records to a per usage type folder and
 * deletes that type's files older than the history period. The test puts a configuration bean
 * under its own group name and a product definition under its own path into static registries, and
 * the usage store built with that group name draws the usage directory, the two-month period and
 * the product code and version from them. A file dated 90 days back is the history that must go.
 */
package com.hp.autopassj.core.usage.providers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.hp.autopassj.core.config.AutopassJConfigData;
import com.hp.autopassj.core.config.ConfigurationBean;
import com.hp.autopassj.core.config.ConfigurationManager;
import com.hp.autopassj.core.pdf.ProductDefinition;
import com.hp.autopassj.core.pdf.ProductDefinitionStore;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The local usage store appends one '~' separated record per usage to the usage type's file of the
 * month, and removes the files of that usage type older than the history period.
 */
class LocalUsageStoreTest {

	/**
	 * Key of the bean in ConfigurationManager's static group map; each store below is built with
	 * this same name, which is how it finds this configuration.
	 */
	private static final String GROUP = "LocalUsageStoreTest";
	private static final String PD_PATH = "local-usage-store-test.pd";

	@TempDir
	Path usageDirectory;

	/**
	 * Both registries are static and outlive the test, so the entries it added are taken out again
	 * to keep them from leaking into later tests in the same JVM.
	 */
	@AfterEach
	void tearDown() {
		ConfigurationManager.getGroupInformation().remove(GROUP);
		ProductDefinitionStore.getInstance().getAllProductContext().remove(PD_PATH);
	}

	@Test
	void appendsRecordsToTheMonthFileAndRemovesOldFiles() throws Exception {
		AutopassJConfigData configData = new AutopassJConfigData();
		// Pointing the usage directory at the JUnit temporary folder keeps every written and
		// deleted file inside it.
		configData.setValue("autopassj.usage.directory", usageDirectory.toString());
		configData.setValue("autopassj.usage.history.time.period.in.months", "2");
		configData.setValue("autopassj.pd.file.path", PD_PATH);
		ConfigurationManager configurationManager = new ConfigurationManager();
		ConfigurationBean bean = new ConfigurationBean();
		bean.setAutopassJConfigData(configData);
		bean.setConfigurationManager(configurationManager);
		ConfigurationManager.getGroupInformation().put(GROUP, bean);
		ProductDefinition productDefinition = new ProductDefinition();
		productDefinition.setProductCode("LUST");
		productDefinition.setProductVersion("2.0");
		ProductDefinitionStore.getInstance().getAllProductContext().put(PD_PATH, productDefinition);
		// The configured flag is cleared before createProductDefinitionStore runs; the records'
		// last two fields are expected to be LUST and 2.0, the definition put under PD_PATH above.
		configurationManager.setAutoPassJConfigured(false);
		configurationManager.createProductDefinitionStore();

		// The folder is named by usage type and version joined by '-', so type 42 and version
		// "1.0" give 42-1.0, the folder where the month file is expected.
		File typeDirectory = usageDirectory.resolve("42-1.0").toFile();
		typeDirectory.mkdirs();
		File oldFile = new File(typeDirectory, "Usage_42-1.0_old.txt");
		Files.write(oldFile.toPath(), "old".getBytes(StandardCharsets.UTF_8));
		// Ninety days back lies beyond the two-month period set above, so persisting should delete
		// this file, which carries the same Usage_42-1.0_ prefix as the month file.
		oldFile.setLastModified(System.currentTimeMillis() - 90L * 24 * 60 * 60 * 1000);

		new LocalUsageStore(GROUP, 42, "1.0", null, 5.0, "GB", 1700000000000L, "t1").persistUsage();
		// Unit and tag are null here, and the expected line shows each written as an empty field
		// between two '~'.
		new LocalUsageStore(GROUP, 42, "1.0", null, 2.5, null, 1700000001000L, null).persistUsage();

		// The name is built from the current UTC month, spelled out in the default locale, and the
		// year: Usage_42-1.0_ followed by the month name, an underscore and the year.
		Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		File monthFile = new File(typeDirectory, "Usage_42-1.0_" + utc.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault())
				+ "_" + utc.get(Calendar.YEAR) + ".txt");
		List<String> records = Files.readAllLines(monthFile.toPath(), StandardCharsets.UTF_8);
		// Fields in order are type:version, amount, unit, time, tag, product code and product
		// version; both lines in call order mean the second persist appended to the file rather
		// than replacing it.
		assertEquals(Arrays.asList("42:1.0~5.0~GB~1700000000000~t1~LUST~2.0", "42:1.0~2.5~~1700000001000~~LUST~2.0"), records);
		assertFalse(oldFile.exists());
	}
}
