/*
 * Encrypts and decrypts short strings with AES in GCM mode, using one secret key that is looked up
 * in the Android keystore by a fixed alias and generated when absent. getEncryptedString encrypts
 * the UTF-8 bytes, saves the cipher's random IV as Base64 through SharedPreferencesUtil under the
 * caller's key name, and returns the ciphertext with its appended tag as Base64.
 * getDecryptedString reads that IV back by the same name and reverses the steps. Encrypting again
 * under one name replaces the stored IV, so only the latest ciphertext for that name still
 * decrypts. Failures are logged and produce an empty string instead of an exception.
 */
package com.dranotia.mistify.util;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Enumeration;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public class Encryption {


    private static final String TAG = Encryption.class.getSimpleName();
    public static final String CHARSET_NAME = "UTF-8";
    /**
     * This shared instance is returned by instance(). It has no instance fields, so every call
     * reaches the keystore afresh.
     */
    static Encryption encryption;

    private static final String AES_NOPAD_TRANS = "AES/GCM/NoPadding";
    /**
     * 16 bytes gives a 128-bit GCM authentication tag, which is the bit count getParams passes on.
     */
    private static final int TAG_LENGTH_BYTES = 16;
    private static final String ANDROID_KEYSTORE = "AndroidKeyStore";
    /**
     * There is one alias for all callers, so every encrypted string uses the same key whatever its
     * preference name.
     */
    private static final String KEY_ALIAS = "Mist_Encryption_key_alias_AI_App";

    public static Encryption instance() {
        if (encryption == null) encryption = new Encryption();
        return encryption;
    }

    /**
     * Builds a spec for the alias that allows encrypt and decrypt, GCM without padding, and
     * required randomized encryption, which makes the cipher choose its own IV. If generation
     * fails it returns null, and the cipher init in the calling method then fails into its empty
     * result.
     */
    private SecretKey createSecretKey() {

        SecretKey key = null;
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES);
            KeyGenParameterSpec keyGenParameterSpec = new KeyGenParameterSpec.Builder(KEY_ALIAS,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setRandomizedEncryptionRequired(true)
                    .build();
            keyGenerator.init(keyGenParameterSpec);
            key = keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException e) {
            Log.e(TAG, "Exception in createSecretKey " + e.getMessage());
        }
        return key;
    }



    /**
     * Runs a single doFinal pass. On any failure, including a GCM tag mismatch while decrypting,
     * it logs and returns null instead of throwing.
     */
    private byte[] makeAes(
            final byte[] input, final Cipher cipher) {
        byte[] output = null;
        try {
            output = cipher.doFinal(input);
        } catch (Exception e) {
            Log.e(TAG, "Exception in makeAes " + e.getMessage());
        }
        return output;
    }


    private static AlgorithmParameterSpec getParams(final byte[] iv) {
        // GCM tag length in bits
        return new GCMParameterSpec(TAG_LENGTH_BYTES * 8, iv, 0, iv.length);
    }



    public String getEncryptedString(Context context, String dataString, String key) {

        String encryption = "";
        Cipher encryptor = null;
        try {
            encryptor = Cipher.getInstance(AES_NOPAD_TRANS);
            // No IV is passed here. Because randomized encryption is required, the cipher creates
            // a fresh IV, which is read back below with getIV().
            encryptor.init(Cipher.ENCRYPT_MODE, getSecretKey());
            final byte[] cipherData = makeAes(dataString.getBytes(Encryption.CHARSET_NAME), encryptor);
            final String ENCRYPTION_IV = Base64.encodeToString(encryptor.getIV(), Base64.DEFAULT);
            // The IV is saved before the ciphertext is encoded. If doFinal failed, the new IV is
            // already stored while encoding the null result throws, and the method returns "".
            SharedPreferencesUtil.setEncryptedIV(context, ENCRYPTION_IV, key);
            // Base64.DEFAULT output can contain line breaks. getDecryptedString decodes with the
            // same flag, which accepts them.
            encryption = Base64.encodeToString(cipherData, Base64.DEFAULT);
        }catch(Exception e){
            Log.e(TAG, "Exception in getEncryptedString " + e.getMessage());
        }
        return encryption;

    }

    public String getDecryptedString(Context context, String encryptedString, String key) {
        String decrypted = "";
        try {
            // Precondition: getEncryptedString must have run earlier with the same key name for
            // this ciphertext. Otherwise the IV does not match, and the tag check or decoding
            // fails into the empty result.
            final String ENCRYPTION_IV = SharedPreferencesUtil.getEncryptedIV(context, key);
            byte [] iv = Base64.decode(ENCRYPTION_IV, Base64.DEFAULT);
            Cipher decryptor = Cipher.getInstance(AES_NOPAD_TRANS);
            // Unlike encryption, decryption needs the IV supplied explicitly through getParams.
            decryptor.init(Cipher.DECRYPT_MODE, getSecretKey(), getParams(iv));
            final byte[] decryptedData = makeAes(Base64.decode(encryptedString, Base64.DEFAULT), decryptor);
            // If makeAes returned null, this constructor throws and the catch leaves decrypted as
            // "".
            decrypted = new String(decryptedData, Encryption.CHARSET_NAME);
        }catch (Exception e){
            Log.e(TAG, "Exception in getDecryptedString " + e.getMessage());
        }

        return decrypted;
    }

    /**
     * Opens the Android keystore. load(null) must run before aliases or keys can be read, and any
     * failure returns null.
     */
    private KeyStore createKeyStore()  {
        KeyStore keyStore = null;
        try {
            keyStore = KeyStore.getInstance(ANDROID_KEYSTORE);
            //load the keystore
            keyStore.load(null);
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException e) {
            Log.e(TAG, "Exception in createKeyStore " + e.getMessage());
        }

        return keyStore;
    }

    private  SecretKey getSecretKey() {
        KeyStore keyStore = createKeyStore();
        SecretKey secretKey = null;
        // A null keystore leaves the key null, so the cipher init that uses it fails.
        if(keyStore != null) {
            if (!isKeyExists(keyStore)) {
                secretKey = createSecretKey();
            } else {
                try {
                    // Keystore secret keys are read without a password, hence the null.
                    secretKey = (SecretKey) keyStore.getKey(KEY_ALIAS, null);
                } catch (KeyStoreException | NoSuchAlgorithmException | UnrecoverableKeyException e) {
                    Log.e(TAG, "Exception in getSecretKey " + e.getMessage());
                }
            }
        }

        return secretKey;
    }


    /**
     * Scans the aliases and stops at the first match. A failure while listing counts as not found,
     * which makes getSecretKey generate a key under the same alias.
     */
    private  boolean isKeyExists(KeyStore keyStore) {
        boolean isExists = false;
        try {
            final Enumeration<String> aliases = keyStore.aliases();
            while (!isExists && aliases.hasMoreElements())
                isExists = KEY_ALIAS.equals(aliases.nextElement());
        } catch (KeyStoreException e) {
            Log.e(TAG, "Exception in isKeyExists " + e.getMessage());
        }

        return isExists;
    }
}
