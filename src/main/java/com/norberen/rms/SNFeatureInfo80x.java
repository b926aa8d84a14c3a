/*
 * Holds one feature record as public mutable fields with no methods or checks, so any caller can
 * read or write any field directly, and unset fields stay 0 or null. The class is final, so this
 * field layout cannot be extended by subclassing.
 */
package com.norberen.rms;

public final class SNFeatureInfo80x
{
  /**
   * Declared int here but long in SNLicenseInfo, so copying that value into this field needs an
   * explicit narrowing cast.
   */
  public int structSz;
  public String feature_name;
  public String version;
  public int lic_type;
  public int trial_days_count;
  public int trial_elapsed_hours;
  public int trial_execution_count;
  public int trial_calendar_period_left;
  public int trial_elapsed_period_left;
  public int trial_executions_left;
  public int trial_current_status;
  /**
   * birth_day and death_day are int here but long in SNLicenseInfo; a cast from there keeps only
   * the low 32 bits, so values beyond the int range change.
   */
  public int birth_day;
  public int death_day;
  public int num_licenses;
  public int total_resv;
  public int lic_from_resv;
  public int qlic_from_resv;
  public int lic_from_free_pool;
  public int qlic_from_free_pool;
  public int is_node_locked;
  public int concurrency;
  public int sharing_crit;
  public int locking_crit;
  public int holding_crit;
  public int num_subnets;
  public String site_license_info;
  /**
   * hold_time is int here but long in SNLicenseInfo, with the same narrowing needed when copying.
   */
  public int hold_time;
  public int meter_value;
  public String vendor_info;
  public String cl_lock_info;
  public int key_life_time;
  public int sharing_limit;
  public int soft_num_licenses;
  public int is_standalone;
  public int check_time_tamper;
  public int is_additive;
  public int isRedundant;
  public int majority_rule;
  public int num_servers;
  public int isCommuter;
  public int log_encrypt_level;
  public int elan_key_flag;
  public int conversion_time;
  public int avg_queue_time;
  public int queue_length;
  public int tot_lic_reqd;
  public int isELMEnabled;
  public int commuted_keys;
  public int commuter_keys_left;
  public String server_locking_info;
  /**
   * capacity is int here but long in SNLicenseInfo, so large capacities from there do not fit
   * without truncation.
   */
  public int capacity_flag;
  public int capacity;
  public int total_resv_capacity;
  public int in_use_capacity_from_reserved;
  public int in_use_capacity_from_unreserved;
  public int commuter_max_checkout_days;
  public int grace_period_flag;
  public int grace_period_calendar_days;
  public int grace_period_elapsed_hours;
  /**
   * The overdraft fields are int here but long in SNLicenseInfo.
   */
  public int overdraft_flag;
  public int overdraft_hours;
  public int overdraft_users;
  public int overdraft_users_in_use;
  public int local_request_lockcrit_flag;
  public int local_request_lockcrit_required;
  public int local_request_lockcrit_float;
  public int local_request_lockcrit_min_num;
  public int isGraceLicense;
  public int license_version;
}
