package fenroNix.Trading.Validation;

/**
 * Base of the validators. With ThrowError set (the default) a failed rule throws an exception that
 * tells the user why; without it the validator only returns false.
 */
public abstract class Validator {
    private boolean ThrowError = true;

    public final boolean getThrowError() {
        return ThrowError;
    }

    public final void setThrowError(boolean value) {
        ThrowError = value;
    }

    /**
     * True when obj passes every rule. Objects of a type the validator does not know fail.
     */
    public abstract boolean Validate(Object obj);
}
