/*
 * Bundle of public machine identity fields; the constructor body is empty, so the allocate flag
 * changes nothing and every field except customEx starts at its Java default.
 */
package com.norberen.rms;

/**
 * MachineID Structure.
 */
public final class MachineId {

    public int id_prom;
    public String ip_addr;
    public int disk_id;
    public String host_name;
    public String ethernet;
    public int nw_ipx;
    public int nw_serial;
    public String portserv_addr;
    public String cpu_id;
    public int custom;
    public final CustomEx customEx = new CustomEx(false);
    public int reserved;
    public int unused2;

    public MachineId(boolean allocate) {
    }
}
