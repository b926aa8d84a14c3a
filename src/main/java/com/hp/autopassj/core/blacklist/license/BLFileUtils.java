package com.hp.autopassj.core.blacklist.license;

import com.hp.autopassj.common.util.SignatureCalculator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

/**
 * This class is utility for BlackList Licence text file.
 * 
 */
public class BLFileUtils 
{
	/**
	 * This function gives the boolean whether Object is Null OR Not
	 * 
	 * @param argObject, give the type of object
	 * @return If found Object is Null, then return true ELSE return false
	 */
	public static boolean isNull(Object argObject)
	{
		// Same result as a direct null comparison; kept for callers of this utility.
		if (argObject != null)
			return false;
		else
			return true;
	}
	
	/**
	 * This function gives the boolean whether File Exists or Not
	 * 
	 * @param argFile, File Object
	 * @return If File Exist, then return true ELSE return false
	 */
	public static boolean checkIfFileExists(File argFile)
	{
		if (isNull(argFile))
			return false;
		
		return argFile.exists();
	}
	
	/**
	 * This function gives the boolean whether File Exists or Not
	 * 
	 * @param argFilePath, File Path
	 * @return If File Exist, then return true ELSE return false
	 */
	public static boolean checkIfFileExists(String argFilePath)
	{
		// The empty string check comes first, and equals on a literal treats null as not equal, so
		// a null path falls through to isNull.
		if ("".equals(argFilePath) || isNull(argFilePath))
			return false;
		
		return checkIfFileExists(new File(argFilePath));
	}

	/**
	 * Generate the sha signature for the file as whole.
	 * 
	 * @param file
	 *            , File for which sha signature need to be generated.
	 */
	public static String generateFileSignature(File file)
	{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// The buffer is sized from the file length once; a file larger than the int range is
		// truncated by the cast, and an empty or missing file gives length 0.
		byte[] buf = new byte[(int) file.length()];
		FileInputStream fis = null;
		String shaFileSignature = null;
		try
		{
			fis = new FileInputStream(file);
			// A zero length buffer would make read return 0 forever, so empty or missing files
			// skip the loop and the signature is taken over no bytes.
			if(buf.length > 0)
	        {
				int readNum;
				while ( ( readNum = fis.read(buf) )!= -1)
				{
					bos.write(buf, 0, readNum );
				}
	        }
			// Any failure below leaves the signature null, so callers must handle a null return.
			shaFileSignature = SignatureCalculator.signature(bos);
			
		}
		catch (NoSuchAlgorithmException nsae)
		{
			//Swallow Exception as we are not expecting this.
		}
		catch (FileNotFoundException fnfe)
		{
			//Swallow Exception as we are not expecting this.
		}
		catch (IOException ioe)
		{
			//Swallow Exception as we are not expecting this.
		}
		finally {
			try
			{
				// Opening may have failed, leaving the stream null.
				if (fis != null)
				{
					fis.close();
				}
				
			} catch (IOException ioe)
			{
				//Swallow Exception as we are not expecting this.
			}
		}

		return shaFileSignature;
	}
}
