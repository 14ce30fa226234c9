/*
 * Loads bundled configuration text. Each branch reads an asset through AssetReader, decodes the
 * bytes with the platform default charset and passes the result to AesDecryptor.decrypt. Every
 * method catches all exceptions and returns null on failure or when no branch applies, and
 * PortResolver and SpamWordFilter treat that null as a cue to fetch over HTTP. The operator-keyed
 * methods choose an asset by operator code and, for 10086, by the province derived from the ICCID.
 */
package cn.cydatix.online.smsapi;

import android.content.Context;

final class SmsConfigLoader {
    /**
     * Supplies the bundled port list that PortResolver falls back to when nothing is cached; null
     * sends it to the network.
     */
    protected static String readVPort(Context context) {
        String result = null;
        try {
            byte b[] = AssetReader.readAsset(context, "v_port");
            String encrypted = new String(b);
            result = AesDecryptor.decrypt(encrypted);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Handles only operator 10086; any other code returns null without reading an asset.
     */
    protected static String fetchProvinceConfig(Context context,
            String operatorCode, String iccidPrefix) {
        String result = null;

        try {
            if ("10086".equals(operatorCode)) {
                // The ICCID-derived code becomes a brief province name. The else-if chain then
                // reads the asset for the first of Henan, Hebei, Beijing, Jiangsu or Neimenggu
                // whose name equals it. Each test calls equals on the enum's name, so a null
                // provinceName does not throw; it matches nothing and leaves null.
                String provinceCode = DeviceUtil
                        .getProvinceCodeFromIccid(context, iccidPrefix);
                String provinceName = EnumProvince
                        .getBriefNameByIccidCode(provinceCode);

                if (EnumProvince.HENAN.getBriefName().equals(provinceName)) {
                    byte[] b = AssetReader.readAsset(context, "");
                    String encrypted = new String(b);
                    result = AesDecryptor.decrypt(encrypted);
                } else if (EnumProvince.HEBEI.getBriefName().equals(
                        provinceName)) {
                    byte[] b = AssetReader.readAsset(context, "");
                    String encrypted = new String(b);
                    result = AesDecryptor.decrypt(encrypted);
                } else if (EnumProvince.BEIJING.getBriefName().equals(
                        provinceName)) {
                    byte[] b = AssetReader.readAsset(context, "");
                    String encrypted = new String(b);
                    result = AesDecryptor.decrypt(encrypted);
                } else if (EnumProvince.JIANGSU.getBriefName().equals(
                        provinceName)) {
                    byte[] b = AssetReader.readAsset(context, "");
                    String encrypted = new String(b);
                    result = AesDecryptor.decrypt(encrypted);
                } else if (EnumProvince.NEIMENGGU.getBriefName().equals(
                        provinceName)) {
                    byte[] b = AssetReader.readAsset(context, "");
                    String encrypted = new String(b);
                    result = AesDecryptor.decrypt(encrypted);
                }
            }
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Supplies the bundled spam word list that SpamWordFilter falls back to when nothing is
     * cached.
     */
    protected static String readWSpam(Context context) {
        String result = null;
        try {
            byte b[] = AssetReader.readAsset(context, "w_spam");
            String encrypted = new String(b);
            result = AesDecryptor.decrypt(encrypted);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * For 10086 it covers the same five provinces as fetchProvinceConfig, and it adds branches for
     * other codes such as 10085. The first branch whose code equals operatorCode wins, and a code
     * that matches none leaves null.
     */
    protected static String fetchCarrierConfig(Context context,
            String operatorCode, String iccidPrefix) {
        String result = null;

        try {
            if ("10086".equals(operatorCode)) {
                String provinceCode = DeviceUtil
                        .getProvinceCodeFromIccid(context, iccidPrefix);
                String provinceName = EnumProvince
                        .getBriefNameByIccidCode(provinceCode);

                if (EnumProvince.HENAN.getBriefName().equals(provinceName)) {
                    byte[] b = AssetReader.readAsset(context, "");
                    String encrypted = new String(b);
                    result = AesDecryptor.decrypt(encrypted);
                } else if (EnumProvince.HEBEI.getBriefName().equals(
                        provinceName)) {
                    byte[] b = AssetReader.readAsset(context, "");
                    String encrypted = new String(b);
                    result = AesDecryptor.decrypt(encrypted);
                } else if (EnumProvince.BEIJING.getBriefName().equals(
                        provinceName)) {
                    byte[] b = AssetReader.readAsset(context, "");
                    String encrypted = new String(b);
                    result = AesDecryptor.decrypt(encrypted);
                } else if (EnumProvince.JIANGSU.getBriefName().equals(
                        provinceName)) {
                    byte[] b = AssetReader.readAsset(context, "");
                    String encrypted = new String(b);
                    result = AesDecryptor.decrypt(encrypted);
                } else if (EnumProvince.NEIMENGGU.getBriefName().equals(
                        provinceName)) {
                    byte[] b = AssetReader.readAsset(context, "");
                    String encrypted = new String(b);
                    result = AesDecryptor.decrypt(encrypted);
                }
            } else if ("10085".equals(operatorCode)) {
                byte[] b = AssetReader.readAsset(context, "");
                String encrypted = new String(b);
                result = AesDecryptor.decrypt(encrypted);
            } else if ("".equals(operatorCode)) {
                byte[] b = AssetReader.readAsset(context, "");
                String encrypted = new String(b);
                result = AesDecryptor.decrypt(encrypted);
            } else if ("".equals(operatorCode)) {
                byte[] b = AssetReader.readAsset(context, "");
                String encrypted = new String(b);
                result = AesDecryptor.decrypt(encrypted);
            } else if ("".equals(operatorCode)) {
                byte[] b = AssetReader.readAsset(context, "");
                String encrypted = new String(b);
                result = AesDecryptor.decrypt(encrypted);
            } else if ("".equals(operatorCode)) {
                byte[] b = AssetReader.readAsset(context, "");
                String encrypted = new String(b);
                result = AesDecryptor.decrypt(encrypted);
            } else if ("".equals(operatorCode)) {
                byte[] b = AssetReader.readAsset(context, "");
                String encrypted = new String(b);
                result = AesDecryptor.decrypt(encrypted);
            }
        } catch (Exception e) {
        }

        return result;
    }
}
