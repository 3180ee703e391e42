/*
 * Extends the pre-generation request with the settings of an actual key generation: usage mask,
 * enabled flag, rotation flag and rotation cycle. The no-argument constructor keeps the field
 * defaults, which enable the key and turn rotation on with a cycle of 36500. The six-argument
 * constructor replaces only the mask and enabled flag and keeps the rotation defaults. The
 * eight-argument constructor replaces all four settings.
 */
package cn.torbenia.KMS.devices.params.request.kms.generateKey;

import cn.torbenia.KMS.devices.params.request.kms.preGenerateKey.PreGenerateKeyRequest;

import java.util.List;

/**
 *	KMS_GenerateKey Request
 */
public class GenerateKeyRequest extends PreGenerateKeyRequest {
	private static final long serialVersionUID = 1L;

	/** usage mask */
	private String usageMask = "00000300";
	
	/** enabled */
	private Boolean enabled = true;
	
	/** 轮转标识 */
	private Boolean rotation = true;
	
	/** 轮转周期 */
	private Integer rotateCycle = 36500;
	
	public Boolean getRotation() {
		return rotation;
	}

	public void setRotation(Boolean rotation) {
		this.rotation = rotation;
	}

	public Integer getRotateCycle() {
		return rotateCycle;
	}

	public void setRotateCycle(Integer rotateCycle) {
		this.rotateCycle = rotateCycle;
	}

	public void setUsageMask(String usageMask) {
		this.usageMask = usageMask;
	}
	
	public String getUsageMask() {
		return this.usageMask;
	}
	
	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}
	
	public Boolean getEnabled() {
		return this.enabled;
	}

	/**
	 * Overrides only to delegate, so the behaviour is exactly that of PreGenerateKeyRequest.
	 */
	@Override
	public void setKeyUIDs(String... keyUIDs) {
		super.setKeyUIDs(keyUIDs);
	}

	/**
	 * Rotation flag and cycle are left out of this text, as are the inherited fields.
	 */
	@Override
	public String toString() {
		return "GenerateKeyRequest [usageMask=" + usageMask + ", enabled="
				+ enabled + "]";
	}

	public GenerateKeyRequest() {
	}

	/**
	 * usageMask and enabled are replaced by the arguments even when they are null, so passing null
	 * discards the defaults.
	 */
	public GenerateKeyRequest(List<String> keyUIDs, Integer numberOfObject,
			String algorithm, String algorithmParameter, String usageMask,
			Boolean enabled) {
		super(keyUIDs, numberOfObject, algorithm, algorithmParameter);
		this.usageMask = usageMask;
		this.enabled = enabled;
	}

	/**
	 * All four settings come from the arguments, so a null rotation or cycle overrides the
	 * defaults of true and 36500.
	 */
	public GenerateKeyRequest(List<String> keyUIDs, Integer numberOfObject,
			String algorithm, String algorithmParameter, String usageMask,
			Boolean enabled, Boolean rotation, Integer rotateCycle) {
		super(keyUIDs, numberOfObject, algorithm, algorithmParameter);
		this.usageMask = usageMask;
		this.enabled = enabled;
		this.rotation = rotation;
		this.rotateCycle = rotateCycle;
	}

}
