// Stand-in for the maker's http_downloader component (not available): downloads files over HTTP
// with java.net.HttpURLConnection, resumes where the server allows it, reports each state and
// progress step to its listeners on the main thread and, when asked, in a notification.
package com.torvibex.component.http_downloader;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Pair;
import android.widget.RemoteViews;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads each request on a worker thread (the pool for start, the single-thread queue for
 * enqueue), tracked by URL key in tasks and in seen; a task that is the only active one starts
 * DownloadService. The worker writes a ".part" file, resumes with a Range header from its length,
 * follows up to five redirects and renames the part over the target once the byte count fits any
 * known size. Stop and remove flag the task, which the copy loop checks before each read. Events
 * reach the main thread through post: finished listener, other listeners, then notification.
 */
public class HttpDownloader {
    private static final int MAX_REDIRECTS = 5;
    private static final long PROGRESS_INTERVAL_MS = 500;
    private static final String CHANNEL = "downloads";
    private static final Map<String, DownloadRequest> seen = new ConcurrentHashMap<String, DownloadRequest>();
    private static final List<HttpDownloader> instances = new CopyOnWriteArrayList<HttpDownloader>();

    private final Context context;
    private final NotificationCustomizer customizer;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, DownloadTask> tasks = new ConcurrentHashMap<String, DownloadTask>();
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<DownloadListener>();
    private final ExecutorService queue = Executors.newSingleThreadExecutor();
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private DownloadListener finishedListener;

