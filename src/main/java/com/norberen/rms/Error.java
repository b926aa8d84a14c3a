/*
 * Fetches localized error texts by key from the rmserror bundle for the default locale, optionally
 * filling MessageFormat placeholders.
 */
package com.norberen.rms;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public class Error {  
   static ResourceBundle getBundle(){
        Locale currentLocale = Locale.getDefault(); 
        ResourceBundle messages = ResourceBundle.getBundle("com/norberen/rms/rmserror"
                                                           ,currentLocale);
        return messages;  
    } 
   
    static String getError(String message) {
        ResourceBundle messages = getBundle(); 
        // A missing key throws MissingResourceException.
        return messages.getString(message);
    }   
    
    
    static String getError(String message, Object... args) {
        ResourceBundle messages = getBundle(); 
        String retMessage = "";
        // A null args array yields an empty string, not the raw message.
        if (args != null) {
            String msg = messages.getString(message);
            // Placeholders like {0} take args in order.
            retMessage = MessageFormat.format(msg, args);
        }  
        
        return retMessage;
    }
}
