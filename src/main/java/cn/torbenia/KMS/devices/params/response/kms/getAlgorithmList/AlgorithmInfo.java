/*
 * Serializable holder for one algorithm's key-size limits and flag value. The three values are
 * independent boxed Integers filled through setters.
 */
package cn.torbenia.KMS.devices.params.response.kms.getAlgorithmList;

import java.io.Serializable;

public class AlgorithmInfo implements Serializable {

    /**
     * Every field is a boxed Integer, so a value never set stays null rather than 0, and toString
     * shows it as null.
     */
    private static final long serialVersionUID = 1L;
    //算法允许设置的最小密钥长度
    private Integer minKeySize;
    //算法允许设置的最大密钥长度
    private Integer maxKeySize;
    //算法标识
    private Integer flags;

    /**
     * The setters do not check one another, so nothing here enforces minKeySize being no larger
     * than maxKeySize.
     */
    public void setMinKeySize(Integer minKeySize) {
        this.minKeySize = minKeySize;
    }

    public Integer getMinKeySize() {
        return minKeySize;
    }

    public void setMaxKeySize(Integer maxKeySize) {
        this.maxKeySize = maxKeySize;
    }

    public Integer getMaxKeySize() {
        return maxKeySize;
    }

    public void setFlags(Integer flags) {
        this.flags = flags;
    }

    public Integer getFlags() {
        return flags;
    }

    @Override
    public String toString() {
        return "AlgorithmInfo [minKeySize=" + minKeySize + ", maxKeySize=" + maxKeySize + ", flags=" + flags + "]";
    }

}
