package com.hp.autopassj.net.impl;

import com.hp.autopassj.net.interfaces.HeartBeatRequest;

/**
 * The heartbeat part of a client request; it holds no fields.
 */
public class HeartBeatRequestImpl implements HeartBeatRequest {
}
