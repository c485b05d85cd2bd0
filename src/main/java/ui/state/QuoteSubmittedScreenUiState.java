/*
 * An immutable value holding two visibility flags for the quote-submitted screen. equals and
 * hashCode work field by field, so two states with the same flags are interchangeable in equality
 * checks and hashed collections.
 */
package ui.state;

public final class QuoteSubmittedScreenUiState {
  public final boolean shouldShowAdditionalWorkSubmittedView;
  public final boolean shouldShowReportAdditionalWorkButton;

  public QuoteSubmittedScreenUiState(boolean shouldShowAdditionalWorkSubmittedView, boolean shouldShowReportAdditionalWorkButton) {
    this.shouldShowAdditionalWorkSubmittedView = shouldShowAdditionalWorkSubmittedView;
    this.shouldShowReportAdditionalWorkButton = shouldShowReportAdditionalWorkButton;
  }

  /**
   * The same instance returns true at once; any other type, including null, is unequal.
   */
  @Override public final boolean equals(Object other) {
    if (this != other) {
      if (other instanceof QuoteSubmittedScreenUiState) {
        QuoteSubmittedScreenUiState that = (QuoteSubmittedScreenUiState) other;
        if (this.shouldShowAdditionalWorkSubmittedView != that.shouldShowAdditionalWorkSubmittedView) {
          return false;
        }
        return this.shouldShowReportAdditionalWorkButton == that.shouldShowReportAdditionalWorkButton;
      }

      return false;
    }

    return true;
  }

  /**
   * Uses the usual 31-multiplier combination, which matches equals. For example, (true, false)
   * gives 1231 * 31 + 1237 = 39398.
   */
  public final int hashCode() {
    int hash = Boolean.hashCode(this.shouldShowAdditionalWorkSubmittedView);
    return ((hash * 31) + Boolean.hashCode(this.shouldShowReportAdditionalWorkButton));
  }

  public String toString() {
    return "QuoteSubmittedScreenUIStates("
        + "shouldShowAdditionalWorkSubmittedView="
        + this.shouldShowAdditionalWorkSubmittedView
        + ", shouldShowReportAdditionalWorkButton="
        + this.shouldShowReportAdditionalWorkButton
        + ')';
  }
}
