/*
 * Empty subclass of BaseUpdateKeyResponse: all state and behaviour come from the base, and only
 * the serialVersionUID is its own.
 */
package cn.torbenia.KMS.devices.params.response.kms.updateKeyAlias;

import cn.torbenia.KMS.devices.params.response.BaseUpdateKeyResponse;

/**------------------------------------
 *        UpdateKeyAliasResponse
 *---------------------------------------
 * */

public class UpdateKeyAliasResponse extends BaseUpdateKeyResponse {
    private static final long serialVersionUID = 1L;
}
