package com.ss.android.socialbase.downloader.network;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

/** Resolves a host name for the download connections. */
public interface IDownloadDns {
    List<InetAddress> lookup(String host) throws UnknownHostException;
}
