/*
 * Callback that receives the running task together with its page data.
 */
package com.talletia.milauncher;

interface AsyncTaskCallback {
  void run(AppsCustomizeAsyncTask task, AsyncTaskPageData data);
}
