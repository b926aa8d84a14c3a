package com.hp.autopassj.common.cf.common;

import com.hp.autopassj.common.cf.net.RequestParam;
import com.hp.autopassj.common.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * This library contains common http utilities
 *
 */
public final class HttpUtils {
    
    /**
     * Default encoding type.
     */
    public static final String DEFAULT_ENCODING = "UTF-8";
    
    /**
     * Default xml content type.
     */
    public static final String XML_CONTENT_TYPE = "text/xml";
    
    /**
     * Content encoding type. 
     */
    public static final String CONTENT_ENCODING = "Content-Encoding"; //$NON-NLS-1$
    
    /**
     * GZIP content encoding type.
     */
    public static final String GZIP = "gzip"; //$NON-NLS-1$
    
    /**
     * Accept encoding header.
     */
    public static final String ACCEPT_ENCODING = "Accept-Encoding"; //$NON-NLS-1$
    
    /**
     * Accepted encryption type.
     */
    public static final String ACCEPTED_ENCRYPTION = "Accepted-Encryption"; //$NON-NLS-1$
    
    /**
     * Content encryption header.
     */
    public static final String CONTENT_ENCRYPTION = "Content-Encryption"; //$NON-NLS-1$
    
    /**
    * Http header variable for Client-Version.
    */
    public static final String AP_CLIENT_VERSION = "APClient-Version"; //$NON-NLS-1$
    
    /**
    * Http header variable in request data to signify if PassPhrase is encrypted.
    */
    public static final String IS_PASS_PHRASE_ENCRYPTED = "IsPassPhraseEncrypted"; //$NON-NLS-1$
    
    /**
     * Http header variable for Tenant-Name.
     */
    public static final String TENANT_NAME = "Tenant-Name"; //$NON-NLS-1$
    
    /**
     * utility class constructor
     */
    private HttpUtils() {
        
    }
    
    /**
     * Encodes a form parameter and appends it to the given <code>StringBuilder</code>.
     * @param argBuilder string builder
     * @param argParamName form parameter name
     * @param argParamValue parameter value
     */
    private static void formParamValue(final StringBuilder argBuilder, final String argParamName, 
        final String argParamValue) {
        // Only the value is URL-encoded; the name is appended exactly as given, so names must
        // already be safe for a form body.
        argBuilder.append(argParamName);
        argBuilder.append('=');
        argBuilder.append(htmlEncode(argParamValue));
    }
    
    /**
     * Builds posting request parameter.
     * @param argRequestParam request parameter
     * @return param String prepared as per post parameters
     */
    public static String buildPostRequestParam(final List<RequestParam> argRequestParam) {
        
        final StringBuilder paramBuilder = new StringBuilder();
        String[] values = null;
        int i = 0;
        String paramName = null;
        
        for (final RequestParam requestParam : argRequestParam) {
            paramName = requestParam.getParamName();            
            values = requestParam.getParamValues();
            for (final String paramValue : values) {
                // The counter runs across all parameters, so '&' comes before every pair except
                // the first. A parameter with several values gives one pair per value, e.g.
                // a=[1,2], b=[3] gives a=1&a=2&b=3.
                if (i > 0) {
                    paramBuilder.append('&');
                }
                formParamValue(paramBuilder, paramName, paramValue);
                i++;
            }            
        }
        
        return paramBuilder.toString();
    }
    
    /**
     * Encodes a string to a HTML-safe encoding.
     * @param argValue Value to be encoded
     * @return Encoded string
     */
    public static String htmlEncode(final String argValue) {
        String returnValue = argValue;
        try {
            // This is form encoding: with UTF-8 a space becomes '+' and '&' becomes %26. If the
            // charset were unavailable the raw value is returned.
            returnValue = URLEncoder.encode(argValue, DEFAULT_ENCODING);
        } catch (final UnsupportedEncodingException e) {
            // the unencoded value is returned
        }
        return returnValue;
    }
    
    /**
     * Create Cookie Map from Http Response Header
     * @param argResponseHeader response header
     * @return Map
     */
    public static Map<String, String> getCookieMap(final Map<String, List<String>> argResponseHeader) {        
        final Map<String, String> cookieMap = new HashMap<String, String>();
        // The header key must match "Set-Cookie" exactly; when it is absent the map is returned
        // empty.
        final List<String> cookies = argResponseHeader.get("Set-Cookie");        
        if (cookies != null) {
            String[] cookie = null;
            int index = 0;
            for (final String ck : cookies) {
                // Only the first ';' segment (name=value) is kept, and attributes such as Path are
                // dropped. Each cookie must contain '=' here, since an index of -1 would make
                // substring throw.
                cookie = StringUtils.split(ck, ";");
                index = cookie[0].indexOf('=');
                final String key = cookie[0].substring(0, index);
                // Splitting at the first '=' keeps any later '=' in the value, e.g. "a=b=c;
                // Path=/" gives key a and value b=c.
                final String value = cookie[0].substring(index + 1);
                // A later cookie with the same name replaces the earlier one.
                cookieMap.put(key, value);
            }
        }
        return cookieMap;
    }
    
}
