package stubserver;

import com.google.gson.JsonObject;

import java.security.SecureRandom;

/**
 * Stand-in for the accounts part of the app's backend (https://api.example/api/...): sign-up with an e-mailed 6-digit OTP
 * (api/first/, api/resend-otp/, api/seconds/), the profile that completes it and issues the session token (api/update/),
 * login (api/vet-login/), the approval state (api/approved/), forgot password (api/reset_password_request/,
 * api/reset_password_confirm/, api/reset_password/) and change password (api/change_password/). The accounts are the core's
 * {@link StubServer#accounts}, seeded from data/accounts.json; e-mail is {@link StubServer#send}.
 * Session tokens go in an account's "token", the forgot-password OTP and token in "reset_otp" and "reset_token".
 */
public class Accounts {
    private static final SecureRandom RANDOM = new SecureRandom();

    public static void register(StubServer s) {
        s.on("api/first/", call -> {
            String username = call.param("username"), email = call.param("email"), password = call.param("password");
            if (username == null || email == null || password == null) {
                return StubServer.obj("error", true, "errMsg", "Username, password and email are required");
            }
            // A sign-up whose OTP was never verified may be made again under the same username ("Register again").
            JsonObject a = s.account("username", username), other = s.account("email", email);
            if ((a != null && a.get("verified").getAsBoolean()) || (other != null && other != a)) {
                return StubServer.obj("error", true, "errMsg", "Username or email Exists");
            }
            if (a == null) {
                a = newAccount(username, email, password);
                s.accounts.add(a);
            }
            a.addProperty("email", email);
            a.addProperty("password", password);
            sendOtp(s, a);
            return StubServer.obj("error", false, "response", "registered", "errMsg", "OTP sent to your email");
        });

        // The register branch sends its stored username, e-mail and password; the Google branch the same for an account the
        // server has not met yet (it has no sign-up of its own), which is created here.
        s.on("api/resend-otp/", call -> {
            String username = call.param("username"), email = call.param("email"), password = call.param("password");
            JsonObject a = s.account("username", username);
            if (a == null && s.account("email", email) == null && username != null && email != null && password != null
                    && !username.isEmpty() && !email.isEmpty()) {
                a = newAccount(username, email, password);
                s.accounts.add(a);
            }
            if (a == null || !a.get("email").getAsString().equals(email)) {
                String msg = "Username or email Exists";
                return StubServer.obj("err", true, "msg", msg, "response", StubServer.obj("err", true, "msg", msg));
            }
            sendOtp(s, a);
            return StubServer.obj("err", false, "msg", "OTP sent",
                    "response", StubServer.obj("err", false, "msg", "OTP is sent to your registered email"));
        });

        s.on("api/seconds/", call -> {
            JsonObject a = s.account("email", call.param("email"));
            if (a == null || !a.get("username").getAsString().equals(call.param("username"))) {
                return StubServer.obj("err", true, "msg", "Account not found");
            }
            if (!a.has("otp") || !a.get("otp").getAsString().equals(call.param("otp"))) {
                return StubServer.obj("err", true, "msg", "Invalid OTP");
            }
            a.remove("otp");
            a.addProperty("verified", true);
            a.addProperty("gmail", "1".equals(call.param("gmail_flag")));
            String msg = "OTP verified";
            return StubServer.obj("err", false, "msg", msg, "username", a.get("username").getAsString(),
                    "email", a.get("email").getAsString(), "response", StubServer.obj("err", false, "msg", msg));
        });

        s.on("api/update/", call -> {
            JsonObject a = s.account("email", call.param("email"));
            if (a == null) return StubServer.obj("error", true, "errMsg", "Account not found");
            if (!a.get("verified").getAsBoolean()) return StubServer.obj("error", true, "errMsg", "Verify the OTP first");
            JsonObject profile = new JsonObject();
            for (String key : new String[]{"first_name", "last_name", "designation", "college", "batch", "reg_no", "phone",
                    "country", "place", "gmail_flag"}) {
                if (call.body.has(key)) profile.add(key, call.body.get(key));
            }
            a.add("profile", profile);
            String token = randomToken();
            a.addProperty("token", token);
            return StubServer.obj("error", false, "errMsg", "", "response", "updated", "token", token);
        });

        s.on("api/vet-login/", call -> {
            JsonObject a = s.account("username", call.param("username"));
            if (a == null || !a.get("password").getAsString().equals(call.param("password"))) {
                return StubServer.obj("err", true, "msg", "Invalid username or password");
            }
            if (!a.get("verified").getAsBoolean()) return StubServer.obj("err", true, "msg", "Verify your email first");
            if (!a.has("token") || a.get("token").isJsonNull()) a.addProperty("token", randomToken());
            return StubServer.obj("err", false, "msg", "Login successful", "token", a.get("token").getAsString(),
                    "username", a.get("username").getAsString(), "email", a.get("email").getAsString());
        });

        s.on("api/approved/", call -> {
            JsonObject a = call.user();
            if (a == null) return StubServer.denied();
            String state = a.get("state").getAsString();
            return StubServer.obj("err", !state.equals("approved"), "ban", state.equals("banned"), "msg", state);
        });

        s.on("api/reset_password_request/", call -> {
            JsonObject a = s.account("email", call.param("email"));
            if (a == null) return StubServer.obj("error", true, "msg", "Email not registered");
            String otp = otp();
            a.addProperty("reset_otp", otp);
            String username = a.get("username").getAsString();
            s.send(a.get("email").getAsString(), "Your username is " + username + " and your OTP is " + otp);
            return StubServer.obj("error", false, "username", username, "msg", "OTP sent");
        });

        s.on("api/reset_password_confirm/", call -> {
            JsonObject a = s.account("username", call.param("username"));
            if (a == null || !a.has("reset_otp") || !a.get("reset_otp").getAsString().equals(call.param("otp"))) {
                return StubServer.obj("error", true, "msg", "Invalid OTP");
            }
            a.remove("reset_otp");
            String token = randomToken();
            a.addProperty("reset_token", token);
            return StubServer.obj("error", false, "msg", "OTP verified", "token", token);
        });

        s.on("api/reset_password/", call -> {
            JsonObject a = call.token == null ? null : s.account("reset_token", call.token);
            if (a == null || !a.get("username").getAsString().equals(call.param("username"))) {
                return StubServer.denied();
            }
            String password = call.param("new_password");
            if (password == null || password.length() < 6) return StubServer.obj("error", true, "msg", "Password too short");
            a.remove("reset_token");
            a.addProperty("password", password);
            return StubServer.obj("error", false, "msg", "Password reset successfully");
        });

        s.on("api/change_password/", call -> {
            JsonObject a = call.user();
            if (a == null) return StubServer.denied();
            if (!a.get("password").getAsString().equals(call.param("old_password"))) {
                return StubServer.obj("err", true, "msg", "Old password is wrong");
            }
            String password = call.param("new_password");
            if (password == null || password.length() < 6) return StubServer.obj("err", true, "msg", "Password too short");
            a.addProperty("password", password);
            return StubServer.obj("err", false, "msg", "Password changed successfully");
        });
    }

    private static JsonObject newAccount(String username, String email, String password) {
        return StubServer.obj("username", username, "email", email, "password", password, "state", "pending", "verified", false);
    }

    private static void sendOtp(StubServer s, JsonObject a) {
        String otp = otp();
        a.addProperty("otp", otp);
        s.send(a.get("email").getAsString(), "Your OTP is " + otp);
    }

    private static String otp() {
        return String.format("%06d", RANDOM.nextInt(1000000));
    }

    private static String randomToken() {
        byte[] b = new byte[20];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}
