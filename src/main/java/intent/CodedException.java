package intent;

/** Exception that carries a numeric error code. */
public final class CodedException extends Exception {
  /**
   * Set only by the constructor, and any int is accepted, including zero and negatives.
   */
  private final int code;

  public CodedException(int code, String message) {
    super(message);
    this.code = code;
  }

  /**
   * @return the error code this exception was created with
   */
  public final int getCode() {
    return code;
  }
}
