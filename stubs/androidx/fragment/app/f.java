// Stand-in for an obfuscated androidx.fragment callback (f) whose d() runs a deferred fragment step; nothing in
// this app implements it.
package androidx.fragment.app;

public interface f {
    void d();
}
