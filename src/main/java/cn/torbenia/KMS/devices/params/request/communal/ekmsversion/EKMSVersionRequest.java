/*
 * Marks a request for version information that needs no parameters of its own, so validation has
 * nothing to check.
 */
package cn.torbenia.KMS.devices.params.request.communal.ekmsversion;

import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

/**
 * ekms版本信息请求参数实体
 *
 */
public class EKMSVersionRequest extends BaseRequest {

private static final long serialVersionUID = 1L;

/**
 * The body is empty, so every instance passes validation.
 */
@Override
public void validate() throws TAException {
}

}
