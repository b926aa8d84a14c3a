package com.norberen.rms;

/**
 * Plain data holder with public fields; birth and death dates are stored as separate day, month
 * and year numbers.
 */
public final class CommuterInfo {
  /** Returns commuter code version */
  public int commuter_code_version;
  /** Returns codegen version of commuter code */
  public int codegen_version;
  /** Returns license feature name */
  public String feature_name;
  /** Returns feature version */
  public String version;
  /** Returns birth_day */
  public int birth_day;
  /** Returns birth_month */
  public int birth_month;
  /** Returns  birth_year */
  public int birth_year;
  /** Returns death_day */
  public int death_day;
  /** Returns death_month */
  public int death_month;
  /** Returns  death_year.  */
  public int death_year;
  /** Returns number of licenses */
  public int num_of_licenses;
  /** Returns locking criteria */
  public int locking_crit;
  /** Returns locking info */
  public String lock_info;
  /** Returns Vendor info */
  public String vendor_info;
  /** Returns issuing server */
  public String issuing_server;
  /** Returns key life time */
  public int key_life_time;
  /** Returns protocol type  */
  public int protocol_type;
  /** Returns status */
  public int status;

    
}
