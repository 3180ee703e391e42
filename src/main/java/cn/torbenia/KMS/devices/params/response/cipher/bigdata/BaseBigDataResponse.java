/*
 * Serializable subtype of ResponseBean for large-data cipher responses. It adds no fields, only
 * its own serialization version.
 */
package cn.torbenia.KMS.devices.params.response.cipher.bigdata;

import cn.torbenia.KMS.devices.params.response.ResponseBean;

import java.io.Serializable;

public class BaseBigDataResponse extends ResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;

}
