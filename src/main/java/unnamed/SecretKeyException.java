package unnamed;

/**
 * A failure of the secret key cipher.
 */
public class SecretKeyException extends CryptoException {

    private static final long serialVersionUID = 1L;

    public SecretKeyException(int errorCode, String message) {
        // The message is built as code, colon, then text.
        super(errorCode, message);
    }
}
