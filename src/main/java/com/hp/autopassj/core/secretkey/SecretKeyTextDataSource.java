/*
 * Stores key/value pairs as comma-separated lines in a set of files under the group's configured
 * data directory, using file locks around each access. readSecretKeys merges every file's lines
 * into one map under shared locks and then records three modification times. isSecretKeyModified
 * compares the current times against those, so its answer is relative to the last read.
 * writeSecretKeys reads the current map, overlays the supplied entries and rewrites every file
 * with the whole merged map under exclusive locks. On a write failure, revertIO deletes the three
 * key files if any of them is missing.
 */
package com.hp.autopassj.core.secretkey;

import com.hp.autopassj.common.Constants;
import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.common.util.NullUtils;
import com.hp.autopassj.common.util.PlatformUtils;
import com.hp.autopassj.core.config.ConfigurationBean;
import com.hp.autopassj.core.config.ConfigurationManager;
import com.hp.autopassj.exception.AutopassJException;
import com.hp.autopassj.exception.core.SecretKeyReadException;
import com.hp.autopassj.exception.core.SecretKeyWriteException;
import com.hp.autopassj.services.logger.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.HashMap;
import java.util.Iterator;

public class SecretKeyTextDataSource extends SecretKeyDataSource
{
	private static final Package PACKAGE = SecretKeyTextDataSource.class.getPackage();
	private static final String CLASS = SecretKeyTextDataSource.class.getName();

