/*
 * Declares the dotted key strings for client, user-context, redundant-server, feature and
 * consumption settings, plus a small Property interface that pairs one name with an array of
 * values and is returned as a group through getProperty.
 */
package com.hp.autopassj.common.interfaces;

public interface Properties {
// Variable Names
public static final String HOST_NAME="client.hostname";
public static final String IP_ADDREESS="client.ipaddress";
public static final String OS="client.os";
public static final String DEVICE_ID="client.device.id";
public static final String CLIENT_ID="client.unique.id";
public static final String MAC_ADDRESS="client.mac.address";
public static final String USER_NAME_WITH_DOMAIN="client.user.name.with.domain";
public static final String USER_CONTEXT="autopassj.user.context";
public static final String IP_VERSION="autopassj.client.ip.ipv6";
public static final String DB_PORT="redundant.db.port";
public static final String PROTOCAL_TYPE="redundant.protocal.type";
public static final String PROTOCAL_PORT="redundant.protocal.port";
public static final String SAVE="redundant.save";
public static final String APPLICATION_NAME="client.application.name";
public static final String FEATURE_DETAILS="autopassj.feature.details";
public static final String CONSUMPTION_DURATION_IN_MILLISECONDS="client.consumption.duration.milliseconds";
public static final String ATTRIBUTE_ID="client.attribute.id";
public static final String UNIQUE_INSTANCE_ID="client.unique.instance.id";
public static final String CONSUMPTION_START_TIME_IN_MILLISECONDS="client.consumption.start.time.milliseconds";
public static final String IGNORE_PD_FILE_CONCURRENT_EXPIRY_TIME = "ignore.pd.file.concurrent.expiry.time";
public static final String NAMED_USER_ID = "client.named.user.id";
public static final String USERCONTEXT_PREVIOUS_STATE = "usercontext.previous.state";
public static final String USERCONTEXT_CURRENT_STATE = "usercontext.current.state";
public static final String CLIENT_TENANT_IDENTIFIER = "client.tenant.identifier";
public static final String CLIENT_LICENSE_SIGNATURE = "client.license.signature";
public static final String CLIENT_LICENSE_EXPIRY_PERIOD = "client.license.expiry.period";

//Getters
public interface Property {
	/**
	 * The inline note says this carries the key, for which the constants above are the named key
	 * strings.
	 */
	public String getName();// will contain key
	/**
	 * An array, so one key can carry several values at once.
	 */
	public String[] getValue();// will contain all values for the application
} // close interface Property

/**
 * Every property of the set comes back together in one array.
 */
public Property[] getProperty();
}
