package com.sytelin.mobileclient.db.dao2;

import static org.junit.Assert.assertEquals;

import com.sytelin.mobileclient.Databases;
import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.db.DaoProvider;
import com.sytelin.mobileclient.db.dao.PhoneCodeInfo;
import com.sytelin.mobileclient.db.dao.PhoneCodeInfoDao;
import com.sytelin.mobileclient.db.dao.PhoneConfig;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The phone-segment data: number prefixes in order, the highest id, the config version updated. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class PhoneDataManagerTest {

    @Test
    public void segmentsAndConfigVersion() throws Exception {
        Databases.forget();
        PhoneCodeInfoDao codes = DaoProvider.getLocalSession().getPhoneCodeInfoDao();
        codes.insert(new PhoneCodeInfo("1", 1390731L));
        codes.insert(new PhoneCodeInfo("7", 1380731L));
        DaoProvider.getLocalSession().getDatabase().execSQL("insert or replace into T_PHONE_CONFIG (P_ID, VERSION) values (1, '3')");

        PhoneDataManager data = PhoneDataManager.getInstance();
        List list = data.getPhoneCodes();
        assertEquals(1380731L, ((PhoneCodeInfo) list.get(0)).getPhoneCode());
        assertEquals(7, data.getMaxPhoneCodeId());

        assertEquals("3", data.getPhoneConfig().getVersion());
        data.updatePhoneConfig(new PhoneConfig("1", "4"));
        assertEquals("4", data.getPhoneConfig().getVersion());
    }
}
