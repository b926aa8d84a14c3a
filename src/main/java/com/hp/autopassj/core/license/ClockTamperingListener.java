package com.hp.autopassj.core.license;

public interface ClockTamperingListener {
}
