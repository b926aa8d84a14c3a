/*
 * Checks AuditManager batching through an in-memory AuditInterface that appends each batch to a
 * shared list and opens a latch. One test drives writes through audit and forceWrite; the other
 * starts background writing and times an audit made right after a write.
 */
package com.hp.autopassj.audit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * The audit manager buffers the events of its callers and hands them to its writer in batches.
 */
class AuditManagerTest {

	/**
	 * Copy-on-write list, since the manager's thread may append while the test thread compares it.
	 */
	private final List<AuditEvent> written = new CopyOnWriteArrayList<>();
	private final CountDownLatch firstWrite = new CountDownLatch(1);
	private final AuditInterface writer = new AuditInterface() {
		@Override
		public void write(List<AuditEvent> argAuditEventList) {
			written.addAll(argAuditEventList);
			firstWrite.countDown();
		}

		@Override
		public List<AuditEvent> read() {
			return written;
		}
	};

	@Test
	void aFullBufferIsWrittenOutAndTheNewEventKept() {
		// With 2 as first argument, the third audit hands the first two over as one batch and
		// keeps the third until forceWrite.
		AuditManager manager = new AuditManager(2, 100, 10000);
		manager.setAuditWriteImpl(writer);
		AuditEvent first = new AuditEvent("test", "add", "1");
		AuditEvent second = new AuditEvent("test", "add", "2");
		AuditEvent third = new AuditEvent("test", "add", "3");

		manager.audit(first);
		manager.audit(second);
		manager.audit(third);
		assertEquals(List.of(first, second), written);

		manager.forceWrite();
		assertEquals(List.of(first, second, third), written);
	}

	@Test
	void callersAreNotHeldUpWhileTheWriterPausesAfterAWrite() throws Exception {
		AuditManager manager = new AuditManager(10, 1, 10000);
		manager.setAuditWriteImpl(writer);
		manager.start();
		try {
			manager.audit(new AuditEvent("test", "add", "1"));
			// Waiting for the first batch puts the writer in its pause before the timed audit.
			assertTrue(firstWrite.await(10, TimeUnit.SECONDS));

			long start = System.nanoTime();
			manager.audit(new AuditEvent("test", "add", "2"));
			// the writer pauses 500 ms after each write
			assertTrue(System.nanoTime() - start < TimeUnit.MILLISECONDS.toNanos(250));
		} finally {
			manager.stop();
		}
	}
}
