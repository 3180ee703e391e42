/*
 * Request with no parameters of its own for listing algorithms; validate performs no checks, so
 * every instance passes.
 */
package cn.torbenia.KMS.devices.params.request.kms.getAlgorithmList;

import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

public class GetAlgorithmListRequest extends BaseRequest{
	
	private static final long serialVersionUID = 1L;



	@Override
	public void validate() throws TAException {
		//TODO 此处添加GetAlgorithmList命令参数校验
		
	}

	

}
