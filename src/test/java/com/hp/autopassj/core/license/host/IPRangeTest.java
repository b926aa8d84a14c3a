/*
 * Checks IPRange construction and membership for IPv4 wildcards and start/end ranges and for IPv6
 * prefixes and trailing wildcards, plus the codes thrown for refused forms. Membership is tested
 * against single addresses and against another range. The site-local filter is a static flag on
 * IPv4address, so the test saves it and restores it in a finally block to keep it from leaking
 * into other tests.
 */
package com.hp.autopassj.core.license.host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.autopassj.exception.core.IPAddressException;

import org.junit.jupiter.api.Test;

/**
 * Address ranges of a product definition lock: IPv4 wildcards and start/end ranges, IPv6 prefixes
 * and trailing wildcards, and the rejected forms.
 */
class IPRangeTest {

	@Test
	void ipv4WildcardAndStartEndRangesHoldTheirAddressesOnly() throws Exception {
		IPRange wildcard = new IPRange("192.0.2.*");
		assertEquals(IPRange.IPV4_FAMILY, wildcard.getAddressFamily());
		assertTrue(wildcard.isMember(new IPv4address("192.0.2.0")));
		assertTrue(wildcard.isMember(new IPv4address("192.0.2.255")));
		assertFalse(wildcard.isMember(new IPv4address("192.0.3.1")));

		// 15 lies within 10 to 20, 21 is one past the end, and 99.15 differs in the third octet.
		IPRange range = new IPRange("198.51.100.10", "198.51.100.20");
		assertTrue(range.isMember(new IPv4address("198.51.100.15")));
		assertFalse(range.isMember(new IPv4address("198.51.100.21")));
		assertFalse(range.isMember(new IPv4address("198.51.99.15")));

		// A single-address range inside the wildcard is a member; the wildcard's 256 addresses are
		// not a member of the 11-address range.
		assertTrue(wildcard.isMember(new IPRange("192.0.2.7")));
		assertFalse(range.isMember(wildcard));
	}

	@Test
	void ipv6PrefixAndWildcardRangesHoldTheirAddressesOnly() throws Exception {
		IPRange prefix = new IPRange("2001:db8::/32");
		assertEquals(IPRange.IPV6_FAMILY, prefix.getAddressFamily());
		assertTrue(prefix.isMember(new IPv6address("2001:db8:ffff::1")));
		assertFalse(prefix.isMember(new IPv6address("2001:db9::1")));

		// "a*" fixes the first hex digit of the third group: 2001:db8:a000:: to 2001:db8:afff:ffff...
		IPRange wildcard = new IPRange("2001:db8:a*");
		assertTrue(wildcard.isMember(new IPv6address("2001:db8:a123::1")));
		assertFalse(wildcard.isMember(new IPv6address("2001:db8:b000::")));
	}

	@Test
	void rejectedFormsAndFilteredAddressesThrowTheirCodes() throws Exception {
		// A wildcard in a middle group, a wildcard after ::, a prefix over 128 bits and an empty
		// string each throw 7000.
		assertEquals(7000, code(() -> new IPRange("2001:*:1")));
		assertEquals(7000, code(() -> new IPRange("2001::a*")));
		assertEquals(7000, code(() -> new IPRange("2001:db8::/129")));
		assertEquals(7000, code(() -> new IPRange("")));
		// The old flag value is kept so finally can restore it.
		boolean siteLocal = IPv4address.bIPv4SiteLocal;
		try {
			IPv4address.bIPv4SiteLocal = true;
			// With the site-local flag set, a single address in 10.x is refused with 7002.
			assertEquals(7002, code(() -> new IPRange("10.1.2.3")));
			// a wildcard range is not checked against the filters
			new IPRange("10.1.2.*");
		} finally {
			IPv4address.bIPv4SiteLocal = siteLocal;
		}
	}

	/**
	 * Lets a constructor throwing the checked IPAddressException be passed as a lambda to
	 * assertThrows.
	 */
	private interface Construction {
		void run() throws IPAddressException;
	}

	private static int code(Construction argConstruction) {
		return assertThrows(IPAddressException.class, argConstruction::run).getAutopassJErrorDetails().getErrorCode();
	}
}