    public HttpDownloader(Context context, NotificationCustomizer customizer) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
        this.customizer = customizer;
        instances.add(this);
    }

    /** Stops the running downloads of every downloader; their partial files stay for a resume. */
    static void stopAll() {
        for (HttpDownloader downloader : instances)
            for (DownloadTask task : downloader.tasks.values())
                task.stopRequested = true;
    }

    /** Starts at once, beside any other running download. */
    public void start(DownloadRequest request) {
        submit(request, pool);
    }

    /**
     * Starts again a request that this process has seen before and that didn't finish, unless its
     * file is complete; unknown URLs and finished downloads, whose file may since have moved, are
     * ignored.
     */
    public void start(DownloadItem item) {
        DownloadRequest request = seen.get(item.key);
        if (request != null && !new File(request.directory, request.fileName).isFile())
            start(request);
    }

    /** Runs after the requests queued before it. */
    public void enqueue(DownloadRequest request) {
        submit(request, queue);
    }

    public boolean isQueued(DownloadRequest request) {
        return isActive(request.getKey());
    }

    public boolean isActive(String key) {
        return tasks.containsKey(key);
    }

    /** Pauses: the partial file is kept. */
    public void stop(String key) {
        DownloadTask task = tasks.get(key);
        if (task != null)
            task.stopRequested = true;
    }

    /** Cancels a running download and deletes its partial file, and forgets the request. */
    public void remove(String key) {
        seen.remove(key);
        DownloadTask task = tasks.get(key);
        if (task != null) {
            task.removeRequested = true;
            task.stopRequested = true;
        }
    }

    public void cancel(DownloadRequest request) {
        remove(request.getKey());
    }

    public void addListener(DownloadListener listener) {
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    public void removeListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    public void setListener(DownloadListener listener) {
        listeners.clear();
        addListener(listener);
    }

    /** This listener hears of every event before the others. */
    public void setOnFinishedListener(DownloadListener listener) {
        finishedListener = listener;
    }

    public Collection<DownloadListener> getListeners() {
        return listeners;
    }

    private void submit(DownloadRequest request, ExecutorService executor) {
        final String key = request.getKey();
        if (tasks.containsKey(key))
            return;
        seen.put(key, request);
        final DownloadTask task = new DownloadTask(request);
        tasks.put(key, task);
        if (tasks.size() == 1)
            context.startService(new Intent(context, DownloadService.class));
        post(task, DownloadEvent.STATE);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                DownloadStatus end;
                try {
                    end = download(task);
                } catch (UnknownHostException | ConnectException e) {
                    end = DownloadStatus.NETWORK_UNAVAILABLE;
                } catch (IOException e) {
                    end = DownloadStatus.HTTP_DATA_ERROR;
                } catch (RuntimeException e) {
                    end = DownloadStatus.UNKNOWN_ERROR;
                }
                task.state = end;
                if (end == DownloadStatus.SUCCESSFULL)
                    seen.remove(key);
                tasks.remove(key);
                post(task, DownloadEvent.STATE);
            }
        });
    }

    private DownloadStatus download(DownloadTask task) throws IOException {
        DownloadRequest request = task.request;
        File file = new File(request.directory, request.fileName);
        File part = new File(request.directory, request.fileName + ".part");
        if (!request.directory.isDirectory() && !request.directory.mkdirs())
            return DownloadStatus.FILE_ERROR;
        if (!request.resumable)
            part.delete();
        if (task.stopRequested) {
            if (task.removeRequested)
                part.delete();
            return task.removeRequested ? DownloadStatus.CANCELED : DownloadStatus.PAUSED;
        }
        long have = part.length();
        String url = request.url;
        HttpURLConnection connection;
        int redirects = 0;
        while (true) {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setInstanceFollowRedirects(false);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            for (Pair<String, String> header : request.headers)
                connection.setRequestProperty(header.first, header.second);
            if (have > 0)
                connection.setRequestProperty("Range", "bytes=" + have + "-");
            int code = connection.getResponseCode();
            if (code >= 300 && code < 400) {
                String location = connection.getHeaderField("Location");
                connection.disconnect();
                if (location == null)
                    return DownloadStatus.HTTP_CODE_from_300_to_400_UNHANDLED_REDIRECT;
                if (++redirects > MAX_REDIRECTS)
                    return DownloadStatus.TOO_MANY_REDIRECTS;
                url = new URL(new URL(url), location).toString();
                continue;
            }
            if (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_PARTIAL) {
                // A server that ignores the range sends the whole file again.
                if (code == HttpURLConnection.HTTP_OK)
                    have = 0;
                break;
            }
            connection.disconnect();
            if (code == 416 && have > 0)
                return DownloadStatus.HTTP_CANNOT_RESUME;
            if (code == 500)
                return DownloadStatus.HTTP_CODE_500_INTERNAL_ERROR;
            if (code == 503)
                return DownloadStatus.HTTP_CODE_503_UNAVAILABLE;
            if (code >= 400 && code < 600)
                return DownloadStatus.HTTP_CODE_from_400_to_600_UNHANDLED_HTTP_OR_SERVER;
            return DownloadStatus.HTTP_CODE_all_UNHANDLED_OTHER;
        }
        String lengthHeader = connection.getHeaderField("Content-Length");
        long length = lengthHeader == null ? -1 : Long.parseLong(lengthHeader.trim());
        if (request.size <= 0 && length >= 0)
            request.size = have + length;
        if (length > 0 && !DiskSpace.hasEnoughSpace(request.directory, length)) {
            connection.disconnect();
            return DownloadStatus.STORAGE_INSUFFICIENT_SPACE;
        }
        task.downloadedBytes = have;
        task.state = DownloadStatus.DOWNLOADING;
        post(task, DownloadEvent.STATE);
        InputStream in = connection.getInputStream();
        OutputStream out;
        try {
            out = new FileOutputStream(part, have > 0);
        } catch (IOException e) {
            in.close();
            return DownloadStatus.FILE_ERROR;
        }
        try {
            byte[] buffer = new byte[16384];
            long started = SystemClock.elapsedRealtime();
            long startBytes = have;
            long lastPost = started;
            int n;
            while (true) {
                if (task.stopRequested) {
                    if (task.removeRequested) {
                        out.close();
                        part.delete();
                        return DownloadStatus.CANCELED;
                    }
                    return DownloadStatus.PAUSED;
                }
                n = in.read(buffer);
                if (n < 0)
                    break;
                try {
                    out.write(buffer, 0, n);
                } catch (IOException e) {
                    return DownloadStatus.FILE_ERROR;
                }
                task.downloadedBytes += n;
                long now = SystemClock.elapsedRealtime();
                if (now - lastPost >= PROGRESS_INTERVAL_MS) {
                    task.speed = (task.downloadedBytes - startBytes) * 1000L / Math.max(1, now - started);
                    lastPost = now;
                    post(task, DownloadEvent.PROGRESS);
                }
            }
        } finally {
            in.close();
            out.close();
            connection.disconnect();
        }
        if (request.size > 0 && task.downloadedBytes != request.size)
            return DownloadStatus.HTTP_DATA_ERROR;
        task.replacedFile = file.exists();
        file.delete();
        return part.renameTo(file) ? DownloadStatus.SUCCESSFULL : DownloadStatus.FILE_ERROR;
    }

    private void post(final DownloadTask task, final DownloadEvent event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (finishedListener != null)
                    finishedListener.onDownloadEvent(task, event);
                for (DownloadListener listener : listeners)
                    listener.onDownloadEvent(task, event);
                if (customizer != null && task.request.showNotification && !task.request.silent)
                    showNotification(task);
            }
        });
    }

    private void showNotification(DownloadTask task) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int id = task.key.hashCode();
        if (task.state == DownloadStatus.PAUSED || task.state == DownloadStatus.CANCELED) {
            manager.cancel(id);
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Downloads", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        RemoteViews views = new RemoteViews(context.getPackageName(), customizer.getLayout(task, NotificationLayout.CONTENT));
        views.setImageViewBitmap(customizer.getViewId(NotificationView.LARGE_ICON), customizer.getLargeIcon());
        views.setImageViewResource(customizer.getViewId(NotificationView.SMALL_ICON), customizer.getSmallIcon(task));
        views.setTextViewText(customizer.getViewId(NotificationView.TITLE), customizer.getText(task, NotificationText.TITLE));
        views.setTextViewText(customizer.getViewId(NotificationView.TEXT), customizer.getText(task, NotificationText.TEXT));
        boolean running = !task.isFinished();
        if (running) {
            boolean known = DownloadTask.hasKnownSize(task) && task.state == DownloadStatus.DOWNLOADING;
            int percent = known ? (int) (task.downloadedBytes * 100 / task.request.size) : 0;
            views.setProgressBar(customizer.getViewId(NotificationView.PROGRESS), 100, percent, !known);
            if (known)
                views.setTextViewText(customizer.getViewId(NotificationView.INFO), customizer.getText(task, NotificationText.SIZE));
            if (known && task.speed > 0)
                views.setTextViewText(customizer.getViewId(NotificationView.SUB_TEXT), customizer.getText(task, NotificationText.REMAINING) + "  " + customizer.getText(task, NotificationText.SPEED));
        } else {
            String sub = customizer.getText(task, NotificationText.SUB_TEXT);
            if (sub != null)
                views.setTextViewText(customizer.getViewId(NotificationView.SUB_TEXT), sub);
        }
        builder.setSmallIcon(customizer.getSmallIcon(task)).setContent(views).setOngoing(running).setAutoCancel(!running)
                .setContentIntent(customizer.getContentIntent(task));
        manager.notify(id, builder.build());
    }
}
