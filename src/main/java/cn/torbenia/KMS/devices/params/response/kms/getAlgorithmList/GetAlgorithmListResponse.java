/*
 * Serializable result of an algorithm query. It holds two independent views: a list of
 * AlgorithmListInfo entries and a String-keyed map of AlgorithmMap values. Each is set and read
 * separately, and either may stay null.
 */
package cn.torbenia.KMS.devices.params.response.kms.getAlgorithmList;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class GetAlgorithmListResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<AlgorithmListInfo> algorithmList;
    /**
     * Nothing keeps this map consistent with algorithmList. Each field is filled only through its
     * own setter.
     */
    private Map<String, AlgorithmMap> algorithmMap;

    @Override
    public String toString() {
        return "GetAlgorithmListResponse{" +
                "algorithmList=" + algorithmList +
                ", algorithmMap=" + algorithmMap +
                '}';
    }

    public void setAlgorithmList(List<AlgorithmListInfo> algorithmList) {
        // Stores the list reference as given and makes no copy.
        this.algorithmList = algorithmList;
    }

    public List<AlgorithmListInfo> getAlgorithmList() {
        return algorithmList;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public Map<String, AlgorithmMap> getAlgorithmMap() {
        return algorithmMap;
    }

    public void setAlgorithmMap(Map<String, AlgorithmMap> algorithmMap) {
        this.algorithmMap = algorithmMap;
    }
}
