package net.briberen.playstarf.main.api;

/**
 * The server's answer: status 0 means success, and data holds the route word or the page address.
 */
public class ApiResponse {

  private final int status;
  private final String data;

  public ApiResponse(int status, String data) {
    this.status = status;
    this.data = data;
  }

  public int getStatus() {
    return status;
  }

  public String getData() {
    return data;
  }
}
