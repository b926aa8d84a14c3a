/*
 * Holds one shared Provider in a static field and hands it out. While useDefaultProvider is true,
 * which is its starting value, every getProvider call replaces the field with BouncyCastle's FIPS
 * provider, or with null if that lookup fails. Once setDefaultProvider(false) has been called,
 * getProvider returns whatever setCryptoProvider last stored.
 */
package com.hp.autopassj.services.crypto;

import com.hp.autopassj.core.Result;
import com.hp.autopassj.services.logger.CryptoLogger;

import java.security.Provider;

import unnamed.MessageCatalog;
import unnamed.MessageCatalogFactory;

public class SecurityProvider {
    private static Provider provider = null;
    private static final CryptoLogger logger;
    private static final MessageCatalog errorFactory;
    private static final Package packageInfo = SecurityProvider.class.getPackage();
    private static final String className = SecurityProvider.class.getName();
    private static boolean useDefaultProvider = true;
    static {
        logger = CryptoLogger.getLogger(className);
        errorFactory = MessageCatalogFactory.create(packageInfo);
    }

    public static Provider getProvider() {
        if (useDefaultProvider) {
            try {
                // the FIPS provider is fetched each time getProvider() is called
                provider = BouncyCastle.getFipsProvider();
            } catch (NoClassDefFoundError e) {
                // NoClassDefFoundError is an Error, so it needs its own catch; the Exception catch
                // below would not reach it.
                logger.info(errorFactory.getMessage(Result.replace("", 29)), errorFactory.getMessage(Result.replace("", 5), Result.replace("", 97), Result.replace("", 44) + e.getMessage()));
                provider = null;
            } catch (Exception e) {
                logger.info(errorFactory.getMessage(Result.replace("", 10)), errorFactory.getMessage(Result.replace("", 106), Result.replace("", 31), e.getMessage()));
                provider = null;
            }
        }

        return provider;
    }

    public static void setCryptoProvider(Provider cryptoProvider) {
        // While the default flag is still true, the next getProvider call overwrites this value.
        provider = cryptoProvider;
    }

    // Sets whether getProvider() loads the FIPS provider.
    public static void setDefaultProvider(boolean isDefault) {
        useDefaultProvider = isDefault;
    }

}
