package unnamed;

/**
 * A licence key that is not valid (wrong form, field count, description or signature).
 */
public class InvalidKeyException extends CryptoException {

    private static final long serialVersionUID = 1L;

    public InvalidKeyException(int errorCode, String message) {
        // The message is built as code, colon, then text, as for every CryptoException.
        super(errorCode, message);
    }

    public InvalidKeyException(String message) {
        super(message);
    }
}
