/*
 * Stand-in for the operator's backend (mobileClient/action.dox), which can't be had here.
 * Its gold-coin and share methods (/activity).
 */
package stubserver.backend;

import java.time.LocalDate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * isSign, sign, queryGlodCoins, queryGoldCount, takeGoldCoins, shareAddCount, queryShareLink and
 * saveShareLog, answered from the logged-in user's coins, shakeChances, signedOn and shareLogs
 * and the store's "coins" section (signReward, takeCoins, shareLinks by type), as ActivityResolver,
 * SignResolver, GoldCoinsResolver, GoldCountResolver, CoinsResolver, ShareContentResolver and
 * SaveShareLogResolver read them.
 */
final class CoinMethods {

    static final String SIGNED_TODAY = "今日已签到，明天再来吧";
    static final String NOT_A_USER = "您的好友还未使用客户端，快去邀请TA吧";
    static final String NO_CHANCE = "今日抢金币机会已用完";
    static final String NO_SHARE_LINK = "暂无分享内容";

    private CoinMethods() {
    }

    static void register(BackendHandler handler) {
        handler.register("isSign", CoinMethods::isSign);
        handler.register("sign", CoinMethods::sign);
        handler.register("queryGlodCoins", CoinMethods::queryGlodCoins);
        handler.register("queryGoldCount", CoinMethods::queryGoldCount);
        handler.register("takeGoldCoins", CoinMethods::takeGoldCoins);
        handler.register("shareAddCount", CoinMethods::shareAddCount);
        handler.register("queryShareLink", CoinMethods::queryShareLink);
        handler.register("saveShareLog", CoinMethods::saveShareLog);
    }

    /** "0" when the user has signed today, else "1". */
    static JSONObject isSign(JSONObject params, BackendStore store, BackendSession session) throws JSONException {
        JSONObject user = store.user(session.number());
        if (user == null) {
            return notLoggedIn();
        }
        return BackendMethod.ok(today().equals(user.optString("signedOn")) ? "0" : "1");
    }

    /** Adds the sign reward and answers the coins after it; refused a second time the same day. */
    static JSONObject sign(JSONObject params, BackendStore store, BackendSession session) throws JSONException {
        JSONObject user = store.user(session.number());
        if (user == null) {
            return notLoggedIn();
        }
        synchronized (store) {
            if (today().equals(user.optString("signedOn"))) {
                return BackendMethod.fail("201", SIGNED_TODAY);
            }
            int reward = coinsSection(store).optInt("signReward");
            user.put("coins", user.optInt("coins") + reward);
            user.put("signedOn", today());
            JSONObject node = BackendMethod.ok(String.valueOf(user.optInt("coins")));
            node.put("errorMessage", "签到成功，获得" + reward + "金币");
            return node;
        }
    }

    static JSONObject queryGlodCoins(JSONObject params, BackendStore store, BackendSession session) throws JSONException {
        JSONObject user = store.user(session.number());
        return user == null ? notLoggedIn() : BackendMethod.ok(String.valueOf(user.optInt("coins")));
    }

    /** The shakes left today. */
    static JSONObject queryGoldCount(JSONObject params, BackendStore store, BackendSession session) throws JSONException {
        JSONObject user = store.user(session.number());
        return user == null ? notLoggedIn() : BackendMethod.ok(user.optInt("shakeChances"));
    }

    /**
     * friendPhone: takes up to takeCoins of the friend's coins for one chance; coinsNum is the
     * user's coins after it, getCoinsNum what was taken. A number that is no user is refused
     * with the invitation text.
     */
    static JSONObject takeGoldCoins(JSONObject params, BackendStore store, BackendSession session) throws JSONException {
        JSONObject user = store.user(session.number());
        if (user == null) {
            return notLoggedIn();
        }
        synchronized (store) {
            JSONObject friend = store.user(params.optString("friendPhone"));
            if (friend == null) {
                return BackendMethod.fail("202", NOT_A_USER);
            }
            if (user.optInt("shakeChances") <= 0) {
                return BackendMethod.fail("203", NO_CHANCE);
            }
            int taken = Math.min(coinsSection(store).optInt("takeCoins"), friend.optInt("coins"));
            friend.put("coins", friend.optInt("coins") - taken);
            user.put("coins", user.optInt("coins") + taken);
            user.put("shakeChances", user.optInt("shakeChances") - 1);
            JSONObject result = new JSONObject();
            result.put("coinsNum", String.valueOf(user.optInt("coins")));
            result.put("remainChance", String.valueOf(user.optInt("shakeChances")));
            result.put("getCoinsNum", String.valueOf(taken));
            return BackendMethod.ok(result);
        }
    }

    /** A share gives one more shake; answers the shakes left. */
    static JSONObject shareAddCount(JSONObject params, BackendStore store, BackendSession session) throws JSONException {
        JSONObject user = store.user(session.number());
        if (user == null) {
            return notLoggedIn();
        }
        synchronized (store) {
            user.put("shakeChances", user.optInt("shakeChances") + 1);
            return BackendMethod.ok(user.optInt("shakeChances"));
        }
    }

    /** type: the share links of that type ({des, url, id, iconUrl, shareTitle, type, callBack}). */
    static JSONObject queryShareLink(JSONObject params, BackendStore store, BackendSession session) throws JSONException {
        if (store.user(session.number()) == null) {
            return notLoggedIn();
        }
        JSONObject links = coinsSection(store).optJSONObject("shareLinks");
        JSONArray list = links == null ? null : links.optJSONArray(params.optString("type"));
        return list == null ? BackendMethod.fail("204", NO_SHARE_LINK) : BackendMethod.ok(new JSONArray(list.toString()));
    }

    /** sId, sState ("1" shared, "0" not), sChannel: kept in the user's shareLogs; answers their count. */
    static JSONObject saveShareLog(JSONObject params, BackendStore store, BackendSession session) throws JSONException {
        JSONObject user = store.user(session.number());
        if (user == null) {
            return notLoggedIn();
        }
        synchronized (store) {
            JSONArray logs = user.optJSONArray("shareLogs");
            if (logs == null) {
                logs = new JSONArray();
                user.put("shareLogs", logs);
            }
            logs.put(new JSONObject().put("sId", params.optString("sId"))
                    .put("sState", params.optString("sState")).put("sChannel", params.optString("sChannel")));
            return BackendMethod.ok(logs.length());
        }
    }

    private static JSONObject coinsSection(BackendStore store) {
        Object section = store.section("coins");
        return section instanceof JSONObject ? (JSONObject) section : new JSONObject();
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private static JSONObject notLoggedIn() throws JSONException {
        return BackendMethod.fail("301", LoginMethods.NOT_LOGGED_IN);
    }
}
