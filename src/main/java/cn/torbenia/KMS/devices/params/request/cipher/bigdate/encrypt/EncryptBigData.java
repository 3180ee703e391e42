package cn.torbenia.KMS.devices.params.request.cipher.bigdate.encrypt;

import cn.torbenia.KMS.devices.KMSUtils.StringUtils;
import cn.torbenia.KMS.devices.contant.ParamFormatType;
import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.communal.KeyBlock;
import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.KMS.devices.params.request.DistributeBlock;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.BigDataRequest;
import cn.torbenia.exceptions.TAException;

import java.util.ArrayList;
import java.util.List;

/** 分组加密数据分包协议
 * 
 *
 */
public class EncryptBigData extends BaseRequest implements BigDataRequest{

	private static final long serialVersionUID = 1L;
	/** 分组初始化实体*/
	EncryptInitRequest initRequest = new EncryptInitRequest();
	/**分组加密运算数据实体*/
	EncryptUpdateRequest updateRequest = new EncryptUpdateRequest();
	/** 分组加密运算数据实体集*/
	List<EncryptUpdateRequest> updateRequests = new ArrayList<EncryptUpdateRequest>();
	/** 分组加密数据分包最后一包信息*/
	EncryptFinalRequest finalRequest = new EncryptFinalRequest();
	
	/**
	 * Checks the plaintext held on updateRequest, not the chunk list. A chunk list built by other
	 * means does not satisfy this check.
	 */
	@Override
	public void validate() throws TAException {
		checkParamIsEmpty(this.initRequest.getAlgorithm(),"algorithm");
		checkParamIsEmpty(this.updateRequest.getPlaintext(),"plaintext");
	}
	
	@Override
	public EncryptInitRequest getInit() {
		return initRequest;
	}
	@Override
	public List<EncryptUpdateRequest> getUpdates() {
		return updateRequests;
	}
	@Override
	public EncryptFinalRequest getFinal() {
		return finalRequest;
	}

	public void setKeyBlock(KeyBlock keyBlock) {
		initRequest.setKeyBlock(keyBlock);
	}
	
	public void setKeyID(AKI keyID) {
		initRequest.setKeyID(keyID);
	}
	
	public void setAlgorithm(String algorithm) {
		initRequest.setAlgorithm(algorithm);
	}
	
	public void setAlgorithmParameter(String algorithmParameter) {
		initRequest.setAlgorithmParameter(algorithmParameter);
	}
	
	public void setDistributeParameter(DistributeBlock distributeParameter) {
		initRequest.setDistributeParameter(distributeParameter);
	}

	/**
	 * The whole string is kept for validation, and its decoded bytes are split into chunks of at
	 * most 4096 bytes. Each call replaces the chunks in updateRequests.
	 */
	public void setPlaintext(String plaintext,ParamFormatType format) {
		updateRequest.setPlaintext(plaintext);
		updateRequests.clear();
		getUpdateRequests(StringUtils.stringConversionToBytes(plaintext,format),format);
	}
	
	/**
	 * 获得分包对象集群
	 * @param plainTextBytes
	 * @param format
	 * @return 返回分包对象集群
	 */
	private List<EncryptUpdateRequest> getUpdateRequests(byte[] plainTextBytes,ParamFormatType format){
		int plainTextLength = plainTextBytes.length;
		// The limit is inclusive, so 4096 bytes or empty input gives one chunk.
		if (plainTextLength <= 4096) {
			updateRequests.add(new EncryptUpdateRequest(StringUtils
					.bytesConversionToString(plainTextBytes, format)));
			return updateRequests;
		}
		int pos = 0;
		int subblockLengths; 
		int index = 0;
		// For 10000 bytes this gives 3 chunks: 4096, 4096 and 1808, where 1808 is 10000 % 4096.
		int blockNum = (int)Math.ceil(plainTextLength / 4096.0D);
		int subblockLength = plainTextLength % 4096;
		for (int i = 1; i <= blockNum; ++i) {
			// A zero remainder means the length is an exact multiple. For 8192 bytes the last
			// chunk is then a full 4096.
			if (blockNum == i) {
				if (subblockLength != 0) {
					subblockLengths  = subblockLength;
				} else {
					subblockLengths = 4096;
				}
			} else {
				subblockLengths = 4096;
			}
			byte[] subblock = new byte[subblockLengths];
			// pos plus the chunk length never passes the array end, because the chunk sizes sum to
			// the input length.
			System.arraycopy(plainTextBytes, pos, subblock, 0, subblockLengths);
			pos += subblockLengths;
			// Chunks are added in input order, so the first list entry holds the first 4096 bytes.
			updateRequests.add(new EncryptUpdateRequest(StringUtils.bytesConversionToString(subblock, format)));
		}
		return updateRequests;
	}
	
