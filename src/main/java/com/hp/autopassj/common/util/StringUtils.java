package com.hp.autopassj.common.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;

/**
 * String functions class.
 */

public class StringUtils {
    /**
     * Checks if string is null.
     *
     * @param inputString input string
     * @return true if the string is null, false otherwise
     */
    public static boolean isNull(String inputString) {
        // Only a null reference counts; an empty string returns false.
        return (inputString == null);
    }

    /**
     * Checks if string is null or whitespace.
     *
     * @param inputString input string
     * @return true if the string is null or whitespace, false otherwise
     */
    public static boolean isNullOrWhitespace(String inputString) {
        boolean result;

        // Trimming first means strings of only spaces, tabs or other characters up to U+0020 also
        // count as empty.
        if (inputString == null || "".equals(inputString.trim())) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Trims spaces from the start and the end of the string.
     *
     * @param argString string to be trimmed
     * @return trimmed string
     */
    public static String trimText(String argString) {
        // Null passes through unchanged, so callers must still handle a null result.
        if (!isNull(argString)) {
            return (argString.trim());
        }
        return (null);
    }

    /**
     * Gets integer value out of string.
     *
     * @param argString string, which will be converted to number
     * @return converted number or -1 if the string does not contain a number
     */
    public static int getIntegerValue(String argString) {
        // -1 is both the failure marker and a valid parse, so an input of "-1" looks the same as
        // bad input. Surrounding whitespace also makes the parse fail.
        int number = -1;
        if (!isNull(argString)) {
            try {
                number = Integer.parseInt(argString);
            } catch (NumberFormatException numberFormatException) {
                number = -1;
            }
        }
        return (number);
    }

    /**
     * Gets float value out of string.
     *
     * @param argString string, which will be converted to number
     * @return converted number or -1.0f if the string does not contain a number
     */
    public static float getFloatValue(String argString) {
        float number = -1.0f;
        if (!isNull(argString)) {
            try {
                number = Float.parseFloat(argString);
            } catch (NumberFormatException numberFormatException) {
                number = -1.0f;
            }
        }
        return (number);
    }

    /**
     * Gets double value out of string.
     *
     * @param argString string, which will be converted to number
     * @return converted number or -1 if the string does not contain a number
     */

    public static Double getDoubleValue(String argString) {
        // A boxed Double is returned, but this method never returns null; failure gives -1.0.
        Double number = -1.0;
        if (!isNull(argString)) {
            try {
                number = Double.parseDouble(argString);
            } catch (NumberFormatException numberFormatException) {
                number = -1.0;
            }
        }
        return (number);
    }

    /**
     * Gets long value out of string.
     *
     * @param argString string, which will be converted to number
     * @return converted number or -1 if the string does not contain a number
     */

    public static long getLongValue(String argString) {
        long number = -1;
        if (!isNull(argString)) {
            try {
                number = Long.parseLong(argString);
            } catch (NumberFormatException numberFormatException) {
                number = -1;
            }
        }
        return (number);
    }

    /**
     * Gets boolean value out of string.
     *
     * @param argString string, which will be converted to boolean
     * @return converted boolean or false
     */
    public static boolean getBoolean(String argString) {
        boolean isTrue = false;
        if (!isNull(argString)) {
            // Only "true", in any case, gives true; any other text gives false, with no error.
            isTrue = Boolean.parseBoolean(argString);
        }
        return (isTrue);
    }

    /**
     * Method to get the trimmed tokens from a String split by the given delimiter.
     *
     * @param theString The string used to generate the token.
     * @param delimiter Delimiter
     * @return theTokens The array list containing the tokens extracted
     */
    public static ArrayList<String> getTokens(String theString, String delimiter) {
        ArrayList<String> theTokens = new ArrayList<String>();
        // The first hasMoreTokens check uses the default whitespace delimiters, so a blank string
        // gives an empty list. Each nextToken(delimiter) call then switches the tokenizer to the
        // given delimiter for later calls.
        StringTokenizer stringTokenizer = new StringTokenizer(theString);
        while (stringTokenizer.hasMoreTokens()) {
            String element = stringTokenizer.nextToken(delimiter);
            theTokens.add(element.trim());
        }
        return (theTokens);
    }

    /**
     * Splits a string into tokens.
     *
     * @param argString string to be split into tokens
     * @param argDelimiter string to be used as token delimeter
     * @return result array of tokens
     */
    public static String[] split(String argString, String argDelimiter) {
        // StringTokenizer drops empty tokens: "a,,b" with "," gives ["a","b"], and an empty input
        // gives an empty array.
        StringTokenizer tokenizer = new StringTokenizer(argString, argDelimiter);
        List<String> strList = new ArrayList<String>();
        while (tokenizer.hasMoreTokens()) {
            strList.add(tokenizer.nextToken());
        }
        String[] result = new String[strList.size()];
        result = strList.toArray(result);
        return (result);
    }

    /**
     * Splits a string into tokens.
     *
     * @param argString string to be split into tokens
     * @param argDelimiter char to be used as token delimeter
     * @return result array of tokens
     */
    public static String[] split(String argString, char argDelimiter) {
        // Unlike the String overload, empty tokens are kept: "a,,b" gives ["a","","b"], "a," gives
        // ["a",""], ",," gives three empty strings, and "" gives an empty array. A null argString
        // throws NullPointerException.
        char[] charArray = argString.toCharArray();
        int start = 0;
        List<String> strList = new ArrayList<String>();
        String[] str = null;
        String tokens = null;
        for (int i = 0; i < charArray.length; i++) {
            if (charArray[i] == argDelimiter) {
                tokens = new String(charArray, start, i - start);
                strList.add(tokens);
                start = i + 1;
            }
            // On the last character, the text after the last delimiter is added. If that character
            // was itself a delimiter, start is i + 1 and the length is 0, so an empty token is
            // added.
            if (i == charArray.length - 1) {
                tokens = new String(charArray, start, i - start + 1);
                strList.add(tokens);
            }
        }
        str = new String[strList.size()];
        str = strList.toArray(str);
        return (str);
    }

    /**
     * Converts an input stream to string.
     *
     * @param argInputStream An input stream to be converted to a string
     * @return An string representation of an input stream
     * @throws IOException on I/O error or if unable to decode the stream as UTF-8
     */
    public static String convertStreamToString(InputStream argInputStream) throws IOException {
        // A null stream gives an empty string, not null.
        if (argInputStream != null) {
            Writer writer = new StringWriter();

            char[] buffer = new char[1024];
            try {
                Reader reader = new BufferedReader(
                        new InputStreamReader(argInputStream, "UTF-8"));
                int n;
                while ((n = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, n);
                }
            } finally {
                try {
                    // The caller's stream is always closed here, even when decoding fails; close
                    // errors are swallowed so they cannot hide the read result or the original
                    // exception.
                    argInputStream.close();
                } catch (Exception ex) {
                    // Ignored
                }
            }
            return writer.toString();
        } else {
            return ("");
        }
    }

    /**
     * Gets the current date formatted as "EEE, dd MMM yyyy HH:mm:ss GMT".
     *
     * @return The current date formatted in GMT.
     */
    public static String getDateInGMT() {
        final String fmt = "EEE, dd MMM yyyy HH:mm:ss ";
        // Locale.US keeps day and month names in English whatever the default locale is. The "GMT"
        // suffix is appended as literal text rather than taken from a zone pattern. A new
        // formatter is built on each call because SimpleDateFormat instances are not thread-safe.
        SimpleDateFormat df = new SimpleDateFormat(fmt, Locale.US);

        df.setTimeZone(TimeZone.getTimeZone("GMT"));

        return df.format(new Date()) + "GMT";
    }

    /**
     * Gets the given date formatted as "EEE, dd MMM yyyy HH:mm:ss GMT".
     *
     * @param argDateInMillis date in milliseconds since January 1, 1970, 00:00:00 GMT
     * @return The given date formatted in GMT.
     */
    public static String getDateInGMT(long argDateInMillis) {
        final String fmt = "EEE, dd MMM yyyy HH:mm:ss ";
        SimpleDateFormat df = new SimpleDateFormat(fmt, Locale.US);

        df.setTimeZone(TimeZone.getTimeZone("GMT"));

        return df.format(new Date(argDateInMillis)) + "GMT";
    }

    /**
     * Removes spaces from the string and cuts it off at the first double quote.
     *
     * @param licString String to be processed
     * @return String without spaces and without the part starting
     * at the first double quote
     */
    public static String removeAnnotation(String licString) {
        // licString must not be null: trimText passes null through and removeSpace would then
        // throw. Example: ' AB C "note"' becomes "ABC".
        String string1 = trimText(licString);
        string1 = removeSpace(string1);
        int str1AnnotationPos = string1.indexOf('"');
        String str1WithoutAnnotation;
        if (str1AnnotationPos != -1) {
            str1WithoutAnnotation = string1.substring(0, str1AnnotationPos);
        } else {
            str1WithoutAnnotation = string1;
        }
        return (str1WithoutAnnotation);
    }

    /**
     * Removes space characters from string and returns the space free string.
     *
     * @param argSourceString Source string
     * @return Space free string
     */
    public static String removeSpace(String argSourceString) {
        StringBuilder builder = new StringBuilder();
        char ch;
        int len = argSourceString.length();
        for (int i = 0; i < len; i++) {
            ch = argSourceString.charAt(i);
            // Only the plain space character is removed; tabs and other whitespace are kept.
            if (ch != ' ') {
                builder.append(ch);
            }
        }
        return (builder.toString());
    }


    /**
     * Replaces each space character in the string with the given character.
     *
     * @param argSourceString Source string
     * @param argReplaceSpace Character to put in place of each space
     * @return String with spaces replaced
     */
    public static String convertSpace(String argSourceString, char argReplaceSpace) {
        StringBuilder builder = new StringBuilder();
        char ch;
        int len = argSourceString.length();
        for (int i = 0; i < len; i++) {
            ch = argSourceString.charAt(i);
            if (ch == ' ') {
                builder.append(argReplaceSpace);
            } else {
                builder.append(ch);
            }
        }
        return (builder.toString());
    }
}
