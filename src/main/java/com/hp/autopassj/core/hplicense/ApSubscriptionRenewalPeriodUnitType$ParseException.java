/*
 * Declares a RuntimeException subtype with only the implicit default constructor.
 */
package com.hp.autopassj.core.hplicense;

public class ApSubscriptionRenewalPeriodUnitType$ParseException extends java.lang.RuntimeException {
}
