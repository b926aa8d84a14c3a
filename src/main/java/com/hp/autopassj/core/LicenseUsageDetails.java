package com.hp.autopassj.core;

public class LicenseUsageDetails {
}
