/*
 * Collects the int error codes that crypto error objects carry, and CryptoErrorDetails starts from
 * DEFAULT_ERROR. The values are written in hex and fall into ascending blocks: 0x0 to 0x6, 0x3E9
 * to 0x3F7, 0x7D1 to 0x7E0, 0x16A9 to 0x1770, 0x1B58 to 0x1B6B, 0x1F3E to 0x1FAA, 0x32CC to 0x32D2
 * and 0x3A98 to 0x3AA0. Each is a static final int with a constant initializer, so Java copies the
 * value into every class that reads it, and changing one means recompiling those classes.
 */
package com.hp.autopassj.exception;

public final class CryptoExceptionConstants 
{
	
	/**
	 * Negative, so it lies outside every hex block below; CryptoErrorDetails uses it as the
	 * initial errorCode.
	 */
	public static final int DEFAULT_ERROR = -105635;
	
	/**
	 * Same number that the message-only constructor of AutopassJException passes as its error code
	 * when the caller gives none.
	 */
	public static final int DUMMY_ERROR = -591107;
	
	/**
	 * The first block runs from 0x0 through 0x6 with no gaps.
	 */
	public static final int ACCESS_ALLOWED = 0X00000000;
	
	public static final int ACCESS_DISALLOWED = 0X00000001;
	
	public static final int OS_VERSION_NOT_FOUND = 0X00000002;
	
	public static final int INVALID_LIC_FILE_NAME = 0X00000003;
		
	public static final int INVALID_LOCAL_APPDATA =0X00000004;
		
	public static final int VIRTUAL_LIC_FILE_DELETE_ERROR = 0X00000005;
	
	public static final int LIC_FILE_APPEND_ERROR = 0X00000006;

	/**
	 * A StringBuilder appends an int in decimal, and the exceptions' toString methods do exactly
	 * that, so logs show this code as 1001 and LOOPBACK_IP (0x3EF) as 1007.
	 */
	public static final int INVALID_FEATURE_RULE = 0X000003E9;

	public static final int INVALID_CAPACITY_RULE = 0X000003EA;	
	
    /**
     * The values 0x3EB through 0x3ED are skipped, so this code sits four above
     * INVALID_CAPACITY_RULE.
     */
    public static final int LICENSE_FIELDS = 0X000003EE; 
	
	public static final int LOOPBACK_IP = 0X000003EF; 
	
	public static final int FILE_OPEN = 0X000003F0; 
	
	public static final int FILE_NOT_OPENED = 0X000003F1; 
	
	public static final int LICENSE_DECRYPT = 0X000003F2; 
	
	public static final int RE_SECRET_KEY_WRITING = 0X000003F3; 
	
	public static final int INVALID_PASSWORD = 0X000003F4;
	
	public static final int PASSWORD_EXISTS = 0X000003F5;
	
	public static final int INVALID_VERSION = 0X000003F6;
	
	public static final int INVALID_DIRECTORY = 0X000003F7;
	
	/**
	 * This block runs without gaps from 0x7D1 (2001) through 0x7E0 (2016).
	 */
	public static final int CLUSTER_PRODUCT_EXISTS = 0X000007D1;
	
	public static final int CLUSTER_PRODUCT_NOT_EXISTS = 0X000007D2;
	
	public static final int INVALID_INSTALL_DIR = 0X000007D3;
	
	public static final int INVALID_DATA_DIR = 0X000007D4;
	
	public static final int INVALID_CLUSTER_IP = 0X000007D5;
	
	public static final int PATH_NOT_INITIALIZED = 0X000007D6;
	
	public static final int PATH_REINITIALIZATION_NOT_ALLOWED = 0X000007D7;

	public static final int ERROR_CREATING_LOG_DIR = 0X000007D8;

	public static final int ERROR_FILE_IS_DIRECTORY = 0X000007D9;
	
	public static final int INVALID_LICENSE_PATH = 0X000007DA;
	
	public static final int INVALID_CONFIG_FILE = 0X000007DB;
	
	public static final int ERROR_CREATING_BACKUP_FILE = 0X000007DC;
	
	public static final int ERROR_CREATING_FOLDER = 0X000007DD;
	
	public static final int ERROR_CREATING_PROXY_FILE = 0X000007DE;

	public static final int ERROR_IN_VISTA_CHECK = 0X000007DF;

