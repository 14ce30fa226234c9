// Stand-in for the ShareSDK social-share framework: one share target. The social services can't be
// had; a platform whose client app is missing on this host answers onError with its
// "...ClientNotExistException", as ShareSDK does on a phone without the app.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public abstract class Platform {
    public static final int ACTION_SHARE = 9;

    protected final Context context;
    private PlatformActionListener listener;
    private boolean sso;

    protected Platform(Context context) {
        this.context = context;
    }

    public abstract String getName();

    public void SSOSetting(boolean disable) {
        this.sso = !disable;
    }

    public void setPlatformActionListener(PlatformActionListener l) {
        this.listener = l;
    }

    public PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    public void share(ShareParams params) {
        if (listener == null) {
            return;
        }
        try {
            HashMap<String, Object> res = doShare(params);
            listener.onComplete(this, ACTION_SHARE, res);
        } catch (Throwable t) {
            listener.onError(this, ACTION_SHARE, t);
        }
    }

    /** Sends the share; throws when it can't be sent. */
    protected abstract HashMap<String, Object> doShare(ShareParams params) throws Throwable;

    public static class ShareParams {
        private final HashMap<String, Object> params;

        public ShareParams(HashMap<String, Object> params) {
            this.params = params == null ? new HashMap<String, Object>() : params;
        }

        public String getText() {
            Object v = params.get("text");
            return v == null ? null : v.toString();
        }

        public HashMap<String, Object> toMap() {
            return params;
        }
    }

    /** A platform whose client app is not installed here. */
    public static class ClientMissing extends Platform {
        private final String name;
        private final Class<? extends Throwable> error;

        public ClientMissing(Context context, String name, Class<? extends Throwable> error) {
            super(context);
            this.name = name;
            this.error = error;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        protected HashMap<String, Object> doShare(ShareParams params) throws Throwable {
            throw error.newInstance();
        }
    }
}
