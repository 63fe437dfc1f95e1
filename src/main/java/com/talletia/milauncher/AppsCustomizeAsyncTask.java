package com.talletia.milauncher;

import android.os.AsyncTask;
import android.os.Process;

/**
 * An asynchronous task that can be scheduled to run on a worker thread and then posted to the UI
 * thread.
 */
class AppsCustomizeAsyncTask extends AsyncTask<AsyncTaskPageData, Void, AsyncTaskPageData> {

    int page;
    AsyncTaskPageData.Type dataType;
    int threadPriority;

    AppsCustomizeAsyncTask(int p, AsyncTaskPageData.Type type) {
        page = p;
        // The priority is only stored here. syncThreadPriority applies it, and only to the thread
        // that calls it.
        threadPriority = Process.THREAD_PRIORITY_DEFAULT;
        dataType = type;
    }



    @Override
    protected AsyncTaskPageData doInBackground(AsyncTaskPageData... params) {
        // Exactly one AsyncTaskPageData is expected. Any other count returns null without running
        // the background callback.
        if (params.length != 1) return null;


        // The callback receives this task as well as the data, so it can call syncThreadPriority
        // from the worker thread.
        params[0].doInBackgroundCallback.run(this, params[0]);
        return params[0];
    }

    @Override
    protected void onPostExecute(AsyncTaskPageData result) {
        result.postExecuteCallback.run(this, result);
    }


    void setThreadPriority(int p) {
        threadPriority = p;
    }
    void syncThreadPriority() {
        Process.setThreadPriority(threadPriority);
    }
}
