package com.hp.autopassj.core.vud;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.common.task.scheduler.RequestStop;
import com.hp.autopassj.services.logger.Logger;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * class to track the VUD cycle and notify the consumption refresher so that the VUD consumption
 * is refreshed.
 * 
 */
public class VUDCycleTracker {
	/**
	 * Volatile because the setter writes it while the scheduled task and readers may run on other
	 * threads.
	 */
	private volatile int vudStartMinuteOfDay;
	private long vudCycleStartTime;
	private long vudCycleEndTime;
	private final VUDConsumptionRefresher VUDManager;
	/**
	 * 86,400,000 ms; both the repeat period of the timer and the step by which the cycle is moved
	 * forward.
	 */
	private static final long ONE_DAY_PERIOD = 24l*60l*60l*1000l;
	
	private static final Package PACKAGE = VUDCycleTracker.class.getPackage();
    /** Class reference */
    private static final String CLASS = VUDCycleTracker.class.getName();
    /** Reference to class specific messages */
    private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE); 
    /** Reference to the class specific logger */
    private static final Logger LOG = Logger.getLogger(CLASS);
    /** The number of threads to have in thread pool, for a single scheduled thread we need only one. */
	private static final int NUM_THREADS = 1;
	
    // Required for job scheduling
    private final ScheduledExecutorService fScheduler;
    ScheduledFuture<?> result;
    
    /**
     * Guards vudCycleStartTime and vudCycleEndTime so readers never see a start from one cycle
     * paired with an end from another.
     */
    ReentrantReadWriteLock rwl = new ReentrantReadWriteLock();
    ReentrantReadWriteLock.ReadLock rwlReadLock = rwl.readLock();
    ReentrantReadWriteLock.WriteLock rwlWriteLock = rwl.writeLock();
	
	/**
	 * Starts true so no refresh can happen until startVUDTimer clears it.
	 */
	private boolean stopTask;
    
	/**
	 * Constructor for the VUD Cycle tracker
	 * @param vudStartMinuteOfDay the configured start minute of the day for the VUD cycle.
	 * @param VUDManager the refresher notified at the end of every VUD cycle.
	 */
	public VUDCycleTracker(int vudStartMinuteOfDay, VUDConsumptionRefresher VUDManager) {
		this.vudStartMinuteOfDay = vudStartMinuteOfDay;	
		this.stopTask = true;
		this.VUDManager = VUDManager;
		fScheduler = Executors.newScheduledThreadPool(NUM_THREADS);
		
		initVUDCycle();
	}
	/**
	 * Method to set the configured VUD start minute for the VUD cycle.
	 * @param vudStartMinuteOfDay the configured start minute of the day for the VUD cycle.
	 */
	public void setVUDStartMinute(int vudStartMinuteOfDay){
		LOG.debug("VUDCycleTracker.setVUDStartMinute(...)", MESSAGES.getFormattedMessage("info.vud.start.minute.set", vudStartMinuteOfDay));
		this.vudStartMinuteOfDay = vudStartMinuteOfDay;	
			
		initVUDCycle();
		
	}
	
	public int getVUDStartMinute() {
		return vudStartMinuteOfDay;
	}
	
	/**
	 * Method to check whether the given time is within the current VUD cycle.
	 * @param timeOfConsumption the time in millis.
	 * @return boolean returns if time of consumption is in current VUD cycle
	 */
	public boolean isConsumedDuringCurrentCycle(long timeOfConsumption){
		boolean booleanRresult = false;
		
		rwlReadLock.lock();
			// The cycle is half-open: a consumption exactly at the end time belongs to the next
			// cycle.
			booleanRresult = ((vudCycleStartTime <= timeOfConsumption) && (timeOfConsumption < vudCycleEndTime));
		rwlReadLock.unlock();
		
		return booleanRresult;
	}
	
	/**
	 * Initializer method for initializing the VUD cycle.
	 * This method is called for every VUD start time change.
	 * The responsibilities of this includes, VUD cycle start and end time calculation
	 * and (re)starting the VUD timer.
	 */
	
	private synchronized void initVUDCycle(){		
		
		LOG.debug("VUDCycleTracker.initVUDCycle()", MESSAGES.getMessage("info.vud.cycle.init"));

		// The old schedule is cancelled first so a start-minute change never leaves two timers
		// refreshing.
		if(result != null) {
			result.cancel(true);
		}

		initVUDCycleStartAndEndTimes();
		startVUDTimer();
	}
	
    /**
	 * Method to get the start time of VUD cycle.
	 */
    public long getVUDCycleStartTime()
    {
    	long startTime = 0;
    	
    	rwlReadLock.lock();
    	startTime =  vudCycleStartTime;
    	rwlReadLock.unlock();
    	
    	return startTime;
    }

    /**
	 * Method to get the end time of VUD cycle.
	 */
    public long getVUDCycleEndTime()
    {
    	long endTime = 0;
    	
    	rwlReadLock.lock();
    	endTime =  vudCycleEndTime;
    	rwlReadLock.unlock();
    	
    	return endTime;
    }
    
    
    /**
	 * Method to initialize the start and end time of the VUD cycle.
	 * 
	 */
	
	private void initVUDCycleStartAndEndTimes(){

	    // All cycle arithmetic is done in UTC, so the start minute is a UTC minute of the day.
	    Calendar currentCal = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
	    int currentYear = currentCal.get(Calendar.YEAR);
	    int currentMonth = currentCal.get(Calendar.MONTH);
	    int currentDayOfMonth = currentCal.get(Calendar.DATE);
	    
	    int currentHourOfDay = currentCal.get(Calendar.HOUR_OF_DAY);
	    int currentMinute = currentCal.get(Calendar.MINUTE);
	    int currentMinuteOfDay = (currentHourOfDay * 60) + currentMinute;
	    
	    int vudMinute = vudStartMinuteOfDay % 60;
	    int vudHourOfDay = vudStartMinuteOfDay / 60;

	    Calendar vudStartCal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
	    
	    // Get UTC offset so we can convert to UTC
        TimeZone z = vudStartCal.getTimeZone();
        DateFormat dfGMT = DateFormat.getTimeInstance(DateFormat.LONG);
        dfGMT.setTimeZone(z);
        // The calendar's zone is UTC, so the raw offset and both derived parts are 0 and the hour
        // and minute below are set unchanged.
        int offset = z.getRawOffset();
        int offsetHrs = offset / 1000 / 60 / 60;
        int offsetMins = offset / 1000 / 60 % 60;   

	    vudStartCal.set(Calendar.YEAR,  currentYear);
	    vudStartCal.set(Calendar.MONTH, currentMonth);
	    vudStartCal.set(Calendar.DATE, currentDayOfMonth);
	    // Calendar is lenient by default, so an hour or minute outside range rolls into the
	    // adjacent day.
	    vudStartCal.set(Calendar.HOUR_OF_DAY, vudHourOfDay - offsetHrs);
	    vudStartCal.set(Calendar.MINUTE, vudMinute - offsetMins);	
	    vudStartCal.set(Calendar.SECOND, 0);
	    vudStartCal.set(Calendar.MILLISECOND, 0);
	    
	    Calendar vudEndCal = (Calendar) vudStartCal.clone();
	    
	    // Example with start minute 360 (06:00): at 03:00 the cycle ran from 06:00 yesterday to
	    // 06:00 today; at 09:00 it runs from 06:00 today to 06:00 tomorrow.
	    if(currentMinuteOfDay < vudStartMinuteOfDay){
	    	vudStartCal.add(Calendar.DATE, -1);
	    }
	    else{
	    	vudEndCal.add(Calendar.DATE, 1);
	    }
	    
	    rwlWriteLock.lock();
	    	vudCycleStartTime = vudStartCal.getTimeInMillis();
	    	vudCycleEndTime = vudEndCal.getTimeInMillis();
		rwlWriteLock.unlock();	    
	    
	    LOG.debug("VUDCycleTracker.initVUDCycleStartAndEndTimes()", 
	              MESSAGES.getFormattedMessage("info.vud.start.end.times", vudCycleStartTime, vudCycleEndTime));
	    
	}
	
	/**
	 * Method to Start the VUD timer.
	 */
	
	private void startVUDTimer(){
		    	
    	long currentTime = new Date().getTime();
		// The first run fires at the end of the current cycle and then every 24 hours.
		long delay = vudCycleEndTime - currentTime ;
		
		LOG.debug("VUDCycleTracker.startVUDTimer()", 
	    		  MESSAGES.getFormattedMessage("info.vud.starting.VUDTimer", delay, ONE_DAY_PERIOD));
		
		this.stopTask = false;
		
		VUDTimerTask vudTimerTask = new VUDTimerTask();
		result = fScheduler.scheduleAtFixedRate(vudTimerTask, delay, ONE_DAY_PERIOD, TimeUnit.MILLISECONDS);

	}
    
	/**
	 * Method to carry forward the VUD cycle to next 24 hrs.
	 */
	
	private void carryForwardVUDCycle(){
	    
		rwlWriteLock.lock();
		    // Moves the window by exactly one day from the previous end rather than recomputing
		    // from the clock, so the cycles stay contiguous.
		    vudCycleStartTime = vudCycleEndTime;
		    vudCycleEndTime = vudCycleEndTime + ONE_DAY_PERIOD;
		rwlWriteLock.unlock();
		    
		LOG.debug("VUDCycleTracker.carryForwardVUDCycle()", 
			          MESSAGES.getFormattedMessage("info.vud.start.end.times", vudCycleStartTime, vudCycleEndTime));

	}
	
	/**
	 * Method to carry the cycle forward and refresh the VUD consumption for the new VUD cycle.
	 */
		
	public void calculateVUDCycle(){
		// Runs skip both the carry-forward and the refresh once the task is stopped; the cycle is
		// moved before the refresh so the refresher sees the new window.
		if(!stopTask){
			carryForwardVUDCycle();
			VUDManager.refreshVUDConsumptionMap();
		}
	}
		
	class VUDTimerTask implements java.lang.Cloneable, RequestStop, Runnable {

       public void requestStop() {
            stopTask = true;
        }

		public void run() {
			calculateVUDCycle();
		}
    }
	
	/**
	 * The executor is shut down, so this tracker cannot be restarted; a later setVUDStartMinute
	 * would fail to schedule.
	 */
	public void stopVUDTask(){
		stopTask = true;
		if(result!=null) result.cancel(true);
		if(null != fScheduler) fScheduler.shutdownNow();
	}


}
