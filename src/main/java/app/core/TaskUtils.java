/*
 * Static helpers for Play services Tasks and for pruning files on disk. awaitTask blocks on a
 * latch released by a continuation on a shared executor, then turns the task's state into a result
 * or an exception. submitTask and firstCompleted return tasks backed by a TaskCompletionSource.
 * The trim methods sort files with the caller's comparator and delete from the front until at most
 * maxFiles remain.
 */
package app.core;

import com.google.android.gms.tasks.TaskCompletionSource;
import android.os.Looper;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class TaskUtils {
    /**
     * Default filter, used by trimFiles and for the second directory in trimCombinedFiles.
     */
    public static final FilenameFilter FILE_FILTER;
    /**
     * Runs awaitTask's latch-releasing continuation on another thread, so a caller blocked on the
     * main thread can still be released.
     */
    public static final ExecutorService CONTINUATION_EXECUTOR;

    static {
        FILE_FILTER = new DefaultFileFilter();
        CONTINUATION_EXECUTOR = ExecutorUtils.newExecutorService("awaitEvenIfOnMainThread task continuation executor");
    }

    public static <T> T awaitTask(com.google.android.gms.tasks.Task<T> task) throws InterruptedException, TimeoutException {
        CountDownLatch countDownLatch = new CountDownLatch(1);
        task.continueWith(CONTINUATION_EXECUTOR, completedTask -> releaseLatch(countDownLatch, completedTask));
        // On the main thread the wait is bounded so it cannot block indefinitely.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            countDownLatch.await(4L, TimeUnit.SECONDS);
        } else {
            countDownLatch.await();
        }
        // Success returns the result and cancellation throws CancellationException. A failed
        // completion wraps its exception in IllegalStateException, and a task still pending after
        // the 4-second main-thread wait gives TimeoutException.
        if (task.isSuccessful()) {
            return task.getResult();
        }
        if (task.isCanceled()) {
            throw new CancellationException("Task is already canceled");
        } else if (task.isComplete()) {
            throw new IllegalStateException(task.getException());
        } else {
            throw new TimeoutException();
        }
    }

    /**
     * The returned task belongs to the completion source handed to CallableTaskRunner, so its
     * outcome is whatever that runner sets.
     */
    public static <T> com.google.android.gms.tasks.Task<T> submitTask(Executor executor, Callable<com.google.android.gms.tasks.Task<T>> callable) {
        final TaskCompletionSource<T> taskSource = new TaskCompletionSource<>();
        executor.execute(new CallableTaskRunner(callable, taskSource));
        return taskSource.getTask();
    }

    public static int trimFiles(File file, int maxFiles, Comparator<File> comparator) {
        return trimFilesMatching(file, FILE_FILTER, maxFiles, comparator);
    }

    public static int trimFilesMatching(File file, FilenameFilter filenameFilter, int maxFiles, Comparator<File> comparator) {
        File[] listFiles = file.listFiles(filenameFilter);
        if (listFiles == null) {
            return 0;
        }
        return trimFileList(Arrays.asList(listFiles), maxFiles, comparator);
    }

    /**
     * Sorting puts the files to delete first. For example, 5 files with maxFiles 3 deletes the
     * first two in comparator order and returns 3; a list already within the limit is left
     * untouched.
     */
    public static int trimFileList(List<File> list, int maxFiles, Comparator<File> comparator) {
        int size = list.size();
        Collections.sort(list, comparator);
        for (File file : list) {
            if (size <= maxFiles) {
                return size;
            }
            deleteRecursively(file);
            size--;
        }
        return size;
    }

    /**
     * The first directory is listed without a filter, and a directory that cannot be listed counts
     * as empty.
     */
    public static int trimCombinedFiles(File file, File file2, int maxFiles, Comparator<File> comparator) {
        ArrayList arrayList = new ArrayList();
        File[] listFiles = file.listFiles();
        File[] listFiles2 = file2.listFiles(FILE_FILTER);
        if (listFiles == null) {
            listFiles = new File[0];
        }
        if (listFiles2 == null) {
            listFiles2 = new File[0];
        }
        arrayList.addAll(Arrays.asList(listFiles));
        arrayList.addAll(Arrays.asList(listFiles2));
        return trimFileList(arrayList, maxFiles, comparator);
    }

    /**
     * Children are deleted before their directory, because a non-empty directory cannot be
     * removed.
     */
    public static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            for (File file2 : file.listFiles()) {
                deleteRecursively(file2);
            }
        }
        file.delete();
    }

    public static Object releaseLatch(CountDownLatch countDownLatch, com.google.android.gms.tasks.Task task) {
        countDownLatch.countDown();
        return null;
    }

    public static <T> com.google.android.gms.tasks.Task<T> firstCompleted(com.google.android.gms.tasks.Task<T> task, com.google.android.gms.tasks.Task<T> task2) {
        final TaskCompletionSource<T> taskSource = new TaskCompletionSource<T>();
        TaskResultForwarder forwarder = new TaskResultForwarder(taskSource);
        task.addContinuation(forwarder);
        task2.addContinuation(forwarder);
        return taskSource.getTask();
    }
}
