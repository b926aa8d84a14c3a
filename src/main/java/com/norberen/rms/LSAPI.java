package com.norberen.rms;

/*
** Constants of the licensing API.
*/
public class LSAPI
{
	/*
	** Maximum buffer length
	*/
	public static final int MAX_BUFFER_LEN = 256;
	public static final int RMS_MAX_PARAMETER_LEN = 512;
	public static final int RMS_MAX_NUM_SERVER_LOCK = 11;
	public static final int RMS_MAX_NUM_CLIENT_LOCK = 7;

	public static final int RMS_MAX_NUM_SUBNET = 7;
	public static final int RMS_MAX_SUBNET_LEN = 16;
	public static final int RMS_MAX_LOCK_CODE_LEN = 20;
	/*
	** BYTES of an rms license file
	*/
	public static final int RMS_LICENSE_SZ = 2048;
	/*
	** rms maximum template name size
	*/
	public static final int RMS_MAX_TEMPLATE_NAME_SZ = 50;
	/*
	** rms maximum template group name size
	*/
	public static final int RMS_MAX_TMPLGROUP_NAME_SZ = 50;
	/*
	** RMS_MAX_NUM_TEMPLATES is the maximum number of templates allowed in a list
	*/
	public static final int RMS_MAX_NUM_TEMPLATES = 40;
	/*
	** RMS_MAX_STRING_DATA_VALUE_SZ is the maximum length of the data value in a
	** list item that is of type string.
	*/
	public static final int RMS_MAX_STRING_DATA_VALUE_SZ = 512;
	/*
	** Maximum value of an update handle
	*/
	public static final int Max_UPD_HANDLE = 65535;
	/*
	** values of l_s_reason that are not error are defined here
	*/
	public static final int LS_SUCCESS = 0; /* function succeeded */
	/* values for the parameter limit_type used by VLSset_rehost_overdraft_limit() */
	public static final int VLS_LIMIT_TYPE_VOLUME   = 1; /* no. of units */
	public static final int VLS_LIMIT_TYPE_DURATION = 2; /* no. of days  */
	/* values for the parameter action used by VLSset_rehost_overdraft_limit() */
	public static final int VLS_SET = 1;
	public static final int VLS_RESET = 2;
	/* values for requested number within the function VLSrequest_generic() */
	public static final int LS_DEFAULT_UNITS = -1; /* all units or default array */
	/**
	 * Zero asks for no units, while -1 above asks for all units, so 0 and -1 are not
	 * interchangeable here.
	 */
	public static final int LS_ANY = 0; /* no units, any array */
	/* values for vend_ver parameter in VLSset_used_version() and VLSset_requested_version() */
	public static final int LS_USE_LAST = 0x0800FFFF; /* use last version set */
	/**
	 * String passed where a server name is expected to select standalone mode.
	 */
	public static final String VLS_STANDALONE = "no-net";
	/**
	 * Mode codes are distinct values, not bit flags, and cannot be ORed.
	 */
	public static final int VLS_NETWORK_MODE = 0;
	public static final int VLS_STANDALONE_MODE = 1;
	public static final int VLS_PERPETUAL_MODE = 2;
	/* Values used for trace parameter */
	public static final int VLS_NO_TRACE = 0;
	public static final int VLS_TRACE_KEYS = 1;
	public static final int VLS_TRACE_FUNCTIONS = 2;
	public static final int VLS_TRACE_ERRORS = 4;
	/**
	 * Equals the OR of the three trace flags above (1|2|4), so the trace values are bit flags and
	 * may be combined.
	 */
	public static final int VLS_TRACE_ALL = 7;
	public static final int VLS_TRACE_DEFAULT = 0;
	/* Used to indicate on/off
	**		(e.g. for arguments of VLSset_trace())
	*/
	public static final int VLS_ON = 1;
	/**
	 * Zero for off follows C habit, unlike VLS_TRUE and VLS_FALSE below.
	 */
	public static final int VLS_OFF = 0;
	/* Used to indicate if vendor's error handler is called for all errors, or only for some errors
	** 		(e.g. for argument of VLSset_use_err_handler_for_all_errors())
	*/
	public static final int VLS_EH_SET_ALL = 0; /* call error handler for all error/warnings */
	/*
	** Used for boolean parameters (e.g. VLSget_needs_license_file())
	*/
	public static final int VLS_TRUE = 0;
	/**
	 * TRUE is 0 and FALSE is 1 here, the reverse of C and Java habit, so these must be compared by
	 * name and never used as a boolean.
	 */
	public static final int VLS_FALSE = 1;
	/*
	** Used for VLS_LICENSE_TYPE parameter
	*/
	public static final int VLS_TRIAL_LIC = 1;
	public static final int VLS_NORMAL_LIC = 0;

