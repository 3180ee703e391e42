/*
 * Holds key material as a string plus a key format, which every setter and constructor normalizes
 * through conversionKeyFormat. Material arrives either as a ready string or as byte arrays turned
 * into strings by StringUtils.bytesConversionToString with a ParamFormatType; several arrays are
 * joined with "&". isEmpty lets BaseRequest's child checks treat a block with neither field as
 * absent, while validate demands only the format.
 */
package cn.torbenia.KMS.devices.params.communal;

import cn.torbenia.KMS.devices.KMSUtils.StringUtils;
import cn.torbenia.KMS.devices.contant.ParamFormatType;
import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;
import cn.torbenia.kits.string.Strings;

public class KeyBlock extends BaseRequest {

	private static final long serialVersionUID = 1L;

	private String keyFormat;

	private String keyMaterial;

	public void setKeyFormat(String keyFormat) {
		this.keyFormat = conversionKeyFormat(keyFormat);
	}

	public String getKeyFormat() {
		return keyFormat;
	}

	public void setKeyMaterial(String keyMaterial) {
		this.keyMaterial = keyMaterial;
	}

	public void setKeyMaterial(byte[] keyMaterial, ParamFormatType format) {
		this.keyMaterial = StringUtils.bytesConversionToString(keyMaterial, format);
	}

	public String getKeyMaterial() {
		return keyMaterial;
	}

	private String conversionKeyFormat(String keyFormat) {
		if (keyFormat == null || "".equals(keyFormat)) {
			return null;
		}
		// Trimming and upper-casing make the match case-insensitive, e.g. " pkcs8encode " becomes
		// "PKCS8ENCODE" and is returned as "pkcs8Encode"; a whitespace-only value trims to an
		// empty string, matches nothing and throws.
		keyFormat = keyFormat.trim().toUpperCase();
		if ("COMPONENTS".equals(keyFormat))
			return "components";
		if ("PLAIN".equals(keyFormat))
			return "plain";
		if ("PKCS8ENCODE".equals(keyFormat))
			return "pkcs8Encode";
		if ("X509ENCODE".equals(keyFormat))
			return "X509Encode";

		// Unsupported formats raise an unchecked RuntimeException when set, not a TAException from
		// validate.
		throw new RuntimeException("Is not supported keyFormat");
	}

	@Override
	public String toString() {
		return "KeyBlock [keyFormat=" + keyFormat + ", keyMaterial=" + keyMaterial + "]";
	}

	public boolean isEmpty() {
		return Strings.isNull(keyFormat) && Strings.isNull(keyMaterial);
	}

	@Override
	public void validate() throws TAException {
		super.checkParamIsEmpty(keyFormat, "keyFormat");
	}

	public KeyBlock() {
		super();
	}

	public KeyBlock(String keyFormat, String keyMaterial) {
		super();
		this.keyFormat = conversionKeyFormat(keyFormat);
		this.keyMaterial = keyMaterial;
	}

	public KeyBlock(ParamFormatType format, String keyFormat, byte[]... keyMaterial) {
		super();
		this.keyFormat = conversionKeyFormat(keyFormat);
		StringBuffer sb = new StringBuffer();
		for (byte[] b : keyMaterial) {
			sb.append(StringUtils.bytesConversionToString(b, format)).append("&");
		}
		
		// Each converted array was followed by "&", so cutting the last character leaves e.g.
		// "A&B" for two arrays; at least one array must be passed, since with none the end index
		// is -1 and substring throws.
		this.keyMaterial = sb.toString().substring(0, sb.length() - 1);
	}

}
