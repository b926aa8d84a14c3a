package com.norberen.rms;

/**
 * Fields are package-private, so only classes in com.norberen.rms can set or read them. Unset
 * fields stay 0 or null.
 */
public class SNClientInfo
{
   long key_id;
   String host_name;
   String x_display_name;
   String user_name;
   String group;
   String shared_id_name;
   int  num_units;
   long start_time;
   long hold_time;
   long host_id;
   long end_time;
   int  q_wait_time;
   int is_holding;
   int is_sharing;
   int is_commuted;
   
   long	    structSz;
   long 	team_capacity;
   long 	total_resv_team_capacity;
   long 	reserved_team_capacity_in_use;
   long 	unreserved_team_capacity_in_use;
   long 	user_capacity_from_reserved;		
   long 	user_capacity_from_unreserved;

   int 	total_team_tokens_resv;
   int 	reserved_team_tokens_in_use;
   int 	unreserved_team_tokens_in_use;
}
