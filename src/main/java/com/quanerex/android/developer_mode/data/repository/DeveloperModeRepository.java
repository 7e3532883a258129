/*
 * Contract for the developer mode store: callers add, update and remove rows, observe the row list
 * as a flow, toggle enablement and query active and overridden status and config.
 */
package com.quanerex.android.developer_mode.data.repository;

import app.featureflags.result.ViewState;

import com.quanerex.android.developer_mode.data.model.DeveloperModeRow;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public interface DeveloperModeRepository {
    void addRow(DeveloperModeRow row);

    ViewState getConfig();

    Flow<List<DeveloperModeRow>> getRowsFlow();

    boolean isActive();

    boolean isOverridden();

    void removeRow(DeveloperModeRow row);

    void setEnabled(boolean enabled);

    void updateRow(DeveloperModeRow row);
}
