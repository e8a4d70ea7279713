// Stand-in for the disk cache manager: total size, file count and last use per file of its folder.
package com.blankj.utilcode.util;

import app.tasks.ActionTask;
import java.io.File;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.*;

public class d {
    public final AtomicLong c = new AtomicLong();
    public final AtomicInteger d = new AtomicInteger();
    public final Map<File, Long> e = new ConcurrentHashMap<>();

    public d(File folder) { new Thread(new ActionTask(2, this, folder)).start(); }
}
