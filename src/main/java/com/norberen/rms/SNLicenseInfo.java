/*
 * Describes one license as plain fields with no constructor logic or validation, so any
 * consistency between fields rests on the package code that fills them.
 */
package com.norberen.rms;

/**
 * Package-private fields and no methods, so only code in com.norberen.rms can fill or read them.
 * Unset fields default to 0 or null.
 */
public class SNLicenseInfo
{
   long structSz; //Total size of structure
   String  feature_name;
   String  version;
   int lic_type;
   int trial_days_count;
   /**
    * Long here but int in SNFeatureInfo80x, so moving values this way widens implicitly and moving
    * them back needs a cast.
    */
   long birth_day;
   long death_day;
   int  num_licenses;
   int      is_node_locked;

   int concurrency;
   int   sharing_crit;
   int locking_crit;
   int holding_crit;
   int   num_subnets;
   String site_license_info;
   long hold_time;
   int    meter_value;
   String vendor_info;
   String cl_lock_info;
   long key_life_time;
   int      sharing_limit;
   int   soft_num_licenses;
   int is_standalone;
   int check_time_tamper;
   int is_additive;

   int num_servers;
   int isRedundant;
   int    majority_rule;
   int log_encrypt_level;
   int elan_key_flag;
   long conversion_time;
   String server_locking_info;

   /**
    * capacity_flag is int while capacity is long, the reverse of SNFeatureInfo80x, where capacity
    * is int.
    */
   int             capacity_flag;
   long             capacity;
   int             isCommuter;
   long       commuter_max_checkout_days;
   /**
    * The grace period and overdraft fields are long here but int in SNFeatureInfo80x.
    */
   long             grace_period_flag;
   long             grace_period_calendar_days;
   long             grace_period_elapsed_hours;

   long                overdraft_flag;
   long                overdraft_hours;
   long                overdraft_users;
   int              local_request_lockcrit_flag;
   int              local_request_lockcrit_required;
   int              local_request_lockcrit_float;
   int              local_request_lockcrit_min_num;

   int             license_version;
   /**
    * plain_vendor_info, license_hash, license_storage, license_state and license_precedence have
    * no same-named field in SNFeatureInfo80x, so copying between the two classes cannot fill them.
    */
   String  plain_vendor_info;
   int trial_elapsed_hours;
   int trial_execution_count;
   int trial_calendar_period_left;
   int trial_elapsed_period_left;
   int trial_executions_left;
   int trial_current_status;
   String  license_hash;
   String  license_storage;
   int    license_state;
   int    license_precedence;
}
