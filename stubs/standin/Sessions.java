package standin;

import fenroNix.Amp.Errors.ServerError;
import fenroNix.Amp.Login.AmpLoginInfoDataMode;
import fenroNix.Amp.Login.AmpLoginInfoMessage;
import fenroNix.Amp.Login.AmpLoginResponse;
import fenroNix.Amp.Login.AmpProductInfo;
import fenroNix.Amp.Message;
import fenroNix.Amp.MessageTagKey;
import fenroNix.Amp.MessageType;

/**
 * Part of the stand-in trading server: the rules of a login. The product version the client
 * reports is checked against the product's builds (older than the oldest supported build: the
 * login is refused with UnSupportedVersion; older than the latest build: it succeeds with an
 * UpdatesAvailable notice; both carry the download address), and a user has one session at a
 * time: a new login forces the user's older sessions out with a ForceLogoutMessage on their
 * trade push topic.
 */
final class Sessions {

    private Sessions() {
    }

    static AmpLoginResponse Login(TradingServer server, ServerState state, ServerState.User user, Message request) {
        String product = Text(request, MessageTagKey.ProductName);
        String version = Text(request, MessageTagKey.ProductVersion);
        String[] builds = state.ProductBuilds();
        if (Older(version, builds[1])) {
            return Notice(ServerState.LoginFailure(ServerError.UnSupportedVersion, ""), builds);
        }
        for (int refId : state.SessionsOf(user)) {
            state.CloseSession(refId);
            Message push = new Message(MessageType.ForceLogoutMessage);
            push.setItem(MessageTagKey.ReferenceId, "" + refId);
            push.setItem(MessageTagKey.UserName, user.name);
            server.Push(String.valueOf(refId), push);
        }
        AmpLoginResponse response = state.LoginResponse(user, state.OpenSession(user), product, server.getTradePort(),
                server.getPricePort(), server.getHistoryPort());
        for (AmpProductInfo info : response.getMyProducts().values()) {
            info.setLatestBuild(builds[0]);
            info.setLatestSupportedBuild(builds[1]);
            info.setDownloadUrl(builds[2]);
        }
        if (Older(version, builds[0])) {
            AmpLoginInfoMessage notice = new AmpLoginInfoMessage("", AmpLoginInfoDataMode.AllData);
            notice.setErrorCode(ServerError.UpdatesAvailable.getValue());
            response.getLoginInfoMessages().put(response.getLoginInfoMessages().size(), notice);
            Notice(response, builds);
        }
        return response;
    }

    /**
     * Puts the download address into the response's messages.
     */
    private static AmpLoginResponse Notice(AmpLoginResponse response, String[] builds) {
        for (AmpLoginInfoMessage message : response.getLoginInfoMessages().values()) {
            message.setMessage(builds[2]);
        }
        return response;
    }

    /**
     * True when version is a lower dotted number than build; an empty build is no limit.
     */
    static boolean Older(String version, String build) {
        if (build == null || build.trim().length() == 0) {
            return false;
        }
        String[] a = version.trim().split("\\.");
        String[] b = build.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Number(a[i]) : 0;
            int y = i < b.length ? Number(b[i]) : 0;
            if (x != y) {
                return x < y;
            }
        }
        return false;
    }

    private static int Number(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    private static String Text(Message message, MessageTagKey key) {
        Object value = message.getItem(key);
        return value == null ? "" : value.toString();
    }
}
