package com.hp.autopassj.services.crypto;

public interface CryptoBase {
}
