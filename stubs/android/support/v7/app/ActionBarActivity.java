// Stand-in for appcompat's android.support.v7.app.ActionBarActivity (outside library, obfuscated
// build): a platform Activity whose support action bar hands on to the platform action bar.
package android.support.v7.app;

import android.app.Activity;

public class ActionBarActivity extends Activity {

    private ActionBar supportActionBar;

    public ActionBar getSupportActionBar() {
        if (supportActionBar == null && getActionBar() != null) {
            supportActionBar = new ActionBar(getActionBar());
        }
        return supportActionBar;
    }
}
