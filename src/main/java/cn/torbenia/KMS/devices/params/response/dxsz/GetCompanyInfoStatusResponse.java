/*
 * Returns a company's status code and unique id. It is built through the two-argument constructor
 * or filled by setters on an empty instance.
 */
package cn.torbenia.KMS.devices.params.response.dxsz;

import java.io.Serializable;

/**
 * 获取公司信息状态::如果执行成功，返回status和公司唯一标识
 */
public class GetCompanyInfoStatusResponse implements Serializable {


    /**
     * Boxed, so an unset status stays null rather than defaulting to 0. A caller unboxing it to
     * int must check for null first.
     */
    private Integer status;

    private String companyUID;

    public GetCompanyInfoStatusResponse() {
    }

    /**
     * The order is status, then company id; neither is checked.
     */
    public GetCompanyInfoStatusResponse(Integer status, String companyUID) {
        this.status = status;
        this.companyUID = companyUID;
    }

    @Override
    public String toString() {
        return "GetCompanyInfoStatusResponse{" +
                "status=" + status +
                ", companyUID='" + companyUID + '\'' +
                '}';
    }

    public Integer getStatus() {
        return status;
    }

    public String getCompanyUID() {
        return companyUID;
    }

    public void setCompanyUID(String companyUID) {
        this.companyUID = companyUID;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
