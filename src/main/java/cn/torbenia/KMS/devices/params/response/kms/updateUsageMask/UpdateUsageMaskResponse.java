/*
 * Declares no members beyond serialVersionUID, so it behaves exactly as BaseUpdateKeyResponse
 * while remaining a distinct response class.
 */
package cn.torbenia.KMS.devices.params.response.kms.updateUsageMask;

import cn.torbenia.KMS.devices.params.response.BaseUpdateKeyResponse;

/**------------------------------------
 *          UpdateUsageMaskResponse
 *---------------------------------------
 * */

public class UpdateUsageMaskResponse extends BaseUpdateKeyResponse {
    private static final long serialVersionUID = 1L;
}
