package com.hp.autopassj.core.secretkey;

import com.hp.autopassj.common.Constants;

import java.util.ArrayList;

/**
 * SecretKeyConstants class is used to define the constants used for the
 * secret keys.
 * m_FieldIdentifiers are the identifiers appended to the product key for each
 * stored field.
 * Identifiers are Installation Date,First Use Date,LastUseDate,UsedDayCount and TimeElapsed
 * 
 */

public class SecretKeyConstants {

	/**
	 * Names of the files that hold secret keys; kept in m_KeyFileNames in this order.
	 */
	public static final String FILE1 = ".bmmYo8CaoYoXiFVtoyYJ";
	public static final String FILE2 = ".FonMBttp";
	public static final String FILE3 = "log"
			+ Constants.FILE_SEPERATOR + ".7UAVRxxoxNaS6kts";

	/**
	 * Field identifiers are appended to a product key to name each stored field; their list
	 * position must equal the matching *_FIELD index.
	 */
	public static final String IDENTIFIERS1 = "laTx2wAFGTYqqUL4Oo";
	public static final String IDENTIFIERS2 = "JYiYw7ftkjmXGE";
	public static final String IDENTIFIERS3 = "dYix63xAji8n4";
	public static final String IDENTIFIERS4 = "ujxyF8MSKnhsL";
	public static final String IDENTIFIERS5 = "Y4MxIqUHGEy";
	
	
	public static final ArrayList<String> m_KeyFileNames = new ArrayList<String>();
	public static final ArrayList<String> m_FieldIdentifiers = new ArrayList<String>();

	/**
	 * Separates the encrypted value from its checksum in a stored value.
	 */
	public static final String CHKSUM_DELIM = ":*:";
	/**
	 * Separates the key name from the encrypted value in the string that is signed.
	 */
	public static final String KEY_VAL_DELIM = ",";
	
	
	/**
	 * These indexes select entries of m_FieldIdentifiers and drive the switches in
	 * SecretKeyAccessor.
	 */
	public static final int INST_FIELD = 0;
	public static final int FIRSTUSE_FIELD = 1;
	public static final int LASTUSE_FIELD = 2;
	public static final int USEDDAYCOUNT_FIELD = 3;
	public static final int TIMEELAPSED_FIELD = 4;

	static {
		m_KeyFileNames.add(FILE1);
		m_KeyFileNames.add(FILE2);
		m_KeyFileNames.add(FILE3);
		
		
		/*
		 * Filed1:InstalledDate Filed2:FirstUse Filed3:LastUse
		 * Filed4:UsedDayCount Filed5:TimeElapsed
		 */
		m_FieldIdentifiers.add(IDENTIFIERS1);
		m_FieldIdentifiers.add(IDENTIFIERS2);
		m_FieldIdentifiers.add(IDENTIFIERS3);
		m_FieldIdentifiers.add(IDENTIFIERS4);
		m_FieldIdentifiers.add(IDENTIFIERS5);
	}

}
