package unnamed;

/**
 * The same licence key failure as InvalidKeyException, under the name that the files use where
 * java.security.InvalidKeyException is imported too.
 */
public class InvalidKeyException2 extends InvalidKeyException {

    /**
     * Adds nothing, so a catch of InvalidKeyException also catches this one.
     */
    private static final long serialVersionUID = 1L;

    public InvalidKeyException2(int errorCode, String message) {
        super(errorCode, message);
    }

    public InvalidKeyException2(String message) {
        super(message);
    }
}
