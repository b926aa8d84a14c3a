package com.hp.autopassj.core.pdf.helper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The lock block of a product definition: for each lock type the product is locked to, the sub lock
 * types (sub node types) listed for it.
 */
public class ProductLock {

	/** Lock types, with the codes the product definition and the Lock class use for them. */
	public static enum LockType {
		/**
		 * Every code but NONE is a distinct power of two, so codes OR-ed together stay apart:
		 * IP_ADDRESS | MAC_ADDRESS = 1 | 8 = 9.
		 */
		NONE(-1), IP_ADDRESS(1), HOST_ID(2), DEVICE_ID(4), MAC_ADDRESS(8), CLOUD_ID(16);

		private final int lockType;

		private LockType(int argLockType) {
			this.lockType = argLockType;
		}

		public int getLockType() {
			return lockType;
		}
	}

	private Map<LockType, List<String>> subLockTypes = new HashMap<LockType, List<String>>();

	public void setSubLockType(LockType argLockType, List<String> argSubLockTypes) {
		// Replaces any earlier list of the lock type and keeps the list given.
		subLockTypes.put(argLockType, argSubLockTypes);
	}

	/** The sub lock types of the lock type; an empty list when it has none. */
	public List<String> getSubLockType(LockType argLockType) {
		List<String> subTypes = subLockTypes.get(argLockType);
		// A missing lock type gets a new list that is not stored, so additions to it are lost; a
		// stored list is returned live.
		return subTypes == null ? new ArrayList<String>() : subTypes;
	}
}
