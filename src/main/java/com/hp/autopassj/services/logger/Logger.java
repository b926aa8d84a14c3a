/*
 * Wraps a Log4j 2 logger for one class name and formats every message as [class : method] :: text.
 * Whether a logger is bound is settled once, in the constructor, from the static
 * LOG4J_CONFIG_FILE. An existing file whose extension validateConfigFile accepts reconfigures the
 * current LoggerContext, and an empty string binds a logger under the existing configuration. Null
 * or any other value leaves LOG null, so every call does nothing. Overloads that take an auxiliary
 * message join it with getMessage and pass the result to the two- or three-argument form of the
 * same level.
 */
package com.hp.autopassj.services.logger;

import java.io.File;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LoggerContext;

public class Logger {

    /**
     * Appended straight after the main message with no separator before it; see getMessage.
     */
    private static final String AUX_MSG = "Auxiliary Message : ";

    /**
     * Log4j logger
     */
    private org.apache.logging.log4j.Logger LOG = null;
    /**
     * Serves as both the Log4j logger name and the first part of each message prefix.
     */
    private String m_className;


    /**
     * Static and read only in the constructor, so setLog4jConfigFile must be called before
     * getLogger for a logger to be bound.
     */
    private static String LOG4J_CONFIG_FILE = null;

    /**
     * Class constructor
     */
    private Logger(String argClassName) {
        m_className = argClassName;
        try{
            File file = null;
            // For example, conf/log4j2.xml passes the extension check; if that file is missing,
            // LOG stays null and this instance never logs.
            if(LOG4J_CONFIG_FILE != null && validateConfigFile(LOG4J_CONFIG_FILE)){
                file = new File(LOG4J_CONFIG_FILE);
                if (file.exists()) {
                    final LoggerContext context = (LoggerContext) LogManager.getContext(false);
                    // Reconfigures the whole context, so every logger sharing it switches to this
                    // file, and this repeats for each Logger built while the path is set.
                    context.setConfigLocation(file.toURI());
                    LOG = LogManager.getLogger(m_className);
                }
            }else if(LOG4J_CONFIG_FILE != null && LOG4J_CONFIG_FILE.equalsIgnoreCase("")){
                LOG = LogManager.getLogger(m_className);
            }
        }catch(UnsupportedOperationException exp) {

        }
    }

    /**
     * Returns a new instance each time; nothing is cached per class name.
     */
    public static Logger getLogger(String argClasssName) {
        return new Logger(argClasssName);
    }

    public void debug(String argMethodName, String argLogMessage) {
        if (LOG != null && LOG.isDebugEnabled()) {
            // For class Foo and method init, a message x becomes [Foo : init] :: x.
            LOG.debug("[" + m_className + " : " + argMethodName + "] :: " + argLogMessage);
        }
    }

    public void debug(String argMethodName, String argLogMessage, Throwable t) {
        if (LOG != null && LOG.isDebugEnabled()) {
            // The throwable is passed to Log4j separately, so its stack trace is printed by the
            // layout rather than concatenated into the text.
            LOG.debug("[" + m_className + " : " + argMethodName + "] :: " + argLogMessage, t);
        }
    }

    /**
     * For example, debug("init", "x", "y") on a Foo logger writes [Foo : init] :: xAuxiliary
     * Message : y.
     */
    public void debug(String argMethodName, String argLogMessage, String argAuxMessage) {
        debug(argMethodName, getMessage(argLogMessage, argAuxMessage));
    }

    public void debug(String argMethodName, String argLogMessage, String argAuxMessage, Throwable t) {
        debug(argMethodName, getMessage(argLogMessage, argAuxMessage), t);
    }

    public void info(String argMethodName, String argLogMessage) {
        if (LOG != null && LOG.isInfoEnabled()) {
            LOG.info("[" + m_className + " : " + argMethodName + "] :: " + argLogMessage);
        }
    }

    public void info(String argMethodName, String argLogMessage, Throwable t) {
        if (LOG != null && LOG.isInfoEnabled()) {
            LOG.info("[" + m_className + " : " + argMethodName + "] :: " + argLogMessage, t);
        }
    }

    public void info(String argMethodName, String argLogMessage, String argAuxMessage) {
        info(argMethodName, getMessage(argLogMessage, argAuxMessage));
    }

    public void info(String argMethodName, String argLogMessage, String argAuxMessage, Throwable t) {
        info(argMethodName, getMessage(argLogMessage, argAuxMessage), t);
    }

    public void error(String argMethodName, String argLogMessage) {
        if (LOG != null && LOG.isErrorEnabled()) {
            LOG.error("[" + m_className + " : " + argMethodName + "] :: " + argLogMessage);
        }
    }

