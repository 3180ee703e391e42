/*
 * Marks a health-check request that needs no parameters of its own, so validation has nothing to
 * check.
 */
package cn.torbenia.KMS.devices.params.request.communal.healthcheck;

import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

/**
 * 健康检查请求参数实体
 *
 */
public class HealthCheckRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    /**
     * The body is empty, so every instance passes validation.
     */
    @Override
    public void validate() throws TAException {
    }

}
