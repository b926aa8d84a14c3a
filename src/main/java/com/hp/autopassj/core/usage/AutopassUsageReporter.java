package com.hp.autopassj.core.usage;

import com.hp.autopassj.bean.LicenseServer;
import com.hp.autopassj.common.interfaces.Properties;
import com.hp.autopassj.common.interfaces.Request;
import com.hp.autopassj.common.interfaces.Response;
import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.core.config.ConfigurationManager;
import com.hp.autopassj.exception.AutopassJException;
import com.hp.autopassj.services.logger.Logger;

/**
 * An utility class to report feature usages
 * 
 * Sample Example
 * 
 * <PRE> 
 * private transient String m_registryGroup; AutopassUsageReporter usage = new
 * AutopassUsageReporter(m_registryGroup); try { int argFeatureId = 1; String
 * argFeatureVersion = "1.0"; double argMetricValue = 5 * 60; String argMetricUOM
 * = "MINUTES"; String argMetricName = "Session"; long argUsageTime = new
 * Date().getTime() + TimeUnit.MINUTES.toMillis(10); String argTenant = "acme";
 * boolean isAsync = true;
 * 
 * //Reporting feature usage.
 * usage.use(argFeatureId,argFeatureVersion,argMetricValue, argMetricUOM,
 * argUsageTime, argTenant,isAsync);
 * 
 * //Reporting custom usage
 * usage.use(argMetricName,argMetricValue, argMetricUOM,
 * argUsageTime, argTenant,isAsync);
 * 
 * }catch (AutopassJException e) { AutopassJErrorDetails details =
 * e.getAutopassJErrorDetails(); int errorCode =
 * details.getErrorCode(); String errorMessage =
 * details.getCustomMessage(); } </PRE>
 */
public class AutopassUsageReporter {
	private static final Package PACKAGE = AutopassUsageReporter.class.getPackage();

