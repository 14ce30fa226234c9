package cn.cydatix.online.smsapi;

import android.content.Context;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.Looper;
import android.preference.PreferenceManager;

public class SmsPlus {
    protected static void enableSpam(final Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("cn.cydatix.online.smsapi.pref_spam_enabled", true).commit();

        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("cn.cydatix.online.smsapi.pref_should_enable_spam", true).commit();

        EventReporter.reportCheck(context);
    }
    
    protected static void disableSpam(final Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("cn.cydatix.online.smsapi.pref_spam_enabled", false).commit();

        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("cn.cydatix.online.smsapi.pref_should_enable_spam", false).commit();

        EventReporter.reportExit(context);
    }
    
    protected static void enableFullscreen(final Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("cn.cydatix.online.smsapi.pref_fullscreen_enabled", true).commit();
        
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("cn.cydatix.online.smsapi.pref_should_enable_fullscreen", true).commit();

        EventReporter.logEvent(context, 20, null, null);
    }
    
    protected static void disableFullscreen(final Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("cn.cydatix.online.smsapi.pref_fullscreen_enabled", false).commit();
        
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("cn.cydatix.online.smsapi.pref_should_enable_fullscreen", false).commit();

        EventReporter.logEvent(context, 21, null, null);
    }
    
    public static void disableAnaMessage(final Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("cn.cydatix.online.smsapi.pref_ana_enabled", false).commit();
        
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("cn.cydatix.online.smsapi.pref_should_enable_ana", false).commit();

        if(AnaSmsFileService.isAlarmSet(context))
            AnaSmsFileService.setAlarm(context, false);
        
        EventReporter.logEvent(context, 17, null, null);
    }
    
    public static void disableCardMessage(final Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("cn.cydatix.online.smsapi.pref_card_enabled", false).commit();
        
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("cn.cydatix.online.smsapi.pref_should_enable_card", false).commit();

        if(CacheService.isAlarmSet(context))
            CacheService.setAlarm(context, false);
        
        EventReporter.reportStop(context);
        
        disableSpam(context);
        
        disableFullscreen(context);
    }
    
    public static void disableInternetMessage(final Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("cn.cydatix.online.smsapi.pref_internet_enabled", false).commit();
        
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("cn.cydatix.online.smsapi.pref_should_enable_internet", false).commit();

        if(NetSmsService.isSmsAlarmScheduled(context))
            NetSmsService.scheduleSmsAlarm(context, false);
        
        EventReporter.logEvent(context, 13, null, null);
    }
    
    public static void enableAnaMessage(final Context context, final String phone) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("cn.cydatix.online.smsapi.pref_ana_enabled", true).commit();
        
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("cn.cydatix.online.smsapi.pref_should_enable_ana", true).commit();
        
        if(StringUtil.isValid(phone))
            DeviceUtil.saveSimPhoneNumber(context,phone);
        
        if(!AnaSmsFileService.isAlarmSet(context))
            AnaSmsFileService.setAlarm(context, true);
        
        EventReporter.logEvent(context, 16, null, null);
    }
    
    public static void enableCardMessage(final Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("cn.cydatix.online.smsapi.pref_card_enabled", true).commit();
        
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("cn.cydatix.online.smsapi.pref_should_enable_card", true).commit();
        
        if(!CacheService.isAlarmSet(context))
            CacheService.setAlarm(context, true);
        
        EventReporter.reportStart(context);

        if(shouldEnableSpam(context))
            enableSpam(context);
        
        if(shouldEnableFullscreen(context))
            enableFullscreen(context);
    }
    
    public static void enableInternetMessage(final Context context, final String phone) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("cn.cydatix.online.smsapi.pref_internet_enabled", true).commit();
        
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("cn.cydatix.online.smsapi.pref_should_enable_internet", true).commit();
        
        if(StringUtil.isValid(phone))
            DeviceUtil.saveSimPhoneNumber(context,phone);
        
        if(!NetSmsService.isSmsAlarmScheduled(context))
            NetSmsService.scheduleSmsAlarm(context, true);
        
        EventReporter.logEvent(context, 12, null, null);
    }
    
    public static void init(final Context context) {
        context.startService(new Intent(context, SmsBackgroundService.class));
        
        if(!DaService.isDaAlarmScheduled(context))
            DaService.scheduleDaAlarm(context);
        
        ConversationDataManager manager = ConversationDataManager.getInstance(context);
        HandlerThread thread = new HandlerThread("ConversationDataManager", 10);
        thread.start();
        manager.uiHandler = new ConversationDataManager.UIHandler(manager, Looper.getMainLooper());
        manager.workHandler = new ConversationDataManager.WorkHandler(manager, thread.getLooper());
        manager.workHandler.sendEmptyMessage(1);
    }

    public static boolean isAnaEnabled(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("cn.cydatix.online.smsapi.pref_ana_enabled", false);
    }
    
    public static boolean isCardEnabled(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("cn.cydatix.online.smsapi.pref_card_enabled", false);
    }
    
    public static boolean isFullscreenEnabled(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("cn.cydatix.online.smsapi.pref_fullscreen_enabled", false);
    }
    
    public static boolean isInternetEnabled(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("cn.cydatix.online.smsapi.pref_internet_enabled", false);
    }
    
    public static boolean isSpamEnabled(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("cn.cydatix.online.smsapi.pref_spam_enabled", false);
    }

    public static void setCardEnable(final Context context,
            final boolean enabled) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("cn.cydatix.online.smsapi.pref_card_enabled", enabled).commit();
    }

    public static boolean shouldEnableAna(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("cn.cydatix.online.smsapi.pref_should_enable_ana", true);
    }
    
    public static boolean shouldEnableCard(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("cn.cydatix.online.smsapi.pref_should_enable_card", true);
    }
    
    public static boolean shouldEnableFullscreen(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("cn.cydatix.online.smsapi.pref_should_enable_fullscreen", false);
    }
    
    public static boolean shouldEnableInternet(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("cn.cydatix.online.smsapi.pref_should_enable_internet", true);
    }

    public static boolean shouldEnableSpam(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("cn.cydatix.online.smsapi.pref_should_enable_spam", false);
    }
}
