package com.hp.autopassj.core.usage.providers;

import com.hp.autopassj.common.util.StringUtils;
import com.hp.autopassj.core.config.ConfigurationBean;
import com.hp.autopassj.core.config.ConfigurationManager;
import com.hp.autopassj.core.pdf.ProductDefinition;
import com.hp.autopassj.services.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * This LocalUsageStore class performs below operations
 * Stores the usage metering records locally at <Usage-Storage Directory>/<Usage type>/Usage_<Usage type>_<Month>_<Year>.txt
 * deletes the old usage metering records by comparing it with the timeperiod
 *
 */
public class LocalUsageStore {

    private static final String CLASS = LocalUsageStore.class.getName();

    private static final Logger LOG = Logger.getLogger(CLASS);

    private String m_autopassGroup;
    private int featureID;
    private String featureVersion;
    private String metricName;
    private double metricValue;
    private String metricUOM;
    private long usageTime;
    private String tenant;
    private String usageDirectory;
    private int usageHistoryTimePeriod;
    private static final String USAGEFILEINITIAL = "Usage_";
    /**
     * Used whenever the configured period is missing, non-numeric, zero or negative.
     */
    private static final int DEFAULT_USAGE_HISTORY_TIME_PERIOD_IN_MONTHS = 6; // default time period would be 6 months

    /**
     * 
     * The constructor which constructs the usage information.
     *
     * @param argAutopassGroup : Autopass Group
     * 
     * @param argFeatureID : feature identifier
     * 
     * @param argFeatureVersion : feature version
     * 
     * @param argMetricName : metric name
     * 
     * @param argMetricValue : metric value
     * 
     * @param argMetricUOM : metric unit of measure
     * 
     * @param argUsageTime : usage time stamp
     * 
     * @param argTenant : tenant name
     */
    public LocalUsageStore(String argAutopassGroup, int argFeatureID, String argFeatureVersion, String argMetricName, double argMetricValue,
            String argMetricUOM, long argUsageTime, String argTenant) {
        this.m_autopassGroup = argAutopassGroup;
        this.featureID = argFeatureID;
        this.featureVersion = argFeatureVersion;
        this.metricName = argMetricName;
        this.metricValue = argMetricValue;
        this.metricUOM = argMetricUOM;
        this.usageTime = argUsageTime;
        this.tenant = argTenant;
        // Both settings are read from configuration once, at construction, and are not refreshed
        // later.
        setUsageDirectory(getUsageStoreDirectory());
        setUsageHistoryTimePeriod(checkHistoryTimeperiod());
    }

    public String getUsageDirectory() {
        return this.usageDirectory;
    }

    public void setUsageDirectory(String argUsageDirectory) {
        this.usageDirectory = argUsageDirectory;
    }

    /**
     * Gives the usage history time period in months. If not configured then returns the default value which is 6.
     * 
     * @return usageHistoryTimePeriod in month
     */
    public int getUsageHistoryTimePeriod() {
        // A configured value of 0 or below falls back to 6 months.
        return (this.usageHistoryTimePeriod > 0) ? this.usageHistoryTimePeriod : LocalUsageStore.DEFAULT_USAGE_HISTORY_TIME_PERIOD_IN_MONTHS;
    }

    public void setUsageHistoryTimePeriod(int argUsageHistoryTimePeriod) {
        this.usageHistoryTimePeriod = argUsageHistoryTimePeriod;
    }

    /**
     * 
     * persists the usage data into a file at specific location
     * 
     *
     */
    public void persistUsage() {

        final String methodName = "persistUsage()";
        String prsistUsageDirectory;

        // store the data in the usage directory and delete the old data
        try {
            // Each usage type gets its own subdirectory, for example "<usage dir>/42-1.0" for
            // feature 42 version 1.0.
            prsistUsageDirectory = getUsageDirectory() + File.separator + getUsageType();
            // Writing happens before cleanup, and the cleanup pass lists this same directory.
            persistUsageInFile(prsistUsageDirectory);
            // Errors from writing and deleting are logged only; persistUsage never throws, so
            // sending usage to a provider continues even if the local store fails.
            deleteUsageFilesOlderThanHistoryTimePeriod(Calendar.getInstance(TimeZone.getTimeZone("UTC")), prsistUsageDirectory);
        } catch (Exception e) {
            LOG.debug(methodName, "error occured while storing the usage locally with error message : " + e.getMessage());
        }
    }

