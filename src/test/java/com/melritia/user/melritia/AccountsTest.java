/*
 * Drives the account screens under Robolectric against the inherited test server. Each test checks
 * what a screen starts and what the server and the preferences hold afterwards. Small helpers open
 * a fully set-up activity, type, click, and wait for the next started activity or a toast text.
 * Larger helpers chain these into register, verify, profile and login flows, so each test builds
 * on the steps before it. OTP codes are read from the server's outbox, taking the newest mail
 * whose text begins with the address and a colon.
 */
package com.melritia.user.melritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.gson.JsonObject;
import com.loopj.android.http.MySSLSocketFactory;
import com.melritia.user.melritia.utils.API;
import com.melritia.user.melritia.view.EnterEmail;
import com.melritia.user.melritia.view.HomeActivity;
import com.melritia.user.melritia.view.MainActivity;
import com.melritia.user.melritia.view.OTPActivity;
import com.melritia.user.melritia.view.RegisterActivity;
import com.melritia.user.melritia.view.ResetPassword;
import com.melritia.user.melritia.view.UserDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The accounts: start routing, sign-up with OTP and profile, login (also with Google), forgotten and changed password, log-out and ban. */
public class AccountsTest extends AppTest {


    // ---- helpers ----

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so its listeners
        // are in place before a test types or clicks.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static <T extends Activity> T open(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        // performClick runs the listener at once, but server answers arrive later, which is why
        // the helpers below wait.
        a.findViewById(id).performClick();
    }

    /** The next activity the screen starts (waiting for the server), checked to be of the given class. */
    private static Intent started(Activity a, Class<?> cls) {
        // Polls until a start is recorded, then takes it. peek leaves the entry in place and get
        // removes it, so the next call waits for the following start.
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        // Compares full class names, so a wrong target fails here with both names shown.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    private static void awaitToast(String text) {
        // Waits until the latest toast equals this text. An earlier toast with the same text
        // satisfies it at once.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The OTP in the last mail the server sent to that address. */
    private static String mailedOtp(String email) {
        // Walks the outbox from the end, so after a resend the newest code is returned. The code
        // is taken as the mail's last six characters.
        for (int i = server.outbox.size() - 1; i >= 0; i--) {
            String mail = server.outbox.get(i);
            if (mail.startsWith(email + ":")) return mail.substring(mail.length() - 6);
        }
        // Reached when nothing was mailed to that address.
        throw new AssertionError("no mail to " + email);
    }

    private static Intent register(String username, String email) {
        RegisterActivity reg = open(RegisterActivity.class);
        // Both password fields get secret1, which meets the six-character rule checked in
        // registerChecksInOrder.
        fillRegister(reg, username, "secret1", "secret1", email);
        // Returns the OTPActivity intent so the caller can open it or check its extras.
        return started(reg, OTPActivity.class);
    }

    private static void fillRegister(Activity reg, String user, String pwd, String confirm, String email) {
        type(reg, R.id.edUserName, user);
        type(reg, R.id.edPassword, pwd);
        type(reg, R.id.edConfirmPassword, confirm);
        type(reg, R.id.edEmail, email);
        click(reg, R.id.registerBtn);
    }

    private static Intent verify(Intent otpIntent, String email) {
        OTPActivity otp = open(OTPActivity.class, otpIntent);
        // Types the newest code mailed to the address.
        type(otp, R.id.ed_otp, mailedOtp(email));
        click(otp, R.id.otp_login_button);
        return started(otp, UserDetailActivity.class);
    }

    private static void fillProfile(Activity a, String phone, boolean terms) {
        // Every other profile field gets a one-letter value, so only the phone and the terms box
        // decide the outcome.
        int[] ids = {R.id.edFirstName, R.id.edLastName, R.id.edDesignation, R.id.edCollege, R.id.edRegistration,
                R.id.edCountry, R.id.edPlace};
        for (int id : ids) type(a, id, "x");
        type(a, R.id.edPhone, phone);
        ((CheckBox) a.findViewById(R.id.checkbox)).setChecked(terms);
        click(a, R.id.registerBtn);
    }

    private static Intent login(String username, String password) {
        MainActivity main = open(MainActivity.class);
        type(main, R.id.edUserName, username);
        type(main, R.id.edPassword, password);
        click(main, R.id.loginBtn);
        return started(main, HomeActivity.class);
    }

    private static void loginFails(String username, String password) {
        MainActivity main = open(MainActivity.class);
        type(main, R.id.edUserName, username);
        type(main, R.id.edPassword, password);
        click(main, R.id.loginBtn);
        // The text comes from the server. Waiting for it also makes sure the answer arrived before
        // the check that nothing was started.
        awaitToast("Invalid username or password");
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private static String launchRoute() {
        LauncherActivity l = open(LauncherActivity.class);
        // Moves the main looper's clock on by 1.5 s, so that a start posted with a delay up to
        // that long runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(l).getNextStartedActivity();
        assertTrue(l.isFinishing());
        // Example: a start of HomeActivity with no pageName gives ".view.HomeActivity|null"; the
        // short class name drops the package prefix.
        return next.getComponent().getShortClassName() + "|" + next.getStringExtra("pageName");
    }

    /** Taps "Sign in" with Google on the login screen; the sign-in answers with an account of that address. */
    private static MainActivity googleSignIn(String email) throws Exception {
        MainActivity main = open(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.sign_in_button)).getChildAt(0).performClick();
        // Builds an account whose email is the given address and whose id is 1234567890.
        // MainActivity sends that id as the password in the OTP request.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\": \"1234567890\", \"email\": \"" + email
                + "\", \"expirationTime\": \"0\", \"obfuscatedIdentifier\": \"x\", \"grantedScopes\": []}");
        // Returns the recorded sign-in intent as a successful result carrying the account, which
        // runs MainActivity.onActivityResult.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", account));
        return main;
    }

    private static JsonObject account(String username) {
        // Looks up the account on the test server by its username field.
        return server.account("username", username);
    }

    // ---- the flows ----

    @Test
    public void startRouting() {
        // With empty preferences the launcher goes to login. Each later line adds one flag:
        // register alone routes to OTP with LauncherActivity as pageName, adding verifiedOTP
        // routes back to login, and adding login routes home.
        assertEquals(".view.MainActivity|null", launchRoute());
        prefs().edit().putBoolean("register", true).commit();
        assertEquals(".view.OTPActivity|LauncherActivity", launchRoute());
        prefs().edit().putBoolean("verifiedOTP", true).commit();
        assertEquals(".view.MainActivity|null", launchRoute());
        prefs().edit().putBoolean("login", true).commit();
        assertEquals(".view.HomeActivity|null", launchRoute());
    }

    @Test
    public void logIn() {
        // Also checks what the login answer saved: token, username, email and the login flag.
        Intent home = login("alice", "alice123");
        assertEquals("LoginActivity", home.getStringExtra("pageName"));
        assertEquals("a1b2c3d4e5", prefs().getString("token", ""));
        assertEquals("alice", prefs().getString("regr_username", ""));
        assertEquals("alice@vets.example", prefs().getString("regr_email", ""));
        assertTrue(prefs().getBoolean("login", false));
    }

    @Test
    public void logInErrors() {
        // A wrong password reaches the server. The clicks that follow show that the empty checks
        // stop before any call, username first.
        loginFails("alice", "wrong12");
        MainActivity main = open(MainActivity.class);
        click(main, R.id.loginBtn);
        assertEquals("Enter your username", ((TextView) main.findViewById(R.id.edUserName)).getError().toString());
        type(main, R.id.edUserName, "alice");
        click(main, R.id.loginBtn);
        assertEquals("Enter your password", ((TextView) main.findViewById(R.id.edPassword)).getError().toString());
        assertFalse(main.isFinishing());
    }

    @Test
    public void loginLinks() {
        MainActivity main = open(MainActivity.class);
        // Neither link waits for the server, but started still checks the class of each start in
        // turn.
        click(main, R.id.forgot_password);
        started(main, EnterEmail.class);
        click(main, R.id.register_link);
        started(main, RegisterActivity.class);
    }

    @Test
    public void registerChecksInOrder() {
        RegisterActivity reg = open(RegisterActivity.class);
        // Each row breaks exactly one rule and expects that rule's toast. The toast is read
        // without waiting, so these checks run on the device.
        String[][] cases = {
                {"dave", "secret1", "secret1", "", "Please fill all fields"},
                {"dav", "secret1", "secret1", "dave@x.example", "Username should contain at least 4 characters"},
                {"dave", "secr", "secr", "dave@x.example", "Password should contain at least 6 characters"},
                {"dave", "secret1", "secret1", "dave@x", "Email is not valid"},
                {"dave", "secret1", "secret2", "dave@x.example", "Passwords don't match. Please confirm."},
        };
        for (String[] c : cases) {
            fillRegister(reg, c[0], c[1], c[2], c[3]);
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
        }
        // The input filter drops a typed space, so the space check is reached only with pasted text.
        EditText user = reg.findViewById(R.id.edUserName);
        user.setText("da ve");
        assertEquals("da ve", user.getText().toString());
        fillRegister(reg, "da ve", "secret1", "secret1", "dave@x.example");
        assertEquals("Space is not allowed in username", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(reg).getNextStartedActivity());
        // An empty outbox shows that no case reached the server.
        assertEquals(0, server.outbox.size());
    }

    @Test
    public void register() {
        Intent otp = register("dave", "dave@x.example");
        // Registration leaves the account pending, sets the register flag the launcher routes on,
        // stores no password in the preferences, and mails a six-digit code.
        assertEquals("RegisterActivity", otp.getStringExtra("pageName"));
        assertEquals("pending", account("dave").get("state").getAsString());
        assertTrue(prefs().getBoolean("register", false));
        assertFalse(prefs().contains("regr_password"));
        assertTrue(mailedOtp("dave@x.example").matches("\\d{6}"));
    }

    @Test
    public void registerOnAndroid5() {
        int sdk = Build.VERSION.SDK_INT;
        // Makes the device report API 22 for the terms text; the finally block restores the real
        // value for the other tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        try {
            RegisterActivity reg = open(RegisterActivity.class);
            assertEquals("I accept terms and conditions", ((TextView) reg.findViewById(R.id.t_and_c_text)).getText().toString());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void registerTaken() {
        RegisterActivity reg = open(RegisterActivity.class);
        fillRegister(reg, "alice", "secret1", "secret1", "new@x.example");
        // A taken username and a taken email both give the same server message.
        awaitToast("Username or email Exists");
        fillRegister(reg, "newbie", "secret1", "secret1", "bobby@vets.example");
        awaitToast("Username or email Exists");
        assertNull(shadowOf(reg).getNextStartedActivity());
    }

    @Test
    public void registerAgainWithAnotherEmail() {
        // Going back from OTP and registering the same username with another address moves the
        // account to the new address.
        OTPActivity otp = open(OTPActivity.class, register("dave", "dave@wrong.example"));
        click(otp, R.id.otp_register_link);
        RegisterActivity reg = open(RegisterActivity.class, started(otp, RegisterActivity.class));
        fillRegister(reg, "dave", "secret1", "secret1", "dave@x.example");
        verify(started(reg, OTPActivity.class), "dave@x.example");
        assertEquals("dave@x.example", account("dave").get("email").getAsString());
    }

    @Test
    public void verifyOtp() {
        Intent detail = verify(register("dave", "dave@x.example"), "dave@x.example");
        // The default is true, so a missing extra fails this check just as a true one would.
        assertFalse(detail.getBooleanExtra("gmail_flag", true));
        assertTrue(prefs().getBoolean("verifiedOTP", false));
        assertEquals("dave", prefs().getString("regr_username", ""));
        assertTrue(account("dave").get("verified").getAsBoolean());
    }

    @Test
    public void otpErrorsAndResend() {
        OTPActivity otp = open(OTPActivity.class, register("dave", "dave@x.example"));
        String first = mailedOtp("dave@x.example");
        // Five digits are refused on the device, so the toast is read without waiting.
        type(otp, R.id.ed_otp, "12345");
        click(otp, R.id.otp_login_button);
        assertEquals("OTP should be 6 digits", ShadowToast.getTextOfLatestToast());

        click(otp, R.id.resend_otp);
        awaitToast("OTP is sent to your registered email");
        String second = mailedOtp("dave@x.example");
        // Two mails in the outbox: the one from registration and the resend.
        assertEquals(2, server.outbox.size());
        // When the resend changed the code, the first code must now be refused. If both codes
        // happen to be equal, this step is skipped.
        if (!first.equals(second)) {
            type(otp, R.id.ed_otp, first);
            click(otp, R.id.otp_login_button);
            awaitToast("Invalid OTP");
        }
        // This wrong code is chosen so that it can never equal the valid one.
        type(otp, R.id.ed_otp, second.equals("000000") ? "000001" : "000000");
        click(otp, R.id.otp_login_button);
        awaitToast("Invalid OTP");
        assertNull(shadowOf(otp).getNextStartedActivity());
        type(otp, R.id.ed_otp, second);
        click(otp, R.id.otp_login_button);
        started(otp, UserDetailActivity.class);
    }

    @Test
    public void profile() {
        UserDetailActivity detail = open(UserDetailActivity.class, verify(register("dave", "dave@x.example"), "dave@x.example"));
        click(detail, R.id.registerBtn);
        assertEquals("Please fill all fields", ShadowToast.getTextOfLatestToast());
        fillProfile(detail, "5123456", true);
        assertEquals("Mobile number must start with either 6,7,8 or 9", ShadowToast.getTextOfLatestToast());
        fillProfile(detail, "98765", true);
        assertEquals("Invalid Mobile Number", ShadowToast.getTextOfLatestToast());
        fillProfile(detail, "9876543210", false);
        assertEquals("Please accept terms and conditions.", ShadowToast.getTextOfLatestToast());
        fillProfile(detail, "9876543210", true);
        Intent home = started(detail, HomeActivity.class);
        assertEquals("RegisterActivity", home.getStringExtra("pageName"));
        String token = account("dave").get("token").getAsString();
        assertEquals(token, prefs().getString("token", ""));
        assertTrue(prefs().getBoolean("login", false));
        assertEquals("9876543210", account("dave").getAsJsonObject("profile").get("phone").getAsString());

        // The account is pending: the drug index tile refuses.
        HomeActivity h = open(HomeActivity.class, home);
        // Waits for the checkIfApproved preference to be true before it reads the grid.
        await(() -> prefs().getBoolean("checkIfApproved", false));
        RecyclerView grid = h.findViewById(R.id.gridRecycler);
        // The grid binds after layout, so the holder for position 0 may not exist at first.
        await(() -> grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The message contains the tile name "Drug Index" in lower case.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("You can access drug index only after"));
        assertNull(shadowOf(h).getNextStartedActivity());
    }

    @Test
    public void googlePath() throws Exception {
        // The OTP is mailed before the OTP screen opens: its code verifies without a tap on Resend.
        Intent otpIntent = started(googleSignIn("ferdinand.okafor@gmail.example"), OTPActivity.class);
        assertEquals("LoginActivity", otpIntent.getStringExtra("pageName"));
        // The Google path also stores no password in the preferences.
        assertFalse(prefs().contains("regr_password"));
        Intent detail = verify(otpIntent, "ferdinand.okafor@gmail.example");
        // The Google path leaves gmail_flag off the intent, while the password path sets it to
        // false.
        assertFalse(detail.hasExtra("gmail_flag"));
        assertEquals("ferdinand.okafor@gmail.example", prefs().getString("email", ""));
        // The stored uname is the part of the address before "@".
        assertEquals("ferdinand.okafor", prefs().getString("uname", ""));
        assertTrue(account("ferdinand.okafor").get("gmail").getAsBoolean());

        UserDetailActivity d = open(UserDetailActivity.class, detail);
        fillProfile(d, "9876543210", true);
        started(d, HomeActivity.class);
        assertTrue(account("ferdinand.okafor").getAsJsonObject("profile").get("gmail_flag").getAsBoolean());

        // A username taken by another e-mail: the server's message, no OTP screen.
        MainActivity taken = googleSignIn("alice@gmail.example");
        awaitToast("Username or email Exists");
        assertNull(shadowOf(taken).getNextStartedActivity());
        // Still one mail: the refused Google sign-in sent none.
        assertEquals(1, server.outbox.size());
    }

    @Test
    public void forgotPassword() {
        EnterEmail enter = open(EnterEmail.class);
        click(enter, R.id.Sumit_Mail);
        // An empty address is marked on the field without a server call.
        assertEquals("Enter an email ID", ((TextView) enter.findViewById(R.id.ed_mail)).getError().toString());
        type(enter, R.id.ed_mail, "nobody@x.example");
        click(enter, R.id.Sumit_Mail);
        awaitToast("Email not registered");
        type(enter, R.id.ed_mail, "alice@vets.example");
        click(enter, R.id.Sumit_Mail);
        Intent otpIntent = started(enter, OTPActivity.class);
        assertEquals("EnterEmail", otpIntent.getStringExtra("pageName"));

        OTPActivity otp = open(OTPActivity.class, otpIntent);
        type(otp, R.id.ed_otp, mailedOtp("alice@vets.example"));
        click(otp, R.id.otp_login_button);
        Intent resetIntent = started(otp, ResetPassword.class);
        assertEquals("OtpPage", resetIntent.getStringExtra("pageName"));

        ResetPassword reset = open(ResetPassword.class, resetIntent);
        // When the page is opened from the OTP page, the old password field is hidden.
        assertEquals(View.GONE, reset.findViewById(R.id.ed_old_psw).getVisibility());
        type(reset, R.id.ed_psw, "newpass1");
        type(reset, R.id.ed_re_psw, "newpass1");
        click(reset, R.id.SumitLogin);
        started(reset, MainActivity.class);
        login("alice", "newpass1");
        // After the reset the old password no longer works.
        loginFails("alice", "alice123");
    }

    @Test
    public void forgotPasswordWrongOtp() {
        EnterEmail enter = open(EnterEmail.class);
        type(enter, R.id.ed_mail, "alice@vets.example");
        click(enter, R.id.Sumit_Mail);
        OTPActivity otp = open(OTPActivity.class, started(enter, OTPActivity.class));
        String sent = mailedOtp("alice@vets.example");
        type(otp, R.id.ed_otp, sent.equals("000000") ? "000001" : "000000");
        click(otp, R.id.otp_login_button);
        awaitToast("Invalid OTP");
        // Resend mails a new OTP (shown in the custom toast).
        click(otp, R.id.resend_otp);
        // Waits for the second mail rather than a toast text, because the resend is shown in a
        // custom toast.
        await(() -> server.outbox.size() == 2);
        assertNull(shadowOf(otp).getNextStartedActivity());
    }

    @Test
    public void changePassword() {
        // Starts from a logged-in state through the one-argument logIn of the base class.
        logIn("alice");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResetPassword.class)
                .putExtra("pageName", "NavigationFragment");
        ResetPassword page = open(ResetPassword.class, intent);
        TextView mismatch = page.findViewById(R.id.tv_mismatch);

        type(page, R.id.ed_old_psw, "alice123");
        type(page, R.id.ed_psw, "newpass1");
        type(page, R.id.ed_re_psw, "newpass2");
        click(page, R.id.SumitLogin);
        // Different new passwords show the mismatch text.
        assertEquals(View.VISIBLE, mismatch.getVisibility());

        type(page, R.id.ed_psw, "alice123");
        type(page, R.id.ed_re_psw, "alice123");
        click(page, R.id.SumitLogin);
        // A new password equal to the old one is refused, and the mismatch text is hidden again.
        assertEquals("Same Password", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, mismatch.getVisibility());

        type(page, R.id.ed_old_psw, "wrong12");
        type(page, R.id.ed_psw, "newpass1");
        type(page, R.id.ed_re_psw, "newpass1");
        click(page, R.id.SumitLogin);
        awaitToast("Old password is wrong");
        // A wrong old password keeps the page open.
        assertFalse(page.isFinishing());

        type(page, R.id.ed_old_psw, "alice123");
        click(page, R.id.SumitLogin);
        awaitToast("Password changed successfully");
        assertTrue(page.isFinishing());
        // After the change, the new password logs in.
        login("alice", "newpass1");
    }

    @Test
    public void changePasswordFromHomeMenu() {
        logIn("alice");
        HomeActivity home = open(HomeActivity.class);
        // Opened from the home menu, the page shows the old password field.
        shadowOf(home).clickMenuItem(R.id.list_change_psw);
        ResetPassword page = open(ResetPassword.class, started(home, ResetPassword.class));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ed_old_psw).getVisibility());
    }

    @Test
    public void logOut() {
        HomeActivity home = open(HomeActivity.class, login("alice", "alice123"));
        shadowOf(home).clickMenuItem(R.id.list_logout);
        started(home, MainActivity.class);
        assertTrue(home.isFinishing());
        // Logout removes the login and token keys, so the launcher routes to login again.
        assertFalse(prefs().contains("login"));
        assertFalse(prefs().contains("token"));
        assertEquals(".view.MainActivity|null", launchRoute());
    }

    @Test
    public void ban() {
        HomeActivity home = open(HomeActivity.class, login("carol", "carol123"));
        awaitToast("Your account is banned!");
        Intent main = started(home, MainActivity.class);
        // The start after a ban carries FLAG_ACTIVITY_CLEAR_TOP.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertFalse(prefs().contains("login"));
        assertFalse(prefs().contains("token"));
        assertEquals(".view.MainActivity|null", launchRoute());
    }

    // ---- branches ----

    @Test
    public void clientChecksCertificates() {
        // The https scheme of the client must not use MySSLSocketFactory.
        assertFalse(API.getClient(RuntimeEnvironment.getApplication()).getHttpClient().getConnectionManager()
                .getSchemeRegistry().getScheme("https").getSocketFactory() instanceof MySSLSocketFactory);
    }

    /**
     * With pageName LauncherActivity, neither verify nor resend reaches the server or starts a
     * screen; only Back leaves, to login.
     */
    @Test
    public void otpLauncherBranchIsADeadEnd() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OTPActivity.class)
                .putExtra("pageName", "LauncherActivity");
        OTPActivity otp = open(OTPActivity.class, intent);
        type(otp, R.id.ed_otp, "123456");
        click(otp, R.id.otp_login_button);
        click(otp, R.id.resend_otp);
        // Half a second of main-looper time lets any posted work run before the checks that
        // nothing happened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(shadowOf(otp).getNextStartedActivity());
        assertEquals(0, server.outbox.size());
        otp.onBackPressed();
        started(otp, MainActivity.class);
    }

}
