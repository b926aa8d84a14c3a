package com.hp.autopassj.audit;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.services.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/** Class to audit data
 */
public class AuditManager  
{
    /** The flag indicates whether this Audit instance is running */
    private volatile boolean m_isRunning = false;     
    
     /** parameters to control writing of audit objects */
    private final Lock m_lock = new ReentrantLock();
    /**
     * Senders signal this condition, but the writer thread polls with sleep and never awaits it.
     */
    private final Condition m_emptyBuffer = m_lock.newCondition();
    
    /** Maximum size of the audit buffer */
    private int m_bufferSize;
    
    /** Buffer threshold.  Write data once the buffer holds this many events. */
    private int m_bufferThreshold;
    
    /** Time limit for writing data.  If this limit is reached, write data */
    private long m_timeOut;
    
    /** Queue where audit events are held before being written */
    private ArrayBlockingQueue<AuditEvent> m_auditBuffer = null;
    
    private static Logger LOG = Logger.getLogger(AuditManager.class.getName());
    
    //time to wait for writing messages
    private long WAIT_TIME = 500;
    
    private static MessageImpl MESSAGES = MessageFactory.getMessageSource(AuditManager.class.getPackage());
    
    /** Writer that persists the audit events */
    private AuditInterface m_auditWriteImpl = null;
    
    /** Construct an audit writing object with specified parameters */
    public AuditManager(int argBufferSize, int argThreshold,long argTimedOut) 
    {	
        /** Initialize the buffer properties */
	m_bufferSize = argBufferSize;
	m_bufferThreshold = argThreshold;
	m_timeOut = argTimedOut;
        	
	// Initialize the buffer
	m_auditBuffer = new ArrayBlockingQueue<AuditEvent>(m_bufferSize);
    }
    
    /** Construct an audit writing object with default parameters */
    public AuditManager() 
    {	
        // The defaults are 200 events of capacity, a write at 100 events, or a write after 10000
        // ms.
        this(200, 100, 10000);
    }
        
    /** Add data to List buffer */
    public void audit(AuditEvent argAuditBean)
    {
	if (argAuditBean != null)  {
             LOG.info(" AuditEvent.audit() ", MESSAGES.getMessage("Auditing.Started"));
            
            // Add audit data to the list
            try {
                m_lock.lock();
                // A full buffer is written out first, so the event is kept.
                if (!m_auditBuffer.offer(argAuditBean)) {
                    forceWrite();
                    m_auditBuffer.add(argAuditBean);
                }
                
                // Indicate that buffer is not empty
                m_emptyBuffer.signalAll();
                
            } finally {
                m_lock.unlock();
            }
        }
    }   
            
    /* Start Audit Writing */
    public void start() 
    {	
       // Create a separate thread to write audit buffer to file
       Thread writingThread =  new Thread(new Runnable() {
           @Override
           public void run() {
                writeMessages();
          };
           });
       
       //Set the priority of thread to minimum
       writingThread.setPriority(java.lang.Thread.MIN_PRIORITY);
       
       //Set the thread name
       writingThread.setName("Audit");
       
       // Set the flag to true before the thread checks it.
       m_isRunning = true;
       
       // Start the thread
       writingThread.start();
    }
    
    /* Stop Audit Writing */
    public void stop() 
    {	
    	// Set the flag to false indicating thread should stop.
        m_isRunning = false;
    }
    
    /* Return status of Thread */
    public boolean isRunning() 
    {
    	return m_isRunning;
    }
        