    /**
     * to retrieve the "autopassj.usage.directory" property (usage directory) location configured by user. Otherwise uses its default location.
     * 
     * @return the configured usage directory.
     */

    private String getUsageStoreDirectory() {
        final String methodName = "getUsageStoreDirectory()";

        final String configuredUsageDirectory = ConfigurationManager.getConfiguration(this.m_autopassGroup).getAutopassJConfigData()
                .getValue("autopassj.usage.directory");
        String resultUsageDirectory;

        if (!StringUtils.isNullOrWhitespace(configuredUsageDirectory)) {
            resultUsageDirectory = configuredUsageDirectory.trim();
            LOG.debug(methodName, "usage directory set to configured " + resultUsageDirectory + " directory.");
        } else {
            // by default set to autopass data location
            resultUsageDirectory = ConfigurationManager.getConfiguration(this.m_autopassGroup).getAutopassJConfigData()
                    .getValue("autopassj.data.dir");
            LOG.debug(methodName, "usage directory is not configured, hence by default set to autopass data directory " + resultUsageDirectory);
        }
        return resultUsageDirectory;
    }

    /**
     * to retrieve the "autopassj.usage.history.time.period.in.months" property (usage time period) specified by user, on how long the usage should be
     * persisted.
     * 
     * @return time period specified by user in months.
     */

    private Integer checkHistoryTimeperiod() {
        final String methodName = "checkHistoryTimeperiod()";

        int resultUsageHistoryTimePeriod = 0;

        try {
            final String configuredHistoryTimeperiod = ConfigurationManager.getConfiguration(this.m_autopassGroup).getAutopassJConfigData()
                    .getValue("autopassj.usage.history.time.period.in.months");

            // assumption: configured time could be in months i.e., 6 month
            if (!StringUtils.isNullOrWhitespace(configuredHistoryTimeperiod)) {
                // Non-numeric text is caught below and yields 0, which getUsageHistoryTimePeriod
                // turns into the default of 6 months.
                resultUsageHistoryTimePeriod = Integer.valueOf(configuredHistoryTimeperiod.trim());
                LOG.debug(methodName, "usage history timeperiod is set to configured value " + resultUsageHistoryTimePeriod);
            }
        } catch (NumberFormatException e) {
            LOG.debug(methodName, "number format exception occured with error message : " + e.getMessage());
        }
        return resultUsageHistoryTimePeriod;
    }

    /**
     * 
     * From the given feature Id and version, the usage type is constructed & returned. If the feature ID & version are not available then the code
     * checks for metric name, if it exists then the metric is set to usage type, otherwise "Unknown" string is set.
     * 
     * @return usage type
     */
    private String getUsageType() {
        String usageType = "Unknown";
        // A feature id needs a non-blank version to be used; otherwise the metric name is used,
        // and "Unknown" only when that is blank too.
        if ((this.featureID > 0) && !StringUtils.isNullOrWhitespace(this.featureVersion)) {
            // For example, feature 42 with version "1.0" gives the usage type "42-1.0".
            usageType = String.valueOf(this.featureID) + "-" + this.featureVersion;
        } else if (!StringUtils.isNullOrWhitespace(this.metricName)) {
            usageType = this.metricName;
        }
        return usageType;

    }

    /**
     * 
     * Appends the usage record to the current month's usage file in the given directory.
     * 
     * @param argUsageDirectory
     * @throws Exception
     */
    private void persistUsageInFile(String argUsageDirectory) throws Exception {
        final String methodName = "persistUsageInFile()";
        try {
            String usageFilename = formUsageFileName(argUsageDirectory);
            // The reporter is keyed by usage type, which also names the directory, so all writers
            // to one usage file share one lock.
            FeatureUsageReporter featureUsageReporter = FeatureUsageReporter.getFeatureUsageReporter(getUsageType());
            if (featureUsageReporter.verifyDirectoryExistance(argUsageDirectory)) {
                featureUsageReporter.Write(usageFilename, getUsageDataToPersist());
            }
        } catch (Exception argException) {
            LOG.debug(methodName, "exception occured while persisting the usage data with error message : " + argException.getMessage());
        }
    }

