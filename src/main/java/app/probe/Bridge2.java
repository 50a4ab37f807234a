package app.probe;

/**
 * Java side of the library's native bridge: the native code hands a call to a Handler as a code
 * with its arguments.
 */
public final class Bridge2 {

    private Bridge2() {
    }

    public abstract static class Handler {
        /** A code that no subclass answers has no result. */
        public Object invoke(int trace, int slot, long mark, String event, Object record) throws Throwable {
            return null;
        }
    }
}
