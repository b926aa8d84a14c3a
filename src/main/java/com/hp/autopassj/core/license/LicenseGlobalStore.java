/*
 * Keeps a list of license strings in one license file that is shared between processes, and
 * supports reading, appending and removing entries. The constructor copies the file into a global
 * directory, and all three public operations then run through fileAccess. Inside fileAccess, a
 * JVM-wide fair read/write lock and an OS file lock guard the file. Every change is made by
 * parsing the whole file as a LicenseList, editing that list in memory, truncating the file and
 * writing the list back out. A file that is empty or fails to parse is treated as plain text, one
 * license per line, and is rewritten in XML form.
 */
package com.hp.autopassj.core.license;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.common.util.FileUtils;
import com.hp.autopassj.common.util.PlatformUtils;
import com.hp.autopassj.common.util.StringUtils;
import com.hp.autopassj.common.xml.XMLParser;
import com.hp.autopassj.core.hplicense.APLicenseType;
import com.hp.autopassj.core.hplicense.HPLicenseType;
import com.hp.autopassj.core.hplicense.LicenseList;
import com.hp.autopassj.core.hplicense.RawLicenseType;
import com.hp.autopassj.exception.license.DataSourceNotFoundException;
import com.hp.autopassj.exception.license.DataSourcePersistException;
import com.hp.autopassj.exception.license.LicenseConstructException;
import com.hp.autopassj.services.crypto.MarshallerFactory;
import com.hp.autopassj.services.logger.Logger;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Each instance is bound to the one path resolved in its constructor, and calls on an instance are
 * serialized by the synchronized fileAccess.
 */
public class LicenseGlobalStore {

	private String licFilePath = null;
	private String fileName = null;

	/**
	 * Holds the strings from the most recent read; read_All_licenses rebuilds it and places it in
	 * the returned Result.
	 */
	private volatile ArrayList<String> licStringsFromDS = null;