    private void writeMessages() 
    {
    	long waitTime = 0;
        long startTime;
        long endTime;
        
        while (m_isRunning) 
        {
        	// Initialize start time to current time.
            startTime = System.currentTimeMillis();
            
            // Run the loop if there is data in buffer and it is crossed the buffer threshold or Timer TimeOut.
            if (m_auditBuffer.size() > 0 
                && (m_auditBuffer.size() >= m_bufferThreshold || waitTime >= m_timeOut)) 
            {
                    try
                    {
                    	m_lock.lock();
                    	
                    	List<AuditEvent> auditBeanList = new ArrayList<AuditEvent>();
                    	
                    	// At most threshold events are drained per write, and the rest wait for
                    	// the next pass.
                    	m_auditBuffer.drainTo(auditBeanList,m_bufferThreshold);
                    	
                        LOG.debug(" AuditEvent.writeMessages() ", MESSAGES.getMessage("Writing.data.to.Data.Store"));
                    	
                         // Audit it
                    	getAuditWriteImpl().write(auditBeanList);
                    	
                    	// Reset waitTime
                    	waitTime = 0;
                    }                   
                    finally
                    {
                    	m_lock.unlock();
                    }
                    
                    // Sleep after the lock is released, so callers of audit() are not held up.
                    try{Thread.sleep(WAIT_TIME);}catch(InterruptedException e){
                    	
                            LOG.error(" AuditEvent.writeMessages() ", MESSAGES.getMessage("Write.Message.interrupted"),e);
                    }
                }
                else
                {
                	// Wait for data to arrive in buffer
                	try
                	{
                		// Wait until the buffer gets some data                		
                		Thread.sleep(WAIT_TIME);
                		
                		// Loop to see if any data in buffer
                	}
                	catch(Exception e)
                	{
                             LOG.error(" AuditEvent.writeMessages() ", MESSAGES.getMessage("Write.Message.interrupted"),e);                            
                	}
                }
            
            endTime = System.currentTimeMillis();
            
            // Elapsed time includes the sleep, so each idle pass adds about 500 ms, and the 10000
            // ms default fires after roughly 20 idle passes.
            waitTime = waitTime + (endTime-startTime);           
        }     
        
        forceWrite();  
    	
    }
    
    /**
     * This method gets called when there are audit message in memory to be 
     * written or there is application shutdown when there are audit messages in 
     * memory.
     */
    public void forceWrite()
    {
		/* Forcefully audits the remaining data */	 
		if (m_auditBuffer.size() > 0)
		{
			
            try
            {
            	m_lock.lock();
            	
            	List<AuditEvent> auditBeanList = new ArrayList<AuditEvent>();
            
            	// This drains everything without the threshold limit, which is why it is used on
            	// shutdown.
            	m_auditBuffer.drainTo(auditBeanList);
            	
                LOG.info(" AuditEvent.writeMessages() ", MESSAGES.getMessage("Writing.data.to.Data.Store"));
                
            	getAuditWriteImpl().write(auditBeanList);
            }                   
            finally
            {
            	m_lock.unlock();
            }		
		}   	
    }

    /**
     * Get the writer used for audit data
     */
    public AuditInterface getAuditWriteImpl() {
        return m_auditWriteImpl;
    }

    /**
     * Set the writer used for audit data
     */
    public void setAuditWriteImpl(AuditInterface argAuditWriter) {
    	m_auditWriteImpl = argAuditWriter;
    }

    /**
     * Get size of buffer
     */
    public int getBufferSize() {
        return m_bufferSize;
    }

    /**
     * Set size of buffer
     */
    public void setBufferSize(int argBufferSize) {
        // This changes only the reported value and not the capacity of the existing queue.
        m_bufferSize = argBufferSize;
    }

    /**
     * Get buffer threshold
     */
    public int getBufferThreshold() {
        return m_bufferThreshold;
    }

    /**
     * Set buffer threshold
     */
    public void setBufferThreshold(int argBufferThreshold) {
        m_bufferThreshold = argBufferThreshold;
    }

    /**
     * Get time out for writing to buffer
     */
    public long getTimeOut() {
        return m_timeOut;
    }

    /**
     * Set time out for writing to buffer
     */
    public void setTimeOut(long argTimeOut) {
        m_timeOut = argTimeOut;
    }
    
  
}
