package cn.cydatix.online.smsapi;

public interface OnResultListener {
    void onResult(String result);
}
