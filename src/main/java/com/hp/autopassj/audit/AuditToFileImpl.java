/*
 * Implements AuditInterface by sending each audit event's toString to the logger named AUDIT, so
 * where the events end up depends on how that logger is configured. When this is the configured
 * writer, AuditManager's writer thread and forceWrite hand their drained batches to write. Reading
 * events back is not supported.
 */
package com.hp.autopassj.audit;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.services.logger.Logger;

import java.util.List;

/**
 * Writes audit events to the audit logger.
 */
public class AuditToFileImpl implements AuditInterface {

    private static final String AUDIT_LOGGER_NAME = "AUDIT";
    private static final Logger  AUDIT_LOG = Logger.getLogger(AUDIT_LOGGER_NAME);
    
    private static final Logger  LOG = Logger.getLogger(AuditToFileImpl.class.getName());
    
    private static MessageImpl MESSAGES = MessageFactory.getMessageSource(AuditToFileImpl.class.getPackage());


    public AuditToFileImpl() {
        
    }
  
    /**
     * Reading is not supported.
     */
    @Override
    public List<AuditEvent> read()  {
        throw new UnsupportedOperationException("Not Implemented");
    }

    /**
     * Writes each non-null event to the audit logger
     */
    @Override
    public void write(List<AuditEvent> auditBeanList) {

        LOG.debug("- AuditToFileImpl.write() - " , MESSAGES.getMessage("Writing.Audit.Data.into.File.started"));

         // A null list logs only the start message. Null entries within a list are skipped without
         // affecting the rest.
         if (auditBeanList != null) {
            for (AuditEvent auditBean : auditBeanList) {
                
                if (auditBean != null)
                {
                	// Logs at info level with an empty method label, and the event's toString
                	// decides the logged text.
                	AUDIT_LOG.info("",auditBean.toString());               
                	
                }
            }
            
            LOG.debug("- AuditToFileImpl.write() - ", MESSAGES.getMessage("Writing.Audit.Data.into.File.Completed"));
         }
    }



 
}
