package com.hp.autopassj.core.pa;

public class Result {
}
