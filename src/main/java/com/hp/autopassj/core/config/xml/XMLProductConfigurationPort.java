package com.hp.autopassj.core.config.xml;

public interface XMLProductConfigurationPort {
}
