package unnamed;

/**
 * A licence key that cannot be decoded.
 */
public class KeyDecodeException extends CryptoException {

    private static final long serialVersionUID = 1L;

    public KeyDecodeException(int errorCode, String message) {
        // The message is built as code, colon, then text.
        super(errorCode, message);
    }
}
