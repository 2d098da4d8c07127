/*
 * Drives the account screens against BackendServer: login reached from the Mine tab, registration
 * and password reset with an SMS code, personal-info editing, and form checks. Each test fills
 * EditTexts with type and presses buttons with tap, which runs the main looper after the click. It
 * then uses waitFor until the activity finishes or until MyApp's user or the backend shows the
 * change. The SMS code is read back from ShadowLog under the SMSSDK tag, so requestCode must press
 * the get-code button before smsCode can find anything.
 */
package com.zaldelor.duanhuangye;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.backend.BackendServer;
import com.zaldelor.duanhuangye.ui.activity.ForgetPasswdActivity;
import com.zaldelor.duanhuangye.ui.activity.LoginActivity;
import com.zaldelor.duanhuangye.ui.activity.PersonInfoActivity;
import com.zaldelor.duanhuangye.ui.activity.RegistActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AccountTest extends AppTest {

    /**
     * Replaces the whole text of the view with that id; the cast fails if the id belongs to a view
     * that is not an EditText.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Polls the log until a line reading "code for <mobile>: " appears and returns its last four
     * characters, so the code is taken to be exactly four characters long.
     */
    private static String smsCode(String mobile) {
        // A one-element array lets the lambda hand its result out.
        String[] code = new String[1];
        waitFor("the SMS code", () -> {
            // The prefix includes the mobile, so a code logged for another number is skipped; if
            // several lines match, the last one in the log wins because each match overwrites
            // code[0].
            for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("SMSSDK")) if (l.msg.startsWith("code for " + mobile + ": ")) code[0] = l.msg.substring(l.msg.length() - 4);
            return code[0] != null;
        });
        return code[0];
    }

    /**
     * Fills phone and password before asking for a code because the form checks those fields
     * first, then returns the code logged for that number.
     */
    private static String requestCode(Activity a, String mobile) {
        type(a, R.id.edt_phone, mobile);
        type(a, R.id.edt_passwd, "secret2");
        tap(a.findViewById(R.id.tv_getcode));
        return smsCode(mobile);
    }

    // login from the Mine tab; its links
    @Test
    public void loginSetsTheUserAndTheMineTabShowsTheName() {
        // Starts from MainActivity so the login screen is reached through the name on the Mine
        // tab, as a user would reach it.
        MainActivity main = launch(MainActivity.class, null);
        tap(main.findViewById(R.id.tv_tab_mine));
        // The Mine tab's views exist only once that tab has been shown.
        waitFor("the Mine tab", () -> main.findViewById(R.id.tv_mine_name) != null);
        TextView name = (TextView) main.findViewById(R.id.tv_mine_name);
        tap(name);
        // follow both asserts that the tap started LoginActivity and launches it with that same
        // Intent.
        LoginActivity login = follow(main, LoginActivity.class);
        tap(login.findViewById(R.id.tv_login_regist));
        // opened takes the next started Intent, so each link is checked right after its own tap.
        opened(login, RegistActivity.class);
        tap(login.findViewById(R.id.tv_login_forget));
        opened(login, ForgetPasswdActivity.class);
        type(login, R.id.edt_phone, "13800000002");
        type(login, R.id.edt_passwd, "secret");
        tap(login.findViewById(R.id.btn_login));
        // Finishing is the login's success signal, and MyApp's user is read only after it.
        waitFor("the login", login::isFinishing);
        assertEquals("2", MyApp.getInstance().getUser().uid);
        // name is the view captured before the login, so this shows the Mine tab updated that same
        // view.
        assertEquals(server.user("2", null).nickname, name.getText().toString());
    }

    // register with the SMS code
    @Test
    public void registerWithTheSmsCodeCreatesTheUserAndSignsIn() {
        // freeMobile gives "139" plus eight digits taken from nanoTime, so the number is unlikely
        // to belong to an existing user.
        String mobile = freeMobile();
        RegistActivity a = launch(RegistActivity.class, null);
        type(a, R.id.edt_code, requestCode(a, mobile));
        tap(a.findViewById(R.id.btn_regist));
        waitFor("the registration", a::isFinishing);
        // The user is looked up by mobile because the backend assigns the uid.
        BackendServer.User u = server.user(null, mobile);
        assertEquals(u.uid, MyApp.getInstance().getUser().uid);
    }

    // forgot password
    @Test
    public void forgotPasswordResetsWithTheSmsCode() {
        ForgetPasswdActivity a = launch(ForgetPasswdActivity.class, null);
        type(a, R.id.edt_code, requestCode(a, "13800000003"));
        tap(a.findViewById(R.id.btn_regist));
        waitFor("the reset", a::isFinishing);
        assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());
    }

    // personal info
    @Test
    public void personInfoShowsTheUserAndSavesANewNickname() {
        // signIn adds a user to the backend and logs in, so MyApp's user is set before the screen
        // opens.
        BackendServer.User u = signIn();
        PersonInfoActivity a = launch(PersonInfoActivity.class, null);
        EditText nickname = (EditText) a.findViewById(R.id.edt_nickname);
        assertEquals(u.nickname, nickname.getText().toString());
        // The avatar loads asynchronously from the backend's media URL.
        waitFor("the avatar", () -> ((ImageView) a.findViewById(R.id.iv_head)).getDrawable() != null);
        nickname.setText("新昵称" + u.mobile);
        tap(a.findViewById(R.id.btn_save));
        waitFor("the saved nickname", () -> ("新昵称" + u.mobile).equals(MyApp.getInstance().getUser().nickname));
        // u is the object added to server.users, so this checks that the backend stored the new
        // nickname.
        assertEquals("新昵称" + u.mobile, u.nickname);
    }

    // one harmless mistake per form; ForgetPasswdActivity's phone rule sends no request
    @Test
    public void formsRejectAnEmptyFieldOrABadPhone() {
        // A login with the password left empty is answered with info_incomplete.
        LoginActivity login = launch(LoginActivity.class, null);
        type(login, R.id.edt_phone, "13800000002");
        tap(login.findViewById(R.id.btn_login));
        assertEquals(login.getString(R.string.info_incomplete), ShadowToast.getTextOfLatestToast());
        RegistActivity reg = launch(RegistActivity.class, null);
        // Ten digits, one short of a mobile number, so the get-code press is refused with
        // true_num.
        type(reg, R.id.edt_phone, "1380000000");
        tap(reg.findViewById(R.id.tv_getcode));
        assertEquals(reg.getString(R.string.true_num), ShadowToast.getTextOfLatestToast());
        ForgetPasswdActivity forget = launch(ForgetPasswdActivity.class, null);
        // Eleven digits but starting with "12", so it is the phone rule and not the length that
        // rejects it.
        type(forget, R.id.edt_phone, "12800000003");
        tap(forget.findViewById(R.id.tv_getcode));
        assertEquals(forget.getString(R.string.true_num), ShadowToast.getTextOfLatestToast());
        // The get-code button stays enabled because no code was requested.
        assertTrue(forget.findViewById(R.id.tv_getcode).isEnabled());
        type(forget, R.id.edt_phone, "13800000003");
        type(forget, R.id.edt_passwd, "secret2");
        // Phone and password are filled but the code is not, so the reset is refused as
        // incomplete.
        tap(forget.findViewById(R.id.btn_regist));
        assertEquals(forget.getString(R.string.info_incomplete), ShadowToast.getTextOfLatestToast());
    }
}
