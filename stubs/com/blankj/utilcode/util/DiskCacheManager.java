// Stand-in for the disk cache manager: total size, file count and last use per file of its folder.
package com.blankj.utilcode.util;

import app.tasks.ActionTask;
import java.io.File;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.*;

public class DiskCacheManager {
    public final AtomicLong cacheSize = new AtomicLong();
    public final AtomicInteger cacheCount = new AtomicInteger();
    public final Map<File, Long> lastUsageDates = new ConcurrentHashMap<>();

    public DiskCacheManager(File folder) { new Thread(new ActionTask(2, this, folder)).start(); }
}
