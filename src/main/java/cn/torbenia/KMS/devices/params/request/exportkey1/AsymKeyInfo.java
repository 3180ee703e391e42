/*
 * Describes one version of an asymmetric key: an Integer version number, the public key string and
 * the private key string. It is a Serializable bean with no checks, built empty and filled through
 * setters.
 */
package cn.torbenia.KMS.devices.params.request.exportkey1;

import java.io.Serializable;

/**
 * 输出非对称密钥信息中的一个密钥版本
 */
public class AsymKeyInfo implements Serializable {
  /**
   * Pinned to 1L so Java serialization uses this number instead of one computed from the class
   * shape, so compatible field changes keep older streams readable.
   */
  private static final long serialVersionUID = 1L;

  /**
   * 非对称密钥版本
   */
  private Integer keyVersion;
  /**
   * 非对称密钥公钥
   */
  private String publicKey;
  /**
   * 非对称密钥私钥密文（由keyEvp中的系统密钥加密）
   */
  private String privateKey;

  public AsymKeyInfo() {
    super();
  }

  /**
   * Boxed Integer, so an unset version reads as null rather than 0.
   */
  public Integer getKeyVersion() {
    return keyVersion;
  }

  public void setKeyVersion(Integer keyVersion) {
    this.keyVersion = keyVersion;
  }

  public String getPublicKey() {
    return publicKey;
  }

  public void setPublicKey(String publicKey) {
    this.publicKey = publicKey;
  }

  public String getPrivateKey() {
    return privateKey;
  }

  public void setPrivateKey(String privateKey) {
    this.privateKey = privateKey;
  }

  @Override
  public String toString() {
    // Both key strings are printed as stored, next to the version.
    return "AsymKeyInfo{" +
        "keyVersion=" + keyVersion +
        ", publicKey='" + publicKey + '\'' +
        ", privateKey='" + privateKey + '\'' +
        '}';
  }

}
