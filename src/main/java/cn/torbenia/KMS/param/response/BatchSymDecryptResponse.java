/*
 * Carries the plaintexts of a batch symmetric decryption; the setter stores the given list
 * reference, so later changes to that list show through the getter and toString.
 */
package cn.torbenia.kms.param.response;

import java.io.Serializable;
import java.util.List;

/**
 * 批量对称解密的响应参数
 */
public class BatchSymDecryptResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<String> plaintexts; //明文列表

	public List<String> getPlaintexts() {
		return plaintexts;
	}

	public void setPlaintexts(List<String> plaintexts) {
		this.plaintexts = plaintexts;
	}

	@Override
	public String toString() {
		return "BatchSymDecryptResponse{" +
				"plaintexts=" + plaintexts +
				'}';
	}
}
