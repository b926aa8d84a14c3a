package unnamed;

/**
 * A failure of the AutoPass licence signature check.
 */
public class APLCryptoException extends CryptoException {

    private static final long serialVersionUID = 1L;

    public APLCryptoException(int errorCode, String message) {
        // The message is built as code, colon, then text.
        super(errorCode, message);
    }

    public APLCryptoException(String message) {
        super(message);
    }
}
