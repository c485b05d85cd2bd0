package ui.state;

import format.Format;

/** Represents UI state of the camera screen. */
public final class CameraScreenState {

  /** Indicates whether the flash is on. */
  public final boolean isFlashEnabled;

  /** Indicates whether to show the captured image preview. */
  public final boolean shouldShowImagePreviewView;

  /** Indicates whether to show the loader. */
  public final boolean shouldShowLoader;

  /** Indicates whether to show the add image view. */
  public final boolean shouldShowImageAddView;

  /** Indicates whether to show zoom view. */
  public final boolean shouldShowZoomView;

  /** Indicates whether to enable flash button. */
  public final boolean shouldEnableFlashButton;

  /**
   * Immutable snapshot; a changed screen is expressed by building a new instance, usually through
   * copy$default.
   */
  public CameraScreenState(boolean isFlashEnabled, boolean shouldShowImagePreviewView, boolean shouldShowLoader, boolean shouldShowImageAddView, boolean shouldShowZoomView, boolean shouldEnableFlashButton) {
    this.isFlashEnabled = isFlashEnabled;
    this.shouldShowImagePreviewView = shouldShowImagePreviewView;
    this.shouldShowLoader = shouldShowLoader;
    this.shouldShowImageAddView = shouldShowImageAddView;
    this.shouldShowZoomView = shouldShowZoomView;
    this.shouldEnableFlashButton = shouldEnableFlashButton;
  }

  /** Ready to take a photo: no captured image is under review and nothing is loading. */
  public boolean isReady() {
    return !this.shouldShowImagePreviewView && !this.shouldShowLoader;
  }

  /** Copies the state; each bit set in mask keeps the matching value of the given state. */
  public static CameraScreenState copy$default(CameraScreenState state, boolean isFlashEnabled, boolean shouldShowImagePreviewView, boolean shouldShowLoader, boolean shouldShowImageAddView, boolean shouldShowZoomView, boolean shouldEnableFlashButton, int mask) {
    if ((mask & 1) != 0) {
      isFlashEnabled = state.isFlashEnabled;
    }

    if ((mask & 2) != 0) {
      shouldShowImagePreviewView = state.shouldShowImagePreviewView;
    }

    if ((mask & 4) != 0) {
      shouldShowLoader = state.shouldShowLoader;
    }

    if ((mask & 8) != 0) {
      shouldShowImageAddView = state.shouldShowImageAddView;
    }

    if ((mask & 16) != 0) {
      shouldShowZoomView = state.shouldShowZoomView;
    }

    if ((mask & 32) != 0) {
      shouldEnableFlashButton = state.shouldEnableFlashButton;
    }

    return new CameraScreenState(isFlashEnabled, shouldShowImagePreviewView, shouldShowLoader, shouldShowImageAddView, shouldShowZoomView, shouldEnableFlashButton);
  }

  public String toString() {
    return "CameraScreenState(isFlashEnabled=" + this.isFlashEnabled + ", shouldShowImagePreviewView=" + this.shouldShowImagePreviewView + ", shouldShowLoader=" + this.shouldShowLoader + ", shouldShowImageAddView=" + this.shouldShowImageAddView + ", shouldShowZoomView=" + this.shouldShowZoomView + ", shouldEnableFlashButton=" + this.shouldEnableFlashButton + ')';
  }

  public int hashCode() {
    // Folds each flag into the running hash with multiplier 31 in field order; equal states
    // therefore give equal hashes, matching equals().
    int hash = Format.combineHash(Format.combineHash(Format.combineHash(Format.combineHash(Boolean.hashCode(isFlashEnabled) * 31, shouldShowImagePreviewView, 31), shouldShowLoader, 31), shouldShowImageAddView, 31), shouldShowZoomView, 31);
    return Boolean.hashCode(shouldEnableFlashButton) + hash;
  }

  /**
   * Compares every field, so adding a field requires updating equals, hashCode, toString and
   * copy$default together.
   */
  public boolean equals( Object other) {
    if (this != other) {
      if (other instanceof CameraScreenState) {
        CameraScreenState that = (CameraScreenState) other;
        if (this.isFlashEnabled != that.isFlashEnabled) {
          return false;
        }

        if (this.shouldShowImagePreviewView != that.shouldShowImagePreviewView) {
          return false;
        }

        if (this.shouldShowLoader != that.shouldShowLoader) {
          return false;
        }

        if (this.shouldShowImageAddView != that.shouldShowImageAddView) {
          return false;
        }

        if (this.shouldShowZoomView != that.shouldShowZoomView) {
          return false;
        }

        return this.shouldEnableFlashButton == that.shouldEnableFlashButton;
      }

      return false;
    }

    return true;
  }
}
