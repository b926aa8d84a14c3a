package com.hp.autopassj.common.interfaces;

/**
 * <p>
 * Description:
 * </p>
 * This class is used to get the response code for representing the response
 * code for any request send to the server.
 */
public class ResponseCode {

	/**
	 * <b>ResponseCode: SUCCESS</b><br>
	 * The response code indicates that the action invoked by the client was successful.
	 */
	public static final int SUCCESS = 200;

	/**
	 * <b>ResponseCode: FAILURE</b><br>
	 * The response code indicates that the requested action has not been successful.
	 */
	public static final int FAILURE = 404;

	/**
	 * When a feature is NOT supported by AutoPass product.
	 * For Example, the AutoPass library is for BSM and the concurrent feature "BSM" is not supported.
	 */
	public static final int FEATURE_NOT_SUPPORTED = 301;

	/**
	 * When the license usage is NOT a Concurrent usage.
	 * For Example, For a HD Storage feature, the CheckOut or CheckIn operation may not be valid/supported
	 */
	public static final int FEATURE_NOT_CONCURRENT = 302;

	/**
	 * When the feature is supported, but no license is available for it.
	 */
	public static final int FEATURE_SUPPORTED_NO_LICENSE = 303;

	/** When the license tokens are exhausted for a given features. <br>
	 * For Example, BSM concurrent usage is 5 and total license capacity is 3. <br>
	 * <b>Note : </b> When sending below status to client, in message we need to mention the block details. <br>
	 * When sending this below status to server, add below details in message:
	 * <ul>
	 * <li> block.count
	 * <li> lic_token _count
	 * <li> consumed.tokens
	 * </ul>
	 */
	public static final int FEATURE_SUPPORTED_BUT_NO_LICENSE_TOKENS = 304;

	/**
	 * When the license for the requested feature is available, however blocked in the PD File.<br>
	 * For an example, MPSA 12.50 is blocked and the license for MPSA 12.50 is available.
	 * <b>Note : </b> When sending below status to client, in message we need to mention the block details.
	 */
	public static final int FEATURE_SUPPORTED_LICENSE_AVAILABLE_BLOCKED = 305;

	/**
	 * When the license for the requested feature is available, however all the quantity of that specific feature is consumed. This could happen when 2 users exist in the namespace partition and each user needs 1 license token, but none of them have the actual license. So, there is an option and logic layer that tracks the used capacity across all partitions and users. So, the reserved capacity based on the License Tokens available is decremented and reached 0 when some 1 of these partitions tried to use the token.<br>
	 * For an example, MPSA 12.50 is consumed 10 times, and there is an entitlement of MPSA 12.50 only for 10 times, however, there are 11 entitlements.
	 */
	public static final int FEATURE_SUPPORTED_LICENSE_AVAILABLE_RESERVED_NO_CAPACITY = 306;

	/** When the feature is fully supported with license. <br>
	 * For an example, the BSM concurrent feature is supported and the usuage count for that feature is 3 against the total licensed capacity of 5<br>
	 * <b>Note : </b> The message will have all the requested feature details, capacity details, block details upon success fully CheckOut request for the above reasons
	 */
	public static final int FEATURE_FULLY_SUPPORTED_WITH_LICENSE = 307;

	/**
	 * When requested feature is not added as part of PD / License file.
	 */
	public static final int FEATURE_NOT_ADDED = 308;

	/** When the requested feature is blocked. Just like the reason for a '305' response, however it is only for a specific feature, not the entire product
	 */
	public static final int FEATURE_BLOCKED = 309;

	/**
	 * <b>ResponseCode: INTERNAL_SERVER_ERROR</b><br>
	 * The response code indicates that a general server error occurs which can be because of wrong URL or an API has not been implemented<br>
	 */
	public static final int INTERNAL_SERVER_ERROR = 500; // Request is Failure for Some Unknown reason

	/**
	 * PD file not found in location: {0}
	 */
	public static final int PD_FILE_NOT_FOUND = 555;

	/**
	 * License checksum failed
	 */
	public static final int LICENSE_CHECKSUM_FAILED = 556;

	/**
	 * The request is empty
	 */
	public static final int REQUEST_IS_EMPTY = 557;

	/**
	 * There is an issue with the core license
	 */
	public static final int CORE_LICENSE_ISSUE = 558;

	/**
	 * License token generation failed
	 */
	public static final int TOKEN_GENERATION_FAILED = 559;

	/**
	 * AutoPass does not have anything to checkIn and
	 * can go for licensepush with the same PD
	 */
	public static final int NO_TOKEN_TO_CHECKIN = 560;

	/**
	 * CheckIn Success
	 */
	public static final int TOKEN_CHECKIN_SUCCESS = 561;

