package com.hp.autopassj.core.secretkey;

import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.exception.core.SecretKeyNotValidException;
import com.hp.autopassj.services.logger.Logger;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Conversions between Calendar values and "MM/dd/yyyy" strings used for secret key dates. Failures
 * are reported as SecretKeyNotValidException code 7014.
 */
public class SecretKeyUtility
{
	private static final Package PACKAGE = SecretKeyAccessor.class.getPackage();
	private static final String CLASS = SecretKeyUtility.class.getName();
	
	private static final MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);
	
	public static final String DATE_FORMAT_MMDDYYY = "MM/dd/yyyy";
	
	/**
	 * @param Calendar - date to be converted to String.
	 * @return String - converted to format MM/dd/yyyy
	 * @throws SecretKeyNotValidException -Exception
	 * Method to get String representation of Calendar object. String is in form MM/dd/yyyy
	 */
	public static String getDateString(Calendar calDate) throws SecretKeyNotValidException
	{
		StringBuilder strbufRetValue = new StringBuilder();
		String strTemp="";
		int iTemp = 0;
		try
		{	
			// Calendar.MONTH is zero-based (January is 0), so 1 is added before padding.
			iTemp = calDate.get(Calendar.MONTH) + 1;
			if(iTemp < 10)
				strTemp = ""+"0"+ iTemp;
			else
				strTemp = strTemp + iTemp;
			strbufRetValue.append(strTemp);
			strbufRetValue.append("/");
			strTemp ="";
			iTemp = calDate.get(Calendar.DATE);
			if(iTemp < 10)
				strTemp=""+"0"+ iTemp;
			else
				strTemp = strTemp + iTemp;
			strbufRetValue.append(strTemp);
			strbufRetValue.append("/");
			strbufRetValue.append(calDate.get(Calendar.YEAR));
		}
		catch(ArrayIndexOutOfBoundsException excArrayIOBE)
		{
			Logger LOG = Logger.getLogger(CLASS);
			LOG.error("getDateString: ", MESSAGES.getMessage("info.Failed.converting.date.string"), excArrayIOBE.toString());
			throw new SecretKeyNotValidException(7014,MESSAGES.getMessage("exception.seckey.read"));
		}
		
		return strbufRetValue.toString();
	}
	
	/**
	 * @param String date - date to be converted to Calendar Object.
	 * @return Calendar - instance of Calendar object.
	 * @throws SecretKeyNotValidException -Exception
	 * Method to get Calendar instance for string representation of date.
	 */
	public static Calendar getDate(String strDate) throws SecretKeyNotValidException
	{
		try
		{
			SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_MMDDYYY);
			ParsePosition pos = new ParsePosition(0);

			// The ParsePosition overload does not throw on bad input; it returns null.
			// setTime(null) then throws NullPointerException, which is turned into
			// SecretKeyNotValidException below. A null argument takes the same path through
			// trim().
			Date date = sdf.parse(strDate.trim(), pos);
			Calendar tempCalendar = new GregorianCalendar();
			tempCalendar.setTime(date);
			
			return tempCalendar;
		}	
		catch(NullPointerException npe)
		{
			Logger LOG = Logger.getLogger(CLASS);
			LOG.error("getDate: ", MESSAGES.getMessage("info.Failed.converting.string.date"), npe.toString());
			throw new SecretKeyNotValidException(7014,MESSAGES.getMessage("exception.seckey.read"));
		}
	}
	
	/**
	 * Parses the en-US SHORT date style (month/day/two-digit year, such as "3/5/24") as midnight
	 * UTC. The result is a UTC calendar, so its fields read the same date regardless of the
	 * default time zone.
	 */
	public static Calendar getUTCDate(String strDate) throws SecretKeyNotValidException
	{
		try
		{
			// Returns date format according to Date/Time style.
			DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, new Locale("en", "US"));
			
			// Set the DateFormat time zone to UTC.
			TimeZone utcTz = TimeZone.getTimeZone("Etc/UTC");
			df.setTimeZone(utcTz);
			ParsePosition pos = new ParsePosition(0);
			Date date = df.parse(strDate.trim(), pos);
			Calendar tempCalendar = new GregorianCalendar(utcTz);	//Set the Calendar to the same time zone as the DateFormat.
			tempCalendar.setTime(date);
			
			return tempCalendar;
		}	
		catch(NullPointerException npe)
		{
			Logger LOG = Logger.getLogger(CLASS);
			LOG.error("getDate: ", MESSAGES.getMessage("info.Failed.converting.string.date"), npe.toString());
			throw new SecretKeyNotValidException(7014,MESSAGES.getMessage("exception.seckey.read"));
		}
	}

}
