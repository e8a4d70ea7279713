// Stand-in for the disk cache's file filter: its entries are the folder's plain files.
package com.blankj.utilcode.util;

import java.io.*;

public class CacheFileFilter implements FileFilter {
    public boolean accept(File file) { return file.isFile(); }
}
