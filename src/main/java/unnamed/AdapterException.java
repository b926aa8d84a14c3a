package unnamed;

/**
 * Unchecked failure that the JAXB adapters catches around its own calls.
 */
public class AdapterException extends RuntimeException {

    /**
     * Fixed so serialized instances stay readable after the class is recompiled.
     */
    private static final long serialVersionUID = 1L;
}
