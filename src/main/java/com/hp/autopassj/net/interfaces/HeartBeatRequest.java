package com.hp.autopassj.net.interfaces;

/**
 * <p>Description:</p>
 * This interface marks the heartbeat part of a client request; a heartbeat carries no data of its
 * own, the request around it carries the client properties.
 */
public interface HeartBeatRequest {
}
