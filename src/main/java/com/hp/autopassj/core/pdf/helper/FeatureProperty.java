package com.hp.autopassj.core.pdf.helper;

public class FeatureProperty {
}
