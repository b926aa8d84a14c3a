/*
 * Keeps subscription records in a single XML file and reads, adds, removes, activates or
 * deactivates them through JAXB. Each operation first reads one byte from the file to learn
 * whether it is empty, then takes the shared in-process read or write lock. It parses the whole
 * document into a Root, changes the subscription list in memory and marshals the whole Root back
 * over the same file. The list overload of fileAccess works on whole subscriptions, while the map
 * overload adds or removes license beans inside subscriptions that already exist, matched by ID.
 * Callers can compare the file's modification time with an earlier one to tell whether it changed,
 * and on Windows every add first checks for a redirected VirtualStore copy.
 */
package com.hp.autopassj.core.license.subscription;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.common.util.PlatformUtils;
import com.hp.autopassj.common.xml.XMLParser;
import com.hp.autopassj.exception.license.DataSourceNotFoundException;
import com.hp.autopassj.exception.license.DataSourcePersistException;
import com.hp.autopassj.exception.license.SubscriptionConstructException;
import com.hp.autopassj.services.logger.Logger;
import com.hp.autopassj.xml.APJAXBContextFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

/**
 * Each instance works on one license file path fixed at construction; all public operations go to
 * that path.
 */
public class SubscriptionTextDataSource implements SubscriptionDataSource {

	private String licFilePath = null;

	/**
	 * Operations that fileAccess can perform on the license file.
	 */
	private final int	read_All_licenses	= 1;
	/**
	 * The switch statements in both fileAccess overloads test the literals 1, 2 and 3, so these
	 * values must stay equal to those case labels.
	 */
	private final int	persist_Licenses	= 2;
	private final int	remove_Licenses		= 3;

	/** Package used to look up the message source */
	private static final Package PACKAGE = SubscriptionTextDataSource.class.getPackage();

