package unnamed;

/**
 * Unchecked failure that the communication protocol factory catches around its own calls.
 */
public class FactoryRuntimeException extends RuntimeException {

    /**
     * Fixed so serialized instances stay readable after a recompile.
     */
    private static final long serialVersionUID = 1L;
}
