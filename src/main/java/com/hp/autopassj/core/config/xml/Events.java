package com.hp.autopassj.core.config.xml;

public class Events {
}
