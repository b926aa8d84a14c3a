package com.hp.autopassj.core.license;

import java.util.Date;

/**
 * Listener told when the system clock has been set back: the last access time recorded and the current
 * time that lies before it.
 */
public interface ClockTamperingListener {

	/**
	 * The first argument is the later, recorded time; the second lies before it.
	 */
	void clockTamperingNotification(Date argLastAccessTime, Date argCurrentAccessTime);
}
