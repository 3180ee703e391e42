/*
 * Parameter error for a missing value. The message is built by putting the parameter name into a
 * fixed template, then logged through the parent constructor chain.
 */
package cn.torbenia.kms.exceptions.param;

/**
 * 参数不能为空
 * 
 * 
 */
public class TASSKMSAPIParametersIsEmpty extends TASSKMSAPIParamErrorException {
	private static final long serialVersionUID = -4390962471459127044L;
	private static final String TASSKMSAPI_PARAMETERS_ISEMPTY_ERROR_MESSAGE = "Parameter %s cannot be empty. Check whether the parameter value is correct.";

	public TASSKMSAPIParametersIsEmpty(String paramName) {
		super(String.format(TASSKMSAPI_PARAMETERS_ISEMPTY_ERROR_MESSAGE, paramName));
	}
}
