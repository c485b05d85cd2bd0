package app.chat.ui;

/** Kotlin's Result failure check on the raw result a coroutine resumes with. */
public final class ResultFailure {

    private ResultFailure() {
    }

    /** kotlin.ResultKt.throwOnFailure: throws the wrapped exception when the result is a failure. */
    public static void throwIfFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