	/**
	 * CheckIn failed for the token
	 */
	public static final int TOKEN_CHECKIN_FAILED = 562;

	/**
	 * Already CheckedIn for the requested token
	 */
	public static final int TOKEN_ALREADY_CHECKED_IN = 563;

	/**
	 * License does not exists for the mapping in LTU supported database
	 */
	public static final int PARENT_LICENSE_NOT_FOUND_TO_CHECKIN = 564;

	/**
	 * Implicit License Entitlements does not have both LTU and EA
	 * or LTU with multiple EA
	 */
	public static final int EXPLICIT_IMPLICIT_MAPPING_EXISTS = 565;

	/**
	 * Explicit mapping do not exists in LTU supported DB
	 */
	public static final int NO_EXPLICIT_MAPPING_EXISTS = 566;

	/**
	 * No Licenses to checkIn exists in the node
	 */
	public static final int NO_LICENSES_TO_CHECKIN = 567;

	/**
	 * No feature is present in the license
	 */
	public static final int FEATURE_NOT_FOUND = 568;

	/**
	 * LTU provided in the request is marked as blocked already
	 */
	public static final int LICENSE_TOKEN_BLOCKED = 569;

	/**
	 * License token is revoked already.
	 */
	public static final int LICENSE_TOKEN_REVOKED = 570;

	/**
	 * License token is checked in already.
	 */
	public static final int LICENSE_TOKEN_CHECKED_IN = 571;

	/**
	 * License token is not available in store.
	 */
	public static final int LICENSE_TOKEN_NOT_AVAILABLE_IN_STORE = 572;

	/**
	 * License token is not available in database.
	 */
	public static final int LICENSE_TOKEN_NOT_AVAILABLE_IN_DB = 573;

	/**
	 * There are no license in the given request to perform the renew operation.
	 */
	public static final int NO_LICENSE_TOKEN_TO_RENEW = 574;

	/**
	 * Renew on license token failed in DB.
	 */
	public static final int LICENSE_RENEW_FAILED_IN_DB = 575;

	/**
	 * Since any one of the new password field is populated, all are mandatory.
	 */
	public static final int SAME_LICENSE_PASSWORD_SHOULD_EXIST = 576;


	/**
	 * Codes 577 to 586 continue the 5xx run without a gap after 576. Callers compare plain ints,
	 * so each value has to stay unique in this class.
	 */
	public static final int INACTIVE_SERVER = 577;

	/**
	 * ACTIVE_SERVER (578) and INACTIVE_SERVER (577) are separate codes, not one flag.
	 */
	public static final int ACTIVE_SERVER = 578;

	/**
	 * SUPPORTED_SERVER (579) and UN_SUPPORTED_SERVER (580) form a pair in the same way.
	 */
	public static final int SUPPORTED_SERVER = 579;

	public static final int UN_SUPPORTED_SERVER = 580;

	/**
	 * A separate code from CLIENT_SERVER_INCOMPATIBLE (586), so callers can tell the two cases
	 * apart.
	 */
	public static final int VERSION_MISMATCH = 581;

	public static final int SERVER_CONFIGURED_FOR_OTHER_PRIMARY = 582;

	/**
	 * Ints in the 5xx range are used here for reasons beyond HTTP server errors; only 200, 400,
	 * 401, 404 and 500 in this class match common HTTP meanings.
	 */
	public static final int NOT_ABLE_TO_CONNECT_SERVER = 583;

	/**
	 * Unlike TOKEN_CHECKIN_FAILED (562), this code names the locked license as the reason.
	 */
	public static final int NOT_ABLE_TO_CHECKIN_AS_LICENSE_IS_LOCKED = 584;

	public static final int MODE_NOT_SUPPORTED = 585;

	/**
	 * The highest of the 5xx codes; FEATURE_USAGE_PD_FILE_NOT_FOUND uses 12012, well outside this
	 * range.
	 */
	public static final int CLIENT_SERVER_INCOMPATIBLE = 586;

	/**
	 * PD file is not present in the path.
	 */
	public static final int FEATURE_USAGE_PD_FILE_NOT_FOUND = 12012;

	/**
	 * <b>ResponseCode: BAD_REQUEST</b><br>
	 * The response code indicates that the request parameters are not valid.<br>
	 * <br>
	 */
	public static final int BAD_REQUEST = 400;

	/**
	 * <b>ResponseCode: HTTP_STATUS_CODE_UNAUTHORIZED_ACCESS</b><br>
	 * The response code indicates that the service API is valid but credentials are not valid to access the service<br>
	 * <br>
	 */
	public static final int HTTP_STATUS_CODE_UNAUTHORIZED_ACCESS = 401;
}
