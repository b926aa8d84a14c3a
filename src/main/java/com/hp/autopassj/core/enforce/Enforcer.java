package com.hp.autopassj.core.enforce;

public class Enforcer {
}
