/*
 * Wraps a Log4j 2 logger for one class name and writes each message with the class name and a
 * caller-supplied method name in front, joined by separator text taken from Result.replace.
 * Whether a logger is bound is decided once, in the constructor, from the static log4jConfigFile.
 * A path that isValidConfigFile accepts and that exists reconfigures the current LoggerContext,
 * and an empty string binds a logger under the existing configuration. Anything else, null
 * included, leaves log null, so every call is silently dropped. Overloads taking an auxiliary
 * message merge it through buildMessage and delegate to the two- or three-argument forms.
 */
package com.hp.autopassj.services.logger;

import com.hp.autopassj.core.Result;

import java.io.File;
import java.net.URI;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LoggerContext;

import unnamed.LoggerException;

public class CryptoLogger {

	/**
	 * Log4j logger
	 */
	private org.apache.logging.log4j.Logger log = null;
	/**
	 * Used both as the Log4j logger name and as the leading text of every message.
	 */
	private String className;

	/**
	 * Static and shared by all instances; it is read only in the constructor, so
	 * setLog4jConfigFile must run before getLogger to have any effect.
	 */
	private static String log4jConfigFile = null;
	/**
	 * Class constructor
	 */
	private CryptoLogger(String className) {	
		this.className = className;
		try{			
			URI uri = null;
			if(log4jConfigFile != null && isValidConfigFile(log4jConfigFile)){
				File configFile = new File(log4jConfigFile);
				// An accepted path naming a missing file leaves log null, so this instance never
				// logs.
				if (configFile.exists()) {				
					uri = configFile.toURI();					
					// Reconfiguring the context affects every logger that shares it, and this
					// repeats for each CryptoLogger built while an accepted path is set.
					final LoggerContext context = (LoggerContext) LogManager.getContext(false);
					context.setConfigLocation(uri);
					this.log = LogManager.getLogger(this.className);
				}
			} else if(log4jConfigFile != null && log4jConfigFile.equalsIgnoreCase("")) {
				this.log = LogManager.getLogger(this.className);
			}
		} catch(UnsupportedOperationException exp) {

		}
	}

	/**
	 * Builds a new instance on every call, with no caching, so each call re-runs the configuration
	 * step in the constructor.
	 */
	public static CryptoLogger getLogger(String className) {
		try {
			return new CryptoLogger(className);
		} catch (LoggerException ex) {
			return null;
		}
	}

	public void debug(String methodName, String message) {
		// Checking the level first skips building the prefixed string when debug output is off; a
		// null log turns the call into a no-op.
		if (log != null && log.isDebugEnabled()) {
			log.debug("" + className + Result.replace("", 96) + methodName + Result.replace("", 10) + message);
		}
	}

	public void debug(String methodName, String message, Throwable throwable) {
		try {
			if (log != null && log.isDebugEnabled()) {
				// The throwable goes to Log4j as a separate argument, so its stack trace is
				// rendered by the layout rather than merged into the text.
				log.debug("" + className + Result.replace("", 69) + methodName + Result.replace("", 72) + message, throwable);
			}
		} catch (LoggerException ex) {
			return;
		}
	}

	public void debug(String methodName, String message, String auxMessage) {
		try {
			// The merged text gets the usual class and method prefix from the two-argument form.
			debug(methodName, this.buildMessage(message, auxMessage));
		} catch (LoggerException ex) {
			return;
		}
	}

	public void debug(String methodName, String message, String auxMessage, Throwable throwable) {
		try {
			debug(methodName, this.buildMessage(message, auxMessage), throwable);
		} catch (LoggerException ex) {
			return;
		}
	}

	public void info(String methodName, String message) {
		if (log != null && log.isInfoEnabled()) {
			log.info("" + className + Result.replace("", 125) + methodName + Result.replace("", 70) + message);
		}
	}

	public void info(String methodName, String message, Throwable throwable) {
		if (log != null && log.isInfoEnabled()) {
			log.info("" + className + Result.replace("", 67) + methodName + Result.replace("", 77) + message, throwable);
		}
	}

	public void info(String methodName, String message, String auxMessage) {
		try {
			info(methodName, this.buildMessage(message, auxMessage));
		} catch (LoggerException ex) {
			return;
		}
	}

	public void info(String methodName, String message, String auxMessage, Throwable throwable) {
		try {
			info(methodName, this.buildMessage(message, auxMessage), throwable);
		} catch (LoggerException ex) {
			return;
		}
	}

	public void error(String methodName, String message) {
		try {
			if (log != null && log.isErrorEnabled()) {
				log.error("" + className + Result.replace("", 81) + methodName + Result.replace("", 124) + message);
			}
		} catch (LoggerException ex) {
			return;
		}
	}

	public void error(String methodName, String message, Throwable throwable) {
		if (log != null && log.isErrorEnabled()) {
			log.error("" + className + Result.replace("", 37) + methodName + Result.replace("", 60) + message, throwable);
		}
	}

