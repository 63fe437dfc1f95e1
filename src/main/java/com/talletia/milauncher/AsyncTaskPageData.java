package com.talletia.milauncher;

/**
 * What an AppsCustomizeAsyncTask loads for a page, with the steps that run it.
 */
class AsyncTaskPageData {
    enum Type {
    }

    AsyncTaskCallback doInBackgroundCallback;
    AsyncTaskCallback postExecuteCallback;
}
