/*
 * Response for cancelling a scheduled key deletion time. It adds no fields and relies entirely on
 * what BaseUpdateKeyResponse provides.
 */
package cn.torbenia.KMS.devices.params.response.kms.cancelDeletionKeyTime;

import cn.torbenia.KMS.devices.params.response.BaseUpdateKeyResponse;

public class CancelDeletionKeyTimeResponse extends BaseUpdateKeyResponse {

    private static final long serialVersionUID = 1L;

}
