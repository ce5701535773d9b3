package com.weltaria.common.utils;

import java.security.GeneralSecurityException;

import ads.bidding.core.config.AppConfig;

/**
 * Encrypts request data for the bidding server with the key shared with it (AppConfig's key), so
 * the server reads it with the same AESCrypt cipher. The result is URL-safe as it stands.
 */
public class EncryptUtil {

    public static String DBT_EasyEncrypt(String plainText) throws GeneralSecurityException {
        return AESCrypt.encrypt(plainText, AppConfig.getInstance().getDecryptKey(), null);
    }
}
