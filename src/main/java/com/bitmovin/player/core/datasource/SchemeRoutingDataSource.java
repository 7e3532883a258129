/*
 * Chooses for each open the data source that can read the URI's scheme: assets, local files and
 * content URIs each get a new dedicated source, and everything else goes to the base source given
 * at construction. Transfer listeners are stored in one list; the base source receives each one as
 * it is added, while a source created in open receives the whole list through
 * addListenersToDataSource. read, getUri and getResponseHeaders go to whichever source is current.
 * open requires that no source is current, and close clears it, so open and close must alternate.
 */
package com.bitmovin.player.core.datasource;

import util.Assertions;
import util.UserAgentUtil;

import android.content.Context;
import android.net.Uri;

import androidx.media3.datasource.AssetDataSource;
import androidx.media3.datasource.ContentDataSource;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.FileDataSource;
import androidx.media3.datasource.TransferListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class SchemeRoutingDataSource implements DataSource {
    private final DataSource baseDataSource;
    /**
     * Used only to build asset and content sources.
     */
    private Context context;
    private List<TransferListener> transferListeners;
    /**
     * Source chosen by the latest open; null while closed.
     */
    private DataSource dataSource;

    public SchemeRoutingDataSource(Context context, TransferListener transferListener, DataSource baseDataSource) {
        this.baseDataSource = (DataSource) Assertions.checkNotNull(baseDataSource);
        this.context = context;
        this.transferListeners = new ArrayList();
        if (transferListener != null) {
            this.transferListeners.add(transferListener);
            this.baseDataSource.addTransferListener(transferListener);
        }
    }

    // The base data source already received every listener when it was added
    private void addListenersToDataSource() {
        // Without this check the base source would receive every listener a second time.
        if (this.dataSource != this.baseDataSource) {
            for (TransferListener transferListener : this.transferListeners) {
                this.dataSource.addTransferListener(transferListener);
            }
        }
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
        this.transferListeners.add(transferListener);
        this.baseDataSource.addTransferListener(transferListener);
        // A source that is open at this moment also receives the new listener; null and the base
        // source are skipped because the base was handled just above.
        if (!(this.dataSource == this.baseDataSource || this.dataSource == null)) {
            this.dataSource.addTransferListener(transferListener);
        }
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        // Throws if open is called again before close.
        Assertions.checkState(this.dataSource == null);
        String scheme = dataSpec.uri.getScheme();
        // URIs starting with "//" have no scheme of their own and go to the base source.
        if (dataSpec.uri.toString().startsWith("//")) {
            this.dataSource = this.baseDataSource;
        } else if (UserAgentUtil.isLocalFileUri(dataSpec.uri)) {
            // For example, a local file URI whose path is /android_asset/intro.mp4 is read from
            // the app's assets rather than from the file system.
            if (dataSpec.uri.getPath().startsWith("/android_asset/")) {
                this.dataSource = new AssetDataSource(this.context);
            } else {
                this.dataSource = new FileDataSource();
            }
        } else if ("asset".equals(scheme)) {
            this.dataSource = new AssetDataSource(this.context);
        } else if ("content".equals(scheme)) {
            this.dataSource = new ContentDataSource(this.context);
        } else {
            // Any other scheme, http and https included, falls back to the base source.
            this.dataSource = this.baseDataSource;
        }
        // Listeners are attached before open so that they observe this transfer from its start.
        addListenersToDataSource();
        return this.dataSource.open(dataSpec);
    }

    @Override
    public int read(byte[] bArr, int i, int i2) throws IOException {
        return this.dataSource.read(bArr, i, i2);
    }

    @Override
    public Uri getUri() {
        // Returns null while no source is open.
        return this.dataSource == null ? null : this.dataSource.getUri();
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        // Uses the interface default while no source is open.
        return this.dataSource == null ? DataSource.super.getResponseHeaders() : this.dataSource.getResponseHeaders();
    }

    @Override
    public void close() throws IOException {
        if (this.dataSource != null) {
            try {
                this.dataSource.close();
            } finally {
                // Cleared in finally so the next open passes its state check even if close throws.
                this.dataSource = null;
            }
        }
    }
}
