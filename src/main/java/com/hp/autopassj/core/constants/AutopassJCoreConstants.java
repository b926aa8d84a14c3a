package com.hp.autopassj.core.constants;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.core.Feature;
import com.hp.autopassj.core.license.ConsumableLicense;
import com.hp.autopassj.core.license.License;
import com.hp.autopassj.core.license.TrackerLicense;
import com.hp.autopassj.core.license.VUDLicense;
import com.hp.autopassj.core.license.server.FloatingLicense;
import com.hp.autopassj.exception.ErrorDetails;

import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * <code>AutopassJCoreConstants</code> is a holder class for principal constants and convenience utility methods.
 * <p></p>
 */
public final class AutopassJCoreConstants {
	
    private static final Package PACKAGE = AutopassJCoreConstants.class.getPackage();
    /**
     * Messages are resolved for this class's package. The "info.api.not.exixts" key used in
     * getAPIName must exist in that message source under that exact spelling.
     */
    private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);

	// API reference number
	/**
	 * <code>INIT_PATH</code> represents the reference number for the initPath API.
	 */
	public static final int INIT_PATH = 0X0001;
	/**
	 * <code>SET_PRODUCT_CONTEXT</code> represents the reference number for the setProductContext API.
	 */
	public static final int SET_PRODUCT_CONTEXT = 0X0002;
	/**
	 * <code>GET_LICENSE_STATUS</code> represents the reference number for the getLicenseStatus API.
	 */
	public static final int GET_LICENSE_STATUS = 0X0003;
	/**
	 * <code>GET_LICENSE_DETAIL</code> represents the reference number for the getLicenseDetail API.
	 */
	public static final int GET_LICENSE_DETAIL = 0X0004;
	/**
	 * <code>GET_LICENSES_DETAIL_SET</code> represents the reference number for the getLicensesDetailSet API.
	 */
	public static final int GET_LICENSES_DETAIL_SET = 0X0005;
	/**
	 * <code>REPORT_LICENSE</code> represents the reference number for the reportLicense API.
	 */
	public static final int REPORT_LICENSE = 0X0006;
	/**
	 * <code>REPORT_LICENSE_SET</code> represents the reference number for the reportLicenseSet API.
	 */
	public static final int REPORT_LICENSE_SET = 0X0007;
	/**
	 * <code>REMOVE_LICENSE</code> represents the reference number for the removeLicense API.
	 */
	public static final int REMOVE_LICENSE = 0X0008;
	/**
	 * <code>REMOVE_LICENSE_SET</code> represents the reference number for the removeLicenseSet API.
	 */
	public static final int REMOVE_LICENSE_SET = 0X0009;
	/**
	 * <code>ADD_LICENSE</code> represents the reference number for the addLicense API.
	 */
	public static final int ADD_LICENSE = 0X000A;
	/**
	 * <code>UI</code> represents the reference number for the UI API.
	 */
	public static final int UI = 0X000B;
	/**
	 * <code>BACKUP_LICENSE</code> represents the reference number for the backUpLicense API.
	 */
	public static final int BACKUP_LICENSE = 0X000C;
	/**
	 * <code>GET_LICENSE_DETAIL_DATE</code> represents the reference number for the getLicenseDetailForDate API.
	 */
	public static final int GET_LICENSE_DETAIL_DATE = 0X000D;
	/**
	 * <code>GET_EXPLICIT_FEATURES_LIST</code> represents the reference number for the getExplicitFeaturesList API.
	 */
	public static final int GET_EXPLICIT_FEATURES_LIST = 0X000E;
	/**
	 * <code>PROD_FTR_CANRUN</code> represents the reference number for the productFeatureCanRun API.
	 */
	public static final int PROD_FTR_CANRUN = 0X000F;
	/**
	 * <code>PROD_FTR_ISEXIST</code> represents the reference number for the productFeatureIsExist API.
	 */
	public static final int PROD_FTR_ISEXIST = 0X0010;
	/**
	 * <code>PROD_FTR_ISEXPIRED</code> represents the reference number for the productFeatureIsExpired API.
	 */
	public static final int PROD_FTR_ISEXPIRED = 0X0011;
	/**
	 * <code>PROD_FTR_ISVALIDNODE</code> represents the reference number for the productFeatureIsValidNode API.
	 */
	public static final int PROD_FTR_ISVALIDNODE = 0X0012;
	/**
	 * <code>PROD_FTR_ISBEFORESTARTDATE</code> represents the reference number for the productFeatureIsBeforeStartDate API.
	 */
	public static final int PROD_FTR_ISBEFORESTARTDATE = 0X0013;
	/**
	 * <code>PROD_FTR_ISOVERIDDEN</code> represents the reference number for the productFeatureIsOveridden API.
	 */
	public static final int PROD_FTR_ISOVERIDDEN = 0X0014;
	/**
	 * <code>ADD_LICENSES</code> represents the reference number for the addLicenses API.
	 */
	public static final int ADD_LICENSES = 0X0015;
	/**
	 * <code>GET_ENABLED_EXPLICIT_LICENSES</code> represents the reference number for the getEnabledExplicitLicenses API.
	 */
	public static final int GET_ENABLED_EXPLICIT_LICENSES = 0X0016;
	/**
	 * <code>GET_ENABLED_EXPLICIT_LICENSES_ISVALIDNODE</code> represents the reference number for the getEnabledExplicitLicensesIsValidNode API.
	 */
	public static final int GET_ENABLED_EXPLICIT_LICENSES_ISVALIDNODE = 0X0017;
	/**
	 * <code>GET_ALL_EXPLICIT_LICENSE</code> represents the reference number for the getAllExplicitLicense API.
	 */
	public static final int GET_ALL_EXPLICIT_LICENSE = 0X0018;
	/**
	 * <code>CLEAN_UP</code> represents the reference number for the performCleanup API.
	 */
	public static final int CLEAN_UP = 0X0019;
	/**
	 * <code>GET_ALL_CLOCK_TEMPERED_LICENSE_KEYS</code> represents the reference number for the getAllClockTamperedLicenseKeys API.
	 */
	public static final int GET_ALL_CLOCK_TEMPERED_LICENSE_KEYS = 0X001A;
	/**
	 * <code>AUTO_DISCOVER</code> represents the reference number for the AutoDiscover API.
	 */
	public static final int AUTO_DISCOVER = 0X001B;
	/**
	 * <code>LICENSE_SERVER_SUPPORTS_FEATURE</code> represents the reference number for the licenseServerSupportsFeature API.
	 */
	public static final int LICENSE_SERVER_SUPPORTS_FEATURE = 0X001C;
	/**
	 * <code>COMMUTER_CHECK_OUT</code> represents the reference number for the commuterCheckOut API.
	 */
	public static final int COMMUTER_CHECK_OUT = 0X001D;
	/**
	 * <code>COMMUTER_CHECK_IN</code> represents the reference number for the commuterCheckIn API.
	 */
	public static final int COMMUTER_CHECK_IN = 0X001E;
	/**
	 * <code>REMOTE_COMMUTER_CHECK_OUT</code> represents the reference number for the remoteCommuterCheckOut API.
	 */
	public static final int REMOTE_COMMUTER_CHECK_OUT = 0X001F;
	/**
	 * <code>ADD_COMMUTER_LICENSE</code> represents the reference number for the addCommuterLicense API.
	 */
	public static final int ADD_COMMUTER_LICENSE = 0X0020;
	/**
	 * <code>ADD_COMMUTER_LICENSE_FROM_FILE</code> represents the reference number for the addCommuterLicenseFromFile API.
	 */
	public static final int ADD_COMMUTER_LICENSE_FROM_FILE = 0X0021;
	/**
	 * <code>REMOTE_COMMUTER_CHECK_IN</code> represents the reference number for the remoteCommuterCheckIn API.
	 */
	public static final int REMOTE_COMMUTER_CHECK_IN = 0X0022;
	/**
	 * <code>REPORT_LICENSE_PER_MODE</code> represents the reference number for the reportLicensePerMode API.
	 */
	public static final int REPORT_LICENSE_PER_MODE = 0X0023;
	/**
	 * <code>REPORT_LICENSE_SET_PER_MODE</code> represents the reference number for the reportLicenseSetPerMode API.
	 */
	public static final int REPORT_LICENSE_SET_PER_MODE = 0X0024;
	/**
	 * <code>REPORT_COMMUTER_LICENSE_PER_DESCRIPTION</code> represents the reference number for the reportCommuterLicensesPerDescription API.
	 */
	public static final int REPORT_COMMUTER_LICENSE_PER_DESCRIPTION = 0X0025;
	/**
	 * <code>REPORT_COMMUTER_LICENSE_PER_UNIQUE_ID</code> represents the reference number for the reportCommuterLicensesPerUniqueID API.
	 */
	public static final int REPORT_COMMUTER_LICENSE_PER_UNIQUE_ID = 0X0026;
	/**
	 * <code>REMOTE_COMMUTER_CHECKOUT_FOR_OTHER_CLIENT</code> represents the reference number for the remoteCommuterCheckoutForOtherClient API.
	 */
	public static final int REMOTE_COMMUTER_CHECKOUT_FOR_OTHER_CLIENT = 0X0027;
	/**
	 * <code>GET_ERROR_CODE</code> represents the reference number for the getErrorCode API.
	 */
	public static final int GET_ERROR_CODE = 0X0028;
	/**
	 * <code>GET_ERROR_DETAILS_FOR_GIVEN_FLOW</code> represents the reference number for the getErrorDetailsForGivenFlow API.
	 */
	public static final int GET_ERROR_DETAILS_FOR_GIVEN_FLOW = 0X0029;
	/**
	 * <code>GET_ERROR_CODES</code> represents the reference number for the getErrorCodes API.
	 */
	public static final int GET_ERROR_CODES = 0X002A;
	/**
	 * <code>RE_ISSUE_CONCURRENT_LICENSES</code> represents the reference number for the reIssueConcurrentLicenses API.
	 */
	public static final int RE_ISSUE_CONCURRENT_LICENSES = 0X002B;
	/**
	 * <code>GET_LICENSE_DETAIL_WITH_CO</code> represents the reference number for the getLicenseDetailWithCO API.
	 */
	public static final int GET_LICENSE_DETAIL_WITH_CO = 0X002C;
	/**
	 * <code>ADD_LICENSE_SERVERS</code> represents the reference number for the addLicenseServers API.
	 */
	public static final int ADD_LICENSE_SERVERS = 0X002D;

	/**
	 * <code>SET_LICENSE_SERVERS</code> represents the reference number for the setLicenseServers API.
	 */
	public static final int SET_LICENSE_SERVERS = 0X0038;
	/**
	 * <code>GET_LICENSE_SERVERS</code> represents the reference number for the getLicenseServers API.
	 */
	public static final int GET_LICENSE_SERVERS = 0X002E;
	/**
	 * <code>VALIDATE_LICENSE_SERVERS</code> represents the reference number for the validateLicenseServers API.
	 */
	public static final int VALIDATE_LICENSE_SERVERS = 0X002F;
	/**
	 * <code>REMOTE_COMMUTER_CHECKIN_FOR_OTHER_CLIENT</code> represents the reference number for the remoteCommuterCheckinForOtherClient API.
	 */
	public static final int REMOTE_COMMUTER_CHECKIN_FOR_OTHER_CLIENT = 0X0030;
	/**
	 * <code>REMOVE_LICENSE_SERVER</code> represents the reference number for the removeLicenseServer API.
	 */
	public static final int REMOVE_LICENSE_SERVER = 0X0031;
	/**
	 * <code>REMOVE_ALL_LICENSE_SERVERS</code> represents the reference number for the removeAllLicenseServers API.
	 */
	public static final int REMOVE_ALL_LICENSE_SERVERS = 0X0032;
	/**
	 * <code>GET_ALL_CHECKED_OUT_DESCRIPTION</code> represents the reference number for the getAllCheckedOutDescription API.
	 */
	public static final int GET_ALL_CHECKED_OUT_DESCRIPTION = 0X0033;
	/**
	 * <code>GET_UNIQUE_ID_PER_DESCRIPTION</code> represents the reference number for the getUniqueIDPerDescription API.
	 */
	public static final int GET_UNIQUE_ID_PER_DESCRIPTION = 0X0034;
	/**
	 * <code>GET_ALL_IMPLICIT_LICENSES_AS_ON_DATE</code> represents the reference number for the getAllImplicitLicensesAsOnDate API.
	 */
	public static final int GET_ALL_IMPLICIT_LICENSES_AS_ON_DATE = 0X0035;
	/**
	 * <code>GET_SEQUENCE</code> represents the reference number for the getSequence API.
	 */
	public static final int GET_SEQUENCE = 0X0036;
	/**
	 * <code>SET_SEQUENCE</code> represents the reference number for the setSequence API.
	 */
	public static final int SET_SEQUENCE = 0X0037;
	/**
	 * <code>REGISTER_LICENSE_NOTIFICATION</code> represents the reference number for the registerLicenseNotification API.
	 */
	public static final int REGISTER_LICENSE_NOTIFICATION = 0X0039;
	/**
	 * <code>UNREGISTER_LICENSE_NOTIFICATION</code> represents the reference number for the unRegisterLicenseNotification API.
	 */
	public static final int UNREGISTER_LICENSE_NOTIFICATION = 0X003A;
	/**
	 * <code>UNREGISTER_ALL_LICENSE_NOTIFICATION</code> represents the reference number for the unRegisterAllLicenseNotification API.
	 */
	public static final int UNREGISTER_ALL_LICENSE_NOTIFICATION = 0X003B;
	/**
	 * <code>REGISTER_LICENSE_SERVER_NOTIFICATION</code> represents the reference number for the registerLicenseServerNotification API.
	 */
	public static final int REGISTER_LICENSE_SERVER_NOTIFICATION = 0X003C;
	/**
	 * <code>UNREGISTER_LICENSE_SERVER_NOTIFICATION</code> represents the reference number for the unRegisterLicenseServerNotification API.
	 */
	public static final int UNREGISTER_LICENSE_SERVER_NOTIFICATION = 0X003D;
	/**
	 * <code>UNREGISTER_ALL_LICENSE_SERVER_NOTIFICATION</code> represents the reference number for the unRegisterAllLicenseServerNotification API.
	 */
	public static final int UNREGISTER_ALL_LICENSE_SERVER_NOTIFICATION = 0X003E;


	/**
	 * <code>RELEASE_ALL</code> represents the reference number for the releaseALL API.
	 */
	public static final int RELEASE_ALL = 0X0040;
	/**
	 * <code>SET_CLIENT_ID</code> represents the reference number for the setClientId API.
	 */
	public static final int SET_CLIENT_ID = 0X0041;
	/**
	 * <code>GET_CLIENT_ID</code> represents the reference number for the getClientId API.
	 */
	public static final int GET_CLIENT_ID = 0X0042;
	
	/**
	 *  <code>GET_ALL_EXPLICIT_FEATURES</code> represents the reference number for 
	 *  the getExplicitFeatures API.
	 */	
	public static final int GET_ALL_EXPLICIT_FEATURES = 0X0043;
	
	/**
	 *  <code>ACTIVATE</code> represents the reference number for the activate API.
	 */	
	public static final int ACTIVATE = 0X0044;
	
	/**
	 *  <code>DE_ACTIVATE</code> represents the reference number for the deActivate API.
	 */	
	public static final int DE_ACTIVATE = 0X0045;
	
	/**
	 *  <code>GET_UNREPORTED_LICENSES_DETAIL_SET</code> represents the reference number for 
	 *  the getUnReportedLicenses API.
	 */
	public static final int GET_UNREPORTED_LICENSES_DETAIL_SET = 0X0046; 

	/**
	 *  <code>SEND_USAGES</code> represents the reference number for 
	 *  the sendUsages API.
	 */	
	public static final int SEND_USAGES = 0X0047;
	
	/**
	 *  <code>PEEK_CHECKOUT</code> represents the reference number for 
	 *  the peekCheckout API.
	 */	
	public static final int PEEK_CHECKOUT = 0X0048;
	
	/**
	 *  <code>RELEASE_ALL_PROPERTIES</code> represents the reference number for 
	 *  the releaseAllProperties API.
	 */	
	public static final int RELEASE_ALL_PROPERTIES = 0X0049;

	/**
	 *  <code>IS_COMPATIBLE</code> represents the reference number for 
	 *  the isCompatible API.
	 */	
	public static final int IS_COMPATIBLE = 0X004A;
	
	/**
	 *  <code>APLS_VERSION</code> represents the reference number for 
	 *  the getVersion API.
	 */	
	public static final int APLS_VERSION = 0X004B;
	
	/**
	 *  <code>SEND_PDFILE_TO_APLS</code> represents the reference number for 
	 *  the sendPDFileToAPLS API.
	 */	
	public static final int SEND_PDFILE_TO_APLS = 0X004C;
	
	/**
	 *  <code>FLOATING_LICENSE_CHECKOUT</code> represents the reference number for
	 *  the FloatingLicenseCheckout API.
	 */	
	public static final int FLOATING_LICENSE_CHECKOUT = 0X0064; //100
	
	/**
	 *  <code>FLOATING_LICENSE_CHECKOUT_LOCK</code> represents the reference number for
	 *  the FloatingLicenseCheckout-LOCK API.
	 */	
	public static final int FLOATING_LICENSE_CHECKOUT_LOCK = 0X0096; //150
	
	/**
	 *  <code>FLOATING_LICENSE_CHECKOUT_RELEASE</code> represents the reference number for
	 *  the FloatingLicenseCheckout-Release API.
	 */	
	public static final int FLOATING_LICENSE_CHECKOUT_RELEASE = 0X0097; //151
	
	/**
	 *  <code>FLOATING_LICENSE_CHECKIN</code> represents the reference number for
	 *  the FloatingLicenseCheckIn API.
	 */	
	public static final int FLOATING_LICENSE_CHECKIN = 0X00C8; //200
	
	/**
	 *  <code>FLOATING_LICENSE_RENEW</code> represents the reference number for
	 *  the FloatingLicenseRenew API.
	 */	
	public static final int FLOATING_LICENSE_RENEW = 0X012C; //300	
	
	/**
	 *  <code>COMMUTER_FEATURE_RENEW</code> represents the reference number for
	 *  the commuterFeatureCheckOutRenew API.
	 */	
	public static final int COMMUTER_FEATURE_RENEW = 0X012D; //301	
	
	/**
	 * <code>SET_AUTOPASS_MODE</code> represents the reference number for
	 * setting the AutoPass mode.
	 */	
	public static final int SET_AUTOPASS_MODE= 0X0190; //400	
	
	/**
	 * <code>GET_AUTOPASS_MODE</code> represents the reference number for
	 * getting the AutoPass mode.
	 */	
	public static final int GET_AUTOPASS_MODE= 0X01F4; //500

	/**
	 * <code>GET_EXPLICIT_IMPLICIT_MAPPING</code> represents the reference number for
	 * the getExplicitImplicitMapping API.
	 */	
	public static final int GET_EXPLICIT_IMPLICIT_MAPPING= 0X0309; //777	
	
	/**
	 * 	<code>LICENSE_CHECKIN</code> represents the reference number for 
	 * the checkIn API.
	 */
	public static final int LICENSE_CHECKIN= 0X0258; //600	
	
	/**
	 * 	<code>LICENSE_RENEW</code> represents the reference number for 
	 * the reNew API.
	 */
	public static final int LICENSE_RENEW= 0X02BC; //700	
	
	/**
	 * <code>FLOATING_LICENSE_CHECKOUT_WITH_LOCK</code> represents the reference number for
	 * the checkoutLicense API.
	 */	
	public static final int FLOATING_LICENSE_CHECKOUT_WITH_LOCK= 0X0320; //800
	
	/**
	 * <code>COMMUTER_CHECK_OUT_WITH_LOCK</code> represents the reference number for
	 * the commuterCheckOutWithLock API.
	 */	
	public static final int COMMUTER_CHECK_OUT_WITH_LOCK= 0X0384; //900	
	
	/**
	 * <code>COMMUTER_LICENSE_RENEW</code> represents the reference number for
	 * renewing a commuter license.
	 */	
	public static final int COMMUTER_LICENSE_RENEW= 0X02BD; //701
	
	/**
	 * <code>GET_ALL_IO_LICENSE</code> represents the reference number for
	 * the getAllInstantOnPasswords API.
	 */	
	public static final int GET_ALL_IO_LICENSE= 0X044F; //1103
	
	/**
	 * <code>INSTALL_IO</code> represents the reference number for 
	 * the installInstantOn API.
	 */
	public static final int INSTALL_IO = 0X0450; //1104
	
	/**
	 * <code>TIME_DIFFERENCE</code> represents the reference number for 
	 * the time difference API.
	 */
	public static final int TIME_DIFFERENCE = 0X006F; //111

	/**
	 * <code>RUN_ALL_API</code> represents the reference number for 
	 * the runAllAPI API.
	 */
	public static final int RUN_ALL_API = 0X0E4F; //3663
	
	/**
	 * <code>REFRESH_CLOUD</code> represents the reference number for the refreshCloud API.
	 */
	public static final int REFRESH_CLOUD = 0X0065; //101

	/**
	 * <code>GET_META_DATA</code> represents the reference number for the getMetaData API.
	 */
	public static final int GET_META_DATA = 0X0066; //102

	/**
	 * <code>GET_ALL_CLOUD_ID_FOR_CURRENT_CONTEXT</code>
	 * represents the reference number for the getAllCloudIdForCurrentContext API.
	 */
	public static final int GET_ALL_CLOUD_ID_FOR_CURRENT_CONTEXT = 0X0067; 
	
	/**
	 * <code>DISCOVER</code>
	 * represents the reference number for the discover API.
	 */
	public static final int DISCOVER = 0x007F; //127

	
	/**
	 * <code>USED_FEATURE_DETAILS</code> represents the reference number for the getUsedCapacityDetails API.
	 */
	public static final int USED_FEATURE_DETAILS =  0x0514; //1300
	
	/*
	 * <code>getAutoPassVersion</code>
	 * represents the reference number for the getAutoPassVersion API.
	 */
	public static final int GET_AUTOPASS_VERSION =  0x0070; //112
	
	/**
	 *  <code>EXIT_AUTOPASS</code> represents the reference number for the exit AutoPass API.
	 */	
	public static final int EXIT_AUTOPASS = 0X0000;

	
	/**
	 * <code>FLOATING_LICENSE_CHECKOUT_WITH_CUSTOM_PROPERTIES</code> represents the reference number for
	 * the checkOut API.
	 */
	public static final int FLOATING_LICENSE_CHECKOUT_WITH_CUSTOM_PROPERTIES = 0X03E8; //1000
	
	/**
	 * <code>FLOATING_LICENSE_CHECKOUT_WITH_LOCK_AND_CUSTOM_PROPERTIES</code>
	 * represents the reference number for the checkOutWithlock API.
	 */
	public static final int FLOATING_LICENSE_CHECKOUT_WITH_LOCK_AND_CUSTOM_PROPERTIES = 0X03E9;  //1001
	
	
	/**
	 * <code>COMMUTER_CHECKOUT_WITH_CUSTOM_PROPERTIES</code> represents the reference number for
	 * the commuterCheckOut API.
	 */
	public static final int COMMUTER_CHECKOUT_WITH_CUSTOM_PROPERTIES = 0X03EA;
	
	/**
	 * <code>COMMUTER_CHECKOUT_WITH_LOCK_AND_CUSTOM_PROPERTIES</code> represents the reference number for
	 * the commuterCheckOutwithLock API.
	 */
	public static final int COMMUTER_CHECKOUT_WITH_LOCK_AND_CUSTOM_PROPERTIES = 0X03EB;
	
	
	/**
	 * <code>GET_LICENSE_DETAIL_WITH_CO_AND_CUSTOM_PROPERTIES</code> represents the reference number for
	 *  the getLicenseDetailWithCO API.
	 */
	public static final int GET_LICENSE_DETAIL_WITH_CO_AND_CUSTOM_PROPERTIES = 0X03EC;
	
	
	/**
	 * <code>REMOTE_COMMUTER_CHECK_OUT_WITH_CUSTOM_PROPERTIES</code> represents the reference number for
	 *  the remoteCommuterCheckOut API.
	 */
	public static final int REMOTE_COMMUTER_CHECK_OUT_WITH_CUSTOM_PROPERTIES = 0X03ED;

	
	/**
	 * <code>GET_PROD_CLIENT_PROPERTIES_FROM_APLS</code> represents the reference number for
	 *  the getClientPropertyDefinitionFromApls API.
	 */
	public static final int GET_PROD_CLIENT_PROPERTIES_FROM_APLS = 0X03EE;
	
	/**
	 * <code>GET_PROD_DEFINITION_FROM_APLS</code> represents the reference number for
	 *  the getProductDefinition API.
	 */
	public static final int GET_PROD_DEFINITION_FROM_APLS = 0X03EF;
	
	
	/**
	 *  <code>ADD_NAMED_USER</code> represents the reference number for the addNamedUser API.
	 */	
	public static final int ADD_NAMED_USER = 0X041A; //1050

	/**
	 *  <code>UPDATE_NAMED_USER</code> represents the reference number for the updateNamedUser API.
	 */	
	public static final int UPDATE_NAMED_USER = 0X041B; //1051
	
	/**
	 *  <code>DELETE_NAMED_USER</code> represents the reference number for the deleteNamedUser API.
	 */	
	public static final int DELETE_NAMED_USER = 0X041C; //1052
	
	/**
	 *  <code>GET_MAPPED_NAMED_USER</code> represents the reference number for the getMappedNamedUser API.
	 */	
	public static final int GET_MAPPED_NAMED_USER = 0X041D; //1053
	
	/**
	 *  <code>DISABLE_IO_INSTANCE</code> represents the reference number for the disableIOInstance API.
	 */	
	public static final int DISABLE_IO_INSTANCE = 0X041F; //1055
	
	/**
	 * <code>SUCCESS</code> represents the error status code value for successful operation.
	 */
	public static int SUCCESS = 0;
	/**
	 * <code>FAILURE</code> represents the error status code value for un-successful operation.
	 */
	public static int FAILURE = 1;

	/**
	 * <code>API_SUCCESS</code> represents the value 1 for successful operation.
	 */
	public static int API_SUCCESS = 1;
	/**
	 * <code>API_FAILURE</code> represents the value 0 for un-successful operation.
	 */
	public static int API_FAILURE = 0;
	
	/**
	 * <code>CONFIG_FILE_OPT</code> represents the constant for the AutoPass configuration file.
	 */
	public static final String CONFIG_FILE_OPT = "-c";
	/**
	 * <code>CALLBACK_FILE_OPT</code> represents the constant for the callback file.
	 */
	public static final String CALLBACK_FILE_OPT = "-cb";
	/**
	 * <code>LICENSE_SCHEDULER_OPT</code> represents the constant for the license scheduler.
	 */
	public static final String LICENSE_SCHEDULER_OPT = "-ls";
	/**
	 * <code>SECRET_KEY_SCHEDULER_OPT</code> represents the constant for the secret key scheduler.
	 */
	public static final String SECRET_KEY_SCHEDULER_OPT = "-ss";
	/**
	 * <code>QUIT</code> represents the quit constant.
	 */
	public static final String QUIT = "quit";
	/**
	 * <code>CONTINUE</code> represents the continue constant.
	 */
	public static final String CONTINUE = "c";
	/**
	 * <code>SPACE</code> represents the space constant.
	 */
	public static final String SPACE = " ";
	/**
	 * <code>EMPTY_STRING</code> represents the empty string.
	 */
	public static final String EMPTY_STRING = "";
	/**
	 * <code>COLON</code> represents the colon constant.
	 */
	public static final String COLON = ":";
	/**
	 * <code>FOREVER</code> represents the string literal "Forever".
	 */
	public static final String FOREVER = "Forever";
	/**
	 * <code>NEW_LINE</code> represents the new line constant.
	 */
	public static final String NEW_LINE = "\n";
	/**
	 * <code>QUOTE</code> represents the quote constant.
	 */
	public static final String QUOTE = "\"";
	/**
	 * <code>HASH</code> represents the hash constant.
	 */
	public static final String HASH = "#";
	/**
	 * <code>EXCL</code> represents the exclamation constant.
	 */
	public static final String EXCL = "!";
	/**
	 * <code>LONG_DATE</code> represents the LONG date constant.
	 */
	public static final long LONG_DATE = 900703;

    /**
	 * <code>API_OPTION</code> represents the API option value.
	 */
	public static final String API_OPTION = "apiOption";
    /**
	 * <code>PD_FILE</code> represents the PD file path.
	 */
	public static final String PD_FILE = "pdfile";

	/**
	 * <code>GUI</code> represents the "-gui" string.
	 */
	public static final String GUI = "-gui";

	/**
	 * <code>REF</code> represents the "-r" string.
	 */
	public static final String REF = "-r";

	/**
	 * <code>OEM</code> represents the "OEM" string.
	 */
	public static final String OEM = "OEM";

	/**
	 * <code>NULL</code> represents a null string.
	 */
    public static final String NULL = "null";

	/**
	 * <code>PRINT</code> represents the string "print".
	 */
	public final static String PRINT = "print";

	/**
	 * <code>HASHED_VALID_AUTHENTICATION</code> represents a hashed
	 * authentication value.
	 */
	public final static String HASHED_VALID_AUTHENTICATION = "b3ab481fee908d95cbe6b17ba166b6d2556fb6ca3d0b472884571c3627d809ac";
	
	/**
	 * Method for custom formatting and displaying of AutoPass application exceptions
	 * 
	 * @param <code>errorDetails</code>
	 */
	public static void printException(ErrorDetails errorDetails){
		// errorDetails is dereferenced without a check, so a null argument throws
		// NullPointerException after the first blank line has already been printed.
		System.out.println();
		System.out.println("Error code       : " + errorDetails.getErrorCode());
		System.out.println("Error message    : " + errorDetails.getErrorMessage());
		System.out.println("Custom message   : " + errorDetails.getCustomMessage());
		System.out.println();
	}
	
	/**
	 * Only 101, 201 and 301 have names. Every other value, including unknown ones, falls back to
	 * "SEAT_LICENSE". The caller filters out -1 before calling, so -1 never reaches this method.
	 */
	private static String getLicenseType(int argLicenseType)
	{
		String licenseType = "SEAT_LICENSE";
		switch (argLicenseType) {

		case 101:
			licenseType = "NORMAL CONCURRENT LICENSE";
			break;
		case 201:
			licenseType = "COMMUTER CONCURRENT LICENSE";
			break;
		case 301:
			licenseType = "REMOTE COMMUTER CONCURRENT LICENSE";
			break;
		}
		
		return licenseType;
	}
	
	/**
	 * Method for displaying usage of command line arguments
	 */
	public static void printUsage(){
		// This output is only usage text. The option strings shown must stay in step with
		// CONFIG_FILE_OPT, CALLBACK_FILE_OPT, LICENSE_SCHEDULER_OPT and SECRET_KEY_SCHEDULER_OPT.
		System.out.println();
		System.out.println("java AutopassJDemo  < -c < config file > "
				+"> "
				+" [-cb < call back data source class name> ]"
				+"[ -ls < licenses scheduler class name > < license scheduler delay > ]"
				+"[ -ss < secret key scheduler class name > < secret key scheduler delay > ]");
		System.out.println();
		System.out.println("\t-c\tThe configuration file for AutopassJ.");
		System.out.println("\t-cb\tThe callback data source class name .");
		System.out.println("\t-ls\tThe license scheduler  class name and delay.");
		System.out.println("\t-ss\tThe secret key scheduler  class name and delay.");
		System.out.println("\t-h\tDisplays help message.");
		System.out.println();
	}

    /**
     * Keys are the labels that the demo shows or accepts, and several differ from the constant
     * names, such as "Commuter Check-Out" and " Get all explicit features" with its leading space.
     * Each put with an existing key would replace the earlier entry, so labels must stay unique.
     * Only the constants listed here can be resolved by getAPIName.
     */
    public static Hashtable<String, Integer> getAPINamesTable()
    {
        // API Parameters
        Hashtable<String, Integer> apiNames = new Hashtable<>(); 
        
        apiNames.put("setProductContext", new Integer(AutopassJCoreConstants.SET_PRODUCT_CONTEXT));
        apiNames.put("getLicenseStatus", new Integer(AutopassJCoreConstants.GET_LICENSE_STATUS));
        apiNames.put("getLicenseDetail", new Integer(AutopassJCoreConstants.GET_LICENSE_DETAIL));
        apiNames.put("getLicensesDetailSet", new Integer(AutopassJCoreConstants.GET_LICENSES_DETAIL_SET));
        apiNames.put("reportLicense", new Integer(AutopassJCoreConstants.REPORT_LICENSE));
        apiNames.put("reportLicenseSet", new Integer(AutopassJCoreConstants.REPORT_LICENSE_SET));
        apiNames.put("removeLicense", new Integer(AutopassJCoreConstants.REMOVE_LICENSE));
        apiNames.put("removeLicenseSet", new Integer(AutopassJCoreConstants.REMOVE_LICENSE_SET));
        apiNames.put("ui", new Integer(AutopassJCoreConstants.UI));
        apiNames.put("backupLicense", new Integer(AutopassJCoreConstants.BACKUP_LICENSE));
        apiNames.put("addLicenseFromFile", new Integer(AutopassJCoreConstants.ADD_LICENSE));
        apiNames.put("installInstantOn", new Integer(AutopassJCoreConstants.INSTALL_IO));
        apiNames.put("runAllAPI", new Integer(AutopassJCoreConstants.RUN_ALL_API));
        apiNames.put("getLicenseDetailForDate", new Integer(AutopassJCoreConstants.GET_LICENSE_DETAIL_DATE));
        apiNames.put("getExplicitFeaturesList", new Integer(AutopassJCoreConstants.GET_EXPLICIT_FEATURES_LIST));
        apiNames.put("productFeatureCanRun", new Integer(AutopassJCoreConstants.PROD_FTR_CANRUN));
        apiNames.put("productFeatureIsExist", new Integer(AutopassJCoreConstants.PROD_FTR_ISEXIST));
        apiNames.put("productFeatureIsExpired", new Integer(AutopassJCoreConstants.PROD_FTR_ISEXPIRED));
        apiNames.put("productFeatureIsValidNode", new Integer(AutopassJCoreConstants.PROD_FTR_ISVALIDNODE));
        apiNames.put("productFeatureIsBeforeStartDate", new Integer(AutopassJCoreConstants.PROD_FTR_ISBEFORESTARTDATE));
        apiNames.put("productFeatureIsOveridden", new Integer(AutopassJCoreConstants.PROD_FTR_ISOVERIDDEN));
        apiNames.put("addLicenses", new Integer(AutopassJCoreConstants.ADD_LICENSES));

        // EXIT_AUTOPASS is 0, which is also the value of API_FAILURE and SUCCESS. The lookup only
        // uses this table, so there is no clash here.
        apiNames.put("exitAutoPass", new Integer(AutopassJCoreConstants.EXIT_AUTOPASS));
        apiNames.put("Auto Discover", new Integer(AutopassJCoreConstants.AUTO_DISCOVER));
        
        apiNames.put("getEnabledExplicitLicenses", new Integer(AutopassJCoreConstants.GET_ENABLED_EXPLICIT_LICENSES));
        apiNames.put("Commuter Check-Out", new Integer(AutopassJCoreConstants.COMMUTER_CHECK_OUT));
        apiNames.put("getEnabledExplicitLicensesIsValidNode", new Integer(AutopassJCoreConstants.GET_ENABLED_EXPLICIT_LICENSES_ISVALIDNODE));
        apiNames.put("CommuterCheck-In", new Integer(AutopassJCoreConstants.COMMUTER_CHECK_IN));
        apiNames.put("getAllExplicitLicense", new Integer(AutopassJCoreConstants.GET_ALL_EXPLICIT_LICENSE));
        apiNames.put("Remote Check-Out", new Integer(AutopassJCoreConstants.REMOTE_COMMUTER_CHECK_OUT));
        apiNames.put("performCleanup", new Integer(AutopassJCoreConstants.CLEAN_UP));
        
        apiNames.put("checkOut", new Integer(AutopassJCoreConstants.FLOATING_LICENSE_CHECKOUT));
        apiNames.put("getAllClockTamperedLicenseKeys", new Integer(AutopassJCoreConstants.GET_ALL_CLOCK_TEMPERED_LICENSE_KEYS));
        apiNames.put("checkIn", new Integer(AutopassJCoreConstants.FLOATING_LICENSE_CHECKIN));
        apiNames.put("renew", new Integer(AutopassJCoreConstants.FLOATING_LICENSE_RENEW));
        apiNames.put("getAllImplicitLicenses", new Integer(AutopassJCoreConstants.GET_ALL_IMPLICIT_LICENSES_AS_ON_DATE));
        apiNames.put("getAllInstantOnPasswords", new Integer(AutopassJCoreConstants.GET_ALL_IO_LICENSE));
        apiNames.put("addLicensesServers", new Integer(AutopassJCoreConstants.ADD_LICENSE_SERVERS));
        apiNames.put("setLicensesServers", new Integer(AutopassJCoreConstants.SET_LICENSE_SERVERS));
        apiNames.put("getExplicitImplicitMapping", new Integer(AutopassJCoreConstants.GET_EXPLICIT_IMPLICIT_MAPPING));
        apiNames.put("refreshCloud",new Integer(AutopassJCoreConstants.REFRESH_CLOUD)); 
        apiNames.put("getMetaData",new Integer(AutopassJCoreConstants.GET_META_DATA)); 
        apiNames.put("getAllCloudIDForCurrentContext",new Integer(AutopassJCoreConstants.GET_ALL_CLOUD_ID_FOR_CURRENT_CONTEXT)); 
        	
        apiNames.put("sendUsage", new Integer(AutopassJCoreConstants.SEND_USAGES));
        apiNames.put("peekCheckOut", new Integer(AutopassJCoreConstants.PEEK_CHECKOUT));
        apiNames.put("releaseAllProperties", new Integer(AutopassJCoreConstants.RELEASE_ALL_PROPERTIES));
        
        apiNames.put("isCompatibleWithLS", new Integer(AutopassJCoreConstants.IS_COMPATIBLE));
        apiNames.put("sendPDFileToAPLS", new Integer(AutopassJCoreConstants.SEND_PDFILE_TO_APLS));
        apiNames.put("getAPLSVersion", new Integer(AutopassJCoreConstants.APLS_VERSION));
        		
        apiNames.put("registerFloatingLicenseStatusListener", new Integer(AutopassJCoreConstants.REGISTER_LICENSE_NOTIFICATION));
        apiNames.put("unregisterFloatingLicenseStatusListener", new Integer(AutopassJCoreConstants.UNREGISTER_LICENSE_NOTIFICATION));
        apiNames.put("UNREGISTER_ALL_LICENSE_NOTIFICATION", new Integer(AutopassJCoreConstants.UNREGISTER_ALL_LICENSE_NOTIFICATION));
        apiNames.put("registerLicenseServerStatusListener", new Integer(AutopassJCoreConstants.REGISTER_LICENSE_SERVER_NOTIFICATION));
        apiNames.put("unregisterLicenseServerStatusListener", new Integer(AutopassJCoreConstants.UNREGISTER_LICENSE_SERVER_NOTIFICATION));
        apiNames.put("unregisterAllLicenseServerStatusListener", new Integer(AutopassJCoreConstants.UNREGISTER_ALL_LICENSE_SERVER_NOTIFICATION));
        
        apiNames.put("releaseALL", new Integer(AutopassJCoreConstants.RELEASE_ALL));
        apiNames.put("setClientId", new Integer(AutopassJCoreConstants.SET_CLIENT_ID));
        apiNames.put("getClientId", new Integer(AutopassJCoreConstants.GET_CLIENT_ID));
        
        apiNames.put(" Get all explicit features", new Integer(AutopassJCoreConstants.GET_ALL_EXPLICIT_FEATURES));
        apiNames.put("Get AutoPass Version", new Integer(AutopassJCoreConstants.GET_AUTOPASS_VERSION));
        
        return apiNames;
    }
	
	/**
	 * Method for displaying usage of API(s) in Demo application.
	 * 
	 */
	public static void printAPIUsage(){
		System.out.println();
		// The numbers listed below are the decimal forms of the hex reference constants. For
		// example, 10 is ADD_LICENSE (0x000A) and 1103 is GET_ALL_IO_LICENSE (0x044F). Changing a
		// constant means changing its line here as well.
		System.out.println("Usage:  java AutopassJDemo [AutopassJ Call Name] [-r <AutopassJ Call Reference No.>] <Parameters>\n");
		System.out.println("\t-h \tDisplays Usage for Demo application.");
		System.out.println("\t-r \tUse Reference Number to invoke AutopassJ Call.");
		System.out.println("AutopassJ Call Reference Numbers.");
		System.out.println("\t0\texitAutoPass  ");
		
		System.out.println("\t2\tsetProductContext <Product context> [Product context mode - 1-Text,2-XML ]");
		System.out.println("\t3\tgetLicenseStatus [<intNodeType1~intNodeType2~..> <LockParamValueList1~LockParamValueList2~..>]");
		
		System.out.println("\t4\tgetLicenseDetail <Feature ID> <Feature version> [<intNodeType1~intNodeType2~..> <LockParamValueList1~LockParamValueList2~..>]");
		System.out.println("\t5\tgetLicensesDetailSet [<isExplicit> 0-false,1=true] [<intNodeType1~intNodeType2~..> <LockParamValueList1~LockParamValueList2~..>]");
		System.out.println("\t6\treportLicense <Feature ID> <Feature version> [<intNodeType1~intNodeType2~..> <LockParamValueList1~LockParamValueList2~..>] [Include Expired Passwords]");
		System.out.println("\t7\treportLicenseSet [<intNodeType1~intNodeType2~..> <LockParamValueList1~LockParamValueList2~..>] [Include Expired Passwords]");
		
		System.out.println("\t8\tremoveLicense <Feature ID> <Feature version> [<intNodeType1~intNodeType2~..> <LockParamValueList1~LockParamValueList2~..>] ");
		System.out.println("\t9\tremoveLicenseSet [<intNodeType1~intNodeType2~..> <LockParamValueList1~LockParamValueList2~..>]");
		
		System.out.println("\t10\taddLicenseFromFile <License file> ([Validation required - 0-false,1=true] OR [<intNodeType1~intNodeType2~..> <LockParamValueList1~LockParamValueList2~..>])");
		
		System.out.println("\t12\tbackUpLicenseFile <Backup File> [overwrite - 0=false,1=true] ");
		System.out.println("\t13\tgetLicenseDetailForDate <Feature ID> <Feature version> <Date - MM/DD/YYYY> [<intNodeType1~intNodeType2~..> <LockParamValueList1~LockParamValueList2~..>]");
		System.out.println("\t14\tgetExplicitFeaturesList ");
		System.out.println("\t15\tproductFeatureCanRun <Feature ID> <Feature version> <Date - MM/DD/YYYY hh:mm:ss> [<intNodeType1~intNodeType2~..> <LockParamValueList1~LockParamValueList2~..>] ");
		System.out.println("\t16\tproductFeatureIsExist <Feature ID> <Feature version> <Date - MM/DD/YYYY> [<intNodeType1~intNodeType2~..> <LockParamValueList1~LockParamValueList2~..>]");
		
		System.out.println("\t17\tproductFeatureIsExpired <Feature ID> <Feature version> <Date - MM/DD/YYYY> [<intNodeType1~intNodeType2~..> <LockParamValueList1~LockParamValueList2~..>]");
		System.out.println("\t18\tproductFeatureIsValidNode <Feature ID> <Feature version> <Date - MM/DD/YYYY> [<intNodeType1~intNodeType2~..> <LockParamValueList1~LockParamValueList2~..>]");
		System.out.println("\t19\tproductFeatureIsBeforeStartDate <Feature ID> <Feature version> <Date - MM/DD/YYYY> [<intNodeType1~intNodeType2~..> <LockParamValueList1~LockParamValueList2~..>]");
		
		System.out.println("\t20\tproductFeatureIsOveridden <Feature ID> <Feature version> <Date - MM/DD/YYYY> [<intNodeType1~intNodeType2~..> <LockParamValueList1~LockParamValueList2~..>]");
		System.out.println("\t21\taddLicenses <License file> [Validation required - 0-false,1=true] OR [<intNodeType1~intNodeType2~..> <LockParamValueList1~LockParamValueList2~..>]");

		System.out.println("\t22\tgetEnabledExplicitLicenses <Feature ID> <Feature version>");
		System.out.println("\t23\tgetEnabledExplicitLicensesIsValidNode <Feature ID> <Feature version>  [<intNodeType1~intNodeType2~..> <LockParamValueList1~LockParamValueList2~..>]");
		System.out.println("\t24\tgetAllExplicitLicense <Feature ID> <Feature version>");
		System.out.println("\t25\tperformCleanup <License Key - without annotation string and within double quotes >");
		// This note is printed right after performCleanup, so users see the isolation and restart
		// rule next to reference 25.
		System.out.println("\n\tNote:\tThis API should be used in isolation (i.e. other APIs / schedulers should not be running when this API invoked, otherwise the behavior is undefined). Also, AutoPass instance should be restarted once the cleanup is done.\n");
		System.out.println("\t26\tgetAllClockTamperedLicenseKeys [<intNodeType1~intNodeType2~..> <LockParamValueList1~LockParamValueList2~..>]");
		System.out.println("\t40\tGet error detail<ErrorCode>  ");
		System.out.println("\t42\tGet error details ");
		System.out.println("\t53\tgetAllImplicitLicenses <Expiration Date - MM/DD/YYYY>  [<intNodeType1~intNodeType2~..> <LockParamValueList1~LockParamValueList2~..>");
		System.out.println("\t1103\tgetAllInstantOnPasswords");
		System.out.println("\t777\tGet Explicit Implicit Mapping");
		System.out.println("\t3663\tRun All API ");
		System.out.println("\t101\tRefresh Cloud");
		System.out.println("\t102\tgetMetaData [List of Cloud IDs] ");
		System.out.println("\t103\tgetAllCloudIDForCurrentContext");
	
		System.out.println("\t67\tGet all explicit features");
		System.out.println("\t70\tReport license which are unreported <UnReportedLicenseType> ");
		System.out.println("\t71\tSend Usage API <UsageType - 0=Feature Usage> <Sync/Async 0=Sync,1=Async> <Feature ID> <Feature version> <MetricValue> [MetricUOM] [UsageTime] [Tenant]");
		System.out.println("\t\t    \t       <UsageType - 1=Custom Usage> <Sync/Async 0=Sync,1=Async> <MetricName> <MetricValue> [MetricUOM] [UsageTime] [Tenant]");
		System.out.println("\t72\tPeek Checkout  <Feature ID> <Feature version> <capacity> <ExpiryInMinutes> [<intNodeType1~intNodeType2~..> <LockParamValueList1~LockParamValueList2~..> <customNodeType1~customNodeType2~..> <CustomParamValueList1~CustomParamValueList2~..>] ");
		System.out.println("\t73\tRelease all properties <customNodeType1~customNodeType2~..> <CustomParamValueList1~CustomParamValueList2~..>");
		System.out.println("\t74\tCheck Compatible with License Server [<LicenseServer~Port~..>]");
		System.out.println("\t75\tAPLS version [<LicenseServer~Port~..>]");
		System.out.println("\t76\tsendPDFiletoAPLS ");
		System.out.println("\t112\tAutoPass version");
		System.out.println("\t1300\tUsed Feature Details for Usage Tracking queue <Feature ID> <Feature version> [<intNodeType1~intNodeType2~..> <LockParamValueList1~LockParamValueList2~..>] <UsedCapacity>");
		System.out.println();
		// The escaped quotes ask the user to pass the tilde-joined identifiers as a single quoted
		// argument.
		System.out.println("\t1050\t ADD_NAMED_USER  \" <License ID>~ <Feature ID> ~<Feature version> <username>\" ");
		System.out.println("\t1051\t UPDATE_NAMED_USER  \" <License ID>~ <Feature ID> ~<Feature version> <username>~<updatedUsername>\" ");
		System.out.println("\t1052\t DELETE_NAMED_USER  \" <License ID>~ <Feature ID> ~<Feature version> <username>\" ");
		System.out.println("\t1053\t GET_MAPPED_NAMED_USER  \" <License ID>~ <Feature ID> ~<Feature version>\" ");
		System.out.println("\t1055\t DISABLE_IO_INSTANCE   <Feature ID> <Feature version> <instant> ");
	}

	/**
	 * Method to get getApiNames.
	 * 
	 * 
	 * @param <code>argApiNumber</code> the API number.
	 * 
	 * @return <code>String</code> the value of getApiName.
	 */
    public static String getAPIName(int argApiNumber)
    {
        // The table is rebuilt on every call, so a lookup costs a fresh map of about sixty
        // entries. Numbers that have no entry, such as GET_ERROR_CODE, fall through to the
        // formatted "not exists" message, which carries the number itself.
        String apiName = getKeyFromValue(getAPINamesTable(), new Integer(argApiNumber));
        // A null from the lookup means no name is registered for this number. A registered name is
        // returned as it appears in the table, which may include spaces or a leading space.
        return null == apiName ? MESSAGES.getFormattedMessage("info.api.not.exixts", argApiNumber) : apiName;
    }
    
    /**
	 * Method to get getKeyFromValue.
	 * 
	 * @param <code>hashTable</code> the Hashtable.
	 * 
	 * @param <code>argValue</code> the API number.
	 * 
	 * @return <code>String</code> the key from values.
	 */
    public static String getKeyFromValue(Hashtable<String,Integer> hashTable, Integer argValue)
    {
    	String key = null;
    	// This is a linear reverse lookup. The enumeration order of a Hashtable is unspecified, so
    	// if two keys shared a value, which one is returned would not be fixed. The reference
    	// numbers must stay distinct for names to map back predictably.
    	Enumeration<String> keyEnumeration = hashTable.keys();
    	while(keyEnumeration.hasMoreElements())
    	{
    		String tempKey = keyEnumeration.nextElement();
    		// A Hashtable holds no null values, so get on a key taken from its own enumeration
    		// never returns null. If argValue is null, equals returns false for every entry and
    		// the method returns null.
    		if(hashTable.get(tempKey).equals(argValue))
    		{
    			key = tempKey;
    			break;
    		}
    	}
    	
        return key;
    }
    
	
	/**
	 * Method for displaying License Object.
	 * 
	 * @param <code>argLicense</code> the License Object.
	 */
    public static void printLicenseObject(License argLicense){
    	System.out.println("\n");
    	// A null license prints only the surrounding blank lines and no fields.
    	if(null != argLicense){
    		if(null != argLicense.getRawLicense()){
    			System.out.println("\tLicense string        : " + argLicense.getRawLicense());
    		}
    		// Throughout this method, -1 on numeric getters and null on object getters mean "not
    		// set", and such lines are skipped.
    		if( -1 != argLicense.getPasswordType()){
    			    			
    			System.out.println("\tPassword type         : " +  getLicenseType(argLicense.getPasswordType()));
    		}
    		if (-1 != argLicense.getFeatureID()) {
				System.out.println("\tFeature ID            : " + argLicense.getFeatureID());
			}
    		if(null != argLicense.getFeatureVersion()){
    			System.out.println("\tFeature version       : " + argLicense.getFeatureVersion());
    		}
    		if( null != argLicense.getFeatureDescription()){
    			System.out.println("\tFeature description   : " + argLicense.getFeatureDescription());
    		}
    		if( null != argLicense.getProductNumber()){
    			System.out.println("\tProduct number        : " + argLicense.getProductNumber());
    		}
    		if( null != argLicense.getIPAddress()){
    			System.out.println("\tIP address            : " + argLicense.getIPAddress());
    		}
    		if( -1 != argLicense.getLTU()){
    			System.out.println("\tLTU                   : " + argLicense.getLTU());
    		}
    		
    		// Actual and locked capacity print only when positive, so 0 is hidden. Available
    		// capacity below prints for any value except -1, so 0 is shown.
    		if(0 < argLicense.getActualCapacityLong()){
    			System.out.println("\tActual Capacity       : " + argLicense.getActualCapacityLong());
    		}
    		
    		if( -1 != argLicense.getCapacityLong()){
    			System.out.println("\tAvailable Capacity    : " + argLicense.getCapacityLong());
    		}
    		
    		if(0 < (argLicense.getLockedCapacityLong())){
    			System.out.println("\tLocked Capacity       : " + argLicense.getLockedCapacityLong());
    		}
    		
    		if( null != argLicense.getLockedTypeList()){
    			if(!argLicense.getLockedTypeList().isEmpty()){
    				// The locked type list is raw, and each element is cast to Integer. Any other
    				// element type would throw ClassCastException.
    				for (Iterator i = argLicense.getLockedTypeList().iterator(); i.hasNext();) { 
    					int lock = ((Integer)i.next()).intValue();
    					System.out.println("\tNode type(Locking)    : " + lock);
    				}
    			}
    		}	
    		if(-1 != argLicense.getExtStartDate()){
    			System.out.println("\tFuture date           : " + convertLongDateToString(argLicense.getExtStartDate()));
    		}
    		if( -1 != argLicense.getExtExpiryDate()){
    			System.out.println("\tExpiration date       : " + convertLongDateToString(argLicense.getExtExpiryDate()));
    		}
    		if( -1 != argLicense.getIODuration()){
    			System.out.println("\tInstant on duration   : " + argLicense.getIODuration());
    		}
    		if( -1 != argLicense.getIODaysRemaining()){
    			System.out.println("\tIO days remaining     : " + argLicense.getIODaysRemaining());
    		}
    		
    		if( null != argLicense.getHostID()){
    			System.out.println("\tHost ID               : " + argLicense.getHostID());
    		}
    		
    		if( null != argLicense.getDeviceID()){
    			System.out.println("\tDisk ID               : " + argLicense.getDeviceID());
    		}
    		
    		if( null != argLicense.getMACAdd()){
    			System.out.println("\tMAC address           : " + argLicense.getMACAdd());
    		}
    		
    		if( null != argLicense.getAnnotation()){
    			System.out.println("\tAnnotation            : " + argLicense.getAnnotation());
    		}
    		
    		if(-1 != argLicense.getCreatedTime()){
    			System.out.println("\tCreated time          : " + convertLongDateToString(argLicense.getCreatedTime()));
    		}
    		if( -1 != argLicense.getIOStartDate()){
    			System.out.println("\tInstant on start date : " + convertLongDateToString(argLicense.getIOStartDate()));
    		}
    		
    		
    	}
    	System.out.println();
    }
    
    /**
	 * Method for displaying Feature Object.
	 * 
	 * @param <code>argFeature</code> Feature Object.
	 */
    public static void printFeatureObject(Feature argFeature){
    	System.out.println("");
    	// argFeature is dereferenced without a null check, so callers must pass a non-null
    	// feature.
    	if( -1 != argFeature.getFeatureID()){
    		System.out.println("\t Feature Id        : " + argFeature.getFeatureID());
    	}
    	if( null != argFeature.getFeatureVersion()){
    		System.out.println("\t Feature Version   : " + argFeature.getFeatureVersion());
    	}
    	System.out.println();
    }
    
    /**
	 * Method for displaying Tracker License Object.
	 * 
	 * @param <code>argLicense</code> the License Object.
	 */
	public static void printTrackerObject(License argLicense) {
		TrackerLicense trackerObj = null;
		// FloatingLicense is tested before TrackerLicense and assigned to a TrackerLicense
		// variable, so it is handled as a tracker license. Any other License is wrapped in a new
		// TrackerLicense so that the same getters can be used.
		if (argLicense instanceof FloatingLicense) {
			trackerObj = (FloatingLicense)argLicense;
		}
		else if (argLicense instanceof TrackerLicense) {
			trackerObj = (TrackerLicense)argLicense;
		} else {
			trackerObj = new TrackerLicense(argLicense);
		}
		if (null != trackerObj.getRawLicense()) {
			System.out.println("\tLicense string        : "
					+ trackerObj.getRawLicense());
		}
		if (-1 != trackerObj.getPasswordType()) {

			System.out.println("\tPassword type         : "
					+ trackerObj.getPasswordType());
		}
		if (-1 != trackerObj.getFeatureID()) {
			System.out.println("\tFeature ID            : "
					+ trackerObj.getFeatureID());
		}
		if (null != trackerObj.getFeatureVersion()) {
			System.out.println("\tFeature version       : "
					+ trackerObj.getFeatureVersion());
		}
		if (null != trackerObj.getFeatureDescription()) {
			System.out.println("\tFeature description   : "
					+ trackerObj.getFeatureDescription());
		}
		if (null != trackerObj.getProductNumber()) {
			System.out.println("\tProduct number        : "
					+ trackerObj.getProductNumber());
		}
		if (null != trackerObj.getIPAddress()) {
			System.out.println("\tIP address            : "
					+ trackerObj.getIPAddress());
		}
		if (-1 != trackerObj.getLTU()) {
			System.out.println("\tLTU                   : "
					+ trackerObj.getLTU());
		}
		
		// Unlike the other printers, the whole list is printed through its toString on one line,
		// and an empty list prints as well.
		if(null != trackerObj.getLockedTypeList())
		{
			System.out.println("\tNode type(Locking)    : "+trackerObj.getLockedTypeList());
		}
		
		if (-1 != trackerObj.getExtStartDate()) {
			System.out
					.println("\tFuture date           : "
							+ convertLongDateToString(trackerObj
									.getExtStartDate()));
		}
		if (-1 != trackerObj.getExtExpiryDate()) {
			System.out
					.println("\tExpiration date       : "
							+ convertLongDateToString(trackerObj
									.getExtExpiryDate()));
		}
		if (-1 != trackerObj.getIODuration()) {
			System.out.println("\tInstant on duration   : "
					+ trackerObj.getIODuration());
		}
		if (-1 != trackerObj.getIODaysRemaining()) {
			System.out.println("\tIO days remaining      : "
					+ trackerObj.getIODaysRemaining());
		}

		if (null != trackerObj.getHostID()) {
			System.out.println("\tHost ID               : "
					+ trackerObj.getHostID());
		}

		if (null != trackerObj.getDeviceID()) {
			System.out.println("\tDisk ID               : "
					+ trackerObj.getDeviceID());
		}

		if (null != trackerObj.getMACAdd()) {
			System.out.println("\tMAC address           : "
					+ trackerObj.getMACAdd());
		}

		if (null != trackerObj.getAnnotation()) {
			System.out.println("\tAnnotation            : "
					+ trackerObj.getAnnotation());
		}

		if (-1 != trackerObj.getCreatedTime()) {
			System.out.println("\tCreated time          : "
					+ convertLongDateToString(trackerObj.getCreatedTime()));
		}
		
		if (-1 != trackerObj.getIOStartDate()) {
			System.out.println("\tInstant on start date : "
					+ convertLongDateToString(trackerObj.getIOStartDate()));
		}
		// The consumption time is in milliseconds, hence the VUD converter, while the other dates
		// are in seconds.
		if (-1 != trackerObj.getTimeOfLastConsumption()) {
			System.out
					.println("\tLast Consumption      : "
							+ convertLongVUDDateToString(trackerObj
									.getTimeOfLastConsumption()));
		}
		// In the tracker, VUD, consumable and LC printers, capacities print unless they are -1, so
		// 0 is shown. This differs from printLicenseObject.
		if(-1 != trackerObj.getActualCapacityLong())
		{
			System.out.println("\tActual Capacity       : "+trackerObj.getActualCapacityLong());
		}
		if(-1 != trackerObj.getCapacityLong())
		{
			System.out.println("\tAvailable Capacity    : "+trackerObj.getCapacityLong());
		}
		System.out.println();
	}   
    
    public static void printVUDLicenseDetails(License argLicense) {	
		// The cast requires a VUDLicense. Any other License throws ClassCastException before
		// anything is printed.
		VUDLicense vudObj = (VUDLicense)argLicense;
		if (null != vudObj.getRawLicense()) {
			System.out.println("\tLicense string        : "
					+ vudObj.getRawLicense());
		}
		if (-1 != vudObj.getPasswordType()) {

			System.out.println("\tPassword type         : "
					+ vudObj.getPasswordType());
		}
		if (-1 != vudObj.getFeatureID()) {
			System.out.println("\tFeature ID            : "
					+ vudObj.getFeatureID());
		}
		if (null != vudObj.getFeatureVersion()) {
			System.out.println("\tFeature version       : "
					+ vudObj.getFeatureVersion());
		}
		if (null != vudObj.getFeatureDescription()) {
			System.out.println("\tFeature description   : "
					+ vudObj.getFeatureDescription());
		}
		if (null != vudObj.getProductNumber()) {
			System.out.println("\tProduct number        : "
					+ vudObj.getProductNumber());
		}
		if (null != vudObj.getIPAddress()) {
			System.out.println("\tIP address            : "
					+ vudObj.getIPAddress());
		}
		if (-1 != vudObj.getLTU()) {
			System.out.println("\tLTU                   : "
					+ vudObj.getLTU());
		}
		if(null != vudObj.getLockedTypeList())
		{
			if(!vudObj.getLockedTypeList().isEmpty())
			{
				for (Iterator i = vudObj.getLockedTypeList().iterator(); i.hasNext();) 
				{
					int lock=((Integer)i.next()).intValue();
					System.out.println("\tNode type(Locking)    : "+lock);
				}
			}
		}

		if (-1 != vudObj.getExtStartDate()) {
			System.out
					.println("\tFuture date           : "
							+ convertLongDateToString(vudObj
									.getExtStartDate()));
		}
		if (-1 != vudObj.getExtExpiryDate()) {
			System.out
					.println("\tExpiration date       : "
							+ convertLongDateToString(vudObj
									.getExtExpiryDate()));
		}
		if (-1 != vudObj.getIODuration()) {
			System.out.println("\tInstant on duration   : "
					+ vudObj.getIODuration());
		}
		if (-1 != vudObj.getIODaysRemaining()) {
			System.out.println("\tIO days remaining      : "
					+ vudObj.getIODaysRemaining());
		}

		if (null != vudObj.getHostID()) {
			System.out.println("\tHost ID               : "
					+ vudObj.getHostID());
		}

		if (null != vudObj.getDeviceID()) {
			System.out.println("\tDisk ID               : "
					+ vudObj.getDeviceID());
		}

		if (null != vudObj.getMACAdd()) {
			System.out.println("\tMAC address           : "
					+ vudObj.getMACAdd());
		}

		if (null != vudObj.getAnnotation()) {
			System.out.println("\tAnnotation            : "
					+ vudObj.getAnnotation());
		}

		if (-1 != vudObj.getCreatedTime()) {
			System.out.println("\tCreated time          : "
					+ convertLongDateToString(vudObj.getCreatedTime()));
		}
		
		if (-1 != vudObj.getIOStartDate()) {
			System.out.println("\tInstant on start date : "
					+ convertLongDateToString(vudObj.getIOStartDate()));
		}
		if (-1 != vudObj.getTimeOfLastConsumption()) {
			System.out
					.println("\tLast Consumption      : "
							+ convertLongVUDDateToString(vudObj
									.getTimeOfLastConsumption()));
		}
		if(-1 != vudObj.getActualCapacityLong())
		{
			System.out.println("\tActual Capacity       : "+vudObj.getActualCapacityLong());
		}
		if(-1 != vudObj.getCapacityLong())
		{
			System.out.println("\tAvailable Capacity    : "+vudObj.getCapacityLong());
		}
		
		// Peak consumption and start-minute capacity exist only on VUD licenses. This is the only
		// printer that shows them.
		if(-1 != vudObj.getPeakConsumption()){
			System.out.println("\tPeak Consumption      : "+vudObj.getPeakConsumption());
		}
		if(-1 != vudObj.getStartMinuteCapacityLong()){
			System.out.println("\tStart Minute Capacity : "+vudObj.getStartMinuteCapacityLong());
		}
		System.out.println();
	}
	
	public static void printConsumableLicensDetails(License argLicense) {
		// The cast requires a ConsumableLicense. Any other License throws ClassCastException.
		ConsumableLicense conObj = (ConsumableLicense) argLicense;
		System.out.println("");		
		if (null != conObj.getRawLicense()) {
			System.out.println("\tLicense string        : "
					+ conObj.getRawLicense());
		}
		if (-1 != conObj.getPasswordType()) {

			System.out.println("\tPassword type         : "
					+ conObj.getPasswordType());
		}
		if (-1 != conObj.getFeatureID()) {
			System.out.println("\tFeature ID            : "
					+ conObj.getFeatureID());
		}
		if (null != conObj.getFeatureVersion()) {
			System.out.println("\tFeature version       : "
					+ conObj.getFeatureVersion());
		}
		if (null != conObj.getFeatureDescription()) {
			System.out.println("\tFeature description   : "
					+ conObj.getFeatureDescription());
		}
		if (null != conObj.getProductNumber()) {
			System.out.println("\tProduct number        : "
					+ conObj.getProductNumber());
		}
		if (null != conObj.getIPAddress()) {
			System.out.println("\tIP address            : "
					+ conObj.getIPAddress());
		}
		if (-1 != conObj.getLTU()) {
			System.out.println("\tLTU                   : "
					+ conObj.getLTU());
		}
		if(null != conObj.getLockedTypeList())
		{
			if(!conObj.getLockedTypeList().isEmpty())
			{
				for (Iterator i = conObj.getLockedTypeList().iterator(); i.hasNext();) 
				{
					int lock=((Integer)i.next()).intValue();
					System.out.println("\tNode type(Locking)    : "+lock);
				}
			}
		}

		if (-1 != conObj.getExtStartDate()) {
			System.out
					.println("\tFuture date           : "
							+ convertLongDateToString(conObj
									.getExtStartDate()));
		}
		if (-1 != conObj.getExtExpiryDate()) {
			System.out
					.println("\tExpiration date       : "
							+ convertLongDateToString(conObj
									.getExtExpiryDate()));
		}
		if (-1 != conObj.getIODuration()) {
			System.out.println("\tInstant on duration   : "
					+ conObj.getIODuration());
		}
		if (-1 != conObj.getIODaysRemaining()) {
			System.out.println("\tIO days remaining      : "
					+ conObj.getIODaysRemaining());
		}

		if (null != conObj.getHostID()) {
			System.out.println("\tHost ID               : "
					+ conObj.getHostID());
		}

		if (null != conObj.getDeviceID()) {
			System.out.println("\tDisk ID               : "
					+ conObj.getDeviceID());
		}

		if (null != conObj.getMACAdd()) {
			System.out.println("\tMAC address           : "
					+ conObj.getMACAdd());
		}

		if (null != conObj.getAnnotation()) {
			System.out.println("\tAnnotation            : "
					+ conObj.getAnnotation());
		}

		if (-1 != conObj.getCreatedTime()) {
			System.out.println("\tCreated time          : "
					+ convertLongDateToString(conObj.getCreatedTime()));
		}
		
		if (-1 != conObj.getIOStartDate()) {
			System.out.println("\tInstant on start date : "
					+ convertLongDateToString(conObj.getIOStartDate()));
		}
		if (-1 != conObj.getTimeOfLastConsumption()) {
			System.out
					.println("\tLast Consumption      : "
							+ convertLongVUDDateToString(conObj
									.getTimeOfLastConsumption()));
		}
		if(-1 != conObj.getActualCapacityLong())
		{
			System.out.println("\tActual Capacity       : "+conObj.getActualCapacityLong());
		}
		if(-1 != conObj.getCapacityLong())
		{
			System.out.println("\tAvailable Capacity    : "+conObj.getCapacityLong());
		}
		System.out.println();		
	}
	
	/**
	 * Converts Long date into string.
	 * 
	 * @param <code>argDate</code>
	 *            the date to be converted, in seconds.
	 */
    public static String convertLongDateToString(long argDate){
    	String stringDate = null;
    	// -1 marks an absent date and yields an empty string. LONG_DATE is matched before any
    	// conversion, so that exact value prints "Forever" and is never read as a real instant.
    	if(-1 == argDate){
    		stringDate = "";
    	}else if( LONG_DATE == argDate){
			stringDate = FOREVER;
		}else{
			GregorianCalendar calender = new GregorianCalendar();
			// The stored value is in seconds and Date takes milliseconds, so it is multiplied by
			// 1000 first. Because argDate is a long, the product is computed in long arithmetic.
			// For example, 86400 becomes 86400000 ms, which is one day after the epoch. The
			// calendar then shows that instant in the default time zone of the JVM.
			calender.setTime(new Date(argDate*1000));
			// Hour, minute and second are not zero-padded. For example, 9 h 5 min 3 s prints as
			// "9:5:3", so the output is for display only and has no fixed width.
			stringDate = ""+getDayOfWeek(calender.get(Calendar.DAY_OF_WEEK))
			+" "+getMonthOfYear(calender.get(Calendar.MONTH))
			+" "+calender.get(Calendar.DAY_OF_MONTH)
			+" "+calender.get(Calendar.HOUR_OF_DAY)
			+":"+calender.get(Calendar.MINUTE)
			+":"+calender.get(Calendar.SECOND)
			+" "+calender.get(Calendar.YEAR);
		}
    	
    	return stringDate;
    }
  
    public static String convertLongVUDDateToString(long argDate){
    	String stringDate = null;
    	// The same -1 and LONG_DATE rules apply here as in the seconds-based converter.
    	if(-1 == argDate){
    		stringDate = "";
    	}else if( LONG_DATE == argDate){
			stringDate = FOREVER;
		}else{
			GregorianCalendar calender = new GregorianCalendar();
			// Unlike convertLongDateToString, this value is already in milliseconds and goes to
			// Date unscaled. Consumption times are passed here, while the other license dates go
			// through the seconds-based method. Swapping the two would shift a date by a factor of
			// 1000.
			calender.setTime(new Date(argDate));
			
			// The field layout and padding here match convertLongDateToString, so both kinds of
			// date print the same way.
			stringDate = ""+getDayOfWeek(calender.get(Calendar.DAY_OF_WEEK))
			+" "+getMonthOfYear(calender.get(Calendar.MONTH))
			+" "+calender.get(Calendar.DAY_OF_MONTH)
			+" "+calender.get(Calendar.HOUR_OF_DAY)
			+":"+calender.get(Calendar.MINUTE)
			+":"+calender.get(Calendar.SECOND)
			+" "+calender.get(Calendar.YEAR);
		}
    	
    	return stringDate;
    }

    private static String getDayOfWeek(int argDayOfWeek){
    	String sDayOfWeek = "";
    	// Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Any other value yields an
    	// empty string.
    	switch (argDayOfWeek) {
		case 1:
			sDayOfWeek = "Sun";
			break;
		case 2:
			sDayOfWeek = "Mon";
			break;
		case 3:
			sDayOfWeek = "Tue";
			break;
		case 4:
			sDayOfWeek = "Wed";
			break;
		case 5:
			sDayOfWeek = "Thu";
			break;
		case 6:
			sDayOfWeek = "Fri";
			break;
		case 7:
			sDayOfWeek = "Sat";
			break;

		default:
			break;
		}
    	return sDayOfWeek;
    }
    
    private static String getMonthOfYear(int argMonthOfYear){
    	String sMonthOfYear = "";
    	// Calendar.MONTH is zero-based, so 0 maps to "Jan" and 11 to "Dec". Any value outside 0 to
    	// 11 yields an empty string.
    	switch (argMonthOfYear) {
		case 0:
			sMonthOfYear = "Jan";
			break;
		case 1:
			sMonthOfYear = "Feb";
			break;
		case 2:
			sMonthOfYear = "Mar";
			break;
		case 3:
			sMonthOfYear = "Apr";
			break;
		case 4:
			sMonthOfYear = "May";
			break;
		case 5:
			sMonthOfYear = "Jun";
			break;
		case 6:
			sMonthOfYear = "Jul";
			break;
		case 7:
			sMonthOfYear = "Aug";
			break;
		case 8:
			sMonthOfYear = "Sep";
			break;
		case 9:
			sMonthOfYear = "Oct";
			break;
		case 10:
			sMonthOfYear = "Nov";
			break;
		case 11:
			sMonthOfYear = "Dec";
			break;
		default:
			break;
		}
    	return sMonthOfYear;
    }
    
    public static void printLCLicenseDetailsSet(License argLicense) {
		// The cast requires a TrackerLicense or one of its subtypes. Any other License throws
		// ClassCastException.
		TrackerLicense conObj = (TrackerLicense) argLicense;
		System.out.println("");		
		if (null != conObj.getRawLicense()) {
			System.out.println("\tLicense string        : "
					+ conObj.getRawLicense());
		}
		if (-1 != conObj.getPasswordType()) {

			System.out.println("\tPassword type         : "
					+ conObj.getPasswordType());
		}
		if (-1 != conObj.getFeatureID()) {
			System.out.println("\tFeature ID            : "
					+ conObj.getFeatureID());
		}
		if (null != conObj.getFeatureVersion()) {
			System.out.println("\tFeature version       : "
					+ conObj.getFeatureVersion());
		}
		if (null != conObj.getFeatureDescription()) {
			System.out.println("\tFeature description   : "
					+ conObj.getFeatureDescription());
		}
		if (null != conObj.getProductNumber()) {
			System.out.println("\tProduct number        : "
					+ conObj.getProductNumber());
		}
		if (null != conObj.getIPAddress()) {
			System.out.println("\tIP address            : "
					+ conObj.getIPAddress());
		}
		if (-1 != conObj.getLTU()) {
			System.out.println("\tLTU                   : "
					+ conObj.getLTU());
		}
		if(null != conObj.getLockedTypeList())
		{
			if(!conObj.getLockedTypeList().isEmpty())
			{
				for (Iterator i = conObj.getLockedTypeList().iterator(); i.hasNext();) 
				{
					int lock=((Integer)i.next()).intValue();
					System.out.println("\tNode type(Locking)    : "+lock);
				}
			}
		}

		if (-1 != conObj.getExtStartDate()) {
			System.out
					.println("\tFuture date           : "
							+ convertLongDateToString(conObj
									.getExtStartDate()));
		}
		if (-1 != conObj.getExtExpiryDate()) {
			System.out
					.println("\tExpiration date       : "
							+ convertLongDateToString(conObj
									.getExtExpiryDate()));
		}
		if (-1 != conObj.getIODuration()) {
			System.out.println("\tInstant on duration   : "
					+ conObj.getIODuration());
		}
		if (-1 != conObj.getIODaysRemaining()) {
			System.out.println("\tIO days remaining      : "
					+ conObj.getIODaysRemaining());
		}

		if (null != conObj.getHostID()) {
			System.out.println("\tHost ID               : "
					+ conObj.getHostID());
		}

		if (null != conObj.getDeviceID()) {
			System.out.println("\tDisk ID               : "
					+ conObj.getDeviceID());
		}

		if (null != conObj.getMACAdd()) {
			System.out.println("\tMAC address           : "
					+ conObj.getMACAdd());
		}

		if (null != conObj.getAnnotation()) {
			System.out.println("\tAnnotation            : "
					+ conObj.getAnnotation());
		}

		if (-1 != conObj.getCreatedTime()) {
			System.out.println("\tCreated time          : "
					+ convertLongDateToString(conObj.getCreatedTime()));
		}
		
		if (-1 != conObj.getIOStartDate()) {
			System.out.println("\tInstant on start date : "
					+ convertLongDateToString(conObj.getIOStartDate()));
		}
		// The consumption time here also goes through the millisecond converter.
		if (-1 != conObj.getTimeOfLastConsumption()) {
			System.out
					.println("\tLast Consumption      : "
							+ convertLongVUDDateToString(conObj
									.getTimeOfLastConsumption()));
		}
		if(-1 != conObj.getActualCapacityLong())
		{
			System.out.println("\tActual Capacity       : "+conObj.getActualCapacityLong());
		}
		if(-1 != conObj.getCapacityLong())
		{
			System.out.println("\tAvailable Capacity    : "+conObj.getCapacityLong());
		}
		// This condition accepts every value from -1 upward, so a locked capacity of -1 is printed
		// too. This differs from the -1 checks on the neighbouring fields.
		if(-1 <= conObj.getLockedCapacityLong())
		{
			System.out.println("\tLocked Capacity       : "+conObj.getLockedCapacityLong());
		}
		System.out.println();		
	}
	
}
