/*
 * Serializable holder for a P10 certificate request string, with equals and hashCode based on the
 * value of that one field.
 */
package cn.torbenia.KMS.devices.params.response.cert.generateP10;

import java.io.Serializable;

public class GenerateP10Response implements Serializable {

	private static final long serialVersionUID = -3882798779314083595L;
	/**
	 * P10证书请求
	 */
	private String p10;
	
	public String getP10() {
		return p10;
	}
	public void setP10(String p10) {
		this.p10 = p10;
	}
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null p10 counts as 0, so a response with no value hashes to 31 * 1 + 0 = 31. This
		// matches equals, which treats two null values as equal.
		result = prime * result + ((p10 == null) ? 0 : p10.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requiring the exact same class means an instance of a subclass is never equal to this
		// one.
		if (getClass() != obj.getClass())
			return false;
		GenerateP10Response other = (GenerateP10Response) obj;
		if (p10 == null) {
			if (other.p10 != null)
				return false;
		} else if (!p10.equals(other.p10))
			return false;
		return true;
	}
	@Override
	public String toString() {
		return "GenerateP10Response [p10=" + p10 + "]";
	}
	public GenerateP10Response(String p10) {
		super();
		this.p10 = p10;
	}
	public GenerateP10Response() {
		super();
	}
	
	
	
}
