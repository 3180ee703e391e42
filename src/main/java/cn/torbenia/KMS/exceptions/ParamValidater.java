/*
 * Static checks that callers run on request parameters before using them; each check either
 * returns a boolean or throws TAException with a message naming the offending parameter. The
 * String and byte[] isNull/isNotNull pairs are the base that the string, byte[] and key checks
 * build on. The isEmpty overloads are chosen by argument type at compile time. A List<byte[]> goes
 * to the list overload, while an AKI, a KeyBlock or a List<String> falls to the Object overload,
 * which only rejects null. No state is held, so calls can come in any order.
 */
package cn.torbenia.kms.exceptions;

import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.communal.KeyBlock;
import cn.torbenia.exceptions.TAException;
import cn.torbenia.kits.Forms;
import cn.torbenia.kits.encoders.Base64;
import cn.torbenia.logger.Logger;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 检查参数的工具类
 * 
 */
public class ParamValidater {
	
	/**
	 * Rejects a null or zero-size list. Unlike isEmptyForList2, the entries are not inspected, so
	 * a list holding only null passes.
	 */
	public static void validateList(String paramName, List<String> paramValues) throws TAException {
		if(paramValues == null || paramValues.size() == 0){
			throw new TAException("the param [" + paramName
					+ "] must not be null and size >0");
		}
	}

	/**
	 * 判断value是否非空
	 * @param value
	 * @return
	 */
	public static boolean isNotNull(String value) {
        // Blank input counts as null: "" and "   " give false, while " a " gives true because trim
        // strips leading and trailing characters up to and including space.
        return null != value &&  value.trim().replace(" ", "").length() > 0;
    }
	
	public static boolean isNull(String value) {
		return !isNotNull(value);
	}
	
	/**
	 * Empty arrays count as null, so new byte[0] gives false.
	 */
	public static boolean isNotNull(byte[] value) {
		return  null != value && value.length > 0;
	}
	
	
	public static boolean isNull(byte[] value) {
		return !isNotNull(value);
	}

	/**
	 * 校验输入的IV是否合法
	 * 在非ECB模式下IV是必须项，且长度只能为HEX后内容的16个字节长度或者Base64解码之后的16个字节长度，否则为非法输入
	 * @param alg CBC/CFB/OFB
	 * @param dataformat Hex/Base64
	 * @param iv 初始向量
	 * @param ivname 向量名称
	 * @throws TAException
	 */
	public static void checkIv(String alg, String dataformat, String iv, String ivname) throws TAException{
		// The mode test is a case-insensitive substring match on the whole algorithm string, so
		// any name containing ECB skips every IV check. Both alg and dataformat must be non-null
		// because toUpperCase is called on them.
		if (!alg.toUpperCase().contains("ECB")) {
			// Rejects a null or blank IV before any decoding, using the String isNull rule.
			isEmpty(ivname, iv);
			// Only the HEX and BASE64 formats get a length check; any other format value lets a
			// non-blank IV through unchecked.
			if(dataformat.toUpperCase().equals("HEX")){
				byte[] bytesIV = new byte[0];
				try {
					// A decode failure is rethrown as TAException. A 32-character hex string
					// decodes to the required 16 bytes, while 30 characters give 15 bytes and are
					// rejected below.
					bytesIV = Forms.hexStringToByte(iv);
				} catch (Exception e) {
					throw new TAException("Value of parameter ivname <%s> HEX decode failed.",iv);
				}
				if(bytesIV.length != 16){
					Logger.appendError("Value of parameter ivname <%s> Invalid.",iv);
					throw new TAException("Value of parameter ivname <%s> Invalid.",iv);
				}
			}
			if(dataformat.toUpperCase().equals("BASE64")){
				byte[] bytesIv = new byte[0];
				try {
					// A 16-byte IV is 24 Base64 characters, including two padding characters.
					bytesIv = Base64.decode(iv);
				} catch (Exception e) {
					throw new TAException("Value of parameter ivname <%s> base64 decode failed.",iv);
				}
				if(bytesIv.length != 16){
					Logger.appendError("Value of parameter ivname <%s> Invalid.",iv);
					throw new TAException("Value of parameter ivname <%s> Invalid.",iv);
				}
			}
		}
	}

	/**
	 * Raw-byte form of the IV check: the same ECB test applies, null or empty arrays are rejected
	 * by the byte[] isEmpty, and any length other than 16 throws.
	 */
	public static void checkIv(String alg, byte[] iv, String ivname) throws TAException {
		if (!alg.toUpperCase().contains("ECB")) {
			isEmpty(ivname, iv);
			if(iv.length != 16){
				Logger.appendError("Value of parameter ivname <%s> Invalid.",iv);
				throw new TAException("Value of parameter ivname <%s> Invalid.",iv);
			}
		}
	}

