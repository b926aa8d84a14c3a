package unnamed;

/**
 * Unchecked failure that the consumable licence catches around its own calls.
 */
public class CapacityException extends RuntimeException {

    /**
     * Fixed so serialized instances stay readable after the class is recompiled.
     */
    private static final long serialVersionUID = 1L;
}
