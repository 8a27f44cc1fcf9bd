package com.android.inputmethodcommon;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * @note
 *
 * <ul>
 * <li>
 *     a class to Manage all the Async task Throughout the application .
 * </li>
 * <li>
 *     Every new task every time we create instance of a task we will add it to the created list.
 * </li>
 * <li>
 *     Object of this class can be use as Singleton.
 *     i.e , AsyncTaskManager.getInstance().doSomethingYouWantToDo();
 * </li>
 * <li>
 *     You can check here or by the log , that how many active task are currently running in your application at that particular moment and can stop them .
 * </li>
 * <li>
 *     Remind always just stop task when it's no more needed . ,dont stop in OUter point of view outer might be that it might affect result of some other class or view, unless and until it's over important and needed
 * </li>
 *
 * </ul>
 */
public class AsyncTaskManager {
    private static AsyncTaskManager objAsyncTaskManager;
    private static List<getSuggestionsFromService.OnlineServiceDataRetrevalTask> objAsyncTasks; // list of all running task , which are currently running in application.

    /**
     * The task list is created only together with the first instance, and both then live for the
     * whole process.
     */
    public static AsyncTaskManager getInstance() {
        if (objAsyncTaskManager == null) {
            objAsyncTaskManager = new AsyncTaskManager();
            objAsyncTasks = new ArrayList<>();
        }
        return objAsyncTaskManager;
    }


    /**
     * Tasks leave the list only through removeTask or clearAllTasks, so a finished task stays here
     * until removed.
     */
    public void addTask(getSuggestionsFromService.OnlineServiceDataRetrevalTask objTask) {
        objAsyncTasks.add(objTask);
    }

    public void removeTask(getSuggestionsFromService.OnlineServiceDataRetrevalTask objTask) {
        objAsyncTasks.remove(objTask);
    }

    /**
     * Logs and cancels every listed task with interruption but leaves them in the list.
     */
    public void cancelAllTasks() {    // cancel the task in current point of view
        for (int i = 0; i < objAsyncTasks.size(); i++) {
            Log.e("Async Task Status", "" + objAsyncTasks.get(i).getStatus());
            objAsyncTasks.get(i).cancel(true);
        }
    }

    /**
     * Cancels every task and then empties the list, so later removeTask calls find nothing.
     */
    public void clearAllTasks() {   // cancel the task in outer or all App point of view

        for (int i = 0; i < objAsyncTasks.size(); i++) {
            Log.e("Async Task Status", "" + objAsyncTasks.get(i).getStatus());
            objAsyncTasks.get(i).cancel(true);
            // A task that was already cancelled cannot be cancelled again, so this second call
            // changes nothing.
            objAsyncTasks.get(i).cancel(false);
        }

        objAsyncTasks.clear();
    }

}
