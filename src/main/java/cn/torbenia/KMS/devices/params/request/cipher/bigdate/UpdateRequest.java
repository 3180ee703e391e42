/*
 * Type for one update part of a split request; it adds no fields.
 */
package cn.torbenia.KMS.devices.params.request.cipher.bigdate;

public class UpdateRequest extends BaseBigDataRequest{

	private static final long serialVersionUID = 1L;

}
