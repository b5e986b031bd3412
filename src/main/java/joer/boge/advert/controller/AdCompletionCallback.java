/*
 * Callback with one method that receives a single skipped-or-not flag on completion.
 */
package joer.boge.advert.controller;

public interface AdCompletionCallback {
    void onCompleted(boolean isSkipped);
}
