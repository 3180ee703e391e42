/*
 * Carries the parameters of a signature-verification request by adding a key version and the
 * signature to be checked to the fields inherited from SignRequest. The nine-argument constructor
 * passes the first seven values up to SignRequest and keeps the last two itself. validate checks
 * only the fields that a verification needs.
 */
package cn.torbenia.KMS.devices.params.request.cipher.verify;

import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.communal.KeyBlock;
import cn.torbenia.KMS.devices.params.request.DistributeBlock;
import cn.torbenia.KMS.devices.params.request.cipher.signature.SignRequest;
import cn.torbenia.exceptions.TAException;

/**
 * 验签请求参数传递实体
 *
 */
public class VerifyRequest extends SignRequest{
	private static final long serialVersionUID = 1L;
	/** 密钥版本号 */
	private Integer keyVersion;
	/** 待验证的签名 */
	private String signature;
	public void setKeyVersion(Integer keyVersion) {
		this.keyVersion = keyVersion;
	}
	public Integer getKeyVersion() {
		return keyVersion;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
	public String getSignature() {
		return signature;
	}
	@Override
	public void validate() throws TAException {
        // keyID and keyBlock go together to the two-field check, while message and signature are
        // each checked alone; keyVersion is never checked, so it may stay null.
        this.checkParamIsEmpty2(this.getKeyID(),this.getKeyBlock(),"keyID","keyBlock");
		this.checkParamIsEmpty(this.getMessage(), "message");
        this.checkParamIsEmpty(signature, "signature");
	}
	@Override
	public String toString() {
		// Only the two fields declared here are printed; the inherited key, algorithm and message
		// values do not appear.
		return "VerifyRequest [keyVersion=" + keyVersion + ", signature="
				+ signature + "]";
	}

    public VerifyRequest() {
        super();
    }

    public VerifyRequest(KeyBlock keyBlock, AKI keyID, String algorithm, String algorithmParameter, DistributeBlock distributeParameter, String message, String signType, Integer keyVersion, String signature) {
        super(keyBlock, keyID, algorithm, algorithmParameter, distributeParameter, message, signType);
        this.keyVersion = keyVersion;
        this.signature = signature;
    }
}
