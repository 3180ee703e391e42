/*
 * Response for a deletion-time request. It carries only the state inherited from
 * BaseUpdateKeyResponse and declares nothing more.
 */
package cn.torbenia.KMS.devices.params.response.kms.deletionKeyTime;

import cn.torbenia.KMS.devices.params.response.BaseUpdateKeyResponse;

public class DeletionKeyTimeResponse extends BaseUpdateKeyResponse {

    private static final long serialVersionUID = 1L;

}
