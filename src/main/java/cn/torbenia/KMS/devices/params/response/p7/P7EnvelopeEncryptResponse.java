/*
 * Serializable holder for one envelope ciphertext string, passed to the constructor or set later.
 * The no-argument constructor leaves it null.
 */
package cn.torbenia.KMS.devices.params.response.p7;

import java.io.Serializable;

public class P7EnvelopeEncryptResponse implements Serializable {
    private String envelopCipher;

    @Override
    public String toString() {
        // The value is wrapped in single quotes, so an empty string stays visible in the output.
        return "P7EnvelopeEncryptResponse{" +
                "envelopCipher='" + envelopCipher + '\'' +
                '}';
    }

    public P7EnvelopeEncryptResponse() {
    }

    public P7EnvelopeEncryptResponse(String envelopCipher) {
        this.envelopCipher = envelopCipher;
    }

    public String getEnvelopCipher() {
        return envelopCipher;
    }

    public void setEnvelopCipher(String envelopCipher) {
        this.envelopCipher = envelopCipher;
    }
}
