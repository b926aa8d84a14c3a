package unnamed;

/**
 * Unchecked failure that the crypto and logging code catches around its own calls.
 */
public class ProcessingException extends RuntimeException {

    /**
     * Fixed so serialized instances stay readable after a recompile.
     */
    private static final long serialVersionUID = 1L;
}
