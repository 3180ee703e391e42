/*
 * Carries a boxed random-number length. validate checks it for emptiness and then for the range 1
 * to 1024. equals and hashCode depend on that one field alone, so two requests with the same
 * length compare equal.
 */
package cn.torbenia.KMS.devices.params.request.communal.random;

import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

/**
 * 生成随机数请求参数实体
 *
 */
public class GenerateRandomRequest extends BaseRequest{

	 private static final long serialVersionUID = 1L;

    /** 随机数长度    必填 */
    private Integer ranLength;

	public Integer getRanLength() {
		return ranLength;
	}

	public void setRanLength(Integer ranLength) {
		this.ranLength = ranLength;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Integer.hashCode is the value itself, so a length of 16 gives 31 + 16 = 47, and a null
		// length gives 31.
		result = prime * result + ((ranLength == null) ? 0 : ranLength.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing exact classes means a subclass instance never equals a GenerateRandomRequest,
		// even with the same length.
		if (getClass() != obj.getClass())
			return false;
		GenerateRandomRequest other = (GenerateRandomRequest) obj;
		if (ranLength == null) {
			if (other.ranLength != null)
				return false;
		} else if (!ranLength.equals(other.ranLength))
			return false;
		return true;
	}

	@Override
	public void validate() throws TAException {
		// The empty check runs before the range check, so the range check only sees a value that
		// has already passed it.
		this.checkParamIsEmpty(ranLength, "ranLength");
		this.checkParamRange(ranLength, 1, 1024, "ranLength");
	}

	@Override
	public String toString() {
		return "GenerateRandomRequest [ranLength=" + ranLength + "]";
	}

    public GenerateRandomRequest() {
        super();
    }

    /**
     * The no-argument superclass constructor still runs here, implicitly, just as in the
     * constructor above.
     */
    public GenerateRandomRequest(Integer ranLength) {
        this.ranLength = ranLength;
    }
}