	/** The MessageSource containing all the internationalized messages for this package */
	private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);

	/** Name used to qualify container and log entities */
	private final static String CLASS = SubscriptionTextDataSource.class.getName();

	/** Source Code Logger */ 
	private static final Logger LOG = Logger.getLogger(CLASS);

	/**
	 * The lock is fair, so waiting readers and writers are served roughly in arrival order; it
	 * belongs to this instance, so two instances on the same path do not exclude each other.
	 */
	private ReentrantReadWriteLock s_reentarantReadWriteLock = new ReentrantReadWriteLock(true);

	private ReentrantReadWriteLock.ReadLock s_readLock = s_reentarantReadWriteLock.readLock();

	private ReentrantReadWriteLock.WriteLock s_writeLock = s_reentarantReadWriteLock.writeLock();
	/**Condition to tell whether we are in read or write lock */
	private boolean s_isReadLock = false;
	/** File lock size */
	private long m_fileLockSize = 0l;

	/**
	 * argFileLockSize is unboxed here, so passing null throws NullPointerException.
	 */
	public SubscriptionTextDataSource(String filePath, Long argFileLockSize) {
		licFilePath = filePath;
		m_fileLockSize = argFileLockSize;
	}

	/**
	 * The no-argument form uses a fixed Windows-style path and leaves m_fileLockSize at zero.
	 */
	public SubscriptionTextDataSource(){
		licFilePath = "C:\\test_setup\\data\\licfile.xml";
	}

	@Override
	public List<SubscriptionParameter> getSubscriptions() throws SubscriptionConstructException, DataSourceNotFoundException{
		// The empty list is a placeholder: the read branch of fileAccess does not look at its
		// input list.
		SubscriptionResult r;
		try {
			List<SubscriptionParameter> l = new ArrayList<>();
			r = fileAccess(licFilePath, l, read_All_licenses );
		} catch (DataSourcePersistException e) {
			final String message =  MESSAGES.getFormattedMessage("exception.license.construction.from.datasource", licFilePath);
			LOG.error("fileAccess", message, e);
			throw new SubscriptionConstructException(5994, MESSAGES.getFormattedMessage("exception.license.construction.from.datasource", licFilePath));
		}

		// The list can be null: the read branch leaves it null when the file is empty, when
		// parsing fails or when the parsed Root holds no list.
		return r.getLicFromDS();
	}

	@Override
	public boolean persist(SubscriptionParameter licString) throws DataSourceNotFoundException, DataSourcePersistException{
		// Wrapping the single subscription sends it through the list overload, which skips it if a
		// subscription with the same ID is already stored.
		ArrayList<SubscriptionParameter> licStrings = new ArrayList<>();
		licStrings.add(licString);
		SubscriptionResult r = fileAccess( licFilePath, licStrings, persist_Licenses );
		return r.isSuccess;
	}

	@Override
	public boolean persist(List<SubscriptionParameter> arlStrLics) throws DataSourceNotFoundException, DataSourcePersistException{
		SubscriptionResult r = fileAccess(licFilePath, arlStrLics, persist_Licenses);
		return r.isSuccess;
	}

	@Override
	public boolean removeSubscriptionSet(
			Map<SubscriptionParameter, List<LicenseBean>> arlStrLics)
					throws DataSourceNotFoundException,
					DataSourcePersistException {
		// Map form: for every key matched by ID, license beans with the same license ID are taken
		// out of that stored subscription; the subscription itself stays in the file.
		SubscriptionResult r = fileAccess(licFilePath, arlStrLics, remove_Licenses);
		return r.isSuccess;
	}

	@Override
	public boolean persist(
			Map<SubscriptionParameter, List<LicenseBean>> arlStrLics)
					throws DataSourceNotFoundException,
					DataSourcePersistException {
		// Map form: the beans are appended to stored subscriptions with the same ID; a key with no
		// stored match adds nothing.
		SubscriptionResult r = fileAccess(licFilePath, arlStrLics, persist_Licenses);
		return r.isSuccess;
	}

	private SubscriptionResult fileAccess( String licFilePath, Map<SubscriptionParameter, List<LicenseBean>> argSubscriptionToProcess, int fileOperation )throws DataSourcePersistException,  DataSourceNotFoundException{
		// Both overloads start with the same probe: a missing file becomes
		// DataSourcePersistException, a failed read becomes DataSourceNotFoundException, and
		// fileBytes stays -1 for an empty file.
		File f = new File(licFilePath);
		SubscriptionResult r = new SubscriptionResult();
		JAXBContext jaxbContext = null;
		FileInputStream fis = null;
		int fileBytes = -1;
		try {
			fis = new FileInputStream(f);
		try {
			fileBytes = fis.read();
		} catch (IOException argException) {
			throw new DataSourceNotFoundException(4 ,MESSAGES.getMessage("exception.local.app.data"));
		}
		} catch (FileNotFoundException argException) {
			throw new DataSourcePersistException(5808 ,argException.toString());
		} finally {
			try {
				if (fis != null)
					fis.close();
			} catch (IOException argException) {
				throw new DataSourcePersistException(5808 ,argException.toString());
			}
		}
		try{
			switch(fileOperation){
			case 2:
				// Done before taking the write lock, so a non-writable file or a VirtualStore copy
				// aborts the add without touching the lock.
				if(com.hp.autopassj.common.util.PlatformUtils.isWindows()){
					vistaFileVirtualizationCheck();
				}
				s_writeLock.lock();
				List<SubscriptionParameter> subscriptionList = new ArrayList<SubscriptionParameter>();
				Root root = null;
				jaxbContext = APJAXBContextFactory.getInstance().getJaxBContext(Root.class);
				// With an empty file subscriptionList stays empty, so no key can match and nothing
				// is appended.
				if(fileBytes!= -1){
					fis = new FileInputStream(f);
					root = XMLParser.xmlParse(fis, Root.class);
					if(root != null){
						if(root.getSubscriptionParameters() != null)
							subscriptionList = root.getSubscriptionParameters();
					} else {
						root = new Root();
					}


				}
				for(Map.Entry <SubscriptionParameter,List<LicenseBean>> pair:argSubscriptionToProcess.entrySet()){
					for(SubscriptionParameter subFromFile:subscriptionList){
						// Only the first stored subscription with the key's ID gets the beans; the
						// break stops the search there.
						if(pair.getKey().getID() == subFromFile.getID()){
							for(LicenseBean temp:pair.getValue()){
								// No check for an existing bean with the same license ID, so
								// persisting the same bean twice stores it twice.
								subFromFile.getLicenses().getLicenses().add(temp);
							}
							break;
						}
					}
				}
				try {

					Marshaller marshaller = jaxbContext.createMarshaller();
					marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
					// The marshaller rewrites the entire document over the file rather than
					// updating only the changed part.
					marshaller.marshal(root, f);
				} catch (JAXBException e) {
					final String message =  MESSAGES.getFormattedMessage("exception.license.datasource.i/o.operation.failed", licFilePath);
					LOG.error("fileAccess", message, e);
					throw new DataSourcePersistException(5808 ,message);
				}
				LOG.debug("fileAccess", "persisting all licenses : ");
				s_writeLock.unlock();
				r.setSuccess(true);
				break;

			case 3:
				LOG.debug("fileAccess", "remove_Many_License");
				s_writeLock.lock();
				LOG.debug("fileAccess", "Reading the license file"+licFilePath);
				try {
					if(fileBytes!= -1){
						fis = new FileInputStream(f);
						Root fromFile = XMLParser.xmlParse(fis, Root.class);
						List<SubscriptionParameter> subscriptionList1 = new ArrayList<SubscriptionParameter>();
						if(fromFile != null && fromFile.getSubscriptionParameters() != null)
							subscriptionList1 = fromFile.getSubscriptionParameters();
						for(Map.Entry <SubscriptionParameter,List<LicenseBean>> pair:argSubscriptionToProcess.entrySet()){
							for(SubscriptionParameter subFromFile:subscriptionList1){
								if(pair.getKey().getID() == subFromFile.getID()){
									for(LicenseBean temp:pair.getValue()){
										// Runs over every stored bean for each bean to remove, so
										// all beans sharing that license ID go, not only the
										// first.
										for(int count =0; count < subFromFile.getLicenses().getLicenses().size(); count++){
											if(subFromFile.getLicenses().getLicenses().get(count).getLicenseID() == temp.getLicenseID()){
												subFromFile.getLicenses().getLicenses().remove(count);
												// Stepping back keeps the element that slid into the
												// removed slot from being skipped: with [A,B,B] and
												// B removed at index 1, count goes back to 0, then
												// 1, and the second B is seen and removed.
												count--;
											}
										}
									}
								}
							}
						}
						// Inside the fileBytes test, so an empty file is left untouched and the
						// call still reports success.
						jaxbContext = APJAXBContextFactory.getInstance().getJaxBContext(Root.class);
						Marshaller marshaller = jaxbContext.createMarshaller();
						marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
						marshaller.marshal(fromFile, f);
					}
				} catch (JAXBException argException) {
					throw new DataSourcePersistException(4 ,MESSAGES.getMessage("exception.local.app.data"));
				}
				s_writeLock.unlock();
				r.setSuccess(true);
				break;
			}
		}catch(Exception e){
			final String message =  MESSAGES.getFormattedMessage("exception.license.datasource.i/o.operation.failed", licFilePath);
			LOG.error("fileAccess", message, e);
			throw new DataSourcePersistException(5808 ,message);
		}
		finally {
			// fis refers to the most recent stream opened, the one used for parsing, since the
			// probe stream was already closed.
			try {
				if (fis != null)
					fis.close();
			} catch (IOException e) {
				LOG.debug("SubscriptionTextDataSource:fileAccess", e.toString());
			}
		}
		return r;
	}

	@Override
	public boolean remove(SubscriptionParameter licString) throws DataSourceNotFoundException, DataSourcePersistException{
		ArrayList<SubscriptionParameter> licStrings = new ArrayList<>();
		licStrings.add(licString);
		SubscriptionResult r = fileAccess( licFilePath, licStrings, remove_Licenses );
		return r.isSuccess;
	}

	/**
	 * Locks the first m_fileLockSize bytes of the given channel.
	 * @param argFileChannel channel to lock
	 * @param argReadLock true for a shared (read) lock, false for an exclusive one
	 * @return the acquired lock
	 * @throws IOException if the lock cannot be acquired
	 */
	private FileLock acquireFileLock(FileChannel argFileChannel, boolean argReadLock) throws IOException{
		LOG.debug("acquireLock", "File lock size is, "+m_fileLockSize);
		FileLock lock = argFileChannel.lock(0,m_fileLockSize,argReadLock);
		if(argReadLock)
			LOG.debug("acquireLock", MESSAGES.getMessage("info.datasource.locked.reading"));
		else
			LOG.debug("acquireLock", MESSAGES.getMessage("info.datasource.locked.writing"));

		return lock;
	}

	/**
	 * Releases the lock, if still valid, and closes its channel.
	 * @param argLock lock to release, may be null
	 */
	private void releaseLock(FileLock argLock){
		try{
			if(argLock != null && argLock.isValid()){
				argLock.release();
				// The channel is closed together with the lock, so neither can be used again after
				// this call.
				argLock.channel().close();
			}
		} catch(IOException e) {

		}
	}

	/**
	 * Synchronized on the instance, so calls that go through this overload run one at a time; the
	 * map overload and setStatus are not synchronized and rely on the read/write lock alone.
	 */
	private synchronized SubscriptionResult fileAccess( String licFilePath, List<SubscriptionParameter> argSubscriptionToProcess, int fileOperation )throws DataSourceNotFoundException, DataSourcePersistException{
		File f = new File(licFilePath);
		SubscriptionResult r = new SubscriptionResult();
		JAXBContext jaxbContext = null;
		FileInputStream fis = null;
		int fileBytes = -1;
		try {
			fis = new FileInputStream(f);
		try {
			fileBytes = fis.read();
		} catch (IOException argException) {
			throw new DataSourceNotFoundException(4 ,MESSAGES.getMessage("exception.local.app.data"));
		} 
		} catch (FileNotFoundException argException) {
			throw new DataSourcePersistException(5808 ,argException.toString());
		} finally {
			try {
				if (fis != null)
					fis.close();
			} catch (IOException argException) {
				throw new DataSourcePersistException(5808 ,argException.toString());
			}
		}
		try{
			switch(fileOperation){
			// Read branch: the shared read lock lets several readers parse at once while excluding
			// writers.
			case 1:
				s_readLock.lock();
				LOG.debug("fileAccess", MESSAGES.getFormattedMessage("info.lic.reading", licFilePath) );
				//read file
				List<SubscriptionParameter> allSubscription = null;

				try {
					if(fileBytes!= -1){
						fis = new FileInputStream(f);
						Root fromFile = XMLParser.xmlParse(fis, Root.class);
						if (fromFile != null)
							allSubscription = fromFile.getSubscriptionParameters();
					}
				} catch (Exception argException) {
					LOG.debug("fileAccess", argException.getMessage());
				}
				r.setSuccess(true);
				r.setLicFromDS(allSubscription);
				s_readLock.unlock();
				break;

			case 2:
				if(com.hp.autopassj.common.util.PlatformUtils.isWindows()){
					vistaFileVirtualizationCheck();
				}
				s_writeLock.lock();
				boolean added = false;
				Root root = new Root();
				List<SubscriptionParameter> subscriptionList = new ArrayList<SubscriptionParameter>();
				List<SubscriptionParameter> finalSubscriptionList = new ArrayList<SubscriptionParameter>();
				if(fileBytes!= -1){
					fis = new FileInputStream(f);
					root = XMLParser.xmlParse(fis, Root.class);
					if(root != null){
						if(root.getSubscriptionParameters() != null)
							subscriptionList = root.getSubscriptionParameters();
						// The file's entries are copied into a separate list, so each incoming
						// item is compared only with what was stored and not with items added
						// earlier in the same call.
						finalSubscriptionList.addAll(subscriptionList);
					}else {
						root = new Root();
					}
				}

				Boolean presentInStore = false;
				// Incoming subscriptions whose ID matches a stored one are skipped; two incoming
				// items with the same new ID are both added, since neither is in the file.
				for(SubscriptionParameter sub : argSubscriptionToProcess){
					for(SubscriptionParameter subFromFile : subscriptionList){
						if(sub.getID() == subFromFile.getID()){
							presentInStore = true;
						}
					}
					if(!presentInStore){
						finalSubscriptionList.add(sub);
					}
					// Reset for each incoming item; without it one match would keep every later
					// item out.
					presentInStore = false;
				}
				// Stored entries keep their order and new ones follow in input order, e.g. stored
				// [1,2] plus input [2,3] gives [1,2,3].
				root.setSubscriptionParameters(finalSubscriptionList);
				try {
					jaxbContext = APJAXBContextFactory.getInstance().getJaxBContext(Root.class);
					Marshaller marshaller = jaxbContext.createMarshaller();
					marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
					marshaller.marshal(root, f);
				} catch (JAXBException e) {
					final String message =  MESSAGES.getFormattedMessage("exception.license.datasource.i/o.operation.failed", licFilePath);
					LOG.error("fileAccess", message, e);
					throw new DataSourcePersistException(5808 ,message);
				}
				LOG.debug("fileAccess", "persisting all licenses : ");
				s_writeLock.unlock();
				r.setSuccess(true);
				break;

			case 3:
				LOG.debug("fileAccess", "remove_Many_License");
				s_writeLock.lock();
				LOG.debug("fileAccess", "Reading the license file"+licFilePath);
				try {
					if(fileBytes!= -1){
						fis = new FileInputStream(f);
						Root fromFile = XMLParser.xmlParse(fis, Root.class);
						List<SubscriptionParameter> subscriptionList1 = new ArrayList<SubscriptionParameter>();
						List<SubscriptionParameter> finalSubscriptionList1 = new ArrayList<SubscriptionParameter>();
						if(fromFile != null && fromFile.getSubscriptionParameters() != null)
							subscriptionList1 = fromFile.getSubscriptionParameters();
						// Removing from a copy while iterating the original avoids a
						// ConcurrentModificationException on subscriptionList1.
						finalSubscriptionList1.addAll(subscriptionList1);
						for(SubscriptionParameter sub : argSubscriptionToProcess){
							for(SubscriptionParameter subFromFile : subscriptionList1){
								if(sub.getID() == subFromFile.getID()){
									// remove(Object) drops the first element equal to subFromFile,
									// so the outcome depends on how SubscriptionParameter defines
									// equals.
									finalSubscriptionList1.remove(subFromFile);
								}
							}
						}
						fromFile.setSubscriptionParameters(finalSubscriptionList1);
						jaxbContext = APJAXBContextFactory.getInstance().getJaxBContext(Root.class);
						Marshaller marshaller = jaxbContext.createMarshaller();
						marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
						marshaller.marshal(fromFile, f);
					}
				} catch (JAXBException argException) {
					// Only JAXB failures get code 4 here; other failures reach the outer catch and
					// get code 5808.
					throw new DataSourcePersistException(4 ,MESSAGES.getMessage("exception.local.app.data"));
				}
				s_writeLock.unlock();
				r.setSuccess(true);
				break;
			}
		}catch(Exception e){
			final String message =  MESSAGES.getFormattedMessage("exception.license.datasource.i/o.operation.failed", licFilePath);
			LOG.error("fileAccess", message, e);
			throw new DataSourcePersistException(5808 ,message);
		}
		finally {
			try {
				if (fis != null)
					fis.close();
			} catch (IOException e) {
				LOG.debug("SubscriptionTextDataSource:fileAccess", e.toString());
			}
		}
		return r;
	}

	@Override
	public boolean isDirty(long lastSyncTime) {
		// File.lastModified returns 0 for a missing file, so a missing file counts as dirty unless
		// lastSyncTime is 0.
		return (new File(licFilePath)).lastModified()!= lastSyncTime;
	}

	@Override
	public long getCurrentAccessTime() {
		return (new File(licFilePath)).lastModified();
	}

	/**
	 * No separate locking is done here; each operation takes the in-process lock itself inside
	 * fileAccess or setStatus.
	 */
	@Override
	public void lockDataSource( boolean readOnly ) {

	}

	@Override
	public void releaseDataSource() {

	}

	@Override
	public boolean removeSubscriptionSet(
			List<SubscriptionParameter> licStrings)
					throws DataSourceNotFoundException,
					DataSourcePersistException {

		// List form: stored subscriptions whose ID matches any given one are removed as a whole,
		// licenses included.
		SubscriptionResult r = fileAccess(licFilePath, licStrings, remove_Licenses);
		return r.isSuccess;
	}
	/**
	 * On Windows Vista and later, writes to protected folders may be redirected to
	 * &lt;user home&gt;\AppData\Local\VirtualStore. The license file must be writable,
	 * and if a virtualized copy of it exists there it is deleted and an exception is
	 * thrown, since it would otherwise shadow the actual license file.
	 * @throws DataSourcePersistException 
	 **/
	private void vistaFileVirtualizationCheck() throws DataSourcePersistException {
		// A null or empty version string makes every add fail with code 2; only versions read as
		// 6.0 or more, such as 6.1, get the checks below, while 5.1 skips them.
		String v = PlatformUtils.getOSVersion();
		if(!com.hp.autopassj.common.util.StringUtils.isNull(v)){
			float version = com.hp.autopassj.common.util.StringUtils.getFloatValue(v);
			if(version >= 6.0f){
				File f = null;
				try {
					f = new File(licFilePath);
				} catch(Exception n){
					final String message =  MESSAGES.getFormattedMessage("exception.invalid.licensefile.path", licFilePath);
					LOG.error("fileAccess", message, n);
					throw new DataSourcePersistException(3, MESSAGES.getFormattedMessage("exception.invalid.licensefile.path", licFilePath));
				}
				// A file that cannot be written fails here with code 6, before the VirtualStore
				// lookup.
				if(!f.canWrite()){
					throw new DataSourcePersistException(6, MESSAGES.getMessage("exception.licfile.not.writable"));
				}
				f = null;
				// The substring below assumes a path that starts with a drive prefix; a path
				// shorter than three characters throws StringIndexOutOfBoundsException, which the
				// outer catch in fileAccess turns into a persist failure.
				String strUserHomeDir = PlatformUtils.getUserHome();
				// path without the drive prefix, e.g. "C:\"
				String strLicVirtualFilePath = licFilePath.substring(3);
				StringBuilder strLocalVirtualDir = null;
				String strLocalApplicationData = strUserHomeDir; 
				// An empty home directory means the VirtualStore path cannot be built, so the add
				// fails with code 4.
				if (strLocalApplicationData.length() == 0) {
					LOG.error("VistaFileVirtualizationCheck", MESSAGES.getMessage("info.vista.check.local.application.data.directory"));
					throw new DataSourcePersistException(4,MESSAGES.getMessage("exception.local.app.data") ); 
				}
				strLocalVirtualDir = new StringBuilder(strLocalApplicationData);
				strLocalVirtualDir.append(File.separatorChar);  
				strLocalVirtualDir.append("AppData");
				strLocalVirtualDir.append(File.separatorChar);
				strLocalVirtualDir.append("Local");
				strLocalVirtualDir.append(File.separatorChar);
				strLocalVirtualDir.append("VirtualStore");
				strLocalVirtualDir.append(File.separatorChar);
				strLocalVirtualDir.append(strLicVirtualFilePath);

				f = new File(strLocalVirtualDir.toString());
				// Both branches throw, so when a redirected copy exists the add never reaches the
				// write: deleting it still fails this call with code 1, and a failed delete gives
				// code 5.
				if(f.exists()){
					if(f.delete()){
						LOG.error("VistaFileVirtualizationCheck",  MESSAGES.getMessage("info.vista.check.lic.deneid"));
						throw new DataSourcePersistException(1, MESSAGES.getFormattedMessage("exception.licensefile.write", licFilePath));
					}else{
						LOG.error("VistaFileVirtualizationCheck", MESSAGES.getMessage("info.vista.check.license.file.delete"));
						throw new DataSourcePersistException(5, MESSAGES.getFormattedMessage("exception.virtual.licfile.delete", licFilePath));
					}
				}
			}
		}else{
			throw new DataSourcePersistException(2, MESSAGES.getMessage("exception.os.version") );
		}
	}

	/**
	 * Sets the active flag on every stored subscription whose tenant ID is in the list, so several
	 * subscriptions sharing a tenant all change; IDs with no match are ignored.
	 */
	public Boolean setStatus(List<Integer> TenantID, Boolean value) throws DataSourceNotFoundException, DataSourcePersistException {
		JAXBContext jaxbContext = null;
		FileInputStream fis = null;
		int fileBytes = -1;
		File f = new File(licFilePath);
		try {
			fis = new FileInputStream(f);
		try {
			fileBytes = fis.read();
		} catch (IOException argException) {
			throw new DataSourceNotFoundException(4 ,MESSAGES.getMessage("exception.local.app.data"));
		}
		} catch (FileNotFoundException argException) {
			throw new DataSourcePersistException(5808 ,argException.toString());
		} finally {
			try {
				if (fis != null)
					fis.close();
			} catch (IOException argException) {
				throw new DataSourcePersistException(5808 ,argException.toString());
			}
		}
		// Taken after the probe, as in fileAccess; an empty file skips the parse and write but
		// still returns true.
		s_writeLock.lock();
		InputStream inputStream = null;
		try {
			if(fileBytes!= -1){
				inputStream = new FileInputStream(f);
				Root fromFile = XMLParser.xmlParse(inputStream, Root.class);
				if (fromFile != null){
					for(Integer integer : TenantID){
						// Unboxing means a null element in the list throws NullPointerException,
						// which the catch below turns into a code 4 persist exception.
						int tID = integer;
						for(SubscriptionParameter sp :fromFile.getSubscriptionParameters() ){
							if(sp.getTenantID() == tID){
								sp.setActive(value);
							}
						}
					}
					jaxbContext = APJAXBContextFactory.getInstance().getJaxBContext(Root.class);
					Marshaller marshaller = jaxbContext.createMarshaller();
					marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
					marshaller.marshal(fromFile, f);
				}
			}
		} catch (Exception argException) {
			throw new DataSourcePersistException(4 ,MESSAGES.getMessage("exception.local.app.data"));
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				LOG.debug("setStatus", e.toString());
			}
		}
		s_writeLock.unlock();
		return true;
	}

	@Override
	public boolean activate(List<Integer> tenantIDs)
			throws DataSourceNotFoundException, DataSourcePersistException {
		// Activation and deactivation differ only in the flag passed to setStatus.
		return setStatus(tenantIDs, true);
	}

	@Override
	public boolean deactivate(List<Integer> tenantIDs)
			throws DataSourceNotFoundException, DataSourcePersistException {
		return setStatus(tenantIDs, false);
	}
}
