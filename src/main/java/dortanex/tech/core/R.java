package dortanex.tech.core;

public final class R {
    public static final class string {
        public static final int get_versions_endpoint = 0x7f12014d;

        private string() {
        }
    }

    private R() {
    }

}
