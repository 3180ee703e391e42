/*
 * Holds an optional key identifier and paging values for a metadata listing request. The
 * no-argument constructor leaves page number 1 and page size 100. validate checks nothing, so null
 * or non-positive paging values reach the caller unchanged.
 */
package cn.torbenia.KMS.devices.params.request.kms.getMetaDataList;

import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

public class GetMetaDataListRequest extends BaseRequest {
	private static final long serialVersionUID = 1L;
	
	private AKI keyID; 									//非必填字段，secKeyID
	
	private Integer pageNumber = 1	; 								//页号
	
	private Integer pageSize = 100; 							//返回个数，默认100

	public void setKeyID(AKI keyID) {
		this.keyID = keyID;
	}

	public AKI getKeyID() {
		return keyID;
	}

	public void setPageNumber(Integer pageNumber) {
		this.pageNumber = pageNumber;
	}

	public Integer getPageNumber() {
		return pageNumber;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	@Override
	public String toString() {
		return "GetMetaDataListRequest [keyID=" + keyID + ", pageNumber=" + pageNumber + ", pageSize=" + pageSize
				+ "]";
	}



	@Override
	public void validate() throws TAException {
		//TODO 此处添加GetMetaDataList命令参数校验
	}
	
	
	
	public GetMetaDataListRequest() {
		super();
	}
	
	/**
	 * Arguments are assigned directly; a null pageNumber or pageSize replaces the default rather
	 * than falling back to 1 or 100.
	 */
	public GetMetaDataListRequest(AKI keyID, Integer pageNumber, Integer pageSize) {
		super();
		this.keyID = keyID;
		this.pageNumber = pageNumber;
		this.pageSize = pageSize;
	}

	
}
