/* Stand-in for Google Play services tasks (com.google.android.gms.tasks): only the members the app calls. A task is created finished; listeners run on the main thread. */
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
