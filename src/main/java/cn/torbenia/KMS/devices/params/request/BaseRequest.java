/*
 * Base for command request parameter objects, holding the parameter encoding as a string and
 * offering guard checks for subclasses' validate(). Each guard logs through Logger.appendError and
 * then throws TAException with the same format and arguments. Which checkParamIsEmpty overload
 * runs is chosen at compile time from the argument's declared type: String checks null or empty,
 * BaseRequest checks null or isEmpty(), anything else only null.
 */
package cn.torbenia.KMS.devices.params.request;

import cn.torbenia.KMS.devices.KMSUtils.StringUtils;
import cn.torbenia.KMS.devices.contant.ParamFormatType;
import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.communal.KeyBlock;
import cn.torbenia.exceptions.TAException;
import cn.torbenia.logger.Logger;

import java.io.Serializable;

/**
 * 该类是命令请求参数对象的基类，子类可重写<br>
 * BaseRequest.isEmpty() 方法以配合参数校验
 */
public abstract class BaseRequest implements Request, Serializable {
	private static final long serialVersionUID = -4392114198142990788L;

	/**
	 * 请求参数的编码格式类型<br>
	 * 该值以{@link ParamFormatType#getValue()}返回的值为准
	 */
	private String chartSet;

	/**
	 * 获取入参参数字符集类别
	 * 
	 * @return
	 */
	public String getChartSet() {
		return chartSet;
	}

	/**
	 * 获取入参参数的编码格式类型
	 * 
	 * @return
	 */
	public ParamFormatType getParamFormatType() {
		// The stored string is looked up on each call, so a value set through either setter maps
		// back to its ParamFormatType.
		return ParamFormatType.getParamFormatTypeByValue(chartSet);
	}

	/**
	 * 设定入参参数的编码格式类型
	 * 
	 * @param chartSet
	 *            {@link ParamFormatType#getValue()}返回的值
	 */
	public void setChartSet(String chartSet) {
		this.chartSet = chartSet;
	}

	/**
	 * 设定入参参数的编码格式类型
	 * 
	 * @param charSet
	 *            参数编码格式类型
	 */
	public void setChartSet(ParamFormatType charSet) {
		// Storing getValue() keeps both setters in the same string form; a null argument throws
		// NullPointerException.
		this.chartSet = charSet.getValue();
	}

	/**
	 * 用于判断当前对象是否为空对象，子类如需改变其值可进行重写
	 * 
	 * @return
	 */
	public boolean isEmpty() {
		// With false as the default, the BaseRequest guards reject only null children; KeyBlock
		// and DistributeBlock override it to report true when both their fields are null.
		return false;
	}

	/**
	 * 判断字符串参数是否为null或""空字符串，如果是则抛出异常
	 * 
	 * @param param
	 * @param paraName
	 * @throws TAException
	 */
	protected void checkParamIsEmpty(String param, String paraName) throws TAException {
		if (StringUtils.isEmpty(param)) {
			Logger.appendError("The parameter %s must be set and not null.", paraName);
			throw new TAException("The parameter %s must be set and not null.", paraName);
		}
	}

