package unnamed;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The messages of one package, read from the resource bundle "messages" of that package.
 * A key that the bundle lacks is returned as it is, followed by its arguments.
 */
public class MessageCatalog {

    private final ResourceBundle bundle;

    MessageCatalog(String packageName, Locale locale) {
        ResourceBundle found = null;
        try {
            found = ResourceBundle.getBundle(packageName + ".messages", locale);
        } catch (MissingResourceException e) {
            // no bundle: every key is returned as it is
        }
        this.bundle = found;
    }

    public String getMessage(String key, Object... args) {
        if (bundle != null && key != null && bundle.containsKey(key)) {
            return args.length == 0 ? bundle.getString(key) : MessageFormat.format(bundle.getString(key), args);
        }
        StringBuilder text = new StringBuilder(String.valueOf(key));
        for (Object arg : args) {
            text.append(' ').append(arg);
        }
        return text.toString();
    }
}
