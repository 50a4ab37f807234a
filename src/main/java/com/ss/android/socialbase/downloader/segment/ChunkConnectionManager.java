/*
 * Copies chunks from a ChunkReader into their segment writers and saves progress from time to
 * time. run reads each chunk, writes it to its writer and reports it. It also sends a progress
 * callback about every 64 KiB and 100 ms, and each time asks flushIfNeeded whether to save, which
 * decides by elapsed time alone or by bytes and time together. flush syncs the pending writers
 * under the object lock, merges their segment offsets into the stored map and saves the map and
 * the DownloadInfo through the DAO. flush also closes writers whose stream has ended. pause and
 * stop set volatile flags from any thread, and the loop checks them after each written chunk.
 */
package com.ss.android.socialbase.downloader.segment;

import android.os.SystemClock;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.ErrorCode1013A;
import com.ss.android.socialbase.downloader.exception.ErrorCode1013B;
import com.ss.android.socialbase.downloader.downloader.DownloadDao;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.logger.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.monitor.DownloadMonitor;
import com.ss.android.socialbase.downloader.network.TrafficMonitor;
import com.ss.android.socialbase.downloader.util.DownloadUtils;
import com.ss.android.socialbase.downloader.lifecycle.ActivityLifecycleMonitor;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.task.ChunkCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ChunkConnectionManager {
   /**
    * True when a setting equals 1; flushes are then timed by the foreground or background interval
    * rather than by bytes written.
    */
   private final boolean timeBased;
   private final DownloadSettings settings;
   /**
    * Milliseconds between flushes while the app is in the foreground; 0 unless timeBased.
    */
   private final long foregroundInterval;
   private final boolean timingEnabled;
   private final ActivityLifecycleMonitor lifecycle;
   /**
    * Writers whose stream reported end of data; flush closes them and drops them from
    * pendingWriters, then empties this list.
    */
   private final List<SegmentWriter> removedWriters;
   private final ChunkReporter reporter;
   private final ChunkCallback callback;
   private final DownloadDao downloadDao;
   /**
    * Writers still receiving data; flush and the final cleanup in run act only on writers listed
    * here, and access is guarded by this object's lock.
    */
   private final List<SegmentWriter> pendingWriters;
   /**
    * First error run decided to rethrow, passed to DownloadMonitor and used to suppress the
    * flush-failure error in the finally block.
    */
   private BaseException lastError;
   private final long backgroundInterval;
   /**
    * Uptime in milliseconds of the last flush made through flushIfNeeded; it starts at 0, so the
    * first check compares against boot time.
    */
   private volatile long lastFlushTime;
   private final DownloadInfo downloadInfo;
   private volatile boolean paused;
   private volatile boolean stopped;
   /**
    * Set together with paused or stopped so the loop only reads those flags once a change has been
    * signalled.
    */
   private volatile boolean dirty;
   /**
    * Total nanoseconds spent inside flush, counted only when timingEnabled.
    */
   private long elapsedNanos;
   /**
    * Current bytes at the last successful save, used to measure how much is unsaved in byte-based
    * mode.
    */
   private volatile long lastSavedBytes;

   ChunkConnectionManager(DownloadInfo downloadInfo, ChunkCallback callback, ChunkReporter reporter) {
      this.pendingWriters = new LinkedList<>();
      this.removedWriters = new ArrayList<>();
      this.dirty = false;
      this.stopped = false;
      this.paused = false;
      this.lastSavedBytes = 0L;
      this.lastFlushTime = 0L;
      this.downloadInfo = downloadInfo;
      this.downloadDao = DownloadManager.getDownloadCache();
      this.callback = callback;
      this.reporter = reporter;
      this.lifecycle = ActivityLifecycleMonitor.getInstance();
      this.settings = DownloadSettings.getById(downloadInfo.getId());
      this.timeBased = this.settings.getInt(decrypt_string.decrypt(new int[]{0xa0fe, 0x8d, 0x87, 0x90, 0x9d, 0xa1, 0x8d, 0x8a, 0x8c, 0x9f, 0x8a, 0x9b, 0x99, 0x87}), 0) == 1;
      if (this.timeBased) {
         // Defaults are 5000 ms for foreground and 1000 ms for background; both are raised to at
         // least 500 ms, so a configured 200 becomes 500.
         long fgMs = (long)this.settings.getInt(decrypt_string.decrypt(new int[]{0x275a, 0x29, 0x23, 0x34, 0x39, 0x05, 0x33, 0x34, 0x2e, 0x3f, 0x28, 0x2c, 0x3b, 0x36, 0x05, 0x37, 0x29, 0x05, 0x3c, 0x3d}), 0x1388);
         long bgMs = (long)this.settings.getInt(decrypt_string.decrypt(new int[]{0x62b0, 0xc3, 0xc9, 0xde, 0xd3, 0xef, 0xd9, 0xde, 0xc4, 0xd5, 0xc2, 0xc6, 0xd1, 0xdc, 0xef, 0xdd, 0xc3, 0xef, 0xd2, 0xd7}), 0x3e8);
         this.foregroundInterval = Math.max(fgMs, 500L);
         this.backgroundInterval = Math.max(bgMs, 500L);
      } else {
         this.foregroundInterval = 0L;
         this.backgroundInterval = 0L;
      }

      // Timing of reads, writes and flushes is collected only when this setting equals 1.
      this.timingEnabled = this.settings.getInt(decrypt_string.decrypt(new int[]{0x4c0b, 0x66, 100, 0x65, 0x62, 0x7f, 100, 0x79, 0x54, 0x79, 0x7c})) == 1;
   }

   void addPending(SegmentWriter writer) {
      synchronized(this) {
         this.pendingWriters.add(writer);
      }
   }

   /**
    * Runs until a pause or stop is seen or an exception leaves the loop; there is no normal
    * end-of-data exit, so callers rely on the reader throwing or the flags being set.
    */
   void run(ChunkReader reader) throws BaseException {
      if (this.stopped || this.paused) {
         return;
      }

      TrafficMonitor.loadSettings();
      this.lastError = null;
      DownloadInfo info = this.downloadInfo;
      ChunkCallback cb = this.callback;
      ChunkReporter rep = this.reporter;
      // The byte count at entry lets the finally block report how much this call downloaded.
      long startBytes = info.getCurBytes();
      long t0 = System.nanoTime();
      boolean timing = this.timingEnabled;
      long tRead = 0L;
      long tWrite = 0L;
      int buffered = 0;
      // Starting at 0 makes the first 100 ms test pass at once, so the first 64 KiB triggers a
      // progress callback.
      long lastFlush = 0L;

      try {
         info.updateRealStartDownloadTime();
         long ts = 0L;

         while(true) {
            if (timing) {
               ts = System.nanoTime();
            }

            ByteChunk chunk = reader.read();
            if (timing) {
               tRead += System.nanoTime() - ts;
            }

            int cnt = chunk.size;
            if (cnt == -1) {
               // end of this writer's stream: retire it on the next flush
               this.addRemoved(chunk.writer);
               rep.report(chunk);
               continue;
            }

            if (timing) {
               ts = System.nanoTime();
            }

            chunk.writer.write(chunk);
            if (timing) {
               tWrite += System.nanoTime() - ts;
            }

            rep.report(chunk);
            if (this.dirty) {
               // The check comes after the write and report, so the chunk already read is never
               // lost when pausing or stopping.
               if (this.stopped || this.paused) {
                  break;
               }

               this.dirty = false;
            }

            buffered += cnt;
            // Progress is batched: for example, 16 chunks of 4096 bytes reach 65536 and pass this
            // check, but the callback fires only if more than 100 ms have also passed since the
            // previous one.
            if (buffered < 0x10000) {
               continue;
            }

            long now = SystemClock.uptimeMillis();
            if (now - lastFlush <= 100L) {
               continue;
            }

            // The callback's result is passed on as force, which only matters in byte-based mode.
            boolean doLog = cb.onProgress((long)buffered);
            buffered = 0;
            this.flushIfNeeded(now, doLog);
            // After each save, a wifi-only download throws ErrorCode1013B unless mobile-only
            // traffic mode is on, stopping the transfer.
            if (!TrafficMonitor.useMobileOnly && info.isOnlyWifi()) {
               throw new ErrorCode1013B();
            }

            if (!TrafficMonitor.useMobileOnly && info.isDownloadFromReserveWifi() && info.isPauseReserveOnWifi()) {
               throw new ErrorCode1013A();
            }

            lastFlush = now;
         }
      } catch (BufferException e) {
         // Buffer errors are always recorded and rethrown, whatever the pause or stop state.
         this.lastError = e;
         throw e;
      } catch (BaseException e) {
         // optionally swallow errors raised after a stop or pause was requested
         if (!this.settings.isEnabled(decrypt_string.decrypt(new int[]{12499, 186, 180, 189, 188, 161, 182, 140, 177, 178, 160, 182, 140, 182, 171, 140, 188, 189, 140, 160, 167, 188, 163, 140, 160, 167, 178, 167, 166, 160})) || !this.stopped && !this.paused) {
            if (DownloadLogger.isDebugEnabled()) {
               e.printStackTrace();
            }

            DownloadLogger.logError(decrypt_string.decrypt(new int[]{0xb89f, 210, 234, 243, 235, 246, 204, 250, 248, 242, 250, 241, 235, 200, 237, 246, 235, 250, 237}), decrypt_string.decrypt(new int[]{0x3dfd, 0x91, 0x92, 0x92, 0x8d, 188, 0x93, 0x99, 170, 0x8f, 0x94, 0x89, 0x98, 199, 221, 221, 0xbf, 0x9c, 0x8e, 0x98, 0xb8, 0x85, 0x9e, 0x98, 0x8d, 0x89, 0x94, 0x92, 0x93, 221, 0x98, 221, 192, 221}) + e);
            this.lastError = e;
            throw e;
         }
      } catch (Throwable e) {
         // Other throwables are converted through parseException only when no pause or stop was
         // requested; otherwise they end the run quietly.
         if (!this.stopped && !this.paused) {
            if (DownloadLogger.isDebugEnabled()) {
               e.printStackTrace();
            }

            DownloadLogger.logError(decrypt_string.decrypt(new int[]{21456, 157, 165, 188, 164, 185, 131, 181, 183, 189, 181, 190, 164, 135, 162, 185, 164, 181, 162}), decrypt_string.decrypt(new int[]{36242, 254, 253, 253, 226, 211, 252, 246, 197, 224, 251, 230, 247, 168, 178, 178, 247, 178, 175, 178}) + e);

            try {
               DownloadUtils.parseException(e, decrypt_string.decrypt(new int[]{58977, 13, 14, 14, 17, 32, 15, 5, 54, 19, 8, 21, 4}));
            } catch (BaseException be) {
               this.lastError = be;
               throw be;
            }
         }
      } finally {
         // Bytes counted since the last callback are still reported; a failure here is ignored so
         // cleanup continues.
         if (buffered > 0) {
            try {
               cb.onProgress((long)buffered);
            } catch (Throwable ignored) {
            }
         }

         Throwable flushErr = null;
         // Nothing is saved on pause; a stop still saves the latest offsets.
         if (!this.paused) {
            try {
               this.flush();
            } catch (Throwable th) {
               flushErr = th;
               DownloadLogger.logError(decrypt_string.decrypt(new int[]{34380, 1, 57, 32, 56, 37, 31, 41, 43, 33, 41, 34, 56, 27, 62, 37, 56, 41, 62}), decrypt_string.decrypt(new int[]{2184, 228, 231, 231, 248, 201, 230, 236, 223, 250, 225, 252, 237, 178, 168, 238, 225, 230, 233, 228, 228, 241, 168, 251, 241, 230, 235, 164, 168, 237, 168, 181, 168}) + th);
            }
         }

         // Every pending writer is closed and forgotten once run ends, so a later run needs new
         // writers added.
         synchronized(this) {
            this.finishAll(this.pendingWriters);
            this.pendingWriters.clear();
         }

         long bytesDownloaded = info.getCurBytes() - startBytes;
         long wallTime = System.nanoTime() - t0;
         DownloadMonitor.reportEvent(this.settings, info, info.getUrl(), null, this.stopped, this.paused, this.lastError, bytesDownloaded, wallTime, timing, tRead, tWrite, this.elapsedNanos, null);
         // A failed final flush becomes the thrown error only if the run was neither stopped nor
         // paused and no earlier error was recorded.
         if (flushErr != null && !this.stopped && !this.paused && this.lastError == null) {
            String msg = decrypt_string.decrypt(new int[]{30159, 163, 160, 160, 191, 142, 161, 171, 152, 189, 166, 187, 170, 144, 169, 166, 161, 174, 163, 163, 182});

            try {
               DownloadUtils.parseException(flushErr, msg);
            } catch (BaseException e) {
               this.lastError = e;
               throw e;
            }
         }

      }
   }

   /**
    * In time-based mode force is ignored and only the foreground or background interval counts,
    * with the interval chosen by the current lifecycle state.
    */
   private void flushIfNeeded(long now, boolean force) throws IOException {
      long timeSinceFlush = now - this.lastFlushTime;
      boolean doFlush;
      if (this.timeBased) {
         boolean isFg = this.lifecycle.isForeground();
         long interval = isFg ? this.foregroundInterval : this.backgroundInterval;
         doFlush = timeSinceFlush > interval;
      } else {
         long bytesWritten = this.downloadInfo.getCurBytes() - this.lastSavedBytes;
         doFlush = force || this.shouldFlush(bytesWritten, timeSinceFlush);
      }

      if (doFlush) {
         this.flush();
         this.lastFlushTime = now;
      }

   }

   private void addRemoved(ChunkStream w) {
      synchronized(this) {
         this.removedWriters.add((SegmentWriter)w);
      }
   }

   /**
    * Only sets flags; the reading thread reacts after its next written chunk.
    */
   public void pause() {
      this.paused = true;
      this.dirty = true;
   }

   public void stop() {
      this.stopped = true;
      this.dirty = true;
   }

   /**
    * Both limits must be exceeded: 70000 unsaved bytes after 600 ms flushes, while 70000 bytes
    * after 400 ms does not.
    */
   private boolean shouldFlush(long bufferSize, long timeSinceLastFlush) {
      return bufferSize > 0x10000L && timeSinceLastFlush > 500L;
   }

   private void flush() throws IOException {
      boolean tracked = this.timingEnabled;
      long ts = tracked ? System.nanoTime() : 0L;
      DownloadInfo info = this.downloadInfo;
      DownloadDao dao = this.downloadDao;
      List<SegmentWriter> active = this.pendingWriters;
      List<SegmentWriter> done = this.removedWriters;
      // The stored map is loaded first so segments with no live writer keep their saved state when
      // the map is written back.
      Map<Long, Segment> segments = dao.loadSegments(info.getId());
      if (segments == null) {
         segments = new HashMap<>(4);
      }

      boolean ok = false;
      synchronized(this) {
         this.prepareAll(active);

         try {
            // A sync failure is only printed and leaves ok false, so neither the map nor the info
            // is saved, yet finished writers are still retired below.
            this.writeAll(active);
            ok = true;
         } catch (Throwable th) {
            th.printStackTrace();
         }

         this.collectSegments(active, segments);
         if (done.size() > 0) {
            this.finishAll(done);
            active.removeAll(done);
            done.clear();
         }

      }

      // lastSavedBytes moves only after a successful save, so unsaved bytes keep counting toward
      // the next byte-based flush.
      if (ok) {
         info.updateRealDownloadTime(true);
         dao.saveChunkMap(info.getId(), segments);
         dao.saveInfo(info);
         this.lastSavedBytes = info.getCurBytes();
      }

      if (tracked) {
         long flushTime = System.nanoTime() - ts;
         this.elapsedNanos += flushTime;
      }

   }

   private void prepareAll(List<SegmentWriter> writers) throws IOException {
      for (SegmentWriter writer : writers) {
         // The IOException from flush is not caught and leaves flush while the lock is held,
         // skipping segment collection and the save.
         writer.flush();
      }
   }

   private void writeAll(List<SegmentWriter> writers) throws IOException {
      for (SegmentWriter writer : writers) {
         writer.sync();
      }
   }

   private void finishAll(List<SegmentWriter> writers) {
      for (SegmentWriter writer : writers) {
         writer.close();
      }
   }

   /**
    * Segments are merged by start offset: a stored segment at 0 with current offset 100, and a
    * writer at 0 now at 4096 ending at 8191, becomes current 4096 and end 8191. An unseen start
    * offset is added as a copy of the writer's segment.
    */
   private void collectSegments(List<SegmentWriter> writers, Map<Long, Segment> segments) {
      for (SegmentWriter writer : writers) {
         Segment seg = writer.getSegment();
         Segment accumulated = segments.get(seg.getStartOffset());
         if (accumulated == null) {
            accumulated = new Segment(seg);
            segments.put(seg.getStartOffset(), accumulated);
         } else {
            accumulated.setCurrentOffset(seg.getCurrentOffset());
            accumulated.setEndOffset(seg.getEndOffset());
         }
      }

   }
}
