/*
 * Subclass of BaseUpdateKeyResponse with no added state, giving this operation a distinct response
 * type with its own serialVersionUID.
 */
package cn.torbenia.KMS.devices.params.response.kms.updateEnableTime;

import cn.torbenia.KMS.devices.params.response.BaseUpdateKeyResponse;

/**------------------------------------
 *           UpdateEnableTimeResponse
 *---------------------------------------
 * */

public class UpdateEnableTimeResponse extends BaseUpdateKeyResponse {
    private static final long serialVersionUID = 1L;
}
