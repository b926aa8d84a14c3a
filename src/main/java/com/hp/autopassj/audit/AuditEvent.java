package com.hp.autopassj.audit;

import java.util.Date;

/**
 * One audit record: what was done, by whom (group or user), with which details, and when.
 */
public class AuditEvent {

	private final long eventTimeMillis;
	private final String originator;
	private final String action;
	private final String details;

	public AuditEvent(String argOriginator, String argAction, String argDetails) {
		originator = argOriginator;
		action = argAction;
		details = argDetails;
		// The time is taken when the event is created, so a later buffered write keeps the moment
		// of the action.
		eventTimeMillis = System.currentTimeMillis();
	}

	/**
	 * The line written to the audit log: time, originator, action and details separated by '|'.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// Date.toString uses the default time zone of the JVM; null fields print as "null".
		sb.append(new Date(eventTimeMillis)).append('|');
		sb.append(originator).append('|');
		sb.append(action).append('|');
		sb.append(details);
		return sb.toString();
	}
}
