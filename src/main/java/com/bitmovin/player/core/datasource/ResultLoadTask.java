/*
 * Copies a ParsingLoadable's source, spec, type, parser, task id and parsed result into a new
 * loadable whose result can later be replaced.
 */
package com.bitmovin.player.core.datasource;

import androidx.media3.exoplayer.upstream.ParsingLoadable;

public class ResultLoadTask extends ParsingLoadable {
    public ResultLoadTask(ParsingLoadable loadTask) {
        super(loadTask.dataSource, loadTask.dataSpec, loadTask.type, loadTask.parser, loadTask.loadTaskId);
        this.result = loadTask.getResult();
    }

    public void setResult(Object result) {
        this.result = result;
    }
}
