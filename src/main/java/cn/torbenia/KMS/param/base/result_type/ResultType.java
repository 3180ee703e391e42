/*
 * Contract for format enums: a display string plus a lookup from text.
 */
package cn.torbenia.kms.param.base.result_type;

import cn.torbenia.exceptions.TAException;

public interface ResultType {

	public String getValue();

	public ResultType getResultTypeByValue(String typeSting) throws TAException;
}
