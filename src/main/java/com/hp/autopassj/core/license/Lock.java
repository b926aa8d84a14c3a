package com.hp.autopassj.core.license;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Lock {

	public static final int LOCK_TYPE_UNKNOWN = -1;
	/**
	 * Key used by setLockValue. It is kept apart from the type flags below, which are single bits
	 * 1 through 16.
	 */
	public static final int DEFAULT_KEY = 0x80; //0x80, 128
	public static final int IP_ADDRESS = 1;
	public static final int HOST_ID = 2;
	public static final int DEVICE_ID = 4;
	public static final int MAC_ADDRESS = 8;
	public static final int CLOUD_ID = 16;
	
	//Wildcard values for the corresponding lock types.
	public static final String WILD_CARD_HOST_ID = "any";
	public static final String WILD_CARD_IP_ADDRESS = "*.*.*.*";
	public static final String WILD_CARD_DEVICE_ID = "any";
	public static final String WILD_CARD_MAC_ADDRESS = "any";
	public static final String WILD_CARD_CLOUD_ID = "any";
	public static final String WILD_CARD_NON_IP = "any";
	
	//Maps a lock type key (such as HOST_ID or DEFAULT_KEY) to its list of lock values.
	private HashMap<Integer, List<String>> m_lockParamListMap = new HashMap<Integer, List<String>>();
	
	//sets the value stored under the default key
	public void setLockValue(String argValue) {
		//create list by the value
		List<String> arglist = new ArrayList<String>();
		arglist.add(argValue);
		//add it into map
		m_lockParamListMap.put(Lock.DEFAULT_KEY, arglist);
	}
	
	//get the values of the lock.
	public List<String> getValue(int argKey) {
		// Returns null when no list was stored for the key.
		return m_lockParamListMap.get(argKey);
	}
	
	//add the values of the lock.
	public void putValue(int argKey, String argValue) {
		//create list by the value
		List<String> arglist = new ArrayList<String>();
		arglist.add(argValue);
		putValue(argKey, arglist);
	}
	
	public void putValue(int argKey, List<String> argListValue) {
		//add it into map
		m_lockParamListMap.put(argKey, argListValue);
	}
	
	public boolean isNull() {
		return m_lockParamListMap.isEmpty();
	}
	
	/**
	 * Returns the live map, so changes made by the caller change this lock.
	 */
	public HashMap<Integer, List<String>> getLockParamListMap() {
		return m_lockParamListMap;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((m_lockParamListMap == null) ? 0 : m_lockParamListMap.hashCode());
		return result;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Lock other = (Lock) obj;
		if (m_lockParamListMap == null) {
			if (other.m_lockParamListMap != null)
				return false;
		} else if (!m_lockParamListMap.equals(other.m_lockParamListMap))
			return false;
		return true;
	}
	
	//Format: [KEY,value~value~~KEY,value~~]
	@Override
	public String toString() {
		// Each entry is written as key, comma, each value followed by '~', then one more '~'. Keys
		// 2 with [a,b] gives "[2,a~b~~]". Value order follows the HashSet, not the input list.
		StringBuilder buffer = new StringBuilder();
		buffer.append('[');
		
		//add the lock definitions
		Set<Map.Entry<Integer, List<String>>> entrySet = m_lockParamListMap.entrySet();
		for (Map.Entry<Integer, List<String>> entry : entrySet) {
			buffer.append(entry.getKey());
			buffer.append(',');
			List<String> lockValueList = entry.getValue();
			if (lockValueList != null) {
				//set can be used to store unique objects
				Set<String> lockValueSet = new HashSet<String>(lockValueList); //for eliminate the duplication of values in the same lock
				for (String lockValue : lockValueSet) {
					// An empty value is written as a single space. Otherwise it would produce "~~"
					// inside an entry, which parse would read as the end of the entry.
					lockValue = lockValue.trim();
					//Provide the space string for the empty value
					if (!lockValue.isEmpty()) {
						buffer.append(lockValue);
					} else {
						buffer.append(" ");
					}
					
					buffer.append('~');
				}
			}
			buffer.append("~");
		}
		buffer.append(']');
		
		return buffer.toString();
	}
	
	//Parse a lock string in the format written by toString().
	public void parse(String	lockString) {
		// Takes the text between the first '[' and the last ']', so anything outside the brackets
		// is ignored.
		String lockValueList= lockString.substring(lockString.indexOf('[')+1, lockString.lastIndexOf(']'));
		// Entries are split on "~~", the separator toString writes after each entry. For
		// "[2,a~b~~8,x~~]" this gives "2,a~b" and "8,x"; the trailing empty piece is dropped by
		// split.
		String[] lockValues = lockValueList.split("~~");
		for(String lockValue : lockValues) {
			// Limit 2 splits only at the first comma, so commas inside values stay part of the
			// values.
			String[] lockAndValue = lockValue.split(",", 2);
			Integer lock = Integer.valueOf(lockAndValue[0]);
			String[] values = lockAndValue[1].split("~");
			// Arrays.asList gives a fixed-size list, so values added later must go through
			// putValue, which replaces the whole list.
			m_lockParamListMap.put(lock, Arrays.asList(values));
		}
	}
	
}