	/*
	** Used for vend_key_flags in request_generic
	*/
	public static final int VLS_COMMUTED_CODE = 2;

	/**
	 * One value switches commuter code issuing on, zero switches it off.
	 */
	public static final int VLS_ISSUE_COMMUTER_CODES = 1;
	public static final int VLS_NOT_ISSUE_COMMUTER_CODES = 0;
	/*
	** Used for parameter commuter_enabled in VLSapply_commuted_code2()
	**
	** Allows setting of a limit on the maximum number of days a user can
	** checkout the license for.
	*/
	public static final int VLS_COMMUTERDAYS_UNRESTRICTED = 0;
	/*
	** Used for parameter vend_key_flags in VLSrequest_generic()
	** 
	** Marks a license code as part of a "redundant" group of other license codes.
	*/
	public static final int VLS_REDUNDANT_CODE = 1;
	/**
	 * Redundant and majority rule flags both use one for on, zero for off.
	 */
	public static final int VLS_NON_REDUNDANT_CODE = 0;

	/*
	** Used for parameter vend_key_flags in VLSrequest_generic()
	** 
	** Whether majority rule is applied to a redundant group of license codes.
	*/
	public static final int VLS_MAJORITY_RULE_FOLLOWS = 1;
	public static final int VLS_MAJORITY_RULE_NOT_FOLLOWS = 0;
	/*
	** values for VLS_SHARED_LICENSE_MODEL parameter
	*/
	public static final int VLS_NO_SHARING = 0;
	/**
	 * Each int code below has a matching one-character string form; keep both in step when adding
	 * a value.
	 */
	public static final int VLS_USER_NAME_ID = 1;
	public static final int VLS_CLIENT_HOST_NAME_ID = 2;
	public static final int VLS_X_DISPLAY_NAME_ID = 3;
	public static final int VLS_VENDOR_SHARED_ID = 4;
	public static final String VLS_NO_SHARING_STRING = "0";
	public static final String VLS_USER_NAME_ID_STRING = "1";
	public static final String VLS_CLIENT_HOST_NAME_ID_STRING = "2";
	public static final String VLS_X_DISPLAY_NAME_ID_STRING = "3";
	public static final String VLS_VENDOR_SHARED_ID_STRING  = "4";
	/*
	** values for VLS_LICENSE_TEAM_SIZE parameter
	*/
	public static final int VLS_NO_TEAM = 0;
	/**
	 * Same int and string pairing as the sharing model codes; the two sets share numbering but are
	 * separate parameters.
	 */
	public static final int VLS_USER_NAME_BASED_TEAM = 1;
	public static final int VLS_HOST_NAME_BASED_TEAM = 2;
	public static final int VLS_X_DISPLAY_BASED_TEAM = 3;
	public static final int VLS_VENDOR_DEFINED_TEAM = 4;
	public static final String VLS_NO_TEAM_STRING = "0";
	public static final String VLS_USER_NAME_BASED_TEAM_STRING = "1";
	public static final String VLS_HOST_NAME_BASED_TEAM_STRING = "2";
	public static final String VLS_X_DISPLAY_BASED_TEAM_STRING = "3";
	public static final String VLS_VENDOR_DEFINED_TEAM_STRING = "4";
	/*
	** values for VLS_KEY_HOLDING_MODEL parameter
	*/
	public static final int VLS_HOLD_NONE = 0;
	/**
	 * Hold codes 0 to 2 with matching string forms just below.
	 */
	public static final int VLS_HOLD_VENDOR = 1;
	public static final int VLS_HOLD_CODE = 2;
	public static final String VLS_HOLD_NONE_STRING = "0";
	public static final String VLS_HOLD_VENDOR_STRING = "1";
	public static final String VLS_HOLD_CODE_STRING = "2";
	/*
	** This can be set to simply indicate whether a vendor code
	** is node locked, floating or demo.
	*/
	public static final int VLS_NODE_LOCKED = 0;
	public static final int VLS_FLOATING = 1;
	public static final int VLS_DEMO_MODE = 2;
	public static final int VLS_CLIENT_NODE_LOCKED = 3;
	/*
	** The following can be bit ORed together. The result
	** can then be used with the VLSset_lock_criteria() function
	** to specify what criteria should be used when performing
	** node locking. For example:
	**
	** VLSset_lock_criteria(vls_currcode, VLS_LOCK_HOSTNAME | VLS_LOCK_NW_IPX);
	*/
	public static final int VLS_LOCK_ID_PROM = 0x0001; // index 0
	public static final int VLS_LOCK_IP_ADDR = 0x0002;      // index 1
	public static final int VLS_LOCK_DISK_ID = 0x0004;      // index 2
	public static final int VLS_LOCK_HOSTNAME = 0x0008;     // index 3
	public static final int VLS_LOCK_ETHERNET = 0x0010;     // index 4
	public static final int VLS_LOCK_NW_IPX = 0x0020;       // index 5
	public static final int VLS_LOCK_NW_SERIAL = 0x0040;    // index 6
	public static final int VLS_LOCK_PORTABLE_SERV = 0x0080;// index 7
	public static final int VLS_LOCK_CUSTOM = 0x0100;       // index 8
	public static final int VLS_LOCK_CPU = 0x0200;          // index 9
	public static final int VLS_LOCK_CUSTOMEX = 0x0400;     // index 10
	/**
	 * Count of lock bits in use, one past the highest index (10) listed above; a new flag at index
	 * 11 would need this raised to 12.
	 */
	public static final int VLS_LOCK_HIGHEST_BIT = 11;
	/**
	 * Sum of the eleven single-bit flags above, so it equals their bitwise OR and comes to 0x07FF;
	 * a new lock flag must be added here and to VLS_LOCK_NONET as well.
	 */
	public static final int VLS_LOCK_ALL = (VLS_LOCK_ID_PROM + 
										VLS_LOCK_IP_ADDR + 
										VLS_LOCK_DISK_ID + 
										VLS_LOCK_HOSTNAME +
										VLS_LOCK_ETHERNET +
										VLS_LOCK_NW_IPX + 
										VLS_LOCK_NW_SERIAL +
										VLS_LOCK_PORTABLE_SERV +
										VLS_LOCK_CUSTOM +
									VLS_LOCK_CPU +
									VLS_LOCK_CUSTOMEX);
	/*
	** All lock criteria except IP address and portable server.
	*/
	public static final int VLS_LOCK_NONET = (VLS_LOCK_ID_PROM + 
											VLS_LOCK_DISK_ID +
											VLS_LOCK_HOSTNAME +
											VLS_LOCK_ETHERNET +
											VLS_LOCK_NW_IPX + 
											VLS_LOCK_NW_SERIAL +
											VLS_LOCK_CUSTOM +
											VLS_LOCK_CPU +
											VLS_LOCK_CUSTOMEX);
	/*
	** This value is used to indicate the number of CUSTOMEX
	** identifiers that can be used
	*/
	public static final int VLS_MAX_CUSTOMEX_COUNT = 8;
	/*
	** VLS_LOCK_CODE_SIZE is the maximum size, including the NULL char of
	** a locking code.
	*/
	public static final int VLS_LOCK_CODE_SIZE = 17;
	/**
	 * Must match VLS_NO_EXPIRATION in License, which tests death_day against -1.
	 */
	public static final int VLS_NO_EXPIRATION = -1;
	/**
	 * Sentinel key count; code that adds to key counts must check for this value first.
	 */
	public static final int VLS_INFINITE_KEYS = 0x1FFFFE;
	/**
	 * The string form of unlimited keys is empty, so a blank field read as a key count stands for
	 * unlimited, not for zero.
	 */
	public static final String VLS_INFINITE_KEYS_STRING = "";
	public static final int VLS_MAX_NAME_LEN = 128;
	public static final int VLS_MAX_BUF_LEN = 512;
	public static final int VLS_MAX_ENCRYPTION_LEVEL = 4;
	public static final int VLS_MAX_CPU_ID_LEN = 24;
	/* 
	** Flags for the client to control discovery behavior.
	*/
	public static final int VLS_DISC_NO_OPTIONS = 0; /* query for all servers, accept all replies */
	/**
	 * Discovery options are single bits that may be ORed; 0 means no options and is also the
	 * default.
	 */
	public static final int VLS_DISC_RET_ON_FIRST = 0x0001; /* return on first matching code found */
	public static final int VLS_DISC_PRIORITIZED_LIST = 0x0002; /* used prioritized list */
	public static final int VLS_DISC_NO_USERLIST = 0x0004; /* do not allow directly by user */
	public static final int VLS_DISC_REDUNDANT_ONLY = 0x0008; /* redundant servers only */
	public static final int VLS_DISC_DEFAULT_OPTIONS = 0; /* default discovery behavior */
	/**
	 * Plain flag values rather than bits, unlike the discovery options above.
	 */
	public static final int NO_RET_ON_FIRST = 0;
	public static final int RET_ON_FIRST = 1;
	public static final int FAIL = 1;
	/*
	** Used in VLSget_capacity() as possible value of capacity
	*/
	public static final int VLS_CAPACITY_NONE = 0;
	public static final int VLS_CAPACITY_NON_POOLED = 1;
	public static final int VLS_CAPACITY_POOLED = 2;
	/**
	 * Negative so it can never be mistaken for a real capacity; test for it before doing
	 * arithmetic on capacity.
	 */
	public static final int VLS_INFINITE_CAPACITY = -1;
	public static final String VLS_NOLIMIT_STRING = "NOLIMIT";
	/*
	** When acquiring information about a yes/no question, the buffer
	** may be one char (if the answer is '\0') or two chars if (the answer
	** is YES or NO. In order to care for both case, buffer size needs
	** to be at least 2.
	*/
	public static final int LS_YES_NO_BUFFER_SIZE = 2;
	/* Version of the universal licensing code format */
	public static final int ULC_CODE_VERSION = 1;
	/**
	 * Sixteen characters plus the terminator make the 17 of VLS_LOCK_CODE_SIZE.
	 */
	public static final int BASE_LOCK_CODE_LENGTH = 16; /* Maximum length for base portion of lock code */
	public static final int VENDOR_HASH_LENGTH = 7; /* length in bytes of the vendor hash */
	/*
	** Max number of bytes a vendcode component can occupy
	*/
	public static final int VLScg_MAX_CODE_COMP_LEN = 512;
	/*
	** Definitions for gp_type in request_generic.
	*/
	public static final int VLS_NO_GRACE_PERIOD = 0;
	public static final int VLS_STANDARD_GRACE_PERIOD = 1;
	/*
	** Definitions for notify_over_grace_error_codes in
	** apply_code_codes, apply_commuted_code1 and
	** apply_commuted_code2.
	*/
	public static final int VLS_IGNORE_GRACE_ERROR = 0;
	public static final int VLS_NOTIFY_GRACE_ERROR = 1;
	/*
	** Definitions for go_type in request generic.
	*/
	public static final int VLS_NO_OVERDRAFT = 0;
	public static final int VLS_STANDARD_OVERDRAFT = 1;
	/*
	** Setting allowable overdraft hours to this value
	** indicates that overdraft is allowed indefinitely.
	*/
	public static final int VLS_UNLIMITED_OVERDRAFT_HOURS = 0;
	/*
	** Setting lock_criteria to this value will cause the VLS to
	** use the value of VLSget_lock_criteria()
	*/
	public static final int VLS_LOCAL_REQUEST_LOCKCRIT_USEDEFAULT = 0;
	/*
	** Use VLS_LOCAL_REQUEST_LOCKCRIT_DEFINED to use the lock criteria
	** specified in a call to VLSrequest_local.
	*/
	public static final int VLS_LOCAL_REQUEST_LOCKCRIT_DEFINED = 1;
	/*
	** Max size, in bytes, of the license_revoke_ticket parameter
	*/
	public static final int VLS_MAX_LICENSE_REVOCATION_TICKET_SIZE = 1024;
	/*
	** Max size, in bytes, of any component of a license file.
	*/
	public static final int VLS_MAX_LICENSE_SIZE = 1024;
	/*
	** Max size, in bytes, of a custom license file component
	*/
	public static final int VLS_MAX_CUSTOM_LICENSE_SIZE = 2048;
	/*
	** Used within the field trial_days_cnt in capacity_has_changed
	** and VLScapacityHasChanged2
	*/
	public static final int VLS_TRIAL_DAYSCNT_DISABLED = 0;
	/*
	** Used within the field valid_hours_elapsed_ptr in 
	** get_valid_hours_elapsed2
	*/
	public static final int VLS_TRIAL_ELAPSEDHOURS_DISABLED = 0;
	/*
	** Used within the field trial_exec_cnt_ptr in
	** get_trial_execution_cnt
	*/
	public static final int VLS_TRIAL_EXECUTIONCNT_DISABLED = 0;
	/*
	** These are the possible values returned from the VLSget_trial_state
	** function.
	*/
	public static final int VLS_TRIAL_UNUSED = 0;
	public static final int VLS_TRIAL_ACTIVE = 1;
	public static final int VLS_TRIAL_EXHAUSTED = 2;
	/*
	** Define compare mode value for VLScompare_license_file call
	*/
	public static final int VLS_PRECEDENCE_TRIAL_OVERRIDE_NORMAL = -1;
	public static final int VLS_PRECEDENCE_DISABLE = 0;
	public static final int VLS_PRECEDENCE_DEFAULT = 1;
	/*
	** Define maximum buffer size required for a license hash parameter.
	*/
	public static final int VLS_MAX_LICENSE_HASH_LEN = 17;
	/*
	** Define used in VLS_LICENSE_STATE parameter
	*/
	public static final int VLS_LICENSE_STATE_INACTIVE = 0;
	public static final int VLS_LICENSE_STATE_ACTIVE = 1;
	/*
	** Used in VLS_SERVER_LOCKING parameter
	*/
	public static final int VLS_LSERVRC = 0;
	/**
	 * Server locking source selector, values 0 to 2.
	 */
	public static final int VLS_LSERVRCCNF = 1;
	public static final int VLS_ULSERVRC = 2;
	/*
	** Use in VLSset_disable_error_handler() or VLSget_disable_error_handler()
	*/
	public static final int VLS_NULL = 0;
	/**
	 * Destination codes for error output; zero means no output.
	 */
	public static final int VLS_STDOUT = 1;
	public static final int VLS_STDERR = 2;
	/*
	** Use in VLSget_response_data()
	*/
	public static final int CHALLENGE_DATA_SIZE = 30;
	public static final int RESPONSE_DATA_SIZE = 16;
	/*
	** Define string length
	*/
	public static final int VLS_MAXFEALEN				= 64;
	public static final int VLS_MAXVERLEN				= 12;
	public static final int VLS_MAXCLLOCKLEN			= 200;
	public static final int VLS_VENINFOLEN				= 395;
	public static final int MAX_NAME_LEN				= 128;
	public static final int VLS_SITEINFOLEN			=150;
	public static final int VLS_MAXSRVLOCKLEN			= 250;
	public static final int LIBINFOLEN				= 32;
	public static final int VLS_CUSTOMEX_SIZE          = 64;
	/**
	 * Lengths below are counted in bytes of the buffers named in their comments; a UTF-8 buffer
	 * can hold fewer characters than its length.
	 */
	public static final int VLS_SERV_LOCALE_STR_LEN    = 35;   // UTF-8 buffer
	public static final int VLS_SERV_VNDINFO_STR_LEN   = 50;   // ASCII buffer
	public static final int VLS_SERV_PLATFORM_STR_LEN  = 20;   // ASCII buffer
	public static final int VLS_SERV_UNUSED1_STR_LEN   = 20;   // ASCII buffer
	public static final int	VLS_LICENSE_STORAGE_MAXPATHLEN = 256;

}
