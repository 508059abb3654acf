/*
 * RSA encryption and decryption with OAEP padding (SHA-1 and MGF1), with Base64 text without line
 * breaks on the encrypted side. The constructor reads a DER X.509 public key and, if given, a DER
 * PKCS#8 private key, each read fully from its stream. encryptText needs the public key and
 * decryptText the private key. Both use the one shared Cipher and re-initialise it on each call,
 * so calls on one instance must not overlap.
 */
package com.elnezo.cuebiqsdk.model.helper;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class AsymmetricCryptography {
    private Cipher cipher;
    private PublicKey publicKey;
    private PrivateKey privateKey;

    /**
     * Any failure here is swallowed, so the cipher or either key may stay null and later calls
     * fail inside their own catch blocks.
     */
    public AsymmetricCryptography(InputStream publicKeyFile, InputStream privateKeyFile) {
        try {
            this.cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA1AndMGF1Padding");
            // initPublic catches its own errors, so a bad public key does not stop the private key
            // from loading.
            initPublic(publicKeyFile);
            initPrivate(privateKeyFile);
        } catch (Exception e) {

        }
    }

    private void initPrivate(InputStream privateKeyFile) {
        // The private key is optional. Without it only encryption can work.
        if (privateKeyFile == null) return;
        try {
            int nRead;
            byte[] data = new byte[8192];

            ByteArrayOutputStream buffer = new ByteArrayOutputStream();

            // Copies the stream in 8192-byte chunks until read returns -1 at the end of the
            // stream.
            while ((nRead = privateKeyFile.read(data)) != -1) {
                buffer.write(data, 0, nRead);
            }
            byte[] privKeyBytes = buffer.toByteArray();
            privateKeyFile.close();

            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(privKeyBytes);
            KeyFactory fact = KeyFactory.getInstance("RSA");

            this.privateKey = fact.generatePrivate(keySpec);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initPublic(InputStream publicKeyFile) {
        try {
            int nRead;
            byte[] data = new byte[8192];

            ByteArrayOutputStream buffer = new ByteArrayOutputStream();

            while ((nRead = publicKeyFile.read(data)) != -1) {
                buffer.write(data, 0, nRead);
            }
            byte[] pubKeyBytes = buffer.toByteArray();
            publicKeyFile.close();
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(pubKeyBytes);
            KeyFactory fact = KeyFactory.getInstance("RSA");

            this.publicKey = fact.generatePublic(keySpec);
        } catch (Exception e) {

        }
    }

    public String decryptText(String msg) {
        if (msg == null) return null;
        try {
            this.cipher.init(Cipher.DECRYPT_MODE, this.privateKey);
            return new String(this.cipher.doFinal(Base64.decode(msg.getBytes(), Base64.NO_WRAP)), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the input is returned unchanged rather than null.
            return msg;
        }
    }

    public String encryptText(String text) {
        if (text == null) return null;
        try {
            this.cipher.init(Cipher.ENCRYPT_MODE, this.publicKey);
            // With OAEP and SHA-1, the plaintext may be at most the key size in bytes minus 42,
            // for example 214 bytes for a 2048-bit key. Longer input fails and gives null.
            return Base64.encodeToString(this.cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