	/***
	 * 判断传入参数实体内的值是否全部为空，如果全部为空，返回true
	 * @param o
	 * @return
	 * @throws IllegalAccessException
	 */
	public static boolean checkObjFieldIsNull(Object o) throws IllegalAccessException{
		// Starts as true, so a null object, or one with no declared fields, counts as all-empty.
		boolean flag = true;
		if(null == o){
			return flag;
		} else{
		// getDeclaredFields covers only fields declared by the runtime class itself, not inherited
		// ones, and it includes static fields. Primitive fields come back boxed and are never
		// null, so any primitive field makes the result false.
		Field[] fields = o.getClass().getDeclaredFields();
		    for(Field f:fields) {
		          // Needed to read private fields; the first non-null value ends the scan.
		          f.setAccessible(true);
		          if(f.get(o)!=null) {
		        	  flag = false;
		              break;
		          }
		      }
		    return flag;
		}
	}

	/**
	 * 校验参数是否为空或空字符串
	 *
	 * @param paramName
	 *            参数名
	 * @param paramValue
	 *            参数值
	 * @throws TAException
	 */
	public static void isEmpty(String paramName, String paramValue)
			throws TAException {
		if (isNull(paramValue)) {
			throw new TAException("the param [" + paramName
					+ "] Cannot be empty!");
		}
	}
	
