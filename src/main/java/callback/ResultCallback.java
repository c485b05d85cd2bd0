package callback;

import result.OperationResult;

/**
 * Receives the outcome of an operation as one OperationResult.
 */
public interface ResultCallback {

    void onResult(OperationResult result);
}