	/**
	 * param1、param2同时为null时抛出异常<br>
	 * keyUID、keyAlias都为空时，keyMaterial为空或keyFormat为空则抛出异常
	 * 
	 * @param param1
	 * @param param2
	 * @param paraName1
	 * @param paraName2
	 * @throws TAException
	 */
	protected void checkParamIsEmpty2(AKI param1, KeyBlock param2, String paraName1, String paraName2) throws TAException {

		// Both objects absent is reported before any field is read.
		if (null == param1 && null == param2) {
			Logger.appendError("The parameter %s and %s cannot be null at the same time.", paraName1, paraName2);
			throw new TAException("The parameter %s and %s cannot be null at the same time.", paraName1, paraName2);
		}

		/*
		 * AKI--------------------------------------------
		 */
		String keyUID = null;
		String keyAlias = null;

		/*
		 * KeyBlock---------------------------------------
		 */
		String keyMaterial = null;
		String keyFormat = null;

		// A missing side leaves its locals null, which the checks below count as empty.
		if (null != param1) {
			keyUID = param1.getKeyUID();
			keyAlias = param1.getKeyAlias();
		}

		if (null != param2) {
			keyFormat = param2.getKeyFormat();
			keyMaterial = param2.getKeyMaterial();
		}

		// Without a UID or alias the key must come from the block, so material is required; e.g.
		// an AKI with both fields null plus KeyBlock("plain", null) fails here.
		if (StringUtils.isEmpty(keyUID) && StringUtils.isEmpty(keyAlias) && StringUtils.isEmpty(keyMaterial)) {
			Logger.appendError("The parameter %s and %s cannot be null at the same time.", paraName1, paraName2);
			throw new TAException("The parameter %s and %s cannot be null at the same time.", paraName1, paraName2);
		}

		// The same case also needs a format; when either UID or alias is set, neither check
		// applies and the block may be absent or incomplete.
		if (StringUtils.isEmpty(keyUID) && StringUtils.isEmpty(keyAlias) && StringUtils.isEmpty(keyFormat)) {
			Logger.appendError("The parameter %s cannot be null at the same time.", paraName2);
			throw new TAException("The parameter %s cannot be null at the same time.", paraName2);
		}
	}

	/**
	 * 判断对象是否为null，如果为null则抛出异常
	 * 
	 * @param param
	 * @param paraName
	 * @throws TAException
	 */
	protected void checkParamIsEmpty(Object param, String paraName) throws TAException {
		if (param == null) {
			Logger.appendError("The parameter %s must be set and not null.", paraName);
			throw new TAException("The parameter %s must be set and not null.", paraName);
		}
	}

	/**
	 * 判断子节点对象内部参数是否已按要求传入，主要是依据child.isEmpty()方法的值进行判定
	 * 
	 * @param child
	 * @param paraName
	 * @throws TAException
	 * @see {@link BaseRequest#isEmpty()}
	 */
	protected void checkParamIsEmpty(BaseRequest child, String paraName) throws TAException {
		if (child == null || child.isEmpty()) {
			Logger.appendError("The parameter %s must be set and not null.", paraName);
			throw new TAException("The parameter %s must be set and not null.", paraName);
		}
	}

	/**
	 * 判断param参数是否在【min，max】范围内
	 * 
	 * @param param
	 * @param min
	 * @param max
	 * @param paraName
	 * @throws TAException
	 */
	protected void checkParamRange(Integer param, Integer min, Integer max, String paraName) throws TAException {
		// Bounds are inclusive: with min 1 and max 10, 10 passes and 0 or 11 fail; a null Integer
		// among the three throws NullPointerException on unboxing.
		if (!(min <= param && param <= max)) {
			Logger.appendError("The parameter %s is out of range [%d-%d]", paraName, min, max);
			throw new TAException("The parameter %s is out of range [%d-%d]", paraName, min, max);
		}
	}

	/**
	 * 判断声明的一系列参数中是否至少有一个值为合法值
	 * 
	 * @param params
	 * @throws TAException
	 */
	protected void checkParamMustHasOne(String paramNames, String... params) throws TAException {
		// Passes once any value is non-empty; with no values passed the count stays 0 and it
		// throws.
		int hasValueCount = 0;

		for (String param : params) {
			if (!StringUtils.isEmpty(param))
				hasValueCount++;
		}

		if (hasValueCount == 0) {
			Logger.appendError("A valid parameter of %s that is not null must be set", paramNames);
			throw new TAException("A valid parameter of %s that is not null must be set", paramNames);
		}
	}

	

	/**
	 * Same rule for child objects, where a child counts only if it is non-null and isEmpty()
	 * returns false.
	 */
	protected void checkParamMustHasOne(String paramNames, BaseRequest... params) throws TAException {
		int hasValueCount = 0;
		for (BaseRequest base : params) {
			// 如果节点为null，或者值为空，则跳过
			if (base == null || base.isEmpty())
				continue;

			// 否则递增计数器
			hasValueCount++;
		}

		// 如果计数器为0，则说明节点都为空
		if (hasValueCount == 0) {
			Logger.appendError("A valid parameter of %s that is not null must be set", paramNames);
			throw new TAException("A valid parameter of %s that is not null must be set", paramNames);
		}
	}

}
