package com.hp.autopassj.core.license;

import java.util.ArrayList;

/**
 * Source of licence notifications: keeps the licence listeners and passes the licences read to them.
 */
public interface LicenseNotification {

	void registerListener(LicenseListener argListener);

	void removeListener(LicenseListener argListener);

	/**
	 * Returns the list left after each registered listener has filtered it in turn.
	 */
	ArrayList<License> notifyListeners(ArrayList<License> argLicenses);
}
