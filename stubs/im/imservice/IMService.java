// Stands in for the chat (IM) service host: records the account logged in and the sessions opened.
package imservice;

import java.util.ArrayList;
import java.util.List;

public final class IMService {
    /** The account and token of the last login; null before any. */
    public static String account;
    public static String token;
    /** The target accounts of the sessions opened, oldest first. */
    public static final List<String> sessions = new ArrayList<>();

    private IMService() {
    }

    public static void login(String account, String token) {
        IMService.account = account;
        IMService.token = token;
    }

    public static void openSession(String targetAccount) {
        sessions.add(targetAccount);
    }
}