	private static final String CLASS = AutopassUsageReporter.class.getName();
	private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);	
	private static final Logger LOG = Logger.getLogger(CLASS);

	/** The autopass group. */
	private String autopassGroup;

	/**
	 * Instantiates a new autopass usage reporter.
	 * 
	 * @param argAutopassGroup
	 *            the autopass group
	 */
	public AutopassUsageReporter(String argAutopassGroup) {
		this.autopassGroup = argAutopassGroup;
	}

	/**
	 * Reports feature usage for floating/commuter/vud/vuh/consumable/tracker.
	 * 
	 * @param argFeatureID
	 *            feature id
	 * @param argFeatureVersion
	 *            feature version
	 * @param argMetricValue
	 *            the metric value
	 * @param argMetricUOM
	 *            the metric uom
	 * @param argUsageTime
	 *            the usage time
	 * @param isAsync 		Usage reporting to be made as an async call if value is set to TRUE and sync call if set to value FALSE
	 * @throws AutopassJException
	 *             thrown if invalid parameters are passed.
	 */
	public void use(int argFeatureID, String argFeatureVersion, double argMetricValue, String argMetricUOM,
			long argUsageTime, boolean isAsync) throws AutopassJException {
		// Passes a null tenant; the tenant-aware overload handles the rest.
		use(argFeatureID, argFeatureVersion, argMetricValue, argMetricUOM, argUsageTime, null,isAsync);
	}

	/**
	 * Reports custom usage.
	 * 
	 * @param argMetricName
	 *            the metric name
	 * @param argMetricValue
	 *            the metric value
	 * @param argMetricUOM
	 *            the metric uom
	 * @param argUsageTime
	 *            the usage time
	 * @param isAsync 		Usage reporting to be made as an async call if value is set to TRUE and sync call if set to value FALSE
	 * @throws AutopassJException
	 *             thrown if invalid parameters are passed.
	 */
	public void use(String argMetricName, double argMetricValue, String argMetricUOM, long argUsageTime, boolean isAsync) throws AutopassJException {
		// Passes a null tenant; the tenant-aware overload handles the rest.
		use(argMetricName, argMetricValue, argMetricUOM, argUsageTime, null, isAsync);
	}

	/**
	 * Reports feature usage for floating/commuter/vud/vuh/consumable/tracker.
	 * 
	 * @param argFeatureID
	 *            feature id
	 * @param argFeatureVersion
	 *            feature version
	 * @param argMetricValue
	 *            the metric value
	 * @param argMetricUOM
	 *            the metric uom
	 * @param argUsageTime
	 *            the usage time
	 * @param argTenant
	 *            the tenant
	 * @param isAsync 		Usage reporting to be made as an async call if value is set to TRUE and sync call if set to value FALSE
	 * @throws AutopassJException
	 *             thrown if invalid parameters are passed.
	 */
	public void use(int argFeatureID, String argFeatureVersion, double argMetricValue, String argMetricUOM,
			long argUsageTime, String argTenant, boolean isAsync) throws AutopassJException {
		featureUsage(argFeatureID, argFeatureVersion, argMetricValue, argMetricUOM, argUsageTime, argTenant, isAsync);
	}

	/**
	 * Reports custom usage.
	 * 
	 * @param argMetricName
	 *            the metric name
	 * @param argMetricValue
	 *            the metric value
	 * @param argMetricUOM
	 *            the metric uom
	 * @param argUsageTime
	 *            the usage time
	 * @param argTenant
	 *            the tenant
	 * @param isAsync 		Usage reporting to be made as an async call if value is set to TRUE and sync call if set to value FALSE
	 * @throws AutopassJException
	 *             thrown if invalid parameters are passed.
	 */
	public void use(String argMetricName, double argMetricValue, String argMetricUOM, long argUsageTime, String argTenant, boolean isAsync)
			throws AutopassJException {
		customUsage(argMetricName, argMetricValue, argMetricUOM, argUsageTime, argTenant, isAsync);
	}

	/**
	 * To report feature usage for floating,commutor,VUD,VUH,tracker and
	 * consumable licenses.
	 * 
	 * @param argFeatureID
	 *            the feature id
	 * @param argFeatureVersion
	 *            the feature version
	 * @param argMetricValue
	 *            the metric value
	 * @param argMetricUOM
	 *            the metric uom
	 * @param argUsageTime
	 *            the usage time
	 * @param argTenant
	 *            the tenant
	 * @param isAsync the is async
	 * @throws AutopassJException
	 *             the autopass j exception
	 */
	private void featureUsage(int argFeatureID, String argFeatureVersion, double argMetricValue, String argMetricUOM,
			long argUsageTime, final String argTenant, boolean isAsync) throws AutopassJException {
		final String methodName = "AutopassUsageReporter:featureUsage() ";
		// Validation runs on the caller's thread, so invalid parameters throw to the caller even
		// in async mode.
		FeatureUsageUtility.validateMandatoryFeatureUsageParameters(argFeatureID, argFeatureVersion, argMetricValue);
		
		if(isAsync){
			// A new thread is started per call; nothing bounds or joins them, and failures inside
			// are only logged.
			new Thread( new Runnable() {
				@Override
				public void run() {
					try {
						// The configuration is looked up when the thread runs, not when use() was
						// called.
						ConfigurationManager.getConfiguration(autopassGroup).getLicenseHandler().use(argFeatureID,
								argFeatureVersion, null, argMetricValue, argMetricUOM, argUsageTime, argTenant);
					} catch (AutopassJException argException) {
						LOG.info(methodName,"AutopassJ exception occured with  error code " + 
								argException.getAutopassJErrorDetails().getErrorCode() + " and error message " + 
								argException.getAutopassJErrorDetails().getCustomMessage());
					} catch (Exception argException) {
						LOG.info(methodName,"Exception occured with error message " + argException.getMessage());	
					}

				}
			} ) . start();
		}else{
			try {
				// In sync mode failures from the license handler are also only logged, never
				// rethrown; the throws clause covers validation only.
				ConfigurationManager.getConfiguration(autopassGroup).getLicenseHandler().use(argFeatureID, argFeatureVersion, null,
						argMetricValue, argMetricUOM, argUsageTime, argTenant);
			} catch (AutopassJException argException) {
				LOG.info(methodName,"AutopassJ exception occured with  error code " + 
						argException.getAutopassJErrorDetails().getErrorCode() + " and error message " + 
						argException.getAutopassJErrorDetails().getCustomMessage());
			} catch (Exception argException) {
				LOG.info(methodName,"Exception occured with error message " + argException.getMessage());	
			}
		}
	}

	private void customUsage(final String argMetricName, final double argMetricValue, final String argMetricUOM,
							final long argUsageTime, final String argTenant, boolean isAsync) throws AutopassJException {
		String methodName = "AutopassUsageReporter:customUsage() ";
		// Validation runs before the async branch, so bad input throws on the caller's thread.
		FeatureUsageUtility.validateMandatoryCustomUsageParameters(argMetricName, argMetricValue);
		
		if (isAsync) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// Custom usage is marked by feature id -1 and a null version, with the
						// metric name carried instead.
						ConfigurationManager.getConfiguration(autopassGroup).getLicenseHandler().use(-1, null, argMetricName,
								argMetricValue, argMetricUOM, argUsageTime, argTenant);
					} catch (AutopassJException argException) {
						LOG.info(methodName,"AutopassJ exception occured with  error code " + 
								argException.getAutopassJErrorDetails().getErrorCode() + " and error message " + 
								argException.getAutopassJErrorDetails().getCustomMessage());
					} catch (Exception argException) {
						LOG.info(methodName, "Exception occured with error message " + argException.getMessage());	
					}

				}
			}) . start();
		}else{
			try {
				ConfigurationManager.getConfiguration(autopassGroup).getLicenseHandler().use(-1, null, argMetricName,
						argMetricValue, argMetricUOM, argUsageTime, argTenant);
			} catch (AutopassJException argException) {
				LOG.info(methodName,"AutopassJ exception occured with  error code " + 
						argException.getAutopassJErrorDetails().getErrorCode() + " and error message " + 
						argException.getAutopassJErrorDetails().getCustomMessage());
			} catch (Exception argException) {
				LOG.info(methodName, "Exception occured with error message " + argException.getMessage());	
			}

		}
	}

	/**
	 * Report custom usage.
	 * 
	 * @param properties usage properties
	 * @param argLicenseServer the license server
	 */
	public Response customUsage(Properties[] properties, LicenseServer argLicenseServer) throws AutopassJException {
		// The product definition file path from configuration is passed as the product context.
		String productContext = ConfigurationManager.getConfiguration(autopassGroup).getAutopassJConfigData()
				.getValue("autopassj.pd.file.path");
		// Unlike the use() methods, this call is synchronous and lets handler exceptions reach the
		// caller.
		return ConfigurationManager.getConfiguration(autopassGroup).getLicenseHandler().customUsage(productContext,
				properties, Request.Action.CUSTOM_USAGE, argLicenseServer);
	}
}
