/*
 * Holds the data for one analytics event, with fields mirroring the "da" columns. The no-argument
 * constructor leaves every field empty, ready to be filled from a cursor. The four-argument
 * constructor stamps the current time, gathers the package, app version and device identifiers
 * from AppUtil and DeviceUtil, and sets fixed SDK version values.
 */
package cn.cydatix.online.smsapi;

import android.content.Context;

/**
 * 埋点事件
 *
 * @product SMSapi
 */
final class EventRecord {

	int eventType;
	long occurTime;
	String packageName;
	String appName;
	int appVersionCode;
	String appVersionName;
	String deviceId;
	String modelId;
	String menuName;
	int sdkVersionCode;
	String sdkVersionName;
	String iccid;
	String imsi;
	String androidVersion;
	String phoneModel;
	String imei;
	String manufacturer;
	String phoneNumber;
	/**
	 * ext1 carries the running count used by EventCountUpdater; ext2 to ext4 are only copied to
	 * and from the table.
	 */
	String ext1;
	String ext2;
	String ext3;
	String ext4;
	
	public EventRecord() {
	}
	
	public EventRecord(Context context, int eventType, String modelId, String menuName) {
		super();
		this.eventType = eventType;
		// Set to the current time; callers that need a specific time, such as EventCountUpdater,
		// overwrite it afterwards.
		this.occurTime = System.currentTimeMillis();
		this.packageName = context.getPackageName();
		this.appName = AppUtil.getAppName(context);
		this.appVersionCode = AppUtil.getAppVersionCode(context);
		this.appVersionName = AppUtil.getAppVersionName(context);
		this.deviceId = DeviceUtil.getDeviceId(context);
		this.modelId = modelId;
		this.menuName = menuName;
		this.sdkVersionCode = 3;
		this.sdkVersionName = "2.8.2";
		this.iccid = DeviceUtil.getIccid(context);
		this.imsi = DeviceUtil.getImsi(context);
		this.androidVersion = DeviceUtil.getAndroidVersion();
		this.phoneModel = DeviceUtil.getPhoneModel();
		this.imei = DeviceUtil.getImei(context);
		this.manufacturer = DeviceUtil.getManufacturer();
		this.phoneNumber = DeviceUtil.getSimPhoneNumber(context);
	}
	
}