    public void error(String argMethodName, String argLogMessage, Throwable t) {
        if (LOG != null && LOG.isErrorEnabled()) {
            LOG.error("[" + m_className + " : " + argMethodName + "] :: " + argLogMessage, t);
        }
    }

    public void error(String argMethodName, String argLogMessage, String argAuxMessage) {
        error(argMethodName, getMessage(argLogMessage, argAuxMessage));
    }

    public void error(String argMethodName, String argLogMessage, String argAuxMessage, Throwable t) {
        error(argMethodName, getMessage(argLogMessage, argAuxMessage), t);
    }

    public void fatal(String argMethodName, String argLogMessage) {
        if (LOG != null && LOG.isFatalEnabled()) {
            LOG.fatal("[" + m_className + " : " + argMethodName + "] :: " + argLogMessage);
        }
    }

    public void fatal(String argMethodName, String argLogMessage, Throwable t) {
        if (LOG != null && LOG.isFatalEnabled()) {
            LOG.fatal("[" + m_className + " : " + argMethodName + "] :: " + argLogMessage, t);
        }
    }

    public void fatal(String argMethodName, String argLogMessage, String argAuxMessage) {
        fatal(argMethodName, getMessage(argLogMessage, argAuxMessage));
    }

    public void fatal(String argMethodName, String argLogMessage, String argAuxMessage, Throwable t) {
        fatal(argMethodName, getMessage(argLogMessage, argAuxMessage), t);
    }

    public void warn(String argMethodName, String argLogMessage) {
        if (LOG != null && LOG.isWarnEnabled()) {
            LOG.warn("[" + m_className + " : " + argMethodName + "] :: " + argLogMessage);
        }
    }

    public void warn(String argMethodName, String argLogMessage, Throwable t) {
        if (LOG != null && LOG.isWarnEnabled()) {
            LOG.warn("[" + m_className + " : " + argMethodName + "] :: " + argLogMessage, t);
        }
    }

    public void warn(String argMethodName, String argLogMessage, String argAuxMessage) {
        warn(argMethodName, getMessage(argLogMessage, argAuxMessage));
    }

    public void warn(String argMethodName, String argLogMessage, String argAuxMessage, Throwable t) {
        warn(argMethodName, getMessage(argLogMessage, argAuxMessage), t);
    }

    public void trace(String argMethodName, String argLogMessage) {
        if (LOG != null && LOG.isTraceEnabled()) {
            LOG.trace("[" + m_className + " : " + argMethodName + "] :: " + argLogMessage);
        }
    }

    public void trace(String argMethodName, String argLogMessage, String argAuxMessage) {
        trace(argMethodName, getMessage(argLogMessage, argAuxMessage));
    }

    public void trace(String argMethodName, String argLogMessage, Throwable t) {
        if (LOG != null && LOG.isTraceEnabled()) {
            LOG.trace("[" + m_className + " : " + argMethodName + "] :: " + argLogMessage, t);
        }
    }

    public void trace(String argMethodName, String argLogMessage, String argAuxMessage, Throwable t) {
        trace(argMethodName, getMessage(argLogMessage, argAuxMessage), t);
    }

    private String getMessage(String argLogMessage, String argAuxMessage) {
        // A null argLogMessage makes this constructor throw NullPointerException, which propagates
        // out of every overload; a null argAuxMessage is appended as the text null.
        StringBuilder sb = new StringBuilder(argLogMessage);
        sb.append(AUX_MSG);
        sb.append(argAuxMessage);
        return sb.toString();
    }

    /**
     * Instance getter for the static path shared by every Logger.
     */
    public String getLog4jConfigFile() {
        return LOG4J_CONFIG_FILE;
    }

    /**
     * Affects only loggers created after the call; existing instances keep their LOG.
     */
    public static void setLog4jConfigFile(String lOG4J_CONFIG_FILE) {
        LOG4J_CONFIG_FILE = lOG4J_CONFIG_FILE;
    }

    private boolean validateConfigFile(String path){
        // The extension is taken from the last dot, so conf.d/log4j2 yields .d/log4j2 and fails,
        // and a path with no dot returns false at once.
        int index = path.lastIndexOf(".");
        if(index != -1){
            String fileExtension = path.substring(index);
            if(fileExtension != null && !fileExtension.isEmpty()){
                // The comparison ignores case, so log4j2.XML is accepted as well as log4j2.xml.
                if(fileExtension.equalsIgnoreCase(".properties") ||
                        fileExtension.equalsIgnoreCase(".xml")||
                        fileExtension.equalsIgnoreCase(".json")||
                        fileExtension.equalsIgnoreCase(".yaml")){
                    return true;
                }
            }
        }
        return false;
    }
}
