/*
 * Parameter error whose message compares a parameter's actual length with its limit. For example,
 * ("data", 5000, "4096") yields "Parameter data's length out of limit, The current length is
 * [5000], limit length is [4096]."
 */
package cn.torbenia.kms.exceptions.param;

/**
 * 参数长度超出限制
 * 
 * 
 */
public class TASSKMSAPIParamDataLenOutOfLimit extends TASSKMSAPIParamErrorException {
	private static final long serialVersionUID = -4390962471459127044L;
	private static final String TASSKMSAPI_PARAMETERS_DATALENOUTOFLIMIT_ERROR_MESSAGE = "Parameter %s's length out of limit, The current length is [%d], limit length is [%s].";


	public TASSKMSAPIParamDataLenOutOfLimit(String paramName, int currentParamLength, String limitLength) {
		super(String.format(TASSKMSAPI_PARAMETERS_DATALENOUTOFLIMIT_ERROR_MESSAGE, paramName, currentParamLength, limitLength));
	}


	
}
