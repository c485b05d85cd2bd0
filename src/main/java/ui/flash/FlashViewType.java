package ui.flash;

/**
 * 不同的閃光燈視圖類型，分別對應預覽視圖和屏幕閃光燈視圖。
 */
public enum FlashViewType {
    /** 預覽視圖 */
    PREVIEW_VIEW,
    /** 屏幕閃光視圖 */
    SCREEN_FLASH_VIEW
}
