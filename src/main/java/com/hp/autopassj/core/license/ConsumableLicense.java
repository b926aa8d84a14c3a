/*
 * Wraps a license built from another License, holding its own long capacity and actual capacity
 * copied from it, plus a last-consumption time that the caller sets.
 */
package com.hp.autopassj.core.license;

import unnamed.CapacityException;

public class ConsumableLicense extends License
{

	private static final long serialVersionUID = 1L;
    private long capacity = 0;
    /**
     * Not taken from the source license; it stays 0 until setTimeOfLastConsumption is called.
     */
    private long timeOfLastConsumption; 
    private long actualCapacity;
	
	public ConsumableLicense(License rightToUseLicense)
	{  
		super(rightToUseLicense);
		// Copied through the long getter, so capacities above the int range survive.
		capacity = rightToUseLicense.getCapacityLong();
		actualCapacity = rightToUseLicense.getActualCapacityLong();
	}
	 
	@Override
	public int getCapacity() {
		try{
			// The int cast keeps only the low 32 bits: a capacity of 3,000,000,000 returns
			// -1,294,967,296, so use getCapacityLong for the full range.
			return (int)capacity;
		}catch (CapacityException c)
		{return 0;}
	}
	
	@Override
	public long getCapacityLong() {
		return capacity;
	}

	@Override
	public void setCapacity(long value) {
		try{
			this.capacity = value;
		}catch (CapacityException c){}
	}
	
	@Override
	public int getActualCapacity() {
		try{
			return (int)actualCapacity;
		}catch (CapacityException c)
		{return 0;}
	}
	
	@Override
	public long getActualCapacityLong() {
		return actualCapacity;
	}

	@Override
	public void setActualCapacity(long actualCapacity) {
		try{
			this.actualCapacity = actualCapacity;
		}catch (CapacityException c){}
	}
	
	public long getTimeOfLastConsumption() {
		return timeOfLastConsumption;
	}

	public void setTimeOfLastConsumption(long timeOfLastConsumption) {
		try{
			this.timeOfLastConsumption = timeOfLastConsumption;
		}catch (CapacityException c){}
	}

}
