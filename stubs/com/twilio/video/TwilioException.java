// Stand-in for Twilio Video's TwilioException, with Twilio's error codes for what the rooms report.
package com.twilio.video;

public class TwilioException extends Exception {
  public static final int ACCESS_TOKEN_INVALID_EXCEPTION = 20101;
  public static final int SIGNALING_CONNECTION_DISCONNECTED_EXCEPTION = 53001;
  private final int code;

  TwilioException(int code, String message) {
    super(message);
    this.code = code;
  }

  public int getCode() {
    return code;
  }
}
