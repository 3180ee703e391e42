/*
 * Carries the parameters for a v1 request that outputs asymmetric key information: a key handle
 * alias as an AKI, an Integer version and a KeyBlock public key. These fields are set through the
 * three-argument constructor or the setters, and toString renders them. validate performs no
 * checks, so a request with every field null still passes validation.
 */
package cn.torbenia.KMS.devices.params.request.exportkey1;

import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.communal.KeyBlock;
import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

/**
 * <p>Title: ProExportAsymKeyInfoRequest</p>
 * <p>Description: v1协议-输出非对称密钥信息</p>
 *
 */
public class ProExportAsymKeyInfoRequest extends BaseRequest {

  /**
   * 非对称密钥的句柄别名
   */
  private AKI keyID;

  /**
   * 非对称密钥版本
   */
  private Integer keyVersion;

  /**
   * 非对称密钥公钥
   */
  private KeyBlock publicKey;

  /**
   * Prints all three fields, and each null field shows as "null"; the AKI and KeyBlock parts use
   * those types' own toString.
   */
  @Override
  public String toString() {
      return "ProExportAsymKeyInfoRequest{" +
              "keyID=" + keyID +
              ", keyVersion=" + keyVersion +
              ", publicKey=" + publicKey +
              '}';
  }


  public ProExportAsymKeyInfoRequest(){
     super();
  }

  /**
   * There is no explicit super() call here, but Java still runs the no-argument BaseRequest
   * constructor first. None of the arguments is checked, so nulls are stored as given.
   */
  public ProExportAsymKeyInfoRequest(AKI keyID, Integer keyVersion, KeyBlock publicKey) {
    this.keyID = keyID;
    this.keyVersion = keyVersion;
    this.publicKey = publicKey;
  }

  public AKI getKeyID() {
    return keyID;
  }

  public void setKeyID(AKI keyID) {
    this.keyID = keyID;
  }

  public Integer getKeyVersion() {
    return keyVersion;
  }

  public void setKeyVersion(Integer keyVersion) {
    this.keyVersion = keyVersion;
  }

  public KeyBlock getPublicKey() {
    return publicKey;
  }

  public void setPublicKey(KeyBlock publicKey) {
    this.publicKey = publicKey;
  }

  /**
   * This is deliberately empty, as the inline note says no null checks are made. Any
   * required-field rule must be enforced by the caller or the receiving side.
   */
  @Override
  public void validate() throws TAException {
    //不做非空校验
  }
}
