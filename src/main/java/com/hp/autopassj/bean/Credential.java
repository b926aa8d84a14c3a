/*
 * Carries a user name and a password that is stored only in encoded form. The constructor and
 * setPassword both reject a null or whitespace-only password with an AutopassJException carrying
 * code -20013. Otherwise they store Base64 of either Utilities.getEncryptedString output or the
 * raw password bytes, chosen by LicenseServer.aplsSecurePassPhrase at that moment. getPassword
 * therefore returns the encoded text, not what was passed in.
 */
package com.hp.autopassj.bean;

import com.hp.autopassj.common.Base64;
import com.hp.autopassj.common.message.MessageFactory;
import com.hp.autopassj.common.message.MessageImpl;
import com.hp.autopassj.common.util.StringUtils;
import com.hp.autopassj.common.util.Utilities;
import com.hp.autopassj.exception.AutopassJException;
import com.hp.autopassj.exception.ErrorDetails;

public class Credential {
    private static final Package PACKAGE = Credential.class
            .getPackage();
    /**
     * Message source for this package; supplies both the error and custom text for a rejected
     * password.
     */
    private static MessageImpl MESSAGES = MessageFactory.getMessageSource(PACKAGE);
    /**
     * Stored as given with no check, so it may be null or blank.
     */
    private String userName;
    private String password;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    /**
     * The flag is read on each call, so changing it later does not re-encode a password already
     * stored. getBytes uses the platform default charset, so non-ASCII passwords encode
     * differently under different charsets.
     */
    public void setPassword(String password) throws AutopassJException {
        if (StringUtils.isNullOrWhitespace(password)) {
            ErrorDetails ed = new ErrorDetails();
            ed.setErrorCode(-20013);
            ed.setErrorMessage(MESSAGES.getMessage("info.password.value.null"));
            ed.setCustomMessage(MESSAGES
                    .getMessage("info.password.value.null"));
            throw new AutopassJException(ed);
        } else {
            if (LicenseServer.aplsSecurePassPhrase)
                this.password = Base64
                        .byteArrayToBase64(Utilities.getEncryptedString(
                                password, "SECRETKEY").getBytes());
            else
                this.password = Base64.byteArrayToBase64(password.getBytes());
        }
    }

    /**
     * Repeats the checks and encoding of setPassword; a change to either must be made in both to
     * keep their results equal.
     */
    public Credential(String argUserName, String argPassword)
            throws AutopassJException {
        userName = argUserName;
        if (StringUtils.isNullOrWhitespace(argPassword)) {
            ErrorDetails ed = new ErrorDetails();
            ed.setErrorCode(-20013);
            ed.setErrorMessage(MESSAGES.getMessage("info.password.value.null"));
            ed.setCustomMessage(MESSAGES
                    .getMessage("info.password.value.null"));
            throw new AutopassJException(ed);
        } else {
            if (LicenseServer.aplsSecurePassPhrase)
                password = Base64
                        .byteArrayToBase64(Utilities.getEncryptedString(
                                argPassword, "SECRETKEY").getBytes());
            else
                password = Base64.byteArrayToBase64(argPassword.getBytes());
        }
    }

    /**
     * Leaves both fields null, so getPassword returns null until setPassword succeeds.
     */
    public Credential() {

    }
}
