/*
 * Serializable holder for an algorithm's flags and key-size bounds. It stores flags as a String
 * and the sizes as primitive ints.
 */
package cn.torbenia.KMS.devices.params.response.kms.getAlgorithmList;

import java.io.Serializable;

public class AlgorithmMap implements Serializable {

    private static final long serialVersionUID = 1L;

    private String flags;
    /**
     * The sizes are primitive ints, so an unset size reads as 0, not null.
     */
    private int maxKeySize;
    private int minKeySize;

    @Override
    public String toString() {
        return "AlgorithmMap{" +
                "flags='" + flags + '\'' +
                ", maxKeySize=" + maxKeySize +
                ", minKeySize=" + minKeySize +
                '}';
    }

    /**
     * This static accessor only exposes the serialization constant and reads no instance state.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getFlags() {
        return flags;
    }

    public void setFlags(String flags) {
        this.flags = flags;
    }

    public int getMaxKeySize() {
        return maxKeySize;
    }

    public void setMaxKeySize(int maxKeySize) {
        this.maxKeySize = maxKeySize;
    }

    public int getMinKeySize() {
        return minKeySize;
    }

    public void setMinKeySize(int minKeySize) {
        this.minKeySize = minKeySize;
    }
}