	/**
	 * 两个密钥不能同时为空。
	 * @param keyValue1
	 * @param keyValue2
	 * @return
	 */
	public static boolean validateKey(String keyValue1, String keyValue2) {
		// Returns true when both values are null or blank, so callers treat true as the failing
		// case.
		if(isNull(keyValue1) && isNull(keyValue2)){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 两个密钥不能同时为空。
	 * @param keyValue1
	 * @param keyValue2
	 */
	public static void validateKey(String keyName1, String keyName2,String keyValue1, String keyValue2)throws TAException {
		// Throwing form of the same test; one non-blank value is enough to pass.
		if(isNull(keyValue1) && isNull(keyValue2)){
			throw new TAException("the param [" + keyName1 + "] and ["+keyName2+"] Cannot be empty at the same time");
		}
	}
	
	public static void validateNum(String keyName, int num) throws TAException {
		if (num < 1) {
			throw new TAException("the param [" + keyName
					+ "] must > 0");
		}
	}
	
	/**
	 * 四个参数不能同时为空
	 * @param name1
	 * @param name2
	 * @param name3
	 * @param name4
	 * @param value1
	 * @param value2
	 * @param value3
	 * @param value4
	 * @throws TAException
	 */
	public static void isEmpty(String name1, String name2, String name3, String name4,
			String value1, String value2, String value3, KeyBlock value4)
					throws TAException {
		try {
			// Throws only when all four are empty at once. value4 counts as empty when it is null
			// or when every declared field is null, as decided by checkObjFieldIsNull.
			if (isNull(value1) && isNull(value2) && isNull(value3) && checkObjFieldIsNull(value4)) {
				throw new TAException("the param [" + name1 + "," + name2 + "," + name3
						+ "," + name4
						+ "] Cannot be empty at the same time!");
			}
		} catch (IllegalAccessException e) {
			// An IllegalAccessException here is printed, and the method then returns without
			// throwing.
			e.printStackTrace();
		}
	}
	
	public static void isEmpty(String name1, String name2,String value1, String value2)
			throws TAException {
		// Passes as soon as either value is non-blank.
		if (isNull(value1) && isNull(value2)) {
			throw new TAException("the param [" + name1 + "," + name2
					+ "] Cannot be empty at the same time!");
		}
	}

	public static void isEmpty(String paramName, byte[] paramValue)
			throws TAException {
		if (isNull(paramValue)) {
			throw new TAException("the param [" + paramName
					+ "] Cannot be empty!");
		}
	}
	
	public static void isEmpty(String paramName, int paramValue)
			throws TAException {
		// For an int, "empty" means less than 1, which is the same rule as validateNum.
		if (paramValue < 1) {
			throw new TAException("the param [" + paramName
					+ "] must be > 0!");
		}
	}
	
	public static void isEmptyLifeCyc(String paramName, int paramValue)
			throws TAException {
		// Zero is allowed here, unlike the other int checks; only negative values throw.
		if (paramValue < 0) {
			throw new TAException("the param [" + paramName
					+ "] must be >= 0!");
		}
	}
	
	public static void randomEmpty(String paramName, int paramValue)
			throws TAException {
		// Both bounds are inclusive: 1 and 2048 pass, while 0 and 2049 throw.
		if (paramValue < 1 || paramValue > 2048) {
			throw new TAException("the param [" + paramName
					+ "] must be > 0 and < 2048!");
		}
	}
	
	/**
	 * 判断参数是否为null
	 * @param paramName
	 * @param paramValue
	 * @throws TAException
	 */
	public static void isEmpty(String paramName, Object paramValue)
			throws TAException {
		// Only null is rejected; an empty string, an empty list or an object whose fields are all
		// null still passes.
		if (paramValue == null) {
			throw new TAException("the param [" + paramName
					+ "] Cannot be null!");
		}
	}
	
	/**
	 * 判断返回List内容是否为空
	 * @param paramName
	 * @param paramValue
	 * @throws TAException
	 */
	public static void isEmptyForList(String paramName, List paramValue)
			throws TAException {
		if (paramValue == null) {
			throw new TAException("the param [" + paramName
					+ "] Cannot be null!");
		}else if(paramValue.size() == 0){
			throw new TAException("the param [" + paramName
					+ "] Cannot be empty!");
		}
	}
	
	/**
	 * 判断返回List<String>内容是否为空
	 * @param paramName
	 * @param paramValue
	 * @throws TAException
	 */
	public static void isEmptyForList2(String paramName, List<String> paramValue)
			throws TAException {
		if (paramValue == null) {
			throw new TAException("the param [" + paramName
					+ "] Cannot be null!");
		}else if(paramValue.size() == 0){
			throw new TAException("the param [" + paramName
					+ "] Cannot be empty!");
		}else{
			boolean flag = false;
			for (int i = 0; i < paramValue.size(); i++) {
				// An entry fails only when it is null or exactly "". A whitespace-only entry such
				// as " " passes, unlike under the String isNull rule. The loop scans every entry,
				// but one bad entry is enough to throw.
				if(paramValue.get(i) == null || "".equals(paramValue.get(i))){
					flag = true;
				}
			}
			if(flag){
				throw new TAException("the param [" + paramName
						+ "] Cannot be empty!");
			}
		}
	}
	
	/**
	 * 校验AKI是否为空
	 * @param akiName
	 * @param aki
	 * @throws TAException
	 */
	public static void checkAKI(String akiName, AKI aki)throws TAException{
		// A null AKI is rejected first by the Object overload, so the getters below never run on
		// null. The AKI then passes if either keyUID or keyAlias is non-blank.
		isEmpty(akiName, aki);
		String keyUID = aki.getKeyUID();
		String keyAlias = aki.getKeyAlias();
		if(isNull(keyUID) && isNull(keyAlias)){
			throw new TAException("the param [" + akiName
					+ "] Cannot be empty!");
		}
		
	}
	
	/**
	 * 校验KeyBlock参数及其keyFormat、keyMaterial是否为空
	 * @param name
	 * @param keyBlock
	 * @throws TAException 
	 */
	public static void checkKeyBlock(String name, KeyBlock keyBlock) throws TAException{
		// The null check comes first, then keyFormat and keyMaterial are each required, checked in
		// that order. A block missing both is reported as missing keyFormat.
		isEmpty(name, keyBlock);
		String keyFormat = keyBlock.getKeyFormat();
		String keyMaterial = keyBlock.getKeyMaterial();
		if(isNull(keyFormat)){
			throw new TAException("the param [" + name+".keyFormat"
					+ "] Cannot be empty!");
		}
		if(isNull(keyMaterial)){
			throw new TAException("the param [" + name+".keyMaterial"
					+ "] Cannot be empty!");
		}
	}
	
	/**
	 * 空的String类型的List
	 * @param paramName
	 * @param value
	 * @throws TAException
	 */
	public static void isEmptyString(String paramName, List<String> value)throws TAException {
		
		// Opposite rule to isEmptyForList2: the list passes if at least one entry is non-null and
		// not "". So [null, "", "x"] passes and [null, ""] throws.
		if(null != value && value.size() != 0){
			boolean flag = true;
			for(int i = 0; i < value.size(); i++){
				String s = value.get(i);
				if(null != s && !"".equals(s)){
					flag = false;
					break;
				}
			}
			if(flag){
				throw new TAException("the param [" + paramName+"] Cannot be empty!");
			}
		}else{
			throw new TAException("the param [" + paramName+"] Cannot be empty!");
		}
	}
	
	/**
	 * 空的byte[]类型的List
	 * @param paramName
	 * @param value
	 * @throws TAException
	 */
	public static void isEmpty(String paramName, List<byte[]> value)throws TAException {
		
		// Same rule for byte arrays: one non-null, non-empty array is enough to pass, and a null
		// or zero-size list always throws.
		if(null != value && value.size() != 0){
			boolean flag = true;
			for(int i = 0; i < value.size(); i++){
				byte[] s = value.get(i);
				if(null != s && s.length != 0){
					flag = false;
					break;
				}
			}
			if(flag){
				throw new TAException("the param [" + paramName+"] Cannot be empty!");
			}
		}else{
			throw new TAException("the param [" + paramName+"] Cannot be empty!");
		}
	}
	
	/**
	 * 校验长度是否在1到2048之间
	 * @param paramName
	 * @param paramValue
	 * @throws TAException
	 */
	public static void checkLength(String paramName, int paramValue)
			throws TAException {
		// Uses the same inclusive range of 1 to 2048 as randomEmpty.
		if (paramValue < 1 || paramValue > 2048) {
			throw new TAException("the param [" + paramName
					+ "] must be greater than 1 and less than 2048!");
		}
	}
}
