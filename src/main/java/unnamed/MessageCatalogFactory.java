package unnamed;

import com.hp.autopassj.common.message.MessageFactory;

/**
 * Creates the message catalog of a package.
 */
public final class MessageCatalogFactory {

    private MessageCatalogFactory() {
    }

    public static MessageCatalog create(Package packageInfo) {
        // Each call wraps the package's message source in a new catalog.
        return new MessageCatalog(MessageFactory.getMessageSource(packageInfo));
    }
}
