/*
 * Carries one primitive length for a random-number request. validate turns any value outside 1 to
 * 2048 into a TAException.
 */
package cn.torbenia.KMS.devices.params.request.communal.random;

import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

/**
 * 生成随机数请求参数实体
 *
 */
public class GenRandRequest extends BaseRequest {

    private static final long serialVersionUID = 4699994331442239721L;

    /**
     * Being a primitive int, it starts at 0, so an instance whose length was never set fails
     * validate.
     */
    private int ranLength;

    public int getRanLength() {
        return ranLength;
    }

    public void setRanLength(int ranLength) {
        this.ranLength = ranLength;
    }

    /**
     * Zero, negative values and values above 2048 are rejected, each with a
     * TAException.
     */
    @Override
    public void validate() throws TAException {
        // Both bounds are inclusive: 1 and 2048 pass, while 0 and 2049 each throw.
        if (this.ranLength <= 0) {
            throw new TAException("Random number length must be greater than 0.", "");
        } else if (this.ranLength > 2048) {
            throw new TAException("Rand generate max value is 1024.", "");
        }
    }

}
