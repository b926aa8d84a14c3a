package com.hp.autopassj.audit;

/**
 * Holds the one audit manager of the process: started with the file writer on first use, stopped
 * (its buffered events written) when AutoPass exits.
 */
public final class AuditFactory {

	private static final Object LOCK = new Object();
	private static AuditManager s_auditManager = null;

	private AuditFactory() {
	}

	/**
	 * Returns the running audit manager, starting one that writes through {@link AuditToFileImpl}
	 * if none runs.
	 */
	public static AuditManager getAuditManager() {
		synchronized (LOCK) {
			// A manager that has stopped is replaced rather than returned, so a call after
			// stopAudit starts a fresh one.
			if (s_auditManager == null || !s_auditManager.isRunning()) {
				AuditManager auditManager = new AuditManager();
				auditManager.setAuditWriteImpl(new AuditToFileImpl());
				auditManager.start();
				// Stored only after start, and under the lock, so no caller gets a manager that is
				// not yet running.
				s_auditManager = auditManager;
			}
			return s_auditManager;
		}
	}

	/**
	 * Stops the audit manager; its writer thread writes the events still buffered before it ends.
	 * Nothing happens when auditing never started.
	 */
	public static void stopAudit() {
		synchronized (LOCK) {
			if (s_auditManager != null) {
				s_auditManager.stop();
				s_auditManager = null;
			}
		}
	}
}
