package unnamed;

import java.util.Locale;

/**
 * Creates the message catalog of a package.
 */
public final class MessageCatalogFactory {

    private MessageCatalogFactory() {
    }

    public static MessageCatalog create(Package packageInfo) {
        return new MessageCatalog(packageInfo.getName(), Locale.getDefault());
    }
}