	public void error(String methodName, String message, String auxMessage) {
		try {
			error(methodName, this.buildMessage(message, auxMessage));
		} catch (LoggerException ex) {
			return;
		}
	}

	public void error(String methodName, String message, String auxMessage, Throwable throwable) {
		try {
			error(methodName, this.buildMessage(message, auxMessage), throwable);
		} catch (LoggerException ex) {
			return;
		}
	}

	public void fatal(String methodName, String message) {
		if (log != null && log.isFatalEnabled()) {
			log.fatal("" + className + Result.replace("", 116) + methodName + Result.replace("", 9) + message);
		}
	}

	public void fatal(String methodName, String message, Throwable throwable) {
		if (log != null && log.isFatalEnabled()) {
			log.fatal("" + className + Result.replace("", 99) + methodName + Result.replace("", 108) + message, throwable);
		}
	}

	public void fatal(String methodName, String message, String auxMessage) {
		try {
			fatal(methodName, this.buildMessage(message, auxMessage));
		} catch (LoggerException ex) {
			return;
		}
	}

	public void fatal(String methodName, String message, String auxMessage, Throwable throwable) {
		try {
			fatal(methodName, this.buildMessage(message, auxMessage), throwable);
		} catch (LoggerException ex) {
			return;
		}
	}

	public void warn(String methodName, String message) {
		if (log != null && log.isWarnEnabled()) {
			log.warn("" + className + Result.replace("", 99) + methodName + Result.replace("", 21) + message);
		}
	}

	public void warn(String methodName, String message, Throwable throwable) {
		if (log != null && log.isWarnEnabled()) {
			log.warn("" + className + Result.replace("", 63) + methodName + Result.replace("", 86) + message, throwable);
		}
	}

	public void warn(String methodName, String message, String auxMessage) {
		try {
			warn(methodName, this.buildMessage(message, auxMessage));
		} catch (LoggerException ex) {
			return;
		}
	}

	public void warn(String methodName, String message, String auxMessage, Throwable throwable) {
		try {
			warn(methodName, this.buildMessage(message, auxMessage), throwable);
		} catch (LoggerException ex) {
			return;
		}
	}

	public void trace(String methodName, String message) {
		if (log != null && log.isTraceEnabled()) {
			log.trace("" + className + Result.replace("", 47) + methodName + Result.replace("", 59) + message);
		}
	}

	public void trace(String methodName, String message, String auxMessage) {
		try {
			trace(methodName, this.buildMessage(message, auxMessage));
		} catch (LoggerException ex) {
			return;
		}
	}

	public void trace(String methodName, String message, Throwable throwable) {
		if (log != null && log.isTraceEnabled()) {
			log.trace("" + className + Result.replace("", 6) + methodName + Result.replace("", 124) + message, throwable);
		}
	}

	public void trace(String methodName, String message, String auxMessage, Throwable throwable) {
		try {
			trace(methodName, this.buildMessage(message, auxMessage), throwable);
		} catch (LoggerException ex) {
			return;
		}
	}

	/**
	 * Joins the message, a separator from Result.replace and the auxiliary text, in that order. A
	 * null argLogMessage makes the StringBuilder constructor throw NullPointerException, which no
	 * caller catches; a null auxiliary text is appended as the four letters null.
	 */
	private final String buildMessage(String argLogMessage, String argAuxMessage) {
		try {
			StringBuilder sb = new StringBuilder(argLogMessage);
			sb.append(Result.replace("", 92));
			sb.append(argAuxMessage);
			return sb.toString();
		} catch (LoggerException ex) {
			return null;
		}
	}

	/**
	 * Instance getter for the static path shared by every logger.
	 */
	public String getLog4jConfigFile() {
		return log4jConfigFile;
	}

	/**
	 * Only loggers built after this call see the new path; existing instances keep the log they
	 * were given.
	 */
	public static void setLog4jConfigFile(String lOG4J_CONFIG_FILE) {
		log4jConfigFile = lOG4J_CONFIG_FILE;
	}

	/**
	 * Accepts a path only when the text from the last match of the searched string equals,
	 * ignoring case, one of four strings from Result.replace; anything else returns false.
	 */
	private final boolean isValidConfigFile(String path) {
		int index = path.lastIndexOf("");
		if (index != -1) {
			String fileExtension = path.substring(index);
			if (fileExtension != null
					&& !fileExtension.isEmpty()
					&& (fileExtension.equalsIgnoreCase(Result.replace("", 112)) ||
							fileExtension.equalsIgnoreCase(Result.replace("", 122)) ||
							fileExtension.equalsIgnoreCase(Result.replace("", 40)) ||
							fileExtension.equalsIgnoreCase(Result.replace("", 96)))) {
				return true;
			}
		}
		return false;
	}
}
