/*
 * Tracks the current hourly usage cycle, a UTC window from a start time (inclusive) to an end time
 * (exclusive) that begins at a set minute of each hour, and triggers a consumption-map refresh as
 * each new window begins. Both the constructor and setVUHStartMinute go through initVUHCycle,
 * which cancels any pending timer, recomputes the window from the clock and schedules a
 * single-thread task that first fires at the window's end and then every hour. Each firing shifts
 * the window one hour forward and then calls the VUHConsumptionRefresher, unless a stop was
 * requested.
 */
package com.hp.autopassj.core.vuh;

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

public class VUHCycleTracker{

	/**
	 * Minute of the hour, in UTC, at which each cycle begins; volatile so that another thread
	 * reading it sees the latest value written by setVUHStartMinute.
	 */
	private volatile int vuhStartMinuteOfHour;
	/**
	 * Cycle bounds in epoch milliseconds; they are written only under rwlWriteLock, so a reader
	 * holding the read lock never pairs the start of one cycle with the end of another.
	 */
	private long vuhCycleStartTime;
	private long vuhCycleEndTime;
	private final VUHConsumptionRefresher VUHManager;
	private static final long ONE_HOUR_PERIOD = 3600L * 1000;
	private static final Package PACKAGE = VUHCycleTracker.class.getPackage();
	private static final String CLASS = VUHCycleTracker.class.getName();
	private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);
	private static final Logger LOG = Logger.getLogger(CLASS);
	private static final int NUM_THREADS = 1;
	private final ScheduledExecutorService fScheduler;
	ScheduledFuture<?> result;
	ReentrantReadWriteLock rwl = new ReentrantReadWriteLock();

	ReentrantReadWriteLock.ReadLock rwlReadLock = rwl.readLock();
	ReentrantReadWriteLock.WriteLock rwlWriteLock = rwl.writeLock();
	/**
	 * Set to false each time a timer is scheduled and to true by requestStop or stopVUHTask; while
	 * it is true, timer runs do nothing.
	 */
	private boolean stopTask = true;

	public VUHCycleTracker(int vuhStartMinuteOfHour,
						   VUHConsumptionRefresher VUHManager){
		this.vuhStartMinuteOfHour = vuhStartMinuteOfHour;
		this.VUHManager = VUHManager;
		this.fScheduler = Executors.newScheduledThreadPool(NUM_THREADS);
		initVUHCycle();
	}

	public void setVUHStartMinute(int vuhStartMinuteOfHour){
		LOG.debug("VUHCycleTracker.setVUHStartMinute(...)", 
				MESSAGES.getFormattedMessage("info.vuh.start.minute.set", 
				vuhStartMinuteOfHour));
		//not synchronized as if a timerTask reads it in the middle of this op, 
		//it is safe to assume that no harm is done
		this.vuhStartMinuteOfHour = vuhStartMinuteOfHour;	
		initVUHCycle();
	}

	public int getVUHStartMinute(){	    
		return this.vuhStartMinuteOfHour;
	}


	/**
	 * Because the end bound is exclusive, a consumption at exactly the end time belongs to the
	 * next cycle.
	 */
	public boolean isConsumedDuringCurrentCycle(long timeOfConsumption){
		boolean booleanresult = false;
		rwlReadLock.lock();
		booleanresult = (vuhCycleStartTime <= timeOfConsumption && timeOfConsumption < vuhCycleEndTime); 
		rwlReadLock.unlock();
		return booleanresult;
	}

	synchronized private void initVUHCycle(){
		LOG.debug("VUHCycleTracker.initVUHCycle()", 
				MESSAGES.getMessage("info.vuh.cycle.init"));

		// If the task is already running
		if(result != null){
			// Cancelling with interruption keeps the old schedule from firing alongside the new
			// one, which would advance the window twice per hour.
			result.cancel(true);
		}

		initVUHCycleStartAndEndTimes();
		startVUHTimer();
	}

	public long getVUHCycleStartTime(){
		long startTime = 0;
		rwlReadLock.lock();
		startTime = vuhCycleStartTime;
		rwlReadLock.unlock();
		return startTime;
	}

	public long getVUHCycleEndTime(){
		long endtime = 0;
		rwlReadLock.lock();
		endtime = vuhCycleEndTime;
		rwlReadLock.unlock();
		return endtime;
	}

	private void initVUHCycleStartAndEndTimes(){
		Calendar currentCal = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		int currentYear = currentCal.get(Calendar.YEAR);
		int currentMonth = currentCal.get(Calendar.MONTH);
		int currentDayOfMonth = currentCal.get(Calendar.DAY_OF_MONTH);
		int currentHourOfDay = currentCal.get(Calendar.HOUR_OF_DAY);
		int currentMinute = currentCal.get(Calendar.MINUTE);

		Calendar vudStartCal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		final TimeZone z = vudStartCal.getTimeZone();
		final DateFormat dfGMT = DateFormat.getTimeInstance(DateFormat.LONG);
		dfGMT.setTimeZone(z);		
		// The zone is UTC, whose raw offset is zero, so both offset adjustments below are zero.
		int offset = z.getRawOffset();
		int offsetHrs = offset / 1000 / 60 / 60;
		int offsetMins = offset / 1000 / 60 % 60;		    

		vudStartCal.set(Calendar.YEAR, currentYear);
		vudStartCal.set(Calendar.MONTH, currentMonth);
		vudStartCal.set(Calendar.DAY_OF_MONTH, currentDayOfMonth);
		vudStartCal.set(Calendar.HOUR_OF_DAY, currentHourOfDay-offsetHrs);
		vudStartCal.set(Calendar.MINUTE, vuhStartMinuteOfHour-offsetMins);
		vudStartCal.set(Calendar.SECOND, 0);	   
		vudStartCal.set(Calendar.MILLISECOND, 0);
		Calendar vudEndCal = (Calendar)vudStartCal.clone();

		// With start minute 15, at 10:40 the window runs from 10:15 to 11:15; at 10:05 the start
		// moves back to 09:15 and the end stays at 10:15.
		if(currentMinute < vuhStartMinuteOfHour){
			vudStartCal.add(Calendar.HOUR_OF_DAY, -1);
		}else{
			vudEndCal.add(Calendar.HOUR_OF_DAY, 1);
		}

		// Both bounds are published together under the write lock.
		rwlWriteLock.lock();
		vuhCycleStartTime = vudStartCal.getTimeInMillis();
		vuhCycleEndTime = vudEndCal.getTimeInMillis();
		rwlWriteLock.unlock();

		LOG.debug("VUHCycleTracker.initVUHCycleStartAndEndTimes()", 
				MESSAGES.getFormattedMessage("info.vuh.start.end.times", 
						vuhCycleStartTime,vuhCycleEndTime));
	}

	private void startVUHTimer(){
		long currentTime = (new Date()).getTime();

		// The end lies later in this hour or in the next one, so the delay is normally positive;
		// at 10:40:30 with start minute 15, the first run comes after 34.5 minutes.
		long delay = vuhCycleEndTime - currentTime;

		LOG.debug("VUHCycleTracker.startVUHTimer()", 
				MESSAGES.getFormattedMessage("info.vuh.starting.VUHTimer", 
								delay, ONE_HOUR_PERIOD));
		this.stopTask = false;

		VUHTimerTask vuhTimerTask = new VUHTimerTask();
		// A fixed rate with a one-hour period keeps later runs on the start minute, in step with
		// the one-hour steps of carryForwardVUHCycle.
		result =  fScheduler.scheduleAtFixedRate(vuhTimerTask, delay, 
				ONE_HOUR_PERIOD, TimeUnit.MILLISECONDS);

	}

	/**
	 * Advances by arithmetic instead of rereading the clock, so consecutive cycles meet with no
	 * gap or overlap.
	 */
	private void carryForwardVUHCycle(){
		rwlWriteLock.lock();
		vuhCycleStartTime = vuhCycleEndTime;
		vuhCycleEndTime += ONE_HOUR_PERIOD;
		rwlWriteLock.unlock();

		LOG.debug("VUHCycleTracker.carryForwardVUHCycle()", 
				MESSAGES.getFormattedMessage("info.vuh.start.end.times", 
						vuhCycleStartTime,vuhCycleEndTime));
	}

	public void calculateVUHCycle() {
		if(!this.stopTask){
			carryForwardVUHCycle();
			// The refresh runs after the new bounds are published, so it sees the new cycle.
			VUHManager.refreshVUHConsumptionMap();
		}
	}

	/**
	 * Hourly task that moves the tracker on to the next VUH cycle.
	 */
	class VUHTimerTask implements Cloneable, RequestStop, Runnable {
		
		@Override
		public void requestStop() {		
			stopTask = true;
		}

		@Override
		public void run() {
			calculateVUHCycle();
		}
	}

	/**
	 * The executor is shut down permanently, so a later setVUHStartMinute would try to schedule on
	 * a shut-down executor, which rejects new tasks.
	 */
	public void stopVUHTask(){
		this.stopTask = true;
		if(result != null)
			result.cancel(true);
		if(this.fScheduler != null)
			this.fScheduler.shutdownNow();
	}

}
