package com.hp.autopassj.common.task.scheduler;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.Callable;

import org.junit.jupiter.api.Test;

/**
 * The guard of LMSClientManager and ConfigurationManager: a new task of a kind already started is
 * found, so it is not started a second time.
 */
class SchedulerStarterTest {

	@Test
	void aTaskOfAKindAlreadyStartedIsFound() {
		SchedulerStarter starter = new SchedulerStarter();
		starter.addTask(new Poll());

		// A second Poll instance is found while a task of another class is not, so the match is
		// not by identity but by the task's class.
		assertTrue(starter.containsTask(new Poll()));
		assertFalse(starter.containsTask(() -> null));
		starter.shutdown();
	}

	private static final class Poll implements Callable<Object> {
		@Override
		public Object call() {
			return null;
		}
	}
}
