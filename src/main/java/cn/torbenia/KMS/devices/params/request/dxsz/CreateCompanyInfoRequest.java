/*
 * Carries one company name for a create request; it is set through setCompanyName after the
 * no-argument constructor.
 */
package cn.torbenia.KMS.devices.params.request.dxsz;

import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

/**
 * 创建公司信息
 */
public class CreateCompanyInfoRequest extends BaseRequest {

    /**
     * 企业名称
     */
    private String companyName;

    public CreateCompanyInfoRequest() {
        super();
    }

    public String getCompanyName() {
        return companyName;
    }

    /**
     * Stores the name unchanged, with no trimming or length limit.
     */
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * Checks nothing, so every field may be null.
     */
    @Override
    public void validate() throws TAException {

    }

    @Override
    public String toString() {
        // A null name prints as 'null' and an empty one as '', which keeps the two cases apart.
        return "CreateCompanyInfoRequest{" +
                "companyName='" + companyName + '\'' +
                '}';
    }

}
