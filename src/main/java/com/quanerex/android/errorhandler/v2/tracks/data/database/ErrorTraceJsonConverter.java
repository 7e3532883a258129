/*
 * Uses a Gson instance with default settings to turn DTOs into strings for storage and parse those
 * strings back into DTOs.
 */
package com.quanerex.android.errorhandler.v2.tracks.data.database;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quanerex.android.errorhandler.v2.tracks.dto.ErrorTraceDto;

/**
 * Converts {@link ErrorTraceDto} to and from JSON strings.
 */
public final class ErrorTraceJsonConverter {
  public final Gson gson = new GsonBuilder().create();

  public final ErrorTraceDto toErrorTraceDto(String json) {
    return gson.fromJson(json, ErrorTraceDto.class);
  }

  public final String toJson(ErrorTraceDto errorTraceDto) {
    return gson.toJson(errorTraceDto);
  }
}
