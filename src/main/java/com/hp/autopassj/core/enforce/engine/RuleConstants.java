package com.hp.autopassj.core.enforce.engine;

import java.util.HashMap;

/**
 * Operator precedences of the rule engine's infix-to-postfix conversion. "#" marks the bottom of the
 * operator stack and the end of the expression, so it has the lowest precedence.
 * Feature rules: "." (or) binds looser than "+" (and).
 * Capacity rules: "|" (larger of) binds loosest, then "+" and "-", then "*" and "/".
 */
public class RuleConstants {

	private static final HashMap<String, Integer> s_precedenceMap = new HashMap<String, Integer>();
	private static final HashMap<String, Integer> s_capacityPrecedenceMap = new HashMap<String, Integer>();

	static {
		// "#" must stay below every operator so that, at the end of the expression, all operators
		// left on the stack are popped before it. With "." under "+", "a.b+c" converts to "a b c +
		// .".
		s_precedenceMap.put("#", 0);
		s_precedenceMap.put(".", 1);
		s_precedenceMap.put("+", 2);

		s_capacityPrecedenceMap.put("#", 0);
		s_capacityPrecedenceMap.put("|", 1);
		s_capacityPrecedenceMap.put("+", 2);
		s_capacityPrecedenceMap.put("-", 2);
		s_capacityPrecedenceMap.put("*", 3);
		s_capacityPrecedenceMap.put("/", 3);
	}

	/** Precedences of the feature rule operators. */
	public static HashMap<String, Integer> getPrcedenceMap() {
		// Returns the shared map itself, so callers must only read it; a put here changes
		// precedence for every later conversion.
		return s_precedenceMap;
	}

	/** Precedences of the capacity rule operators. */
	public static HashMap<String, Integer> getCapacityPrcedenceMap() {
		return s_capacityPrecedenceMap;
	}
}
