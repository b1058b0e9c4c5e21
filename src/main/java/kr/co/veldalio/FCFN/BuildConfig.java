package kr.co.veldalio.FCFN;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
