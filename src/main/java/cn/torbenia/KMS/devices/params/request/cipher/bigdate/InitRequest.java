/*
 * Type for the init part of a split request; it adds no fields.
 */
package cn.torbenia.KMS.devices.params.request.cipher.bigdate;

public class InitRequest extends BaseBigDataRequest{

	private static final long serialVersionUID = 1L;

}
