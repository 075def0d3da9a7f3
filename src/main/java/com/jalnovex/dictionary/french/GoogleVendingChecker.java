/*
 * Checker for the GOOGLE store that runs the purchase query on a VendingQueryTask in the
 * background.
 */
package com.jalnovex.dictionary.french;

import android.content.ContextWrapper;
import android.os.AsyncTask;

final class GoogleVendingChecker extends BaseVendingChecker
{

    private AsyncTask task;


    GoogleVendingChecker(ContextWrapper contextWrapper)
    {

        super(contextWrapper);
    }

    protected final void start()
    {
        task = new VendingQueryTask(this);
        VendingQueryTask asyncTask = (VendingQueryTask) task;
        Void params[] = new Void[0];
        AppUtils.executeParallel(asyncTask, params);
    }



    protected final void stop()
    {
        // A finished task is left alone; otherwise cancel(true) may interrupt the query thread,
        // and a cancelled AsyncTask skips onPostExecute, so handleResult is not called.
        if(task.getStatus() != android.os.AsyncTask.Status.FINISHED)
            task.cancel(true);
    }


}
