package unnamed;

import com.hp.autopassj.common.message.MessageImpl;

/**
 * The messages of one package for the crypto services: the message source of that package
 * (its resource bundle "messages", see MessageFactory). A key that the bundle lacks is returned
 * as it is, followed by its arguments.
 */
public class MessageCatalog {

    private final MessageImpl source;

    MessageCatalog(MessageImpl source) {
        this.source = source;
    }

    public String getMessage(String key, Object... args) {
        // With no arguments, the message is taken as it stands rather than formatted. With
        // arguments, they are filled into the message.
        return args.length == 0 ? source.getMessage(key) : source.getFormattedMessage(key, args);
    }
}
