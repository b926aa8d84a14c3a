package com.hp.autopassj.core.external;

public class AutopassJCoreExternal {
}
