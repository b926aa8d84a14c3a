/*
 * Unchecked exception type declaring nothing beyond RuntimeException's own state.
 */
package com.hp.autopassj.core.hplicense;

public class MachineTypeListException
    extends RuntimeException
{


}
