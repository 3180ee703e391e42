/*
 * Serializable holder for two independent lists of key identifiers, set through setKeyUIDs and
 * setKeyIDList. Each field keeps whatever list reference it is given, null included, and toString
 * prints both lists.
 */
package cn.torbenia.KMS.devices.params.response.kms.getKeyUID;

import java.io.Serializable;
import java.util.List;

/**------------------------------------
 *  GetKeyUIDResponse
 *---------------------------------------
 * */


public class GetKeyUIDResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<String> keyUIDs;
    private List<String> keyIDList;

    public void setKeyUIDs(List<String> keyUIDs) {
        this.keyUIDs = keyUIDs;
    }

    /**
     * Exposes the static serialization version; no instance getter or setter reads or changes it.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public List<String> getKeyIDList() {
        return keyIDList;
    }

    public void setKeyIDList(List<String> keyIDList) {
        this.keyIDList = keyIDList;
    }

    public List<String> getKeyUIDs() {
        return keyUIDs;
    }

    @Override
    public String toString() {
        return "GetKeyUIDResponse{" +
                "keyUIDs=" + keyUIDs +
                ", keyIDList=" + keyIDList +
                '}';
    }
}
