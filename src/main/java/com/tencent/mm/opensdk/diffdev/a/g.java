package com.tencent.mm.opensdk.diffdev.a;

/**
 * Poll statuses of a QR-code login: y the code was scanned, z the login was confirmed, A the poll
 * timed out with nothing new.
 */
enum g {
    y(404),
    z(405),
    A(408);

    private final int code;

    g(int code) {
        this.code = code;
    }

    int getCode() {
        return code;
    }
}
