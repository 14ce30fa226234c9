// Stand-in for the obfuscated NineOldAndroids AnimatorUpdateListener (com.b.a.w): called with the
// animator on each frame (see p).
package com.b.a;

public interface w {
    void a(p animation);
}
