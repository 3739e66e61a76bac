// Stand-in for the app's backend server: first-run registration (CreateProfileActivity), by OTP or by the predefined key.
package standin.endpoints;

import standin.Endpoint;
import standin.Request;
import standin.StandInServer;

import java.security.SecureRandom;
import java.util.Map;

/**
 * Operations (key "2"): checkUsername, checkUser, OTPGenerate, OTPVerify, PreDefindKey, SubmitData.
 * The OTP goes to the log, standing in for the SMS gateway.
 */
public class CreateProfile implements Endpoint {
    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public Object handle(Request r) throws Exception {
        String op = r.s("2");
        Map<String, Object> user = r.db.row("SELECT * FROM users WHERE username = ?", r.s("Username"));
        switch (op) {
            case "checkUsername":
                return Request.reply("status", user != null ? "valid" : "invalid");
            case "checkUser":
                // "<user code>#<mobile 1>#<mobile 2>#<address>", each "EMPTY" for an unknown user
                if (user == null) return Request.reply("userDetails", "EMPTY#EMPTY#EMPTY#EMPTY");
                return Request.reply("userDetails", user.get("EMP_ID") + "#" + user.get("MOBILE1") + "#"
                        + user.get("MOBILE2") + "#" + user.get("ADDRESS"));
            case "OTPGenerate": {
                String otp = String.valueOf(100000 + RANDOM.nextInt(900000));
                long id = r.db.update("INSERT INTO otps (contact, otp) VALUES (?, ?)", r.s("contact"), otp);
                StandInServer.log("SMS to " + r.s("contact") + ": your OTP is " + otp);
                return Request.reply("otpNumber", id);
            }
            case "OTPVerify": {
                String id = r.db.value("SELECT id FROM otps WHERE contact = ? AND otp = ? AND used = 0 "
                        + "AND id = (SELECT MAX(id) FROM otps WHERE contact = ?)", r.s("contact"), r.s("userotp"), r.s("contact"));
                if (id == null) return Request.reply("otpVerifyResponse", "Invalid");
                r.db.update("UPDATE otps SET used = 1 WHERE id = ?", Integer.parseInt(id));
                return Request.reply("otpVerifyResponse", "Valid");
            }
            case "PreDefindKey":
                return Request.reply("OTPKey", r.db.value("SELECT predefined_key FROM users WHERE username = ? AND (mobile1 = ? OR mobile2 = ?)",
                        r.s("Username"), r.s("contact"), r.s("contact")));
            case "SubmitData": {
                if (user == null) return Request.reply("submitData", "EMPTY");
                r.db.update("INSERT INTO device_registrations (db, username, contact) VALUES (?, ?, ?)",
                        user.get("DB"), r.s("Username"), r.s("contact"));
                // "<client base URL>,<dbName>"
                return Request.reply("submitData", r.server.clientUrl() + "," + user.get("DB"));
            }
            default:
                return null;
        }
    }
}
