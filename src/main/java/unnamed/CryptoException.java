package unnamed;

/**
 * A failure of the string ciphers in services.crypto, its message led by its error code.
 */
public class CryptoException extends Exception {

    private static final long serialVersionUID = 1L;

    public CryptoException(int errorCode, String message) {
        super(errorCode + ": " + message);
    }
}
