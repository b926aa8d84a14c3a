package com.hp.autopassj.core.pdf;

public interface ProductDefinitionListener {
}
