package com.hp.autopassj.core;

/**
 * Holds the code's hidden-string call. The hidden strings are not decoded here: replace returns its
 * first argument unchanged.
 */
public class Result {

    public static String replace(String text, int index) {
        return text;
    }
}
