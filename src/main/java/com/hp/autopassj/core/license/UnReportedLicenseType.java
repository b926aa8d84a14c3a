package com.hp.autopassj.core.license;

public enum UnReportedLicenseType {
 DEPENDS_ON, OVERRIDDEN, INVALID_LICENSE, ALL
}
