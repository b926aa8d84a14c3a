package unnamed;

/**
 * Unchecked failure that the licence server protocol catches around its own calls.
 */
public class ProtocolException extends RuntimeException {

    /**
     * Fixed so serialized instances stay readable after a recompile.
     */
    private static final long serialVersionUID = 1L;
}
