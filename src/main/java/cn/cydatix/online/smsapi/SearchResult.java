package cn.cydatix.online.smsapi;

/**
 * Plain holder for one search hit. Every field is null until its setter is called.
 */
public class SearchResult {

    private String port;
    private String company;
    private String remark;

    public String getCompany() {
        return company;
    }

    public String getPort() {
        return port;
    }

    public String getRemark() {
        return remark;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
