package com.sytelin.mobileclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.sytelin.mobileclient.model.UserInfo;
import com.sytelin.mobileclient.ui.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** The login jobs, each run from the start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private StandInServer server;

    @Before
    public void start() throws Exception {
        Databases.forget();
        MainApplication.currentUser = null;
        server = AppStart.startServers(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        server.stop();
        MainApplication.currentUser = null;
    }

    private static LoginActivity typeAndLogin(String number, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_number)).setText(number);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        AppStart.settle(1500);
        return login;
    }

    @Test
    public void passwordLogin() throws Exception {
        LoginActivity login = typeAndLogin("13800000001", "123456");
        assertEquals("13800000001", MainApplication.getInstance().getUserMobile());
        assertEquals(8193, shadowOf(login).getResultCode());
        assertEquals("0101", ((UserInfo) shadowOf(login).getResultIntent().getSerializableExtra("loginUserBean")).getUserAreaNum());

        MainApplication.currentUser = null;
        typeAndLogin("13800000001", "654321");
        assertEquals("手机号码或服务密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(MainApplication.currentUser);

        typeAndLogin("13800000001", "");
        assertEquals("服务密码为空，请重新输入！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void smsCodeLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_sms_mode_name).performClick();
        ((EditText) login.findViewById(R.id.login_number)).setText("13800000002");
        login.findViewById(R.id.login_request_sms_button).performClick();
        AppStart.settle(1000);
        ((EditText) login.findViewById(R.id.login_password)).setText(AppStart.store.smsCode("13800000002"));
        login.findViewById(R.id.login_button).performClick();
        AppStart.settle(1500);
        assertEquals("13800000002", MainApplication.getInstance().getUserMobile());
        assertEquals(8193, shadowOf(login).getResultCode());
    }

    @Test
    public void autoLoginOnStartBindsPushAlias() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setSubscriberId("460000000000001");
        Robolectric.buildActivity(LoadingActivity.class).setup();
        AppStart.settle(2000);
        assertEquals("13800000001", MainApplication.getInstance().getUserMobile());
        assertEquals("13800000001|0101", AppStart.store.pushAlias("13800000001"));
    }
}