	private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);
	private static final Logger LOG = Logger.getLogger(CLASS);

	private String m_fileDirectory =null;
	/**
	 * Modification times captured at the end of readSecretKeys and compared by
	 * isSecretKeyModified; all three start at 0 because long fields default to 0.
	 */
	private long lastAccessTime1,lastAccessTime2,lastAccessTime3=0;

	/**
	 * Byte length of the region, starting at offset 0, that is locked in each key file for both
	 * shared reads and exclusive writes.
	 */
	private long m_fileLockSize;
	private String m_groupName;
	private ConfigurationBean m_configurationBean;

	public SecretKeyTextDataSource(Long argFileLockSize, String argGroupName)
	{
		m_fileLockSize=argFileLockSize;
		m_groupName=argGroupName;
		m_configurationBean = ConfigurationManager.getConfiguration(m_groupName);
		// The prefix ends with the separator so that names from SecretKeyConstants can be appended
		// directly.
		m_fileDirectory =  m_configurationBean.getConfigurationManager().getDataDir() + Constants.FILE_SEPERATOR;
	}

	/**
	 * @return HashMap containing Secret Keys.
	 * Method to read the Secret Keys from Secret Keys data source.
	 */
	@Override
	public HashMap<String, String> readSecretKeys() throws SecretKeyReadException
	{
		// All files feed this one map in the order of m_KeyFileNames, so a key found in a later
		// file overwrites the same key from an earlier one.
		HashMap<String, String> hmSecretKeysValues = new HashMap<String, String>();
		FileInputStream fis = null;
		BufferedReader bufReader = null;
		String strKey = null;
		String strValue = null;
		String strInputLine = null;
		String methodName = "readSecretKeys";
		FileChannel fChannel=null;
		try
		{
			for(String strSecKeyFileName : SecretKeyConstants.m_KeyFileNames)
			{
				strSecKeyFileName = m_fileDirectory + strSecKeyFileName;
				LOG.debug(methodName,(MESSAGES.getMessage("info.Opening.InputStream")+strSecKeyFileName));
				FileLock lock = null;
				try
				{
					// A missing file is skipped rather than treated as an error, so reading with
					// no files present yields an empty map.
					fis = new FileInputStream(strSecKeyFileName);
					bufReader = new BufferedReader(new InputStreamReader(fis));
					// The channel of a FileInputStream is read-only, and a shared lock is the only
					// kind FileChannel.lock allows on it.
					fChannel=fis.getChannel();
					LOG.debug("readSecretKeys",(MESSAGES.getMessage("info.File.lock.size")+m_fileLockSize));
					//Getting file lock for reading in shared mode
					lock = fChannel.lock(0L,m_fileLockSize,true);
				}
				catch( FileNotFoundException fnfe )
				{
					LOG.debug(methodName, "Secret Key File: "+" not found",fnfe.getMessage());
					continue;
				}
				catch(SecurityException secExc)
				{
					LOG.error(methodName, MESSAGES.getMessage("info.Secret.Key.Read.Access.Denied"), secExc.getMessage());
					throw new SecretKeyReadException(5981,MESSAGES.getMessage("exception.seckey.readaccess.failed"));
				}
				catch(OverlappingFileLockException fileLockException)
				{
					LOG.warn(methodName, MESSAGES.getMessage("info.Secret.Key.Read.Access.Denied"), fileLockException.getMessage());
					throw new SecretKeyReadException(5981,MESSAGES.getMessage("exception.seckey.readaccess.failed"));
				}
				while ((strInputLine = bufReader.readLine()) != null)
				{
					int index = -1;

					// The line is split at the first comma only, so a value may contain commas:
					// "abc,x,y" gives key "abc" and value "x,y". Lines without a comma, including
					// empty ones, are skipped.
					index = strInputLine.indexOf(",");
					if (index == -1)
					{
						//Invalid tokens present in secret key file
						LOG.debug(methodName, MESSAGES.getMessage("info.Invalid.tokens.secretKey"), strInputLine);
						continue;
					}
					else
					{
						strKey = strInputLine.substring(0, index);
						index += ",".length();
						strValue = strInputLine.substring(index);
					}
					
					LOG.debug(methodName,(MESSAGES.getMessage("info.Tokens.SecretKey")+strKey));
					hmSecretKeysValues.put(strKey, strValue);
				}
				LOG.debug(methodName,MESSAGES.getFormattedMessage("info.Closing.InputStream",strSecKeyFileName));
				// The lock is released before the streams are closed; fis and bufReader are reused
				// for each file, so the finally block only reaches the last opened pair.
				if ( !NullUtils.isNull(lock) )
				{
					//Release file lock
					lock.release();
				}
				bufReader.close();
				fis.close();
			}

			// Timestamps are taken from these fixed paths after all files have been read;
			// File.lastModified returns 0 for a file that does not exist.
			File secKeyFile1 = new File(m_configurationBean.getConfigurationManager().getDataDir() + Constants.FILE_SEPERATOR + ".bmmYo8CaoYoXiFVtoyYJ");
			File secKeyFile2 = new File(m_configurationBean.getConfigurationManager().getDataDir() + Constants.FILE_SEPERATOR + ".FonMBttp");
			File secKeyFile3 = new File(m_configurationBean.getConfigurationManager().getDataDir() + Constants.FILE_SEPERATOR + SecretKeyConstants.FILE3);

			lastAccessTime1 = secKeyFile1.lastModified();
			lastAccessTime2 = secKeyFile2.lastModified();
			lastAccessTime3 = secKeyFile3.lastModified();
		}
		catch (IOException e)
		{
			// Any read or lock IOException becomes code 5981, and the stored timestamps are left
			// unchanged.
			LOG.error(methodName,e.getMessage(),e);
			throw new SecretKeyReadException(5981,MESSAGES.getMessage("exception.seckey.read.fail"));
		}
		finally
		{
			try
			{
				if ( !NullUtils.isNull(bufReader) )
				{
					bufReader.close();
				}
			}
			catch (IOException IOExce)
			{
				LOG.error(methodName, MESSAGES.getMessage("info.IO.Error.closing.stream.handle.SecretKey.file"), IOExce.toString());
			}
			if (!NullUtils.isNull(fis))
			{
				try
				{
					fis.close();
				}
				catch (IOException e)
				{
					LOG.error(methodName, MESSAGES.getMessage("info.IO.Error.closing.stream.handle.SecretKey.file"), e.toString());
				}
			}
			try
			{
				if(fChannel!=null){
					fChannel.close();
				}
			}
			catch (IOException IOExce)
			{
				LOG.error(methodName, MESSAGES.getMessage("info.IO.Error.closing.stream.handle.SecretKey.file"), IOExce.toString());
			}
			// An empty result is only logged; callers still receive the empty map.
			if (hmSecretKeysValues.isEmpty())
			{
				LOG.debug(methodName, MESSAGES.getMessage("info.InstantOn.license.keys.not.found"), MESSAGES.getMessage("info.Either.not.installed.or.deleted"));
			}
		}

		return  hmSecretKeysValues;
	}

	@Override
	/**
	 * @param -HashMap containing Secret Keys.
	 * @see SecretKeyDataSource#writeSecretKeys(HashMap)
	 */
	public void writeSecretKeys(HashMap<String, String> hmUpdatedSecretKey) throws SecretKeyWriteException,SecretKeyReadException
	{
		RandomAccessFile fos = null;
		boolean bOldKeyPresent = false;
		String methodName = "writeSecretKeys";
		// Existing entries are read first, which also refreshes the stored timestamps, so writing
		// only the supplied keys keeps all the others. A read failure propagates before any file
		// is touched.
		HashMap<String, String> hmExistentSecretKeysValues = readSecretKeys();

		Iterator<String> itHmUpdatedSecretKey = hmUpdatedSecretKey.keySet().iterator();
		while (itHmUpdatedSecretKey.hasNext())
		{
			String strUpdatedHashKey = itHmUpdatedSecretKey.next();
			String strUpdatedValue = (String) hmUpdatedSecretKey.get(strUpdatedHashKey);
			// Supplied values replace existing values for the same key; this path can add or
			// change keys but never removes one.
			hmExistentSecretKeysValues.put(strUpdatedHashKey, strUpdatedValue);
		}

		try
		{
			for(String strFileName : SecretKeyConstants.m_KeyFileNames)
			{
				strFileName = m_fileDirectory + strFileName;
				bOldKeyPresent = false;
				FileLock lock = null;
				File fileSecKey = new File(strFileName);
				// On Windows, a hidden existing file is not rewritten in place; the data goes to a
				// sibling with an "_ApJ" suffix, which is swapped in after writing.
				if (PlatformUtils.isWindows() && fileSecKey.exists() && fileSecKey.isHidden())
				{
					strFileName += "_ApJ";
					bOldKeyPresent = true;
				}

				boolean bFileAlreadyPresent = false;
				if ( fileSecKey.exists() )
				{
					bFileAlreadyPresent = true;
				}
				LOG.debug(methodName,(MESSAGES.getMessage("info.Opening.InputStream")+strFileName));
				// Mode "rws" creates the file if it is missing and writes content and metadata
				// synchronously.
				fos = new RandomAccessFile(strFileName, "rws");

				//Getting exclusive lock for writing
				FileChannel fChannel=fos.getChannel();
				LOG.debug("writeSecretKeys",(MESSAGES.getMessage("info.File.lock.size")+m_fileLockSize));
				// The exclusive lock blocks until no other process holds an overlapping lock on
				// the region.
				lock = fChannel.lock(0L,m_fileLockSize,false);
				
				// Truncating first makes each file hold exactly the merged map, so every file in
				// the set ends up with identical content.
				fos.setLength(0L);
				Iterator<String> itKeys = hmExistentSecretKeysValues.keySet().iterator();
				
				StringBuilder toWrite = new StringBuilder();
				while (itKeys.hasNext())
				{
					String strHashKey = itKeys.next();
					String strValue = (String) hmExistentSecretKeysValues.get(strHashKey);
					
					toWrite.setLength(0);
					// Each entry becomes "key,value\n", matching the first-comma split in
					// readSecretKeys: key "k1" with value "a,b" is written as "k1,a,b". getBytes
					// uses the platform default charset, as does the reader.
					toWrite.append(strHashKey).append(",").append(strValue).append('\n');
					fos.write(toWrite.toString().getBytes());
				}

				// Closing the file also closes its channel, which invalidates the lock; the
				// isValid check avoids calling release on a closed channel, which would throw.
				fos.close();
				if (!NullUtils.isNull(lock))
				{
					if (lock.isValid())
					{
						lock.release();
					}
				}
				if ( bOldKeyPresent )
				{
					boolean bFileOpr = false;	//file operation
					// Replace the hidden original with the newly written copy
					File fileSecKeyNew = new File(strFileName);
					// The rename happens only if the delete succeeded; otherwise the original
					// stays in place and the "_ApJ" copy remains beside it.
					bFileOpr = fileSecKey.delete();
					if (bFileOpr)
					{
						fileSecKeyNew.renameTo(fileSecKey);
					}
				}
			}
		}
		catch(SecurityException securityException)
		{
			LOG.error(methodName, MESSAGES.getMessage("info.Secret.ey.Write.Access.Denied"), securityException.getMessage());
			// The rollback removes files only when the set is incomplete; a complete set that was
			// partly rewritten is left as it is.
			revertIO();
			throw new SecretKeyWriteException(5982,MESSAGES.getMessage("exception.seckey.write"));
		}
		catch (IOException ioExce)
		{
			LOG.error(methodName, MESSAGES.getMessage("info.Error.writing.Secret.Key.info"),ioExce);
			revertIO();
			throw new SecretKeyWriteException(5982,MESSAGES.getMessage("exception.seckey.write"));
		}
		finally
		{
			try
			{
				// fos may already have been closed in the loop; closing a RandomAccessFile a
				// second time has no effect.
				if (fos != null)
				{
					fos.close();
				}
			}
			catch (Exception exc)
			{
				LOG.error(methodName, MESSAGES.getMessage("info.IO.Error.closing.stream.handle.SecretKey.file"));
			}
		}
	}

	/**
	 * @return boolean
	 * Method to determine if Secretkey is modified before reading from the data file
	 */
	@Override
	public boolean isSecretKeyModified()
	{
		// The first three names of m_KeyFileNames are used, so that list must hold at least three
		// entries or get throws IndexOutOfBoundsException.
		File secKeyFile1 = new File(m_fileDirectory + SecretKeyConstants.m_KeyFileNames.get(0));
		long currentAccessTime1 = secKeyFile1.lastModified();
		File secKeyFile2 = new File(m_fileDirectory + SecretKeyConstants.m_KeyFileNames.get(1));
		long currentAccessTime2 = secKeyFile2.lastModified();
		File secKeyFile3 = new File(m_fileDirectory + SecretKeyConstants.m_KeyFileNames.get(2));
		long currentAccessTime3 = secKeyFile3.lastModified();

		// A missing file always counts as a modification.
		if(!secKeyFile1.exists() || !secKeyFile2.exists() || !secKeyFile3.exists())
			return true;

		// All three times must match exactly. Before the first read the stored values are 0, so
		// files that exist, and therefore have nonzero times, report as modified.
		if(lastAccessTime1 == currentAccessTime1 && lastAccessTime2 == currentAccessTime2 && lastAccessTime3 == currentAccessTime3)
			return false;
		else
			return true;
	}

	private void revertIO()
	{
		LOG.debug("revertIO", "Clean Secret Keys");
		File secKeyFile1 = new File(m_configurationBean.getConfigurationManager().getDataDir() + Constants.FILE_SEPERATOR + ".bmmYo8CaoYoXiFVtoyYJ");
		File secKeyFile2 = new File(m_configurationBean.getConfigurationManager().getDataDir() + Constants.FILE_SEPERATOR + ".FonMBttp");
		File secKeyFile3 = new File(m_configurationBean.getConfigurationManager().getDataDir() + Constants.FILE_SEPERATOR + SecretKeyConstants.FILE3);

		try
		{
			// All three files are deleted only when at least one is already missing; File.delete
			// signals failure by returning false, and those results are ignored.
			if (!secKeyFile1.exists() || !secKeyFile2.exists() || !secKeyFile3.exists())
			{
				// Incomplete key set: remove all key files
				secKeyFile1.delete();
				secKeyFile2.delete();
				secKeyFile3.delete();
			}
		}
		catch (SecurityException secException)
		{
			LOG.error("revertIO", MESSAGES.getMessage("info.Not.able.revert.IO.Security.Exception"));
		}
	}
	
	@Override
	public void deleteSecretKeys() throws AutopassJException
	{
		LOG.debug("deleteSecretKeys", "Clean Secret Keys");
		boolean isSecKeyDelFailed = false;

		// The loop continues after a SecurityException so that as many files as possible are
		// removed, and then throws a single exception with code 8201. A delete that just returns
		// false is not reported.
		for(String secKeyFileName : SecretKeyConstants.m_KeyFileNames)
		{
			secKeyFileName = m_fileDirectory + secKeyFileName;
			File secKeyFile = new File(secKeyFileName);
			try
			{
				if(secKeyFile.exists())
					secKeyFile.delete();
			} catch (SecurityException ex) {
				LOG.error("deleteSecretKeys", MESSAGES.getFormattedMessage("exception.specific.secret.key.delete.fail",secKeyFileName));
				isSecKeyDelFailed = true;
			}
		}
		if(isSecKeyDelFailed)
		{
			throw new AutopassJException(8201, MESSAGES.getMessage("exception.secret.key.cleanup.fail"));
		}
	}
}
