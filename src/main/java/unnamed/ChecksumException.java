package unnamed;

/**
 * A licence key whose checksum or signature does not match.
 */
public class ChecksumException extends CryptoException {

    private static final long serialVersionUID = 1L;

    /**
     * The message is built as code, colon, then text.
     */
    public ChecksumException(int errorCode, String message) {
        super(errorCode, message);
    }
}
