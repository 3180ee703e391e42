/*
 * Presents a ResponseBean through the ErrorCodesInf interface: getCode returns the bean's code and
 * getDescribe returns its message, both read on each call, so the bean must be non-null by then.
 */
package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.common.hsm.BaseHardLib;
import cn.torbenia.common.inf.ErrorCodesInf;

class ErrorCodesAdapter implements ErrorCodesInf {
	final BaseHardLib kmsImpl;
	final ResponseBean bean;

	ErrorCodesAdapter(BaseHardLib impl, ResponseBean bean) {
		this.kmsImpl = impl;
		this.bean = bean;
	}

	@Override
	public String getDescribe() {
		return this.bean.getMsg();
	}

	@Override
	public int getCode() {
		return this.bean.getCode();
	}
}
