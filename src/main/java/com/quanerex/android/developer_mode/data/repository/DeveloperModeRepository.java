package com.quanerex.android.developer_mode.data.repository;

import app.featureflags.result.ViewState;

import com.quanerex.android.developer_mode.data.model.DeveloperModeRow;

import kotlinx.coroutines.flow.e_2;

public interface DeveloperModeRepository {
    void addRow(DeveloperModeRow row);

    ViewState getConfig();

    e_2 getRowsFlow();

    boolean isActive();

    boolean isOverridden();

    void removeRow(DeveloperModeRow row);

    void setEnabled(boolean enabled);

    void updateRow(DeveloperModeRow row);
}