	private static final Package PACKAGE = LicenseGlobalStore.class.getPackage();
	private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);
	private static final Logger LOG = Logger.getLogger(LicenseGlobalStore.class.getName());
	private static final String CLASS = LicenseGlobalStore.class.getName();

	/**
	 * These final int fields have constant initializers, so they count as constant expressions and
	 * can serve as case labels in fileAccess.
	 */
	private final int read_All_licenses = 1;
	private final int persist_Licenses = 2;
	private final int remove_Licenses = 3;

	/**
	 * Static so that every instance in the JVM uses the same lock; it is fair, so waiting threads
	 * get it in arrival order.
	 */
	private static ReentrantReadWriteLock s_reentarantReadWriteLock = new ReentrantReadWriteLock(true);
	private static ReentrantReadWriteLock.ReadLock s_readLock = s_reentarantReadWriteLock.readLock();
	private static ReentrantReadWriteLock.WriteLock s_writeLock = s_reentarantReadWriteLock.writeLock();
	/**
	 * Records which half of the static lock was last taken, so releaseAllLocks unlocks the same
	 * half; it is static and therefore shared by all instances.
	 */
	private static boolean s_isReadLock = false;
	/**
	 * Passed as the size argument of each FileChannel.lock call, starting at position 0.
	 */
	private long m_fileLockSize = 0;

	/**
	 * If copying the file into the global directory list throws or returns null, licFilePath stays
	 * null, and from then on persist and removeLicenseSet return false and getLicenses returns an
	 * empty list without touching disk.
	 */
	public LicenseGlobalStore(String filePath, Long argFileLockSize) {

		String methodName = "LicenseGlobalStore.LicenseGlobalStore(...)";

		this.fileName = filePath;

		File targetFilePath = null;

		try {
			targetFilePath = FileUtils.copyFile(null, FileUtils.getGlobalDirectoryPathList(), fileName, true);
		}
		catch (Exception ex) {
			LOG.debug(methodName, ex.getMessage());
		}

		if (targetFilePath != null) {
			this.licFilePath = targetFilePath.toString();
			LOG.debug(methodName, MESSAGES.getFormattedMessage("info.globalstore.licfile.copied", fileName, targetFilePath.getParent()));
		}
		else {
			LOG.debug(methodName, MESSAGES.getFormattedMessage("info.globalstore.licfile.not.copied", fileName));
		}
	}

	/**
	 * Appends the given license strings to the file, and returns false only if licFilePath is null
	 * or fileAccess reports failure.
	 */
	public boolean persist(List<String> arlStrLics) throws DataSourceNotFoundException, DataSourcePersistException {

		boolean isLicsPersisted = false;
		Result r = null;

		if (licFilePath != null) {
			try {
				r = fileAccess(licFilePath, arlStrLics, persist_Licenses);

				isLicsPersisted = r.isSuccess();

			}
			catch (Exception e) {
				String message = MESSAGES.getFormattedMessage("exception.license.construction.from.datasource", licFilePath);
				LOG.info("LicenseGlobalStore:persist", message);
			}
		}
		return isLicsPersisted;

	}

	/**
	 * Returns the stored license strings in serialized form. The result is the immutable empty
	 * list when there is no file path or when fileAccess throws.
	 */
	public List<String> getLicenses() throws DataSourceNotFoundException, LicenseConstructException {

		List<String> licenses = Collections.emptyList();
		Result r = null;

		if (licFilePath != null) {

			try {
				r = fileAccess(licFilePath, null, read_All_licenses);
				licenses = r.getLicFromDS();

			}
			catch (Exception e) {
				String message = MESSAGES.getFormattedMessage("exception.license.construction.from.datasource", licFilePath);
				LOG.info("LicenseGlobalStore:getLicenses", message);
			}
		}
		return licenses;

	}


	/**
	 * Deletes the entries that match the given strings, with the same return rules as persist.
	 */
	public boolean removeLicenseSet(List<String> licStrings) throws DataSourceNotFoundException, DataSourcePersistException {

		boolean isLicsPersisted = false;
		Result r = null;

		if (licFilePath != null) {
			try {
				r = fileAccess(licFilePath, licStrings, remove_Licenses);
				isLicsPersisted = r.isSuccess();

			}
			catch (Exception e) {
				String message = MESSAGES.getFormattedMessage("exception.license.construction.from.datasource", licFilePath);
				LOG.info("LicenseGlobalStore:removeLicenseSet", message);
			}
		}

		return isLicsPersisted;
	}

	/**
	 * Locks in three layers: the instance monitor, then the static lock, then the OS file lock,
	 * which is taken after the file is opened. Layers are released in reverse order. On success of
	 * the outer steps each case sets success to true, even when its inner catch has logged an
	 * error. So success stays false only when opening, locking or the Windows check throws.
	 */
	@SuppressWarnings("unused")
	private synchronized Result fileAccess(String licFilePath, List<String> lics, int fileOperation) throws DataSourceNotFoundException,
			DataSourcePersistException {

		FileLock lock 						= null;
		RandomAccessFile raLicFile = null;
		File f = new File(licFilePath);
		Result r = new Result();
		FileChannel fChannel = null;

		try {

			switch (fileOperation) {

			case read_All_licenses: {

				String strInputLine = null;
				// Every call in this class passes false, so the static write lock is taken even
				// for reads.
				acquireLock(false);
				raLicFile = new RandomAccessFile(f, "r");
				fChannel = raLicFile.getChannel();
				// Shared file lock: the channel comes from an "r" file, and FileChannel only
				// allows a shared lock on a channel opened for reading.
				lock = acquireFileLock(fChannel, true);

				LOG.debug("LicenseGlobalStore:fileAccess", MESSAGES.getFormattedMessage("info.reading.lic.file", licFilePath));
				licStringsFromDS = new ArrayList<>();

				// This first pass keeps every non-blank trimmed line. Those lines are used only if
				// the XML parse below fails.
				raLicFile.seek(0);
				while ((strInputLine = raLicFile.readLine()) != null) {

					strInputLine = strInputLine.trim();
					if (strInputLine.length() > 0) {
						licStringsFromDS.add(strInputLine);
					}
				}

				LicenseList hpLicenseListType = null;

				try {

					// Throwing here sends an empty file into the plain-text branch, which writes
					// an empty LicenseList to it.
					if (f.length() == 0) {
						throw new Exception();
					}
					hpLicenseListType = XMLParser.xmlParse(f, LicenseList.class);

					// On a successful parse, the raw lines are replaced by one re-marshalled
					// string per list entry.
					licStringsFromDS = new ArrayList<String>();
					for (Object object : hpLicenseListType.getAPLicenseOrHPLicenseOrRawLicense()) {

						StringWriter wr = new StringWriter();

						try {
							if (object.getClass().equals(APLicenseType.class)) {
								MarshallerFactory.getAPLicenseMarshaller().marshal(object, wr);
							}
							else if (object.getClass().equals(HPLicenseType.class)) {
								MarshallerFactory.getHPLicenseMarshaller().marshal(object, wr);
							}
							else if (object.getClass().equals(RawLicenseType.class)) {
								MarshallerFactory.getRawLicenseMarshaller().marshal(object, wr);
							}
						} catch (Exception e) {

						}

						// An entry of another class, or one whose marshalling throws, still adds
						// an entry, in that case the empty string.
						licStringsFromDS.add(wr.toString().trim());
					}
				}
				catch (Exception argException) {
					
					// Only the log message depends on this check. A file that holds XML but fails
					// to parse still has each of its lines wrapped as a raw license below.
					if(licStringsFromDS.toString().contains("LicenseList") || 
					   licStringsFromDS.toString().contains("RawLicense")){
						String message = MESSAGES.getMessage("exception.license.datasource.xml.parse.operation.failed");
						LOG.info("LicenseGlobalStore:fileAccess", message);
					}
				
					// Each non-comment line becomes a RawLicenseType of type OvKey4. For example,
					// the lines "#note", "K1" and "K2" give two entries, and the "#note" line is
					// dropped from both the file and the result.
					hpLicenseListType = new LicenseList();

					for (String rawLic : licStringsFromDS) {
						RawLicenseType rawLicenseType = new RawLicenseType();
						rawLicenseType.setValue(rawLic);
						rawLicenseType.setType("OvKey4");

						// Lines starting with "#" are comments and are not
						// converted to RawLicense
						if (!rawLic.trim().startsWith(String.valueOf('#'))) {
							hpLicenseListType.getAPLicenseOrHPLicenseOrRawLicense().add(rawLicenseType);
						}
					}

					try {
						licStringsFromDS = new ArrayList<String>();
						for (Object licenseObject : hpLicenseListType.getAPLicenseOrHPLicenseOrRawLicense()) {
							StringWriter wr = new StringWriter();
							MarshallerFactory.getRawLicenseMarshaller().marshal(licenseObject, wr);
							licStringsFromDS.add(wr.toString().trim());
						}

						// The shared lock on an "r" channel cannot be upgraded, so both locks are
						// dropped, the file is reopened as "rws" and an exclusive lock is taken.
						// Another writer can get in during this gap.
						releaseAllLocks(lock);

						if (raLicFile != null) {
							raLicFile.close();
						}
						acquireLock(false);
						raLicFile = new RandomAccessFile(f, "rws");
						fChannel = raLicFile.getChannel();
						lock = acquireFileLock(fChannel, false);
						// The file is truncated before the complete list is written, so the stored
						// file holds only the marshalled LicenseList.
						raLicFile.setLength(0);
						raLicFile.seek(0);

						StringWriter wr = new StringWriter();
						MarshallerFactory.getLicenseListMarshaller().marshal(hpLicenseListType, wr);
						raLicFile.writeBytes(wr.getBuffer().toString());
						LOG.debug("LicenseGlobalStore:fileAccess", MESSAGES.getMessage("info.all.lic.removed"));
					}
					catch (Exception e) {
						String message = MESSAGES.getFormattedMessage("exception.license.datasource.i/o.operation.failed", licFilePath);
						LOG.info("LicenseGlobalStore:fileAccess", message);
					}

				}
				r.setSuccess(true);
				r.setLicFromDS(licStringsFromDS);
				break;
			}
			// Persist and remove follow one pattern: parse the list under a shared lock, edit it
			// in memory, then rewrite the file under an exclusive lock.
			case persist_Licenses: {

				acquireLock(false);
				raLicFile = new RandomAccessFile(f, "rws");
				fChannel = raLicFile.getChannel();

				if (PlatformUtils.isWindows()) {

					// Vista operating system file virtualization check
					this.vistaFileVirtualizationCheck();
				}

				// The rws channel can also be opened for writing, and this lock is shared only
				// while the current list is being read.
				lock = acquireFileLock(fChannel, true);

				LicenseList hpLicenseListType = null;
				try {

					LOG.debug("LicenseGlobalStore:fileAccess", MESSAGES.getMessage("info.persisting.all.file"));
					int licSize = lics.size();
					// If the file is empty or does not parse, this throws and nothing is written,
					// yet the case still reports success.
					hpLicenseListType = XMLParser.xmlParse(f, LicenseList.class);
					// Each string is tried as an APLicenseType, then an HPLicenseType, then a
					// RawLicenseType. The first type that parses is appended, with no duplicate
					// check, and a string that matches none of them is skipped.
					for (int i = 0; i < licSize; i++) {
						try {

							InputStream apLicense = new ByteArrayInputStream(lics.get(i).getBytes("UTF-8"));
							APLicenseType licenseType = XMLParser.xmlParse(apLicense, APLicenseType.class);
							hpLicenseListType.getAPLicenseOrHPLicenseOrRawLicense().add(licenseType);

						}
						catch (Exception e) {
							try {
								InputStream apLicense = new ByteArrayInputStream(lics.get(i).getBytes("UTF-8"));
								HPLicenseType licenseType = XMLParser.xmlParse(apLicense, HPLicenseType.class);
								hpLicenseListType.getAPLicenseOrHPLicenseOrRawLicense().add(licenseType);

							}
							catch (Exception e2) {
								try {
									InputStream apLicense = new ByteArrayInputStream(lics.get(i).getBytes("UTF-8"));
									RawLicenseType licenseType = XMLParser.xmlParse(apLicense, RawLicenseType.class);
									hpLicenseListType.getAPLicenseOrHPLicenseOrRawLicense().add(licenseType);

								}
								catch (Exception e3) {
								}
							}
						}
					}
					// Releases the file lock and one hold on the static lock. The remaining hold
					// is released by the finally block after the exclusive phase.
					releaseAllLocks(lock);

					if (raLicFile != null) {
						raLicFile.close();
					}

					acquireLock(false);
					raLicFile = new RandomAccessFile(f, "rws");
					fChannel = raLicFile.getChannel();

					// Exclusive lock for the truncate and rewrite; it replaces the shared one
					// released above.
					lock = acquireFileLock(fChannel, false);
					raLicFile.setLength(0);
					raLicFile.seek(0);

					StringWriter wr = new StringWriter();
					MarshallerFactory.getLicenseListMarshaller().marshal(hpLicenseListType, wr);
					raLicFile.writeBytes(wr.getBuffer().toString());

				}
				catch (Exception e) {
					String message = MESSAGES.getFormattedMessage("exception.license.datasource.i/o.operation.failed", licFilePath);
					LOG.info("LicenseGlobalStore:fileAccess", message);
				}

				// Reached even when the inner catch has logged an error.
				r.setSuccess(true);
				break;
			}
			case remove_Licenses: {

				acquireLock(false);
				
				raLicFile = new RandomAccessFile(f, "rws");
				fChannel = raLicFile.getChannel();

				if (PlatformUtils.isWindows()) {
					// Vista operating system file virtualization check
					this.vistaFileVirtualizationCheck();

				}
				lock = acquireFileLock(fChannel, true);

				LicenseList hpLicenseListType = null;
				try {
					LOG.debug("LicenseGlobalStore:fileAccess", MESSAGES.getMessage("info.persisting.all.file"));
					int licSize = lics.size();
					hpLicenseListType = XMLParser.xmlParse(f, LicenseList.class);
					for (int i = 0; i < licSize; i++) {
						try {

							InputStream apLicense = new ByteArrayInputStream(lics.get(i).getBytes("UTF-8"));
							APLicenseType licenseType = XMLParser.xmlParse(apLicense, APLicenseType.class);

							// AP and HP entries match on license ID, raw entries on their value.
							// Only the first match is removed for each input string.
							for (Object object : hpLicenseListType.getAPLicenseOrHPLicenseOrRawLicense()) {
								if (object instanceof APLicenseType) {
									if (licenseType.getLicenseID().equals(((APLicenseType) object).getLicenseID())) {
										// The break right after remove stops the for-each before
										// it can hit a ConcurrentModificationException.
										hpLicenseListType.getAPLicenseOrHPLicenseOrRawLicense().remove(object);
										break;
									}

								}
							}
						}
						catch (Exception e) {
							try {

								InputStream apLicense = new ByteArrayInputStream(lics.get(i).getBytes("UTF-8"));
								HPLicenseType licenseType = XMLParser.xmlParse(apLicense, HPLicenseType.class);

								for (Object object : hpLicenseListType.getAPLicenseOrHPLicenseOrRawLicense()) {
									if (object instanceof HPLicenseType) {
										if (licenseType.getLicenseID().equals(((HPLicenseType) object).getLicenseID())) {
											hpLicenseListType.getAPLicenseOrHPLicenseOrRawLicense().remove(object);
											break;

										}
									}
								}
							}
							catch (Exception e2) {
								try {

									InputStream apLicense = new ByteArrayInputStream(lics.get(i).getBytes("UTF-8"));
									RawLicenseType licenseType = XMLParser.xmlParse(apLicense, RawLicenseType.class);

									for (Object object : hpLicenseListType.getAPLicenseOrHPLicenseOrRawLicense()) {
										if (object instanceof RawLicenseType) {
											if (licenseType.getValue().equals(((RawLicenseType) object).getValue())) {
												hpLicenseListType.getAPLicenseOrHPLicenseOrRawLicense().remove(object);
												break;
											}
										}
									}
								}
								catch (Exception e3) {
								}
							}
						}
					}

					// Same lock swap as in persist: both locks are released, then the file is
					// reopened and locked exclusively for the rewrite.
					releaseAllLocks(lock);

					if (raLicFile != null) {
						raLicFile.close();
					}

					acquireLock(false);
					raLicFile = new RandomAccessFile(f, "rws");
					fChannel = raLicFile.getChannel();

					lock = acquireFileLock(fChannel, false);
					raLicFile.setLength(0);
					raLicFile.seek(0);

					StringWriter wr = new StringWriter();
					MarshallerFactory.getLicenseListMarshaller().marshal(hpLicenseListType, wr);
					raLicFile.writeBytes(wr.getBuffer().toString());

				}
				catch (Exception e) {
					String message = MESSAGES.getFormattedMessage("exception.license.datasource.i/o.operation.failed", licFilePath);
					LOG.info("LicenseGlobalStore:fileAccess", message);
				}

				r.setSuccess(true);
				break;
			}

			default: {
				break;
			}
			}

		}
		catch (Exception e) {
			String message = MESSAGES.getFormattedMessage("exception.license.datasource.i/o.operation.failed", licFilePath);
			LOG.info("LicenseGlobalStore:fileAccess", message);
		}
		finally {
			// Also runs after a mid-operation release. The isValid check in releaseLock makes a
			// second release of the same file lock a no-op.
			releaseAllLocks(lock);
			try {
				if (raLicFile != null) {
					raLicFile.close();
				}
			}
			catch (Exception e) {
				LOG.info("LicenseGlobalStore:fileAccess", e.getMessage());
			}
		}
		return r;
	}
	
	/**
	 * Each call adds one hold on the reentrant lock. fileAccess takes two holds when it rewrites
	 * the file, and releaseAllLocks drops one hold per call.
	 */
	private static void acquireLock(boolean argReadLock) {
		 	
		if (argReadLock) {
	      s_readLock.lock();
	    } else {
	      s_writeLock.lock();
	    }
	    s_isReadLock = argReadLock;
	}
	
	/**
	 * The shared flag picks a shared or an exclusive lock, and blocks until another process
	 * holding the region lets it go.
	 */
	private FileLock acquireFileLock(FileChannel argFileChannel, boolean argReadLock) throws IOException {
		
	    FileLock lock;
	    	    
	    LOG.debug("LicenseGlobalStore:acquireLock", "File lock size is, " + m_fileLockSize);
	    
	    lock = argFileChannel.lock(0L , m_fileLockSize, argReadLock);

	    if (argReadLock) {
	    	LOG.debug("LicenseGlobalStore:acquireLock", MESSAGES.getMessage("info.datastore.locked.reading"));
	    } else {
	    	LOG.debug("LicenseGlobalStore:acquireLock", MESSAGES.getMessage("info.datastore.locked.writing"));
	    }

	    return lock;
	}
	   
	  /**
	   * Releases the file lock before the static lock, the reverse of the order in which they were
	   * taken.
	   */
	  private void releaseAllLocks(FileLock argLock) {
		    

		    // Release file lock.
		    releaseLock(argLock);

		    // Release reentrant lock.
		    if (s_isReadLock) {
		      s_readLock.unlock();
		    } else {
		      s_writeLock.unlock();
		    }
	  }
	  
	  /**
	   * Skips a null lock or one that was already released, and ignores an IOException raised by
	   * release.
	   */
	  private static void releaseLock(FileLock argLock) {
		    
		  if (true == ((argLock != null) && (argLock.isValid()))) {
			    
			  	try {
			  		argLock.release();
			  	} catch (IOException ignorable) {
			  	}
		  }
		    
	  }
	  
	/**
	 * On Windows 6.0 and later, removes any per-user VirtualStore copy of the license file.
	 * Windows can redirect file access to such a copy when a program lacks write rights to the
	 * real path.
	 */
	private void vistaFileVirtualizationCheck() {

		String v = PlatformUtils.getOSVersion();

		if (!StringUtils.isNull(v)) {

			float version = StringUtils.getFloatValue(v);
			File f = null;

			// Windows Vista = version No. 6
			if (version >= 6.0) {

				try {
					f = new File(licFilePath);
				}
				catch (Exception n) {
					String message = MESSAGES.getFormattedMessage("exception.invalid.licensefile.path", licFilePath);
					LOG.info("LicenseGlobalStore:vistaFileVirtualizationCheck", message);
				}

				if (!f.canWrite()) {
				}

				f = null;
				String strUserHomeDir = PlatformUtils.getUserHome();

				// License file path without its drive prefix
				String strLicVirtualFilePath = licFilePath.substring(3);
				// Example: for C:\ProgramData\lic.txt, substring(3) gives ProgramData\lic.txt,
				// which is looked up under the user home in AppData\Local\VirtualStore.
				if (strUserHomeDir.length() != 0) {
					StringBuilder strLocalVirtualDir = new StringBuilder(strUserHomeDir);
					strLocalVirtualDir.append(File.separatorChar);
					strLocalVirtualDir.append("AppData");
					strLocalVirtualDir.append(File.separatorChar);
					strLocalVirtualDir.append("Local");
					strLocalVirtualDir.append(File.separatorChar);
					strLocalVirtualDir.append("VirtualStore");
					strLocalVirtualDir.append(File.separatorChar);
					strLocalVirtualDir.append(strLicVirtualFilePath);

					File strLocalVirtualFile = new File(strLocalVirtualDir.toString());
					// A failed delete is only logged; the caller goes on to lock and edit the real
					// file either way.
					if (strLocalVirtualFile.exists()) {
						if (strLocalVirtualFile.delete()) {
							LOG.debug("LicenseGlobalStore:vistaFileVirtualizationCheck", MESSAGES.getMessage("info.vista.check.lic.deneid"));
						} else {
							LOG.debug("LicenseGlobalStore:vistaFileVirtualizationCheck", "Vista Check: License File delete Error");
						}
					}
				}
				else {
					LOG.debug("LicenseGlobalStore:vistaFileVirtualizationCheck", MESSAGES.getMessage("info.vista.check.unable.get.appl"));

				}
			}
		}
	}
}
