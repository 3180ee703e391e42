/*
 * Response for a rotation-time request. It declares nothing of its own and carries only what
 * BaseUpdateKeyResponse defines.
 */
package cn.torbenia.KMS.devices.params.response.kms.RotationTime;

import cn.torbenia.KMS.devices.params.response.BaseUpdateKeyResponse;

public class RotationTimeResponse extends BaseUpdateKeyResponse {

    private static final long serialVersionUID = 1L;

}
