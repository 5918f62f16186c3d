/*
 * Derives short pairing codes and decrypts signed text. A MAC address or a comma-separated token
 * is reduced to 6 bytes, placed in a zero-filled 16-byte block, AES-ECB encrypted, and bytes
 * 11..15 of the result are kept. The first six bytes of the static key array always equal those
 * six input bytes, so the key changes with the input and all callers share that one array. The RSA
 * path decodes Base64 text with the embedded public key through getPublicKey and rsaSplitCodec,
 * then reads the result as UTF-8.
 */
package io.mega.megablelib;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class UtilsCrypt {

    static byte[] encryptMac(String mac) {
        byte[] data = new byte[16];
        byte[] macBytes = UtilsData.macToBytes(mac);
        System.arraycopy(macBytes, 0, PRIVATE_PAIR_AES_KEY, 0, 6);
        System.arraycopy(macBytes, 0, data, 0, 6);
        // The result is 5 bytes; if encrypt returns null, copyOfRange throws.
        byte[] enMac = Arrays.copyOfRange(encrypt(data, PRIVATE_PAIR_AES_KEY), 11, 16);
        return enMac;
    }

    static byte[] encryptToken(String token) {
        byte[] data = new byte[16];
        // The token is read as up to six comma-separated decimals, such as "1,2,3,4,5,6".
        byte[] tokenBytes = UtilsData.randomToBytes(token);
        System.arraycopy(tokenBytes, 0, PRIVATE_PAIR_AES_KEY, 0, 6);
        System.arraycopy(tokenBytes, 0, data, 0, 6);
        byte[] enToken = Arrays.copyOfRange(encrypt(data, PRIVATE_PAIR_AES_KEY), 11, 16);
        return enToken;
    }

    private static byte[] encrypt(byte[] data, byte[] privateKey) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(privateKey, "AES");
            // NoPadding needs whole 16-byte blocks, and both callers pass exactly 16. A failure
            // prints the trace and returns null.
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    static String publicDecrypt(String encryptedString) {
        RSAPublicKey publicKey;
        try {
            publicKey = getPublicKey(PUBLIC_KEY);
            return publicDecrypt(encryptedString, publicKey);
        } catch (Exception e) {
            // Any failure, including the RuntimeException from the two-argument overload, is
            // returned as null.
            return null;
        }
    }

    private static RSAPublicKey getPublicKey(String publicKey) throws NoSuchAlgorithmException, InvalidKeySpecException {
        KeyFactory keyFactory = KeyFactory.getInstance(RSA_ALGORITHM);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64.decode(publicKey, Base64.NO_PADDING));
        return (RSAPublicKey) keyFactory.generatePublic(keySpec);
    }

    private static String publicDecrypt(String encryptedString, RSAPublicKey publicKey) {
        byte[] encryptedBytes = null;
        try {
            Cipher cipher = Cipher.getInstance(RSA_ALGORITHM_PKCS1PADDING);
            cipher.init(Cipher.DECRYPT_MODE, publicKey);
            encryptedBytes = Base64.decode(encryptedString, Base64.NO_PADDING);
            // The block size comes from the bit length of the key modulus and is passed on to
            // rsaSplitCodec.
            return new String(rsaSplitCodec(cipher, Cipher.DECRYPT_MODE, encryptedBytes, publicKey.getModulus().bitLength()), CHARSET);
        } catch (Exception e) {
            throw new RuntimeException(String.format("data error:%s", encryptedString), e);
        }

    }

    private static byte[] rsaSplitCodec(Cipher cipher, int opmode, byte[] data, int key_size) {
        int maxBlock;
        if (opmode == Cipher.DECRYPT_MODE) {
            // Decryption reads whole cipher blocks of key_size/8 bytes, while encryption leaves 11
            // bytes for PKCS#1 padding, so a 1024-bit key gives 128 and 117.
            maxBlock = key_size / 8;
        } else {
            maxBlock = key_size / 8 - 11;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] buff;
        int i = 0;
        try {
            while (data.length > offSet) {
                if (data.length - offSet > maxBlock) {
                    buff = cipher.doFinal(data, offSet, maxBlock);
                } else {
                    buff = cipher.doFinal(data, offSet, data.length - offSet);
                }
                out.write(buff, 0, buff.length);
                i++;
                // The offset is rebuilt from the block count. A 256-byte input with 128-byte
                // blocks runs twice, and each output is appended in order.
                offSet = i * maxBlock;
            }
        } catch (Exception e) {
            throw new RuntimeException(String.format("maxBlock:%d,", maxBlock), e);
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return out.toByteArray();
    }

    private static final String RSA_ALGORITHM = "RSA";
    private static final String RSA_ALGORITHM_PKCS1PADDING = "RSA/None/PKCS1Padding";
    private static final String CHARSET = "UTF-8";
    // 16-byte pairing key; the first 6 bytes are overwritten per call
    private static byte[] PRIVATE_PAIR_AES_KEY = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
    private static final String PUBLIC_KEY = "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAMIwTqj4e16YF1wmBtesVda/2qW1CT4CKW5LQBVYtRBtcnhBy8eFfmSzpw5vaPvoyecNKgkTdHEC4+09uBngC0ECAwEAAQ==";
}
