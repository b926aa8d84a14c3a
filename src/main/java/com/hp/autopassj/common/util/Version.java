package com.hp.autopassj.common.util;

import java.util.Objects;

/**
 * A version "major.minor" (as "10.0" for a licence server), with the communication protocol version
 * that a licence server reports beside it. Two versions are equal when their major and minor parts are.
 */
public class Version {

    private final String majorVersion;

    private final String minorVersion;

    private String communicationProtocolVersion;

    /**
     * @param version text "major.minor"; everything after the first '.' is the minor part, and a text
     *                without '.' has an empty minor part
     */
    public Version(String version) {
        // The text is split at the first '.', so "10.0.1" gives major "10" and minor "0.1"; a null
        // text throws NullPointerException.
        int dot = version.indexOf('.');
        if (dot < 0) {
            this.majorVersion = version;
            this.minorVersion = "";
        } else {
            this.majorVersion = version.substring(0, dot);
            this.minorVersion = version.substring(dot + 1);
        }
    }

    /**
     * The parts are kept as given, null included; equals and hashCode accept null parts.
     */
    public Version(String majorVersion, String minorVersion) {
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
    }

    public String getMajorVersion() {
        return majorVersion;
    }

    public String getMinorVersion() {
        return minorVersion;
    }

    public String getCommunicationProtocolVersion() {
        return communicationProtocolVersion;
    }

    public void setCommunicationProtocolVersion(String communicationProtocolVersion) {
        this.communicationProtocolVersion = communicationProtocolVersion;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Version)) {
            return false;
        }
        Version version = (Version) other;
        // The parts compare as text, so "10.0" and "10.00" differ. The protocol version is not
        // compared.
        return Objects.equals(majorVersion, version.majorVersion) && Objects.equals(minorVersion, version.minorVersion);
    }

    @Override
    public int hashCode() {
        return Objects.hash(majorVersion, minorVersion);
    }

    /**
     * @return "major.minor", or just the major part when the minor part is empty
     */
    @Override
    public String toString() {
        // "10" and "10." both print as "10", and they are equal.
        if (minorVersion == null || minorVersion.isEmpty()) {
            return majorVersion;
        }
        return majorVersion + "." + minorVersion;
    }
}
