/*
 * Copies the elements of a varargs array, in their order, into a new ArrayList whose starting
 * capacity is the array length.
 */
package cn.torbenia.KMS.devices.KMSUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class StringArrayToList {
	/**
	 * 将一个数组的内容添加一个List中，并返回该List
	 * 
	 * @param array
	 *            数据对象
	 * @return List<R> 返回的数据对象
	 */
	public static <R> List<R> asList(R ...array) {
		int len = array.length;
		List<R> list = new ArrayList<R>(len);
		for(R r:array){
			list.add(r);
		}
		return list;
	}
}
