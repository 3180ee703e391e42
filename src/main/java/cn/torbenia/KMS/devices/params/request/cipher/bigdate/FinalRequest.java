/*
 * Type for the final part of a split request; it adds no fields.
 */
package cn.torbenia.KMS.devices.params.request.cipher.bigdate;

public class FinalRequest extends BaseBigDataRequest{

	private static final long serialVersionUID = 1L;
	
}
