/*
 * Inherits everything from BaseUpdateKeyResponse and adds only a serialVersionUID, keeping a
 * separate type for this response.
 */
package cn.torbenia.KMS.devices.params.response.kms.updateKeyStatus;

import cn.torbenia.KMS.devices.params.response.BaseUpdateKeyResponse;

/**------------------------------------
 *        UpdateKeyStatusResponse
 *---------------------------------------
 * */

public class UpdateKeyStatusResponse extends BaseUpdateKeyResponse {
    private static final long serialVersionUID = 1L;
}