    /**
     * 
     * Builds the usage file path from the usage type and the current UTC month and year.
     * 
     * @param argUsageDirectory
     * @return usage file path
     */
    private String formUsageFileName(String argUsageDirectory) {
        String usageFilename = argUsageDirectory;
        final String monthName = getCurrentCalenderMonth();
        if (!StringUtils.isNullOrWhitespace(monthName)) {
            // For example "Usage_42-1.0_March_2024.txt". The month name depends on the default
            // locale, so hosts with different locales write to different files for the same month.
            usageFilename = usageFilename + File.separator + LocalUsageStore.USAGEFILEINITIAL + getUsageType() + "_" + monthName + "_"
                    + Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.YEAR) + ".txt";
        }
        LOG.debug("formUsageFileName()", "formed usage file name : " + usageFilename);
        return usageFilename;
    }

    /**
     * 
     * @return full name of the current UTC month in the default locale
     */
    private String getCurrentCalenderMonth() {
        // The month is taken in UTC, so near a month boundary a record can go into the file for
        // the next or previous month relative to local time.
        return Calendar.getInstance(TimeZone.getTimeZone("UTC")).getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
    }

    /**
     * 
     * @return the usage record as '~' separated fields
     */

    private String getUsageDataToPersist() {
        final ConfigurationBean configBean = ConfigurationManager.getConfiguration(this.m_autopassGroup);
        final String productDefinitionPath = configBean.getAutopassJConfigData().getValue("autopassj.pd.file.path");
        final ProductDefinition productDefinition = ConfigurationManager.getProductDefinitionStore().getProductDefinition(productDefinitionPath);
        final String productCode = productDefinition.getProductCode();
        final String productVersion = productDefinition.getProductVersion();
        StringBuilder usageData = new StringBuilder();

        // The first field uses "id:version" with a colon, while the usage type uses a hyphen, for
        // example "42:1.0" against "42-1.0".
        usageData.append((this.featureID > 0 && !StringUtils.isNullOrWhitespace(this.featureVersion))
                ? String.valueOf(this.featureID) + ':' + this.featureVersion : this.metricName);
        // The char '~' followed by + String forms string concatenation, not numeric addition, so
        // each field is prefixed with a literal tilde.
        usageData.append('~' + String.valueOf(this.metricValue));
        usageData.append('~' + (!StringUtils.isNullOrWhitespace(this.metricUOM) ? this.metricUOM : ""));
        // A usage time of 0 or less is replaced by the current time, in milliseconds.
        usageData.append('~' + (this.usageTime > 0 ? String.valueOf(this.usageTime) : String.valueOf(System.currentTimeMillis())));
        usageData.append('~' + (!StringUtils.isNullOrWhitespace(this.tenant) ? this.tenant : ""));
        // A record looks like "42:1.0~5.0~GB~1700000000000~t1~CODE~VER"; blank UOM and tenant
        // leave empty fields between the tildes.
        usageData.append('~' + productCode);
        usageData.append('~' + productVersion);
        return usageData.toString();
    }

    /**
     * 
     * This method will delete the usage records if it is beyond the configured time period.
     * @param argCal
     * @throws IOException
     */
    private void deleteUsageFilesOlderThanHistoryTimePeriod(Calendar argCal, String argUsageDirectory) throws IOException {
        final String methodName = "deleteUsageFiles()";

        try {
            if (!StringUtils.isNullOrWhitespace(argUsageDirectory)) {

                if (argCal == null) {
                    argCal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                }

                // Subtract 'usage timeperiod in months' from current time in UTC format to get a "limit" timestamp of usage 
                argCal.add(Calendar.MONTH, (getUsageHistoryTimePeriod() * -1));
                // listFiles returns null if the directory is unreadable or missing, which makes
                // the loop throw; persistUsage catches that exception.
                for (File fileEntry : new File(argUsageDirectory).listFiles()) {
                    // Compares timestamp of each file to "limit" timestamp; if lesser then call method to delete the particular file.
                    if (argCal.getTimeInMillis() > fileEntry.lastModified()) {
                        try {
                            // A false return from delete is not checked, so the success message is
                            // logged even when the file still exists.
                            fileEntry.delete();
                            LOG.debug(methodName, "usage record " + fileEntry.getCanonicalPath().trim() + " deleted sucessfully.");
                        } catch (Exception ex) {
                            LOG.debug(methodName, "exception occured while deleting the usage record " + fileEntry.getCanonicalPath().trim()
                                    + " with error message : " + ex.getMessage());
                        }
                    }
                }
            }
        } catch (SecurityException argException) {
            LOG.debug(methodName, "Security exception occured with error message : " + argException.getMessage());
        }
    }
}
