package com.hp.autopassj.core.timestopper;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.common.task.scheduler.RequestStop;
import com.hp.autopassj.common.task.scheduler.SchedulerStarter;
import com.hp.autopassj.core.config.ConfigurationManager;
import com.hp.autopassj.exception.ErrorDetails;

import java.util.concurrent.Callable;

/**
 * One-shot clock check run by the scheduler. A stop requested before call() runs skips both the
 * check and removal from the scheduler.
 */
public class TimeStopperCallReference implements Callable, RequestStop {
    private final Package PACKAGE = TimeStopperCallReference.class.getPackage();
    private MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);
    /**
     * Not volatile, so a stop set from another thread is not guaranteed to be seen by the
     * scheduler thread.
     */
    private boolean stopTask=false;
    private String m_autopassGroup = null;

    /**
     * Instance of TimeStopperCallback object
     */
    TimeStopperCallback timeStopperCallback;

    public TimeStopperCallReference(String argAutopassGroup) {
        this.m_autopassGroup = argAutopassGroup;
    }

    /**
     * Retrieves the TimeStopperCallback instance
     *
     * @return TimeStopperCallback
     */
    public TimeStopperCallback getTimeStopperCallback() {
        return timeStopperCallback;
    }

    /**
     * Set the TimeStopperCallback instance
     *
     * @param argTimeStopperCallback
     */
    public void setTimeStopperCallback(TimeStopperCallback argTimeStopperCallback) {
        timeStopperCallback = argTimeStopperCallback;
    }

    /**
     * Start the time stopper check. Sleeps for 3 seconds and, if the system clock did not advance, invokes the callback interface to notify the main thread
     * that the time stopper has issues. Afterwards the task removes itself from the scheduler.
     * <p>
     *
     * @return null object, we dont have a use for this method to return anything
     * @throws Exception
     */
    @Override
    public Object call() throws Exception {
    	// The flag is read only once, so a stop requested during the sleep does not cancel the
    	// current check.
    	if(!this.stopTask){
    		long time = System.currentTimeMillis();
            Thread.sleep(3000);
            long time1 = System.currentTimeMillis();
            // Equality only catches a clock that did not move at all. A clock moved backwards or
            // slowed still passes.
            if (time == time1) {
                String message = MESSAGES.getMessage("exception.config.autopass.timestopper.issue.found");
                ErrorDetails argAutopassJErrorDetails = new ErrorDetails();
                argAutopassJErrorDetails.setErrorCode(8022);
                argAutopassJErrorDetails.setErrorMessage(message);
                argAutopassJErrorDetails.setCustomMessage(message);
                // The callback must be set before the task runs, or this line throws a
                // NullPointerException and the removal below is skipped.
                timeStopperCallback.onTimeStopperOccured(argAutopassJErrorDetails);
            }
            // Removal runs whether or not an issue was found, so each instance checks once. It
            // needs a configuration registered for this group.
            SchedulerStarter m_scheculerStarter = ConfigurationManager.getConfiguration(m_autopassGroup).getSchedulerStarter();
    		m_scheculerStarter.removeTask(this);
    	}
        return null;
    }

	@Override
	public void requestStop() {
		this.stopTask = true;
	}

}
