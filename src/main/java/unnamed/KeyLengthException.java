package unnamed;

/**
 * A licence key of the wrong length.
 */
public class KeyLengthException extends CryptoException {

    private static final long serialVersionUID = 1L;

    public KeyLengthException(int errorCode, String message) {
        // The message is built as code, colon, then text.
        super(errorCode, message);
    }
}
