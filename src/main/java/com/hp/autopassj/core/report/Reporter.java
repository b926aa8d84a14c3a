package com.hp.autopassj.core.report;

public class Reporter {
}
