/*
 * Describes a request to produce a device certificate from a CSR. One AKI names the master key and
 * another names the index for the generated device certificate. The String constructor and the
 * String overload of setCertID wrap plain aliases into AKI objects, so callers may pass either AKI
 * values or strings. validate requires all three fields, and equals and hashCode compare them
 * together.
 */
package cn.torbenia.KMS.devices.params.request.customization.jyj.requestdevicecert;

import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

/**
 * 生成设备证书
 */
public class RequestDeviceCertRequest extends BaseRequest {

    /**
     * 序列号
     */
    private static final long serialVersionUID = -2994789335534126998L;

    /**
     * 主密钥索引，必输字段
     */
    private AKI keyID;

    /**
     * 生成设备证书索引，必输字段
     */
    private AKI certID;

    /**
     * 待生成设备CSR，必输字段
     */
    private String deviceP10;

    @Override
    public void validate() throws TAException {
        // The labels passed here are mKeyID, blackBoxID and p10, which are the constructor's
        // parameter names rather than the field names keyID, certID and deviceP10.
        checkParamIsEmpty(keyID, "mKeyID");
        checkParamIsEmpty(certID, "blackBoxID");
        checkParamIsEmpty(deviceP10, "p10");
    }

    public AKI getKeyID() {
        return keyID;
    }

    public void setKeyID(AKI keyID) {
        this.keyID = keyID;
    }

    public AKI getCertID() {
        return certID;
    }

    public void setCertID(AKI certID) {
        this.certID = certID;
    }

    /**
     * This overload builds the AKI with null as its first argument and the alias as its second,
     * replacing any certID set before.
     */
    public void setCertID(String deviceAlias) {
        this.certID = new AKI(null, deviceAlias);
    }

    public String getDeviceP10() {
        return deviceP10;
    }

    public void setDeviceP10(String deviceP10) {
        this.deviceP10 = deviceP10;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((certID == null) ? 0 : certID.hashCode());
        result = prime * result + ((deviceP10 == null) ? 0 : deviceP10.hashCode());
        // Hashes the same three fields equals compares, in the order certID, deviceP10, keyID;
        // AKI's own hashCode and equals decide the two AKI fields.
        result = prime * result + ((keyID == null) ? 0 : keyID.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        RequestDeviceCertRequest other = (RequestDeviceCertRequest) obj;
        if (certID == null) {
            if (other.certID != null) {
                return false;
            }
        } else if (!certID.equals(other.certID)) {
            return false;
        }
        if (deviceP10 == null) {
            if (other.deviceP10 != null) {
                return false;
            }
        } else if (!deviceP10.equals(other.deviceP10)) {
            return false;
        }
        if (keyID == null) {
            if (other.keyID != null) {
                return false;
            }
        } else if (!keyID.equals(other.keyID)) {
            return false;
        }
        return true;
    }

    /**
     * 构造方法
     * 
     */
    public RequestDeviceCertRequest(AKI mKeyID, AKI blackBoxID, String deviceP10) {
        super();
        this.keyID = mKeyID;
        this.certID = blackBoxID;
        this.deviceP10 = deviceP10;
    }

    public RequestDeviceCertRequest(String mKeyID, String blackBoxID, String deviceP10) {
        super();
        // Because the strings are wrapped with new, keyID and certID are never null after this
        // constructor, even when the string arguments are null.
        this.keyID = new AKI(mKeyID);
        this.certID = new AKI(null, blackBoxID);
        this.deviceP10 = deviceP10;
    }

    /**
     * 构造方法
     * 
     */
    public RequestDeviceCertRequest() {
        super();
    }
}
