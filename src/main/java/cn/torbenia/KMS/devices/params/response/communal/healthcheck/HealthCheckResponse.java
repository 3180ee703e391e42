/*
 * Reports two separate status strings, one for the database and one for the cipher machine. Each
 * is set on its own, so either can be null while the other holds a value. toString prints both in
 * declaration order.
 */
package cn.torbenia.KMS.devices.params.response.communal.healthcheck;

import java.io.Serializable;

/**
 * 健康检查响应
 */
public class HealthCheckResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 数据库状态，正常时为ConstantData.KMS_DB_HEALTH
	 */
	private String dbStatus;
	/**
	 * 密码机状态，正常时为ConstantData.KMS_HSM_HEALTH
	 */
	private String hsmStatus;

	public HealthCheckResponse() {
		super();
	}

	public String getDbStatus() {
		return dbStatus;
	}

	public void setDbStatus(String dbStatus) {
		this.dbStatus = dbStatus;
	}

	public String getHsmStatus() {
		return hsmStatus;
	}

	public void setHsmStatus(String hsmStatus) {
		this.hsmStatus = hsmStatus;
	}

	@Override
	public String toString() {
		return "HealthCheckResponse [dbStatus=" + dbStatus + ", hsmStatus=" + hsmStatus + "]";
	}

}
