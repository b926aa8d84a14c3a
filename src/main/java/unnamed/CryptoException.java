package unnamed;

/**
 * A failure of the ciphers in services.crypto, its message led by its error code. Unchecked: the
 * callers catch it around cipher calls that declare nothing (cp.impl.LSCrypto).
 */
public class CryptoException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public CryptoException(int errorCode, String message) {
        // The message starts with the code. For example, 12 and "bad key" give "12: bad key".
        super(errorCode + ": " + message);
    }

    /**
     * The message is kept as given, with no code in front.
     */
    public CryptoException(String message) {
        super(message);
    }
}
