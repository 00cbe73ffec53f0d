// Stand-in for the app's server: the request signature. The app signs every text field it sends
// (not `sign`, not file parts): keys sorted with String.compareTo, key+value concatenated with no
// separator, then md5 (lower-case hex) of that text + the salt. apikey is the app id.
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class Sign {
    /** the placeholders the app's CommonUtils.getAppId / md5WithSalt use */
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String SALT = "YOUR_PASSWORD_SALT";

    private Sign() {
    }

    /** The sign the app computes for these fields (a `sign` entry among them is left out). */
    public static String of(Map<String, String> fields) {
        List<String> keys = new ArrayList<>(fields.keySet());
        keys.remove("sign");
        Collections.sort(keys);
        StringBuilder text = new StringBuilder();
        for (String k : keys) {
            text.append(k).append(fields.get(k));
        }
        return md5(text + SALT);
    }

    /** null when the request is signed right, else the reason. */
    public static String check(Map<String, String> fields) {
        String sign = fields.get("sign");
        if (sign == null || sign.isEmpty()) return "缺少签名";
        if (!APP_ID.equals(fields.get("apikey"))) return "apikey 无效";
        String ts = fields.get("timestamp");
        if (ts == null || !ts.matches("\\d+")) return "时间戳无效";
        if (!of(fields).equalsIgnoreCase(sign)) return "签名错误";
        return null;
    }

    public static String md5(String plain) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            StringBuilder out = new StringBuilder();
            for (byte b : digest.digest(plain.getBytes(StandardCharsets.UTF_8))) {
                out.append(String.format("%02x", b & 0xFF));
            }
            return out.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
