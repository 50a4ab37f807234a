package dortanex.tech.dsp.unfiled;

/**
 * One step of an ad load that answers later. A result may come in as handle, onSuccess or
 * onResult (each hands on to the next), and a failure as onFailure then onError; a step overrides
 * the one it needs.
 */
public abstract class AdCallback<T> {
    @SuppressWarnings("unchecked")
    public void handle(Object result) {
        onSuccess((T) result);
    }

    public void onSuccess(T result) {
        onResult(result);
    }

    public void onResult(Object result) {
    }

    public void onFailure(Throwable error) {
        onError(error);
    }

    public void onError(Throwable error) {
    }
}
