package com.hp.autopassj.core.license;

public class Result {
}
