/*
 * Mutable accumulator for request-level settings that the media and video ad request builders
 * forward to, later frozen by the RequestDetails constructor. Its static getters give package code
 * read access to the private timestamp and retry fields.
 */
package ads.request;

import ads.ClientOption;
import ads.ClientOptionsBuilder;

import com.google.common.collect.ImmutableList;

/** Information related to the creation of the request. */
public final class RequestOptions {

  public final ImmutableList.Builder itemsBuilder;

  public String clientName;
  public final ClientOptionsBuilder clientOptionsBuilder;

  /**
   * Null until setCreatedAt runs, which lets RequestDetails tell an unset time from 0; modifiedAt
   * works the same way through setModifiedAt.
   */
  private Long createdAt;

  /**
   * Starts at 0, which RequestDetails reports as an absent retry count.
   */
  private int retryCount;
  private Long modifiedAt;

  public RequestOptions() {
    this.clientOptionsBuilder = new ClientOptionsBuilder();
    this.itemsBuilder = ImmutableList.builder();
  }

  /**
   * Each setter returns this so calls can be chained, and none checks its argument.
   */
  public final RequestOptions addClientOption(ClientOption clientOption) {
    clientOptionsBuilder.add(clientOption);
    return this;
  }

  public final RequestOptions setCreatedAt(long createdAt) {
    this.createdAt = createdAt;
    return this;
  }

  public final RequestOptions setRetryCount(int retryCount) {
    this.retryCount = retryCount;
    return this;
  }

  public final RequestOptions setModifiedAt(long modifiedAt) {
    this.modifiedAt = modifiedAt;
    return this;
  }

  public final RequestOptions setClientName(String clientName) {
    this.clientName = clientName;
    return this;
  }

  public static ClientOptionsBuilder getClientOptionsBuilder(RequestOptions options) {
    return options.clientOptionsBuilder;
  }

  public static ImmutableList.Builder getItemsBuilder(RequestOptions options) {
    return options.itemsBuilder;
  }

  public static Long getCreatedAt(RequestOptions options) {
    return options.createdAt;
  }

  public static int getRetryCount(RequestOptions options) {
    return options.retryCount;
  }

  public static Long getModifiedAt(RequestOptions options) {
    return options.modifiedAt;
  }

  public static String getClientName(RequestOptions options) {
    return options.clientName;
  }
}
