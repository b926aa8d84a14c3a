package com.hp.autopassj.common.util;

/**
 * <b>Usage:</b><br/>
 *
 * <pre>
 * ################################
 * This class contains utility functions for String operations
 * like trim string, get integer value, get float value and
 * get long value.
 * ################################
 * </pre>
 */

public class CryptoStringUtils {
	
	/**
	 * This API checks for null Strings.
	 * @param  sval
	 * @return if sval is null  then returns true
	 * otherwise returns false.
	 * 
	 */   
	public static boolean isNull(String sval)
	{
	    return (sval == null);
	}
	  
	 /**
	 * This API checks for null or blank Strings.
	 * @param stringValue (String to check)
	 * @return if String val is either null or blank after trimming
	 *            return true otherwise false
	 * 
	 */
	public static boolean isNullOrWhitespace(String stringValue)
	{
		// A string of spaces only counts as blank, because it is trimmed before comparison.
		return (stringValue == null ? true : "".equals(stringValue.trim()) ? true : false);
	}
	
	/**
	 * This API trims a text value by removing all leading and trailing
	 * white space.
	 * @param text The text value containing white space to trim.
	 * @return the trimmed text, or null if text is null
	 */
	public static String trimText(String text)
	{
	    if (!CryptoStringUtils.isNull(text))
	        return text.trim();
	    else
	        return null;
	}
	/**
	 * This API returns an Integer from a String.
	 * @param value to convert to an Integer.
	 * @return the integer value represented by the string.
	 * -1 if string is null or not a number
	 */
	public static int getIntegerValue(String value)
	{
	    // -1 doubles as the error value, so a real "-1" input cannot be told apart from bad input.
	    int i = -1;
	    if (!CryptoStringUtils.isNull(value))
	    {
	        try
	        {
	            // Surrounding whitespace is not trimmed, so " 5" returns -1.
	            i = Integer.parseInt(value);
	        }
	        catch (NumberFormatException nfe)
	        {
	            i = -1;
	        }
	    }
	    return i;
	}
	/**
	 * This API returns a Float from a String.
	 * @param value to convert to a Float.
	 * @return the Float represented by the string.
	 * -1.0 if the string is null or not a number
	 */
	public static float getFloatValue(String value)
	{
	    float f = (float) -1.0;
	    if (!CryptoStringUtils.isNull(value))
	    {
	        try
	        {
	            // Float.parseFloat trims whitespace itself, unlike the integer and long parsers
	            // here.
	            f = Float.parseFloat(value);
	        }
	        catch (NumberFormatException nfe)
	        {
	            f = (float) -1.0;
	        }
	    }
	    return f;
	}
	/**
	 * This API returns a long from a String.
	 * @param value to convert to a long.
	 * @return the long value represented by the string.
	 * -1 if the string is null or not a number
	 */
	public static long getLongValue(String value)
	{
	    long l = (long) -1;
	    if (!CryptoStringUtils.isNull(value))
	    {
	        try
	        {
	            // Values outside the long range also throw NumberFormatException and return -1.
	            l = Long.parseLong(value);
	        }
	        catch (NumberFormatException nfe)
	        {
	            l = (long) -1;
	        }
	    }
	    return l;
	}
}
