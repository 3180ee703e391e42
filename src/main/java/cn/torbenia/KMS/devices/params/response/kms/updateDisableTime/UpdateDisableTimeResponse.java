/*
 * Adds no fields or methods of its own; it reuses BaseUpdateKeyResponse unchanged and declares
 * only its own serialization version.
 */
package cn.torbenia.KMS.devices.params.response.kms.updateDisableTime;

import cn.torbenia.KMS.devices.params.response.BaseUpdateKeyResponse;

/**------------------------------------
 *         UpdateDisableTimeResponse
 *---------------------------------------
 * */

public class UpdateDisableTimeResponse extends BaseUpdateKeyResponse {
    private static final long serialVersionUID = 1L;
}