	public static final int ERROR_IN_PROXY_PROPERTIES_PERMISSION = 0X000007E0;
	
	
	/**
	 * This block skips 0x16AB and 0x16AC between CALLBACK_SYNC_FAILED and DATASOURCE_NOT_FOUND,
	 * then runs on to 0x16B2.
	 */
	public static final int CALLBACK_INIT_FAILED = 0X000016A9;
	
	public static final int CALLBACK_SYNC_FAILED = 0X000016AA;
	
	public static final int DATASOURCE_NOT_FOUND = 0X000016AD;
	
	public static final int DATASOURCE_ACCESS_FAILED = 0X000016AE;
	
	public static final int DATASOURCE_SYNC_FAILED = 0X000016AF;
	
	public static final int DATASOURCE_INPUT_OUTPUT_OPERATION_FAILED = 0X000016B0;
	
	public static final int LICENSE_SCHEDULER_INIT_FAILED = 0X000016B1;
	
	public static final int SECRET_KEY_SCHEDULER_INIT_FAILED = 0X000016B2;
	
	/**
	 * Device ID and PDF builder codes run without gaps from 0x170D to 0x1714.
	 */
	public static final int DEVICE_ID_NOT_PASSED = 0X0000170D;
	
	public static final int DEVICE_ID_LENGTH_ZERO = 0X0000170E;
		
	public static final int PDF_BUILDER_CREATION_FAILED = 0X0000170F;
	
	public static final int PDF_READER_FAILED = 0X00001710;
	
	public static final int PDF_DECRYPTION_FAILED = 0X00001711;
	
	public static final int PDF_CONSTRUCTION_FAILED = 0X00001712;
	
	public static final int ADDING_PASSWORDS_FAILED = 0X00001713;
	
	public static final int PDF_PARSE_FAILED = 0X00001714;
	
	/**
	 * This block runs one apart from 0x175A up to AUTOPASS_EXIT_ERROR at 0x1770, which prints as
	 * 6000.
	 */
	public static final int NOT_ENOUGH_XML_DATA = 0X0000175A;
	
	public static final int LICENSE_FIELDS_INCORRECT = 0X0000175B;
	
	public static final int LICENSE_DECRYPT_FAILED = 0X0000175C;
	
	public static final int SECRET_KEY_READING = 0X0000175D;
	
	public static final int SECRET_KEY_WRITING = 0X0000175E;
	
	public static final int BACKUP_FILE_ERROR = 0X0000175F;
	
	public static final int CACHE_READING_ERROR = 0X00001760;
	
	public static final int INVALID_REQUEST = 0X00001761;
	
	public static final int PDFILE_CRT = 0X00001762;
	
	public static final int CRT_SCR = 0X00001763;
	
	public static final int COM_MAN_NOT_CRTD = 0X00001764;
	
	public static final int INVALID_XML_RESPONSE = 0X00001765;
	
	public static final int ERROR_GETTING_LOCAL_HOST = 0X00001766;
	
	public static final int PDF_NOT_FOUND = 0X00001767;
	
	public static final int INVALID_VALUE_IN_LOCK_PARAM = 0X00001768;
	
	public static final int LICENSE_FILE_PERMISSION_DENIED = 0X00001769;
	
	public static final int LICENSE_FILE_INIT_FAILED = 0X0000176A;

	public static final int PDF_KEY_NOT_FOUND = 0X0000176B;
	
    public static final int PDF_INIT_FAILED = 0X0000176C;
	
	public static final int NO_LICS_FOUND = 0X0000176D;
	
	public static final int LOCK_PARAM_NOT_SET = 0X0000176E;

	public static final int INVALID_LICENSE_KEY = 0X0000176F;
	
	public static final int AUTOPASS_EXIT_ERROR = 0X00001770;
	
	/**
	 * The block starting at 0x1B58 (7000) runs without gaps through DECRYPT_FAIL at 0x1B6B and
	 * includes LIC_KEY_TAMPERED at 0x1B5E.
	 */
	public static final int INVALID_IP_ADDRESS = 0X00001B58;
	
	public static final int IP_ADDRESS_NOT_SUPPORTED = 0X00001B59;
	
	public static final int PDF_FILTERED_IP_ADDRESS = 0X00001B5A;	
	
	public static final int NO_LICS_FOR_FEATURE = 0X00001B5B;
	
	public static final int INVALID_PDF = 0X00001B5C;
	
