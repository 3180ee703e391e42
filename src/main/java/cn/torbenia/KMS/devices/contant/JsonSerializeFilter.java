/*
 * A fastjson PropertyFilter that decides, by property name, whether each value is written during
 * serialization; all other properties pass through.
 */
package cn.torbenia.KMS.devices.contant;

import com.alibaba.fastjson.serializer.PropertyFilter;

/**
 * Json 过滤器
 */
public class JsonSerializeFilter implements PropertyFilter {
	/**
	 * 过滤 "chartSet" 属性；"empty" 属性仅在其值为 true 时输出
	 */
	@Override
	public boolean apply(Object object, String name, Object value) {
		if ("empty".equals(name)) {
			// value must be a non-null Boolean here, or the cast or unboxing throws.
			return (Boolean) value;
		}
		if ("chartSet".equals(name)) {
			return false;
		}
		return true;
	}

}
