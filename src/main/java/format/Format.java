package format;

/** Hash helpers for the generated hashCode methods of state classes. */
public final class Format {

  private Format() {
  }

  /**
   * Adds the flag's hash to the running hash, then multiplies: (hash + Boolean.hashCode(value)) *
   * multiplier, wrapping on overflow.
   */
  public static int combineHash(int hash, boolean value, int multiplier) {
    return (hash + Boolean.hashCode(value)) * multiplier;
  }
}