	public static final int PDF_PERMISSION_DENIED = 0X00001B5D;
	
	/**
	 * Holds the same value, 0x170E, as DEVICE_ID_LENGTH_ZERO. A switch therefore cannot list both
	 * as case labels, and an equality test on either one also matches errors raised with the
	 * other.
	 */
	public static final int DEV_ID_LEN_ZERO = 0X0000170E;	

	/**
	 * Stands alone at 0x1F3E, between the 0x1B block and the codes starting at 0x1FA5.
	 */
	public static final int UI_GENERIC_ERROR = 0X00001F3E;
	
	//licKey tamper custom errorcode
    public static final int LIC_KEY_TAMPERED = 0X00001B5E; 

  
    /**
     * The codes from here through DECRYPT_FAIL continue the 0x1B block after LIC_KEY_TAMPERED, one
     * apart each; new codes in this group would take 0x1B6C onward.
     */
    public static final int LIC_TYPE_NOTSUPPORTED = 0X00001B5F;
    public static final int METHOD_NOT_PRESENT = 0X00001B60;
	public static final int SECKEY_ENC_FAIL = 0X00001B61;
	public static final int SECKEY_DEC_FAIL = 0X00001B62;
	public static final int PDF_ENC_FAIL = 0X00001B63;
	public static final int PDF_DEC_FAIL = 0X00001B64;
	public static final int ERROR_CRYPTO_HANDLER = 0X00001B65;
	public static final int INVALID_SECRET_KEY = 0X00001B66;
	public static final int SECRET_KEY_NOTFOUND = 0X00001B67;
	public static final int SECRET_KEY_HANDLER = 0X00001B68;
	public static final int INVALID_DEVICE_ID = 0X00001B69;
	public static final int ENCRYPT_FAIL = 0X00001B6A;
	public static final int DECRYPT_FAIL = 0X00001B6B;
	
	/**
	 * Codes 0x1FA5 to 0x1FA9 are declared in order, and LICENSE_DESCRIPTION_LENGTH_IS_MORE takes
	 * the next value, 0x1FAA, even though it is declared after the 0x32xx codes.
	 */
	public static final int BLACK_LIST_STORE_EXCEPTION = 0X00001FA5;
	
	//blacklist file signature mismatch 
	public static final int SIGNATURE_MISMATCH = 0X00001FA6;
	
	//blacklist file deleted from the location
	public static final int BLACKLIST_FILE_IS_DELETED = 0X00001FA7;
	
	//pdf file does not contain the blacklist file signature 
	public static final int PDFILE_DOES_NOT_CONTAIN_BLFILE_SIGNATURE = 0X00001FA8;
	
	//unable to read the blacklist file
	public static final int UNABLE_TO_READ_BLACKLIST_FILE = 0X00001FA9;
	
	//blacklist file should store only autopass license
	public static final int UNSUPPORTED_LICENSES_IN_BLACKLIST_FILE = 0X000032CC;
	
	//blacklist format conversion failed
	public static final int BLACK_LIST_CONVERSION_FAILED = 0X000032CD;
	
	//license decrypt failed while checking safe-crypto format
	public static final int LICENSE_DECRYPT_BECAUSE_OF_SAFECRYPTO_FLAG = 0X000032D2;
	//license description length is too long
	public static final int LICENSE_DESCRIPTION_LENGTH_IS_MORE =0X00001FAA;
	
	/**
	 * Key ID and certificate codes form the last block, 0x3A98 (15000) through 0x3AA0 (15008) with
	 * no gaps.
	 */
	public static final int LICENSE_KEYID_IS_NULL =0X00003A98;
	public static final int LICENSE_KEYID_IS_EMPTY =0X00003A99;
	public static final int IN_LICENSE_KEYID_CNAME_IS_EMPTY =0X00003A9A;
	public static final int IN_LICENSE_KEYID_SECRET_KEY__IS_EMPTY =0X00003A9B;
	public static final int IN_LICENSE_KEYID_SECRET_KEY__IS_NULL =0X00003A9C;
	public static final int IN_LICENSE_KEYID_CNAME_IS_NULL =0X00003A9D;
	public static final int INVALID_LICENSE_KEY_ID_FORMAT =0X00003A9E;
	public static final int INVALID_COMMON_NAME =0X00003A9F;
	public static final int INVALID_PUBLIC_CERT =0X00003AA0;
	
	
	
	
	
	
	
}
