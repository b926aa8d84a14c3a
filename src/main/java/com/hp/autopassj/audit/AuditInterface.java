package com.hp.autopassj.audit;

import java.util.List;

/**
 * Writer that persists the audit events buffered by {@link AuditManager}.
 */
public interface AuditInterface {

	/**
	 * Takes a whole batch, so an implementation can write the events in one pass.
	 */
	public void write(List<AuditEvent> argAuditEventList);

	public List<AuditEvent> read();
}
