package cn.belretra.check_lib;

public final class R {
    private R() {
    }
}
