package android.support.v7.a;

import android.view.Menu;

/**
 * Subclasses must supply both methods; no shared behaviour lives here.
 */
public abstract class a
{
    public abstract Menu a();

    public abstract void b();
}