	@Override
	public String toString() {
		return "EncryptBigData [initRequest=" + initRequest + ", updateRequest="
				+ updateRequest + ", updateRequests=" + updateRequests
				+ ", finalRequest=" + finalRequest + "]";
	}

	
	public EncryptBigData(){}
	
	/**
	 * 分组加密数据分包协议
	 * @param keyBlock 密钥块,用户自行将其他设备特定密钥以密钥块形式提供。 若given.key为TRUE则,必须提供密钥块。
	 * use.parent可多线程使用本接口加密数据,为一用户提供方案密钥块,并使算法密钥不离开设备
	 * @param keyID 密钥标识。若KEY为SM1或SM4对称密钥则必须提供此标识;加密公钥id不需要提供;用户自行提供对称、公钥密钥块则不需提供密钥标识;若密钥块结构中提供用户密钥则密钥标识为非法
	 * @param algorithm 分组加密算法（不区分大小写）<br>NoPadding : ECB |CBC|OFB|CFB|CTR 模式无填充<br>
	 * PKCS7Padding : ECB |CBC|OFB|CFB|CTR 模式PKCS7填充<br>
	 * 算法为：<br>SM1/ECB/NoPadding, SM1/ECB/PKCS7Padding, <br>SM1/CBC/NoPadding, SM1/CBC/PKCS7Padding,<br>SM1/OFB/NoPadding, SM1/OFB/PKCS7Padding, <br>SM1/CFB/NoPadding, SM1/CFB/PKCS7Padding,<br>SM1/CTR/NoPadding, SM1/CTR/PKCS7Padding, <br>
	 * SM4/ECB/NoPadding, SM4/ECB/PKCS7Padding, <br>SM4/CBC/NoPadding, SM4/CBC/PKCS7Padding,<br>SM4/OFB/NoPadding, SM4/OFB/PKCS7Padding, <br>SM4/CFB/NoPadding, SM4/CFB/PKCS7Padding,<br>SM4/CTR/NoPadding, SM4/CTR/PKCS7Padding, <br>
	 * AES/ECB/NoPadding, AES/ECB/PKCS7Padding, <br>AES/CBC/NoPadding, AES/CBC/PKCS7Padding,<br>AES/OFB/NoPadding, AES/OFB/PKCS7Padding, <br>AES/CFB/NoPadding, AES/CFB/PKCS7Padding,<br>AES/CTR/NoPadding, AES/CTR/PKCS7Padding；
	 * @param algorithmParameter 分组加密算法参数(字符串格式=16字节)。若CBC加密模式，所有明文均需要初始向量，即该参数为必选项；若CTR加密模式，该参数可选；若ECB、OFB和CFB加密模式，该参数非法
	 * @param distributeParameter rsa算法分发密钥对称密钥所需的参数,类别SESSION,ZPK,ZAK,TUSN
	 * @param plaintext 明文分组数据
	 */
	public EncryptBigData(ParamFormatType format, KeyBlock keyBlock, AKI keyID,
			String algorithm, String algorithmParameter,
			DistributeBlock distributeParameter, String plaintext) {
		// setAlgorithm runs before the plaintext is split. An unsupported name throws before any
		// chunks are built.
		setKeyBlock(keyBlock);
		setKeyID(keyID);
		setAlgorithm(algorithm);
		setAlgorithmParameter(algorithmParameter);
		setDistributeParameter(distributeParameter);
		setPlaintext(plaintext,format);
	}
	
	/**
	 * The plaintext is read in the request's chart set, which is BASE64 until setChartSet is
	 * called. A null plaintext leaves the chunks empty for a later setPlaintext.
	 */
	public EncryptBigData(KeyBlock keyBlock, AKI keyID, String algorithm,
			String algorithmParameter, DistributeBlock distributeParameter,
			String plaintext) {
		setKeyBlock(keyBlock);
		setKeyID(keyID);
		setAlgorithm(algorithm);
		setAlgorithmParameter(algorithmParameter);
		setDistributeParameter(distributeParameter);
		if (plaintext != null) {
			setPlaintext(plaintext,getParamFormatType());
		}
	}
	
}
