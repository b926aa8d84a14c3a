package com.hp.autopassj.core.pdf.builder;

public abstract class Builder {
}
