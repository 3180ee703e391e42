/*
 * Parameter error for a value outside its permitted set. The message gives the parameter name, the
 * value received and the permitted values, all as strings, for example ("mode", "XYZ", "CBC/ECB").
 */
package cn.torbenia.kms.exceptions.param;

public class TASSKMSAPIParametersOutOfRange extends TASSKMSAPIParamErrorException {
	private static final long serialVersionUID = 6672619710247011017L;
	private static final String TASSKMSAPI_PARAMETERSOUTOFRANGE_ERROR_MESSAGE = "Parameters [%s] out of range, The current value of [%s], Value can only be [%s].";

	public TASSKMSAPIParametersOutOfRange(String paramName, String currentValue, String paramValue) {
		super(String.format(TASSKMSAPI_PARAMETERSOUTOFRANGE_ERROR_MESSAGE, paramName, currentValue, paramValue));
	}

	
}
