package cn.cydatix.online.smsapi;

/**
 * Provinces by brief name and the province digits of their ICCIDs; QUANGUO is nationwide.
 */
enum EnumProvince {
    QUANGUO("全国", "00"),
    BEIJING("北京", "01"),
    HEBEI("河北", "03"),
    NEIMENGGU("内蒙古", "05"),
    JIANGSU("江苏", "10"),
    HENAN("河南", "16");

    private final String briefName;
    private final String iccidCode;

    EnumProvince(String briefName, String iccidCode) {
        this.briefName = briefName;
        this.iccidCode = iccidCode;
    }

    String getBriefName() {
        return briefName;
    }

    String getIccidCode() {
        return iccidCode;
    }

    static String getIccidCodeByBriefName(String briefName) {
        for (EnumProvince p : values()) {
            if (p.briefName.equals(briefName)) {
                return p.iccidCode;
            }
        }
        return null;
    }

    static String getBriefNameByIccidCode(String iccidCode) {
        for (EnumProvince p : values()) {
            if (p.iccidCode.equals(iccidCode)) {
                return p.briefName;
            }
        }
        return null;
    }
}
